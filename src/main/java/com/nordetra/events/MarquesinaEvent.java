/*
 * Event pairing an integer type code, such as the two constants here, with an untyped payload.
 */
package com.nordetra.events;

public class MarquesinaEvent {
  public static final int TYPE_CONFIG = 3;
  public static final int TYPE_TEXT = 4;

  public int type;
  public Object data;

  public MarquesinaEvent(int type, Object data) {
    this.type = type;
    this.data = data;
  }
}
