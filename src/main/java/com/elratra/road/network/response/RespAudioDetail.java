/*
 * Describes one audio item, with studio, duration, summary, cover, section count, read and buy
 * flags, id, title, read count, price and content, plus its chapters as a list of
 * RespAudioChapter. Gson builds it from JSON, filling the nested list from the JSON array. As a
 * Parcelable it writes 13 fields in the same order the Parcel constructor reads them. The chapter
 * list is parceled through RespAudioChapter.CREATOR, so each chapter's play, checked and download
 * state travels with it.
 */
package com.elratra.road.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class RespAudioDetail implements Parcelable {

    private String studio;
    private String duration;
    private String summary;
    private String coverFileUrl;
    private String sectionCount;
    private String readFlag;
    private String id;
    private String audioTitle;
    private String readCount;
    private String buyFlag;
    private String price;
    private String content;
    private List<RespAudioChapter> list;

    /**
     * The order here must mirror writeToParcel: twelve strings, then the typed list last.
     */
    protected RespAudioDetail(Parcel in) {
        studio = in.readString();
        duration = in.readString();
        summary = in.readString();
        coverFileUrl = in.readString();
        sectionCount = in.readString();
        readFlag = in.readString();
        id = in.readString();
        audioTitle = in.readString();
        readCount = in.readString();
        buyFlag = in.readString();
        price = in.readString();
        content = in.readString();
        // createTypedArrayList reads the count written by writeTypedList and rebuilds each chapter
        // with RespAudioChapter.CREATOR. A null list written on the other side comes back as null,
        // not as an empty list.
        list = in.createTypedArrayList(RespAudioChapter.CREATOR);
    }

    /**
     * Builds an instance from a JSON string with a new Gson; a list key fills the chapter list,
     * and if the key is missing the list stays null.
     */
    public static RespAudioDetail objectFromData(String str) {

        return new Gson().fromJson(str, RespAudioDetail.class);
    }
    /**
     * The no-arg constructor gives Gson and callers an instance whose fields are all null.
     */
    public RespAudioDetail() {
    }

    public String getStudio() {
        return studio;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public void setCoverFileUrl(String coverFileUrl) {
        this.coverFileUrl = coverFileUrl;
    }

    public String getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(String sectionCount) {
        this.sectionCount = sectionCount;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }
    /**
     * Returns the stored list itself, so edits made through it change this object's chapters.
     */
    public List<RespAudioChapter> getList() {
        return list;
    }

    public void setList(List<RespAudioChapter> list) {
        this.list = list;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(studio);
        dest.writeString(duration);
        dest.writeString(summary);
        dest.writeString(coverFileUrl);
        dest.writeString(sectionCount);
        dest.writeString(readFlag);
        dest.writeString(id);
        dest.writeString(audioTitle);
        dest.writeString(readCount);
        dest.writeString(buyFlag);
        dest.writeString(price);
        dest.writeString(content);
        // Writes the list's size and then each chapter through its own writeToParcel, so the field
        // order in RespAudioChapter also governs this parcel.
        dest.writeTypedList(list);
    }
    /**
     * Unparcels through the protected constructor; newArray only allocates an empty array.
     */
    public static final Creator<RespAudioDetail> CREATOR = new Creator<RespAudioDetail>() {
        @Override
        public RespAudioDetail createFromParcel(Parcel in) {
            return new RespAudioDetail(in);
        }

        @Override
        public RespAudioDetail[] newArray(int size) {
            return new RespAudioDetail[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
