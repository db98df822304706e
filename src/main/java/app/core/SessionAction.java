/*
 * Runnable that performs one of three session steps, chosen by actionType, against the shared
 * agent and dispatcher.
 */
package app.core;

public final class SessionAction extends SafeRunnable {
    public final int actionType;

    public SessionAction(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public final void execute() {
        switch (this.actionType) {
            case 0:
                // Type 0 only sends a SessionPacket built with 3.
                Agent.getInstance().sender.send(new SessionPacket(3));
                return;
            case 1: {
                // The request is dispatched before the event queue task is posted.
                Dispatcher.getInstance().dispatch(new SessionRequest(new SessionParams(0)));
                EventCollector queue = Agent.getInstance().eventQueue;
                queue.post(new EventQueueTask(queue, true, 0));
                return;
            }
            // Any value other than 0 or 1, negatives included, takes this path and posts a task
            // with false and 1.
            default: {
                EventCollector queue = Agent.getInstance().eventQueue;
                queue.post(new EventQueueTask(queue, false, 1));
                return;
            }
        }
    }
}
