package messaging;

import android.content.Intent;

/**
 * Runs a task per received intent; finishTask is called once the intent's task ended.
 */
public abstract class IntentTaskService {

    public abstract void finishTask(Intent intent);
}
