@file:JvmName("SessionDurations")

package app.sessions

import kotlin.time.Duration.Companion.seconds

/** A number of seconds as a boxed Duration, for the Java session configs. */
fun ofSeconds(seconds: Int): Any = seconds.seconds
