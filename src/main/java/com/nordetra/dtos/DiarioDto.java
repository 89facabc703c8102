/*
 * Describes one diario entry read by Gson from JSON: id, name, image and page URLs, section,
 * column, font ratio, a custom-JS switch and two keyword strings. Two fields carry local state
 * that is not named with @SerializedName. The custom-JS value is stored as an int but exposed only
 * as a boolean. The keyword getters replace null with an empty string.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DiarioDto {

    @SerializedName("id")
    private Long id;

    @SerializedName("nombre")
    private String nombre;

    @SerializedName("imagen_url")
    private String imagenUrl;

    /**
     * Primitive long, so a missing "seccion" key reads as 0 rather than null.
     */
    @SerializedName("seccion")
    private long seccion;

    @SerializedName("columna")
    private int columna;

    @SerializedName("url")
    private String url;

    /**
     * The JSON key is "font_ratio" while the Java name is proporcionFuente, so searching for one
     * name will not find the other.
     */
    @SerializedName("font_ratio")
    private int proporcionFuente;

    /**
     * Kept as an int so the JSON number binds directly; the boolean accessors below convert to and
     * from it.
     */
    @SerializedName("customjs")
    private int customJs;

    @SerializedName("keywords")
    private String keyWords;

    @SerializedName("adswords")
    private String adsWords;

    private int tamanioFuente;

    /**
     * Gson calls the implicit no-argument constructor, so this initializer runs and an entry
     * without an "activo" key stays active.
     */
    private boolean activo = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getImagenUrl() {
        return imagenUrl;
    }

    public void setImagenUrl(String imagenUrl) {
        this.imagenUrl = imagenUrl;
    }

    public long getSeccion() {
        return seccion;
    }

    public void setSeccion(long seccion) {
        this.seccion = seccion;
    }

    public int getColumna() {
        return columna;
    }

    public void setColumna(int columna) {
        this.columna = columna;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProporcionFuente() {
        return proporcionFuente;
    }

    public void setProporcionFuente(int proporcionFuente) {
        this.proporcionFuente = proporcionFuente;
    }

    public int getTamanioFuente() {
        return tamanioFuente;
    }

    public void setTamanioFuente(int tamanioFuente) {
        this.tamanioFuente = tamanioFuente;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public boolean isActivo() {
        return activo;
    }

    /**
     * Stores 1 for true and 0 for false, so after a set the field holds only those two values.
     */
    public void setCustomJs(boolean customJs) {
        this.customJs = (customJs) ? 1 : 0;
    }

    /**
     * Any nonzero value counts as true, so a JSON value of 2 or -1 reads as enabled.
     */
    public boolean isCustomJs() {
        return customJs != 0;
    }

    /**
     * Null becomes an empty string, so a missing key and an empty value look alike to callers.
     */
    public String getAdsWords() {
        return (adsWords == null) ? "" : adsWords;
    }

    public String getKeyWords() {
        return (keyWords == null) ? "" : keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setAdsWords(String adsWords) {
        this.adsWords = adsWords;
    }
}
