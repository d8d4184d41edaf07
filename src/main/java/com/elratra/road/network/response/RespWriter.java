/*
 * Holds a writer's account and profile: status with reject reason, personal and contact details,
 * file URLs for the head picture and certificate, industry, and sales figures. Every field is a
 * string with only a getter, so counts and amounts reach callers as text.
 */
package com.elratra.road.network.response;

public class RespWriter {
    private String account;
    private String status;
    private String rejectReason;
    private String realName;
    private String headPic;
    private String workUnit;
    private String profession;
    private String education;
    private String goodField;
    private String personalProfile;
    /**
     * Kept as text, so leading zeros and signs such as + stay as they were sent.
     */
    private String telephone;
    private String qq;
    private String email;
    private String postalAddress;
    private String certificateFileUrl;
    /**
     * industryId and industryName are separate values; nothing here keeps them in step.
     */
    private String industryId;
    private String industryName;
    /**
     * Counts and amounts are strings: parse them before doing arithmetic. StringUtils.formatPrice
     * gives an amount two decimals, e.g. "78.0" becomes "78.00".
     */
    private String goodsCount;
    private String saleCount;
    private String saleAmount;
    private String incomeAmount;

    public String getAccount() {
        return account;
    }

    public String getStatus() {
        return status;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getProfession() {
        return profession;
    }

    public String getEducation() {
        return education;
    }

    public String getGoodField() {
        return goodField;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getCertificateFileUrl() {
        return certificateFileUrl;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }
}
