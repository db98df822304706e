package app.logging

import app.theme.ThemeColors

/**
 * The push messages' detailed log: while on, the messaging service logs each incoming message's
 * data.
 */
object NetworkLogger {
    var loggingEnabled: Boolean
        get() = ThemeColors.verboseLogging
        set(value) {
            ThemeColors.verboseLogging = value
        }
}
