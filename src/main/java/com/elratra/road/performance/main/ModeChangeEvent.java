/*
 * Event carrying the new dark-mode flag to its subscribers when the theme changes.
 */
package com.elratra.road.performance.main;

public class ModeChangeEvent {
    public boolean isDark;

    public ModeChangeEvent(boolean isDark){
        this.isDark = isDark;
    }
}
