/*
 * Carries eleven string fields about one country entry: description, cover URL, profile, id, name,
 * features, capital, position, population, full name and a related flag. Each has a plain getter
 * and setter. No value is parsed or validated, so population, for example, stays text and must be
 * converted by the caller before any numeric use.
 */
package com.elratra.road.network.response;

public class RespHumanityDetail {

    private String countryDesc;
    private String coverFileUrl;
    private String countryProfile;
    /**
     * This id is a String, while RespArticleList uses an int id, so ids from the two types cannot
     * be compared without conversion.
     */
    private String id;
    private String countryName;
    private String features;
    private String capital;
    private String position;
    private String population;
    private String countryFullName;
    /**
     * A String rather than a boolean, so a check must compare text, and it is null when unset.
     */
    private String relatedFlag;

    public String getCountryDesc() {
        return countryDesc;
    }

    public void setCountryDesc(String countryDesc) {
        this.countryDesc = countryDesc;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public void setCoverFileUrl(String coverFileUrl) {
        this.coverFileUrl = coverFileUrl;
    }

    public String getCountryProfile() {
        return countryProfile;
    }

    public void setCountryProfile(String countryProfile) {
        this.countryProfile = countryProfile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPopulation() {
        return population;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public String getCountryFullName() {
        return countryFullName;
    }

    public void setCountryFullName(String countryFullName) {
        this.countryFullName = countryFullName;
    }

    public String getRelatedFlag() {
        return relatedFlag;
    }

    public void setRelatedFlag(String relatedFlag) {
        this.relatedFlag = relatedFlag;
    }
}
