/*
 * Callback that receives the exception of a failed task; a kind-1 CompletionDispatcher holds it.
 */
package tasks;

public interface OnFailureListener2 {
    void onFailure(Exception exception);
}
