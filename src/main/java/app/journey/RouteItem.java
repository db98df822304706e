/*
 * Pairs a type code with an int value for one list item.
 */
package app.journey;

public class RouteItem {
  public final int type;
  public final int value;

  public RouteItem(int type, int value) {
    this.type = type;
    this.value = value;
  }
}
