package ads.webclient;

/**
 * Launch settings and progress: enabled switches the launch on, and ready is set (with a notify
 * on this object) once the launch has completed, so waiting threads wake up.
 */
public final class LaunchState {
    public boolean enabled;
    public boolean ready;

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void setReady() {
        ready = true;
        notifyAll();
    }
}
