package jobs;

import android.os.Bundle;

/**
 * A unit of background work: its tag names the work, delay is in milliseconds, and a required
 * network type of 1 keeps it waiting while the device is offline.
 */
public final class Job {
    public final String tag;
    public long delay;
    public boolean replaceExisting;
    public int requiredNetworkType;
    public final Bundle extras;

    public Job(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public Job copy() {
        Job job = new Job(tag, new Bundle(extras));
        job.delay = delay;
        job.replaceExisting = replaceExisting;
        job.requiredNetworkType = requiredNetworkType;
        return job;
    }
}
