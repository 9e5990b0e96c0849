/*
 * Holds one payment option read from Parse: a title and a description, both strings that stay null
 * until set.
 */
package com.brisarix.expopublicitas.conferencias;

/**
 * Un pago de la clase "Pagos" de Parse.
 */
public class Pagos {
    private String titulo;
    private String descripcion;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
