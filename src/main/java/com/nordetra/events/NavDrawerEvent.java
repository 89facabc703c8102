/*
 * Event object carrying a single open flag, set at construction.
 */
package com.nordetra.events;

public class NavDrawerEvent {
    public boolean isOpen;

    public NavDrawerEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
