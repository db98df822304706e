package callbacks;

/**
 * Hears that onboarding has finished. OnboardingManager.completeOnboarding resumes the start-up of
 * the listener it holds.
 */
public interface OnboardingListener {
}
