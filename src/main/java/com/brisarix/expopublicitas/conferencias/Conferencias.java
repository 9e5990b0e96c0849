/*
 * Plain data holder for one conference and its speaker, with no logic of its own. Every field
 * starts null and is filled through setters. The schedule is kept both as text (timeActivity,
 * timeConference, day) and as Date bounds.
 */
package com.brisarix.expopublicitas.conferencias;

import java.util.Date;

/**
 * Una conferencia de la clase "Conferencias" de Parse.
 */
public class Conferencias {
    private String personName;
    private String title;
    private String description;
    private String image;
    private String personDesc;
    private String personDesc2;
    private String organization;
    private String timeActivity;
    private String timeConference;
    private String day;
    /**
     * status is kept as a raw string; no set of allowed values is enforced here.
     */
    private String status;
    /**
     * statusImage may be missing on the backend row. ConferenciasTest expects such a conference
     * still to be listed, so readers of this field must allow null.
     */
    private String statusImage;
    /**
     * Date is mutable, and the getters and setters of fechaInicio and fechaFin pass the same
     * reference through. Changing a Date obtained from a getter therefore changes this object's
     * value too.
     */
    private Date fechaInicio;
    private Date fechaFin;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPersonDesc() {
        return personDesc;
    }

    public void setPersonDesc(String personDesc) {
        this.personDesc = personDesc;
    }

    public String getPersonDesc2() {
        return personDesc2;
    }

    public void setPersonDesc2(String personDesc2) {
        this.personDesc2 = personDesc2;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getTimeActivity() {
        return timeActivity;
    }

    public void setTimeActivity(String timeActivity) {
        this.timeActivity = timeActivity;
    }

    public String getTimeConference() {
        return timeConference;
    }

    public void setTimeConference(String timeConference) {
        this.timeConference = timeConference;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusImage() {
        return statusImage;
    }

    public void setStatusImage(String statusImage) {
        this.statusImage = statusImage;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }
}
