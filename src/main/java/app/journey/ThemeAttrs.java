package app.journey;

/**
 * Abstract so it cannot be instantiated; it only holds the array.
 */
public abstract class ThemeAttrs {

  // theme attribute resource ids
  public final static int[] lineAttrs = {2130968814, 2130968966, 2130970016};
}
