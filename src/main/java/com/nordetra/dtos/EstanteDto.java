/*
 * Describes one estante read from JSON: id, section, sort order and a list of NombreEstanteDto
 * entries, plus a local active flag. The flag defaults to true, and the list starts empty so that
 * it is non-null when "nombres" is missing.
 */
package com.nordetra.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EstanteDto {

    @SerializedName("id")
    private Long id;

    @SerializedName("seccion")
    private long seccion;

    @SerializedName("orden")
    private long orden;

    @SerializedName("nombres")
    private List<NombreEstanteDto> nombres = new ArrayList<>();

    private boolean activo = true;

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

    public long getOrden() {
        return orden;
    }

    public void setOrden(long orden) {
        this.orden = orden;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object.
     */
    public List<NombreEstanteDto> getNombresDTO() {
        return nombres;
    }

    public void setNombresDTO(List<NombreEstanteDto> nombres) {
        this.nombres = nombres;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public boolean isActivo() {
        return activo;
    }
}
