/*
 * Event object carrying a single background flag, set at construction.
 */
package com.nordetra.events;

public class AppStateEvent {
    public boolean isBackground;

    public AppStateEvent(boolean isBackground) {
        this.isBackground = isBackground;
    }
}
