package callbacks;

/**
 * The onboarding flow as the app holds it (OnboardingManager); the debug menu reaches it through
 * the listener set while onboarding runs.
 */
public interface OnboardingController {
}
