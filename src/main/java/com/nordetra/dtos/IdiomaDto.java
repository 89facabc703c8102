/*
 * Gives the JSON shape of one language record, mapping snake_case keys such as "deep_link" and
 * "acerca_de_email_cuenta" onto camelCase fields. The ten fields match Idioma name for name.
 * Unlike DiarioDto and ConfiguracionDto, no getter here replaces null, so each missing key reaches
 * the caller as null.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

public class IdiomaDto {

    /**
     * Boxed Long, so a missing id stays null instead of becoming 0.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("idioma")
    private String idioma;

    @SerializedName("vista_sitio_compartir_generico")
    private String vistaSitioCompartirGenerico;

    @SerializedName("deep_link")
    private String deepLink;

    @SerializedName("icono_compartir_cuerpo")
    private String iconoCompartirCuerpo;

    @SerializedName("acerca_de_email_cuenta")
    private String acercaDeEmailCuenta;

    @SerializedName("acerca_de_email_asunto")
    private String acercaDeEmailAsunto;

    @SerializedName("acerca_de_twitter_link")
    private String acercaDeTwitterLink;

    @SerializedName("acerca_de_calificar_link")
    private String acercaDeCalificarLink;

    @SerializedName("acerca_de_facebook_link")
    private String acercaDeFacebookLink;

    /**
     * Gson builds instances through this constructor. Each field starts null, and only the keys
     * present in the JSON are filled.
     */
    public IdiomaDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored value as is; callers must handle null when the key was missing.
     */
    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getVistaSitioCompartirGenerico() {
        return vistaSitioCompartirGenerico;
    }

    public void setVistaSitioCompartirGenerico(String vistaSitioCompartirGenerico) {
        this.vistaSitioCompartirGenerico = vistaSitioCompartirGenerico;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getIconoCompartirCuerpo() {
        return iconoCompartirCuerpo;
    }

    public void setIconoCompartirCuerpo(String iconoCompartirCuerpo) {
        this.iconoCompartirCuerpo = iconoCompartirCuerpo;
    }

    public String getAcercaDeEmailCuenta() {
        return acercaDeEmailCuenta;
    }

    public void setAcercaDeEmailCuenta(String acercaDeEmailCuenta) {
        this.acercaDeEmailCuenta = acercaDeEmailCuenta;
    }

    public String getAcercaDeEmailAsunto() {
        return acercaDeEmailAsunto;
    }

    public void setAcercaDeEmailAsunto(String acercaDeEmailAsunto) {
        this.acercaDeEmailAsunto = acercaDeEmailAsunto;
    }

    public String getAcercaDeTwitterLink() {
        return acercaDeTwitterLink;
    }

    public void setAcercaDeTwitterLink(String acercaDeTwitterLink) {
        this.acercaDeTwitterLink = acercaDeTwitterLink;
    }

    public String getAcercaDeCalificarLink() {
        return acercaDeCalificarLink;
    }

    public void setAcercaDeCalificarLink(String acercaDeCalificarLink) {
        this.acercaDeCalificarLink = acercaDeCalificarLink;
    }

    public String getAcercaDeFacebookLink() {
        return acercaDeFacebookLink;
    }

    public void setAcercaDeFacebookLink(String acercaDeFacebookLink) {
        this.acercaDeFacebookLink = acercaDeFacebookLink;
    }
}
