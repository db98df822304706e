/*
 * Executors shared by tasks; addOnCompleteListener runs completion listeners through
 * MAIN_THREAD_EXECUTOR.
 */
package tasks;

import l1.p_2;

public abstract class TaskExecutors {

    public static final p_2 MAIN_THREAD_EXECUTOR = new p_2();
    public static final q0.f_2 BACKGROUND_EXECUTOR = new q0.f_2(2);
}
