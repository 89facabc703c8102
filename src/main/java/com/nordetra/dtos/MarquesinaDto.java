/*
 * Describes one marquesina entry from JSON: a section number, a URL, and two flags each beside a
 * URL field with a matching name. Nothing here requires a URL to be present when its flag is true,
 * so callers cannot assume the pairing holds.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

public class MarquesinaDto {
    /**
     * Primitive int, so a missing "seccion" key reads as 0.
     */
    @SerializedName("seccion")
    private int seccion;

    @SerializedName("url")
    private String url;

    /**
     * Defaults to false when the key is missing; urlDolar may still be set, and the two are
     * checked independently.
     */
    @SerializedName("dolar")
    private boolean dolar;

    @SerializedName("temperatura")
    private boolean temperatura;

    @SerializedName("url_dolar")
    private String urlDolar;

    @SerializedName("url_temperatura")
    private String urlTemperatura;

    /**
     * Gson builds instances through this constructor. The booleans start false and the strings
     * null until their keys are read.
     */
    public MarquesinaDto(){

    }

    public int getSeccion() {
        return seccion;
    }

    public void setSeccion(int seccion) {
        this.seccion = seccion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isDolar() {
        return dolar;
    }

    public void setDolar(boolean dolar) {
        this.dolar = dolar;
    }

    public boolean isTemperatura() {
        return temperatura;
    }

    public void setTemperatura(boolean temperatura) {
        this.temperatura = temperatura;
    }

    public String getUrlDolar() {
        return urlDolar;
    }

    public void setUrlDolar(String urlDolar) {
        this.urlDolar = urlDolar;
    }

    public String getUrlTemperatura() {
        return urlTemperatura;
    }

    public void setUrlTemperatura(String urlTemperatura) {
        this.urlTemperatura = urlTemperatura;
    }
}
