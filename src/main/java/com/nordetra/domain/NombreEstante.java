package com.nordetra.domain;

/**
 * The name of a shelf in one language; the shelf is referred to by its section number.
 */
public class NombreEstante implements DomainEntity {

    private Long id;
    private Long seccion;
    private String idioma;
    private String nombre;

    public NombreEstante() {
    }

    public NombreEstante(Long id) {
        this.id = id;
    }

    public NombreEstante(Long id, Long seccion, String idioma, String nombre) {
        this.id = id;
        this.seccion = seccion;
        this.idioma = idioma;
        this.nombre = nombre;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSeccion() {
        return seccion;
    }

    public void setSeccion(Long seccion) {
        this.seccion = seccion;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

}
