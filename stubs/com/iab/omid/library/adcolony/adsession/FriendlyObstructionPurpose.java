// Stand-in for the IAB Open Measurement SDK's FriendlyObstructionPurpose (not served by any
// registry).
package com.iab.omid.library.adcolony.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
