package callbacks;

/**
 * Marks the listener that onboarding tells when it is dismissed (the splash controller).
 */
public interface OnboardingListener {
}
