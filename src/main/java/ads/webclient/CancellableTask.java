/*
 * Runnable that can also report whether it was cancelled.
 */
package ads.webclient;

public interface CancellableTask extends Runnable {
    boolean isCancelled();
}
