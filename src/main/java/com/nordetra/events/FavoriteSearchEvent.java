package com.nordetra.events;

/**
 * Event carrying the favorites search term, lowercased and trimmed; empty to show all.
 */
public class FavoriteSearchEvent {
    private final String searchTerm;

    public FavoriteSearchEvent(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
