package com.brisarix.expopublicitas.patrocinadores;

/**
 * Un patrocinador: la URL de su logotipo y su liga.
 */
public class Patrocinador {
    private String url;
    /**
     * logo is the image URL the grid loads; url is the sponsor's link.
     */
    private String logo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
