/*
 * Carries one article summary: cover URL, author, numeric id, title and category name. It can be
 * built from a JSON string with Gson and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the five fields in the same order, because a
 * Parcel stores values by position and not by name.
 */
package com.elratra.road.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class RespArticleList  implements Parcelable {

    private String coverFileUrl;
    private String author;
    private int id;
    private String title;
    private String cateName;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: two strings, the int
     * id, then two more strings. Reordering either side shifts every later value.
     */
    protected RespArticleList(Parcel in) {
        coverFileUrl = in.readString();
        author = in.readString();
        id = in.readInt();
        title = in.readString();
        cateName = in.readString();
    }

    /**
     * Parses a JSON object into a new instance with a fresh Gson. Keys that match field names fill
     * those fields, and absent keys leave them null, or 0 for id.
     */
    public static RespArticleList objectFromData(String str) {

        return new Gson().fromJson(str, RespArticleList.class);
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public void setCoverFileUrl(String coverFileUrl) {
        this.coverFileUrl = coverFileUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<RespArticleList> CREATOR = new Creator<RespArticleList>() {
        @Override
        public RespArticleList createFromParcel(Parcel in) {
            return new RespArticleList(in);
        }

        @Override
        public RespArticleList[] newArray(int size) {
            return new RespArticleList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverFileUrl);
        dest.writeString(author);
        // id goes out with writeInt between the author and title strings, matching the readInt
        // position in the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(cateName);
    }
}
