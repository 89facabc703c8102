package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Name of a shelf in one language. Compared by value (all fields), as the shelf sync compares
 * the stored names with the server's using Arrays.equals.
 */
public class NombreEstanteDto {

    /**
     * Null in the server's names; stored names get theirs cleared before comparing.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("seccion")
    private long seccion;

    @SerializedName("idioma")
    private String idioma;

    @SerializedName("nombre")
    private String nombre;

    public NombreEstanteDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSeccion() {
        return seccion;
    }

    public void setSeccion(long seccion) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NombreEstanteDto that = (NombreEstanteDto) o;
        return seccion == that.seccion
                && (id == null ? that.id == null : id.equals(that.id))
                && (idioma == null ? that.idioma == null : idioma.equals(that.idioma))
                && (nombre == null ? that.nombre == null : nombre.equals(that.nombre));
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (seccion ^ (seccion >>> 32));
        result = 31 * result + (idioma != null ? idioma.hashCode() : 0);
        result = 31 * result + (nombre != null ? nombre.hashCode() : 0);
        return result;
    }
}
