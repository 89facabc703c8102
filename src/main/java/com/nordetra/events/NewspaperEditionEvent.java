/*
 * Payload-free event object, so its type alone is the signal.
 */
package com.nordetra.events;

public class NewspaperEditionEvent {
  public NewspaperEditionEvent() {

  }
}
