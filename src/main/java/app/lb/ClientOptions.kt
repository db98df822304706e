/*
 * Holds the settings that identify one client setup and compares them by value, so two instances
 * with equal authority, mode, target and filter count as the same key.
 */
package app.lb

import rpc.Filter
import rpc.ProviderMode
import java.util.Arrays

class ClientOptions {

    var target: String? = null

    var filter: Filter? = null

    var authority: String = "unknown-authority"

    var mode: ProviderMode = ProviderMode.DEFAULT

    /**
     * Compares the same four fields that hashCode combines, so equal options always hash alike.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj !is ClientOptions) {
            return false
        }
        val that = obj
        return authority == that.authority
                && this.mode == that.mode
                && target == that.target
                && filter == that.filter
    }


    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf<Any?>(authority, mode, target, filter))
    }
}
