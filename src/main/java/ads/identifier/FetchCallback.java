package ads.identifier;

/**
 * Receives the hashed user id once it is known.
 */
public interface FetchCallback {
    void onTrigger(String hashedUserId);
}
