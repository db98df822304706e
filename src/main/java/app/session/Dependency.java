/*
 * Pairs a coroutine Mutex with an optional SessionSubscriber, starting with none. toString,
 * hashCode and equals all cover both fields.
 */
package app.session;

public final class Dependency {
    public final kotlinx.coroutines.sync.Mutex mutex;

    public SessionSubscriber subscriber;

    public Dependency(kotlinx.coroutines.sync.Mutex mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }

    @Override
    public final int hashCode() {
        int mutexHash = this.mutex.hashCode();
        SessionSubscriber ownSubscriber = this.subscriber;
        int subscriberHash;
        if (ownSubscriber == null) {
            subscriberHash = 0;
        } else {
            subscriberHash = ownSubscriber.hashCode();
        }

        // With no subscriber the hash is mutexHash * 31. Because subscriber is mutable, setting it
        // changes the hash, so set it before the object is used as a hash key.
        return mutexHash * 31 + subscriberHash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Dependency) {
                Dependency that = (Dependency) other;
                if (h7.a_2.b(this.mutex, that.mutex) && h7.a_2.b(this.subscriber, that.subscriber)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
