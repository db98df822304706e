/*
 * Wraps any object as a cache key: the disk key bytes come from the object's toString, and
 * equality and hashing delegate to the object.
 */
package app.cache.key

import com.bumptech.glide.load.Key as CacheKey
import java.security.MessageDigest

/**
 * A data caching key used to uniquely identify a piece of data.
 **/
class ObjectKey(val obj: Any) : CacheKey {

    init {
        kotlin.jvm.internal.j_2.D(obj)
    }

    /**
     * Two unequal objects with the same toString write the same disk key bytes, yet the keys
     * compare unequal in memory.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(obj.toString().toByteArray(CacheKey.CHARSET))
    }

    override fun equals(o: Any?): Boolean {
        if (o is ObjectKey) {
            return obj == o.obj
        }
        return false
    }

    override fun hashCode(): Int {
        return obj.hashCode()
    }

    override fun toString(): String {
        return "ObjectKey{" + "object=" + obj + '}'
    }
}
