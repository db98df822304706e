package app.billing;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.logging.Logger;

/**
 * Schedules log events for their transport backend (DispatchTask kind 0): the backend decorates
 * the event, which is then stored, under the guard, for the work scheduler to upload.
 */
public final class Scheduler {
    public static final Logger logger = Logger.getLogger(Scheduler.class.getName());

    public final BackendRegistry registry;
    public final SynchronizationGuard guard;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public Scheduler(BackendRegistry registry, SynchronizationGuard guard, EventStore eventStore, WorkScheduler workScheduler) {
        this.registry = registry;
        this.guard = guard;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
