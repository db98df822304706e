/*
 * Holds an InAppMessage together with a String key in two final fields.
 */
package app.inappmessage;

public final class MessageWithKey {

  public final InAppMessage message;
  public final String key;

  public MessageWithKey(InAppMessage message, String key) {
    this.message = message;
    this.key = key;
  }
}
