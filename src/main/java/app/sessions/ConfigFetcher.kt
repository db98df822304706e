package app.sessions

/**
 * Refreshes the session configs of every source, one source after another.
 */
class ConfigFetcher(private val sources: List<SessionConfigSource>) {
    suspend fun b(): Any? {
        for (source in sources) {
            source.refresh()
        }
        return Unit
    }
}
