/*
 * Holds a retry setting of attempt count, hedging delay and a set of non-fatal status codes as an
 * immutable value, with equality, hashing and string form all built from those three fields.
 */
package app.lb

import com.google.common.collect.ImmutableSet
import java.util.Arrays
import java.util.SortedSet
import analytics.AdListener2

class RetryPolicy(@JvmField val maxAttempts: Int, @JvmField val hedgingDelayNanos: Long, statusCodes: Set<*>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class match, so a subclass instance never equals a RetryPolicy, even with equal
        // fields.
        if (other == null || RetryPolicy::class.java != other.javaClass) {
            return false
        }
        val policy = other as RetryPolicy
        return maxAttempts == policy.maxAttempts &&
                hedgingDelayNanos == policy.hedgingDelayNanos &&
                nonFatalStatusCodes == policy.nonFatalStatusCodes
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal policies hash alike.
        return Arrays.hashCode(arrayOf<Any?>(maxAttempts, hedgingDelayNanos, nonFatalStatusCodes))
    }

    override fun toString(): String {
        val helper = AdListener2.toStringHelper(this)
        helper.add(maxAttempts.toString(), "maxAttempts")
        helper.add(hedgingDelayNanos, "hedgingDelayNanos")
        helper.add(nonFatalStatusCodes, "nonFatalStatusCodes")
        return helper.toString()
    }

    @JvmField
    val nonFatalStatusCodes: ImmutableSet<*>

    init {
        // The result is always an ImmutableSet, so later changes to a caller's mutable set do not
        // reach this policy; a null element makes copyOf throw NullPointerException.
        nonFatalStatusCodes =
            if (statusCodes !is ImmutableSet<*> || statusCodes is SortedSet<*>) {
                // copied unless the given set can be shared as it is
                val values = statusCodes.toTypedArray()
                ImmutableSet.copyOf(values)
            } else {
                // copyOf shares the set as it is unless it is a partial view
                ImmutableSet.copyOf(statusCodes)
            }
    }
}
