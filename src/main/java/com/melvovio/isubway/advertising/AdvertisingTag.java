/*
 * Declares an empty interface with no members.
 */
package com.melvovio.isubway.advertising;

public interface AdvertisingTag {
}
