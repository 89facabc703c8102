/*
 * Holds one shelf: a nullable id, an integer seccion, an orden value and an active flag. Every
 * field except id is a primitive, so an instance made with the empty or id-only constructor starts
 * with seccion 0, orden 0 and active false until they are set.
 */
package com.nordetra.domain;

/**
 * One shelf: its section number, its position among the shelves and whether it is shown.
 */
public class Estante implements DomainEntity {

    private Long id;
    private long seccion;
    private long orden;
    private boolean active;

    public Estante() {
    }

    public Estante(Long id) {
        this.id = id;
    }

    public Estante(Long id, long seccion, long orden, boolean active) {
        this.id = id;
        this.seccion = seccion;
        this.orden = orden;
        this.active = active;
    }

    @Override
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

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
