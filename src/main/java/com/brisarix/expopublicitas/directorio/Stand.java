/*
 * Plain holder for one exhibition stand. Every field is a string, numero included, and each method
 * only reads or stores one field.
 */
package com.brisarix.expopublicitas.directorio;

/**
 * Un stand de la expo, como lo guarda la clase "Stand" de Parse.
 */
public class Stand {
    private String nombre;
    /**
     * numero is text, just as ListStandsActivity and FavoritosFragment pass a stand's number to
     * StandActivity as a string. Compare it with equals, not numerically.
     */
    private String numero;
    private String pabellon;
    private String idQR;
    private String logo;
    private String contacto;
    private String web;
    private String giro;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getPabellon() {
        return pabellon;
    }

    public void setPabellon(String pabellon) {
        this.pabellon = pabellon;
    }

    public void setIdQR(String idQR) {
        this.idQR = idQR;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContacto() {
        return contacto;
    }

    public void setContacto(String contacto) {
        this.contacto = contacto;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getGiro() {
        return giro;
    }

    public void setGiro(String giro) {
        this.giro = giro;
    }
}
