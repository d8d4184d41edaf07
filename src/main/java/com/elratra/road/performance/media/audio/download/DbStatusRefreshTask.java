/*
 * Runs queries through AsyncQueryHandler and passes the cursor of the query whose token matches
 * setQueryToken to the listener, which then owns it. A cursor from any other token, or with no
 * listener set, is closed here.
 */
package com.elratra.road.performance.media.audio.download;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

public class DbStatusRefreshTask extends AsyncQueryHandler {

    private int queryToken;
    private OnDownloadListener mListener;

    public DbStatusRefreshTask(ContentResolver cr) {
        super(cr);
    }

    public void setQueryToken(int queryToken) {
        this.queryToken = queryToken;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // Returning right after the hand-off leaves the cursor open for the listener.
        if(token == queryToken) {
            if(mListener != null) {
                mListener.onDownloading(cursor);
                return;
            }
        }
        if(cursor != null) {
            cursor.close();
        }
    }

    public void setListener(OnDownloadListener listener) {
        this.mListener = listener;
    }

    public interface OnDownloadListener {
        void onDownloading(Cursor cursor);
    }
}
