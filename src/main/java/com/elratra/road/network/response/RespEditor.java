/*
 * Holds one editor's profile, with real name, profile text, id, head picture, and finished-product
 * and goods counts, plus a list of RespEditorWorks, all parsed from JSON with Gson. The counts are
 * kept as strings, so callers must parse them before doing arithmetic.
 */
package com.elratra.road.network.response;

import com.google.gson.Gson;

import java.util.List;

public class RespEditor {

    /**
     * Filled from the JSON array under articleInfoList; it stays null when that key is absent.
     */
    private List<RespEditorWorks> articleInfoList;
    private String realName;
    private String personalProfile;
    private String id;
    /**
     * Kept as a String, so a value like "12" needs Integer.parseInt before it can be compared or
     * summed, and non-numeric text would throw at that parse.
     */
    private String finishedProductCount;
    private String headPic;
    private String goodsCount;

    /**
     * Each call creates a new Gson and maps matching keys onto the fields, including the nested
     * works list.
     */
    public static RespEditor objectFromData(String str) {

        return new Gson().fromJson(str, RespEditor.class);
    }
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFinishedProductCount() {
        return finishedProductCount;
    }

    public void setFinishedProductCount(String finishedProductCount) {
        this.finishedProductCount = finishedProductCount;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public List<RespEditorWorks> getArticleInfoList() {
        return articleInfoList;
    }

    public void setArticleInfoList(List<RespEditorWorks> articleInfoList) {
        this.articleInfoList = articleInfoList;
    }
    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

}
