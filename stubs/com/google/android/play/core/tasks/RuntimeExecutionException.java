// Stand-in for Play Core 1.10.3's RuntimeExecutionException (Play Core is not served): thrown when
// the result of a failed task is read; the task's failure is the cause.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
