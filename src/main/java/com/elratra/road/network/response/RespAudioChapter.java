/*
 * Describes one audio chapter with server fields such as ids, file names, paths, URL, MIME type
 * and size, plus flags for play, test-read, animation, checked and downloaded state, a download
 * path and a download id. Gson fills it from JSON, and the SerializedName annotation maps the key
 * new onto newX. As a Parcelable it writes all 24 fields in declaration order, and the Parcel
 * constructor reads them back in that same order. Booleans travel as single bytes and downloadId
 * as a long, so the two sides must agree on both order and type for every field.
 */
package com.elratra.road.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RespAudioChapter  implements Parcelable {

    private String addTime;
    private String addUserId;
    private String addUserName;
    private String deleteFlag;
    private String duration;
    private String fileId;
    private String fileName;
    private String fxFileName;
    private String fxFilePath;
    private String fxFileUrl;
    private String id;
    private String mimeType;
    /**
     * The JSON key is new, which is a Java keyword and cannot be a field name, so this annotation
     * maps it to newX; without it that key would not be bound and newX would stay false.
     */
    @SerializedName("new")
    private boolean newX;
    private String relateId;
    private String sectionType;
    private String size;
    private String uuid;
    /**
     * isPlay and every field after it are also written to the parcel, so their values survive when
     * an instance is passed inside a Bundle or Intent.
     */
    private boolean isPlay;
    private boolean isTestRead;

    private boolean isAnim;
    private boolean isChecked;
    private boolean downloaded;
    private String downloadPath;
    /**
     * Parceled with writeLong and readLong; it is 0 when never set or when missing from JSON.
     */
    private long downloadId;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(String addUserId) {
        this.addUserId = addUserId;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFxFileName() {
        return fxFileName;
    }

    public void setFxFileName(String fxFileName) {
        this.fxFileName = fxFileName;
    }

    public String getFxFilePath() {
        return fxFilePath;
    }

    public void setFxFilePath(String fxFilePath) {
        this.fxFilePath = fxFilePath;
    }

    public String getFxFileUrl() {
        return fxFileUrl;
    }

    public void setFxFileUrl(String fxFileUrl) {
        this.fxFileUrl = fxFileUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isNewX() {
        return newX;
    }

    public void setNewX(boolean newX) {
        this.newX = newX;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel instances;
     * RespAudioDetail uses it to rebuild its chapter list.
     */
    public static final Creator<RespAudioChapter> CREATOR = new Creator<RespAudioChapter>() {
        @Override
        public RespAudioChapter createFromParcel(Parcel in) {
            return new RespAudioChapter(in);
        }

        @Override
        public RespAudioChapter[] newArray(int size) {
            return new RespAudioChapter[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order they are declared, 17 strings and booleans up to uuid, then
     * five flag bytes, downloadPath and downloadId; the Parcel constructor must read in this same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addTime);
        dest.writeString(addUserId);
        dest.writeString(addUserName);
        dest.writeString(deleteFlag);
        dest.writeString(duration);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(fxFileName);
        dest.writeString(fxFilePath);
        dest.writeString(fxFileUrl);
        dest.writeString(id);
        dest.writeString(mimeType);
        // A boolean goes out as one byte, 1 for true and 0 for false, because Parcel has no
        // boolean write used here and the reader tests the byte against 0.
        dest.writeByte((byte) (newX ? 1 : 0));
        dest.writeString(relateId);
        dest.writeString(sectionType);
        dest.writeString(size);
        dest.writeString(uuid);
        dest.writeByte((byte) (isPlay ? 1 : 0));
        dest.writeByte((byte) (isTestRead ? 1 : 0));
        dest.writeByte((byte) (isAnim ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeString(downloadPath);
        dest.writeLong(downloadId);
    }

    /**
     * Mirrors writeToParcel step for step. A new field must be added at the same position on both
     * sides, or every later read takes the wrong slot. For example, reading downloadId before
     * downloadPath would make readLong consume the string's bytes.
     */
    protected RespAudioChapter(Parcel in) {
        addTime = in.readString();
        addUserId = in.readString();
        addUserName = in.readString();
        deleteFlag = in.readString();
        duration = in.readString();
        fileId = in.readString();
        fileName = in.readString();
        fxFileName = in.readString();
        fxFilePath = in.readString();
        fxFileUrl = in.readString();
        id = in.readString();
        mimeType = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written for newX round-trips.
        newX = in.readByte() != 0;
        relateId = in.readString();
        sectionType = in.readString();
        size = in.readString();
        uuid = in.readString();
        isPlay = in.readByte() != 0;
        isTestRead = in.readByte() != 0;
        isAnim = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        downloaded = in.readByte() != 0;
        downloadPath = in.readString();
        downloadId = in.readLong();
    }

    public boolean isTestRead() {
        return isTestRead;
    }

    public void setTestRead(boolean testRead) {
        isTestRead = testRead;
    }

    public boolean isAnim() {
        return isAnim;
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The no-arg constructor leaves every String null, every boolean false and downloadId 0 for
     * Gson or callers to fill in afterwards.
     */
    public RespAudioChapter() {
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
