/*
 * Holds one language record in the domain layer: an id, the language string and eight more text
 * values for sharing, deep linking and the acercaDe email, Twitter, rating and Facebook entries.
 * Its ten fields match IdiomaDto name for name, but no conversion between the two appears here. No
 * field is validated, and the setters can replace any of them at any time, so each value may be
 * null.
 */
package com.nordetra.domain;

public class Idioma implements DomainEntity {

    /**
     * Boxed Long, so an instance built with the no-argument constructor has a null id until setId
     * or the id constructor supplies one.
     */
    private Long id;
    private String idioma;
    private String vistaSitioCompartirGenerico;
    private String deepLink;
    private String iconoCompartirCuerpo;
    /**
     * Two fields share one declaration, but each is still read and written through its own getter
     * and setter pair.
     */
    private String acercaDeEmailCuenta, acercaDeEmailAsunto;
    private String acercaDeTwitterLink, acercaDeCalificarLink, acercaDeFacebookLink;

    /**
     * Leaves every field null, for callers that fill the record through setters afterwards.
     */
    public Idioma() {

    }

    /**
     * Sets only the id and leaves the nine text fields null, which is enough for code that needs
     * nothing but getId.
     */
    public Idioma(Long id) {
        this.id = id;
    }

    /**
     * Assigns the ten arguments in order with no checks, so null or empty strings are stored as
     * given; swapping two adjacent String arguments compiles without error and stores the wrong
     * values.
     */
    public Idioma(Long id, String idioma, String vistaSitioCompartirGenerico, String deepLink, String iconoCompartirCuerpo,
                  String acercaDeEmailCuenta, String acercaDeEmailAsunto, String acercaDeTwitterLink,
                  String acercaDeCalificarLink, String acercaDeFacebookLink) {
        this.id = id;
        this.idioma = idioma;
        this.vistaSitioCompartirGenerico = vistaSitioCompartirGenerico;
        this.deepLink = deepLink;
        this.iconoCompartirCuerpo = iconoCompartirCuerpo;
        this.acercaDeEmailCuenta = acercaDeEmailCuenta;
        this.acercaDeEmailAsunto = acercaDeEmailAsunto;
        this.acercaDeTwitterLink = acercaDeTwitterLink;
        this.acercaDeCalificarLink = acercaDeCalificarLink;
        this.acercaDeFacebookLink = acercaDeFacebookLink;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdioma() {
        return this.idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getVistaSitioCompartirGenerico() {
        return this.vistaSitioCompartirGenerico;
    }

    public void setVistaSitioCompartirGenerico(String vistaSitioCompartirGenerico) {
        this.vistaSitioCompartirGenerico = vistaSitioCompartirGenerico;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getIconoCompartirCuerpo() {
        return this.iconoCompartirCuerpo;
    }

    public void setIconoCompartirCuerpo(String iconoCompartirCuerpo) {
        this.iconoCompartirCuerpo = iconoCompartirCuerpo;
    }

    public String getAcercaDeEmailCuenta() {
        return this.acercaDeEmailCuenta;
    }

    public void setAcercaDeEmailCuenta(String acercaDeEmailCuenta) {
        this.acercaDeEmailCuenta = acercaDeEmailCuenta;
    }

    public String getAcercaDeEmailAsunto() {
        return this.acercaDeEmailAsunto;
    }

    public void setAcercaDeEmailAsunto(String acercaDeEmailAsunto) {
        this.acercaDeEmailAsunto = acercaDeEmailAsunto;
    }

    public String getAcercaDeTwitterLink() {
        return this.acercaDeTwitterLink;
    }

    public void setAcercaDeTwitterLink(String acercaDeTwitterLink) {
        this.acercaDeTwitterLink = acercaDeTwitterLink;
    }

    public String getAcercaDeCalificarLink() {
        return this.acercaDeCalificarLink;
    }

    public void setAcercaDeCalificarLink(String acercaDeCalificarLink) {
        this.acercaDeCalificarLink = acercaDeCalificarLink;
    }

    public String getAcercaDeFacebookLink() {
        return this.acercaDeFacebookLink;
    }

    public void setAcercaDeFacebookLink(String acercaDeFacebookLink) {
        this.acercaDeFacebookLink = acercaDeFacebookLink;
    }
}
