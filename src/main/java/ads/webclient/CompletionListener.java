/*
 * Argument-free callback to signal that some work has completed.
 */
package ads.webclient;

public interface CompletionListener {
    void onComplete();
}
