/*
 * Collects the answers of one authentication form as String fields, each written through its
 * setter and read through its getter. Nothing here checks, trims or fills in a value, so null or
 * empty input reaches whoever reads the object unchanged. id has a getter but no setter.
 */
package com.elratra.road.network.request;

public class ReqAuthentication {
    /**
     * Nothing sets it; Retrofit leaves a null field out of the form.
     */
    private String id;
    /**
     * industryId and industryName are stored separately; the class does not keep them matching.
     */
    private String industryId;
    private String industryName;
    private String realName;
    private String workUnit;
    private String profession;
    private String goodField;
    private String personalProfile;
    /**
     * Holds a file URL as text, not the file itself.
     */
    private String certificateFileUrl;
    private String education;
    /**
     * Stored as given, with no format check.
     */
    private String telephone;
    private String qq;
    private String email;
    private String postalAddress;

    public String getId() {
        return id;
    }

    public String getIndustryId() {
        return industryId;
    }

    /**
     * Setting the id leaves industryName untouched, so callers set both.
     */
    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getGoodField() {
        return goodField;
    }

    public void setGoodField(String goodField) {
        this.goodField = goodField;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public String getCertificateFileUrl() {
        return certificateFileUrl;
    }

    public void setCertificateFileUrl(String certificateFileUrl) {
        this.certificateFileUrl = certificateFileUrl;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }
}
