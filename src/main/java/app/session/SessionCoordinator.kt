package app.session

import kotlinx.coroutines.sync.withLock

/**
 * The session subscribers by name. A subscriber registers later than its dependency, so each
 * dependency's mutex is held until its subscriber is known.
 */
class SessionCoordinator {
    val dependencies = HashMap<SubscriberName, Dependency>()

    /** The registered subscribers, waiting for each dependency's subscriber to register. */
    suspend fun collectSubscribers(): Map<SubscriberName, SessionSubscriber> {
        val subscribers = HashMap<SubscriberName, SessionSubscriber>()
        for ((name, dependency) in dependencies) {
            dependency.mutex.withLock {
                dependency.subscriber?.let { subscribers[name] = it }
            }
        }
        return subscribers
    }
}
