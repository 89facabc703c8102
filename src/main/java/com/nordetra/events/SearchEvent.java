/*
 * Event object carrying one search term string, set at construction.
 */
package com.nordetra.events;

public class SearchEvent {
  public String searchTerm;

  public SearchEvent(String searchTerm) {
    this.searchTerm = searchTerm;
  }
}
