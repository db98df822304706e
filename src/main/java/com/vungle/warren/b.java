package com.vungle.warren;

/**
 * Configuration for an ad.
 * </p>
 * Use {@code g} to set the desired orientation for the ad,
 * and {@code e} to get it.
 */
public final class b extends v_2 {

    /**
     * The ordinal of the ad
     */
    @com.google.gson.annotations.SerializedName("ordinal")
    private int d;
    /**
     * Storage for the ad orientation.
     */
    @com.google.gson.annotations.SerializedName("adOrientation")
    private int e = 2;

    /**
     * Determines if the ad orientation has been set
     */
    public boolean f;

    /**
     * Public and not serialized, unlike d and e.
     */
    public int g = 1;

    public b() {
    }

    public b(v_2 config) {
        super(config);
    }

    /**
     * Get the ad orientation for the ad.
     *
     * @return the orientation
     */
    public final int e() {
        return e;
    }

    /**
     * Get the ordinal of the ad.
     *
     * @return the ordinal
     */
    public final int f() {
        return d;
    }

    /**
     * Set the ad orientation for the ad and mark it as set.
     */
    public final void g(int orientation) {
        this.e = orientation;
        f = true;
    }

    /**
     * Set the ordinal to use for this config
     */
    public final void h(int ordinal) {
        this.d = ordinal;
    }
}
