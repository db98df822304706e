package app.journey;

/**
 * Route item with type 6 that also carries a count.
 */
public final class ItemWithCount extends RouteItem{
  public final int count;

  public ItemWithCount(int value, int count) {
    super(6, value);
    this.count = count;
  }

  /** The leg that the stop belongs to, which value holds. */
  public int getLegIndex() {
    return value;
  }
}
