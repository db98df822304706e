package ads;

/**
 * A banner that AdState keeps among its state listeners while its activity lives; when ads are
 * removed, each is told to hide.
 */
public interface AdStateListener {
}
