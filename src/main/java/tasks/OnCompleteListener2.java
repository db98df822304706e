/*
 * Callback that receives a Task2 whatever its outcome; Task2.addOnCompleteListener wraps it in a
 * kind-0 CompletionDispatcher.
 */
package tasks;

public interface OnCompleteListener2 {
    void onComplete(Task2 task);
}
