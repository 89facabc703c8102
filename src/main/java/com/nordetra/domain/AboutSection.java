/*
 * Mutable holder pairing a nombre with icon drawable and colour values and an Android Intent. It
 * only stores what the setters are given.
 */
package com.nordetra.domain;

import android.content.Intent;

public class AboutSection {
    private String nombre;
    private Integer iconDrawable;
    private Integer iconColor;
    private Intent intent;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException if setIconDrawable was never
     * given a value. getIconColor, by contrast, returns the Integer and can yield null.
     */
    public int getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Integer iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public Integer getIconColor() {
        return iconColor;
    }

    public void setIconColor(Integer iconColor) {
        this.iconColor = iconColor;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
