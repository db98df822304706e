/*
 * Pairs a service provider with the config that provider parsed, as built by
 * ServiceUtil.selectProvider. Equality and hashing use both fields, and equals also requires the
 * exact same runtime class.
 */
package app.lb

import rpc.ServiceProvider
import analytics.AdListener2
import java.util.Arrays

class ProviderConfig(val provider: ServiceProvider, val config: Any?) {

    override fun toString(): String {
        // The helper takes the value first and its label second.
        val toStringHelper = AdListener2.toStringHelper(this)
        toStringHelper.add(provider, "provider")
        toStringHelper.add(config, "config")
        return toStringHelper.toString()
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf<Any?>(provider, config))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as ProviderConfig
        return provider == that.provider && config == that.config
    }

}
