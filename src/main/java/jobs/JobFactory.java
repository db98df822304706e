package jobs;

import android.os.Bundle;

import jobhandling.JobHandler;

/**
 * Builds the analytics jobs: an action (0 send an event, 1 add topics, 2 clear topics, 3 replace
 * topics) with its event or topics.
 */
public final class JobFactory implements JobHandler {
    public static final String TAG = "x8.b";

    public static Job create(String event, int action, String[] topics, int requiredNetworkType) {
        Bundle extras = new Bundle();
        extras.putInt("action", action);
        extras.putString("event", event);
        extras.putStringArray("topics", topics);
        Job job = new Job(TAG, extras);
        job.requiredNetworkType = requiredNetworkType;
        return job;
    }
}
