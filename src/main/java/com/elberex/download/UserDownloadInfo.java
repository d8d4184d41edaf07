/*
 * Holds one download entry as plain public fields that callers read and write directly. The class
 * keeps no rule between them, so status, sizes and progress values must be kept in step by whoever
 * updates them.
 */
package com.elberex.download;

/**
 * One download row as the download screens show it.
 */
public class UserDownloadInfo {
    public long id;
    public String md5;
    public String bookName;
    public String book_id;
    public String chapter;
    public String chapter_id;
    public int chapter_index;
    public boolean chapter_isFirst;
    public String chapterCount;
    public String reader;
    public String size;
    public String url;
    public String icon_url;
    public String isBuy;
    public long downloadTime;
    public String mFilePath;
    public int mStatus;
    public long mCurrentSize;
    public long mTotalSize;
    public String mProgress;
    public int mProgressNumber;
    public int mProgressLevel;

    /**
     * Private, unlike the other fields, and starts false for every new entry.
     */
    private boolean mSelect;

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
