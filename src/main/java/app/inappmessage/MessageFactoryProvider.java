/*
 * Supplies a new AdBridge built with 23 on each get call, as an l4.b.
 */
package app.inappmessage;

import ads.AdBridge;

public final class MessageFactoryProvider implements l4.b {

  @Override
  public final Object get() {
    return new AdBridge(23);
  }
}
