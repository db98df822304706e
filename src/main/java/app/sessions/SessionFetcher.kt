package app.sessions

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Fetches the session configs once at a time: a fetch that starts while another runs waits for it.
 */
class SessionFetcher(private val fetcher: ConfigFetcher) {
    private val mutex = Mutex()

    suspend fun b(): Any? = mutex.withLock { fetcher.b() }
}
