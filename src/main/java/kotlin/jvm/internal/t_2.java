package kotlin.jvm.internal;

/**
 * A boolean that a job reads when it runs rather than when it is built: whether the camera has
 * just left proximity level 2.
 */
public final class t_2 {
    public boolean c;
}
