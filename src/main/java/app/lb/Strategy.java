package app.lb;

/**
 * How the ad code hands on its work (see ServiceUtil.implementation).
 */
public interface Strategy {
}
