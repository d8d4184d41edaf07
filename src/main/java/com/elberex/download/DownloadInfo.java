/*
 * Holds one downloads row in memory and decides when it should run. Reader copies a cursor row
 * into the fields. startIfReady asks isReadyToStart, writes status 192 back through the content
 * resolver and queues a DownloadThread. nextAction reports how long until the row needs attention,
 * using the backoff from restartTime. The mHasActiveThread flag is shared with the started thread.
 */
package com.elberex.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.Uri;

public class DownloadInfo {
	public static final int NETWORK_OK = 1;
	public static final int NETWORK_TYPE_DISALLOWED_BY_REQUESTOR = 3;
	public static final int NETWORK_NO_CONNECTION = 2;

	public static final String EXTRA_IS_WIFI_REQUIRED = "isWifiRequired";

	long mId;
	String mUri;
	String mHint;

	String mFileName;
	String mETag;
	int mSource;
	private String mMD5;
	String mMimeType;
	private int mFuzz;
	int mDestination;
	int mControl;
	int mStatus;
	int mNumFailed;
	private String mPackage;
	private String mClass;
	private String mExtras;
	int mVisibility;
	private int mRetryAfter;
	int mRedirectCount;
	private long mLastMod;
	boolean mDeleted;
	private String mTitle;
	private String mDescription;
	String mPackageName;
	long mTotalBytes;
	private long mCurrentBytes;
	private int mAllowedNetworkTypes;
	String bookChapter;
	/**
	 * startIfReady sets this before queuing the thread, and isReadyToStart refuses while it is
	 * true; volatile makes writes from any thread visible to the checker.
	 */
	volatile boolean mHasActiveThread;

	private Context mContext;

	private DownloadInfo(Context context) {
		mContext = context;
		// Gives each instance a jitter of 0 to 1000 inclusive, which restartTime adds to the base
		// backoff so rows that failed together retry at different times.
		mFuzz = Helper.rnd.nextInt(1001);
	}



	/**
	 * Requires no running thread, a control value that does not block, and byte counts that have
	 * not met, then applies a per-status rule. Any status not listed in the switch returns false.
	 */
	private boolean isReadyToStart(long now) {
		if (mHasActiveThread)
			return false;

		// control values 1 and 2 both keep the download from starting
		if (mControl == 1 || mControl == 2)
			return false;

		// For example, 4096 of 4096 bytes stops the start here.
		if (mCurrentBytes == mTotalBytes)
			return false;

		switch (mStatus) {
			case 0:
			case 190:
			case 192:
			case 193:
				return true;

			case 195:
			case 196:
				// Statuses 195 and 196 wait for any active network, and 194 waits for the
				// restartTime backoff to pass.
				int networkAvailable = checkCanUseNetwork();
				return networkAvailable == NETWORK_OK;
			case 194:
				long when = restartTime(now);
				return when <= now;
			case 200:
				return false;
		}
		return false;
	}


	public boolean hasCompletionNotification() {
		if (!DownloadManager.Impl.isStatusCompleted(mStatus))
			return false;
		if (mVisibility == 1)
			return true;

		return false;
	}

	public boolean isRunning() {
		return DownloadManager.Impl.isStatusRunning(mStatus);
	}

    public boolean isCompleted(){
        return DownloadManager.Impl.isStatusCompleted(mStatus);
    }

    /**
     * Check if the download can proceed based on current network conditions.
     * @return one of the NETWORK_* constants
     */
    public int checkCanUseNetwork() {
        if (Helper.getActiveNetworkType(mContext) == null) {
            return NETWORK_NO_CONNECTION;
        }
        return NETWORK_OK;
    }


	/**
	 * Returns false with no side effects when isReadyToStart says no. Otherwise it stores status
	 * 192 at this row's URI, skipping the write when the status is already 192. It then marks the
	 * flag, queues the thread on the shared pool and returns true.
	 */
	boolean startIfReady(long now) {
		if (!isReadyToStart(now)) {
			return false;
		}

		DownloadUtils.D("Service spawning thread to handle download " + mId);
		if (mHasActiveThread) {
			throw new IllegalStateException("Multiple threads on same download");
		}
		if (mStatus != 192) {
			mStatus = 192;
			ContentValues values = new ContentValues();
			values.put("status", mStatus);
			mContext.getContentResolver().update(getMyDownloadsUri(),
					values, null, null);
		}

			DownloadThread downloader = new DownloadThread(mContext, this
			);
			// The flag is set before execute, so a second call made before the thread runs already
			// finds isReadyToStart false.
			mHasActiveThread = true;

			ThreadManager.getThreadProxyPool().execute(downloader);


		return true;
	}

	/**
	 * Returns the time when a download should be restarted.
	 */
	private long restartTime(long now) {
		// With no failures the row is due at once, and a positive mRetryAfter replaces the
		// backoff. Otherwise the delay grows with each failure: mFuzz 500 and 2 failures give
		// (500+1000)*10*2 = 30000 ms after mLastMod.
		if (mNumFailed == 0) {
			return now;
		}
		if (mRetryAfter > 0) {
			return mLastMod + mRetryAfter;
		}
		return mLastMod + (mFuzz + 1000) * 10 * mNumFailed;
	}


    String getLogMessageForNetworkError(int networkError) {
        switch (networkError) {
			case NETWORK_NO_CONNECTION:
                return "no network connection available";
			default:
				return "unknown error with network connectivity";
		}
	}

	/**
	 * Returns the amount of time (as measured from the "now" parameter)
	 * at which a download will be active.
	 * 0 = immediately - service should stick around to handle this download.
	 * -1 = never - service can go away without ever waking up.
	 * positive value - service must wake up in the future, as specified in ms from "now"
	 */
	long nextAction(long now) {
		if (DownloadManager.Impl.isStatusCompleted(mStatus)) {
			return -1;
		}
		// Every non-completed status other than 194 needs handling now, so only 194 can wait. For
		// example, a restartTime 30000 ms past now returns 30000.
		if (mStatus != 194) {
			return 0;
		}
		long when = restartTime(now);
		if (when <= now) {
			return 0;
		}
		return when - now;
	}




	/**
	 * Copies the current row of a cursor, positioned by the caller, into DownloadInfo fields.
	 * Columns are looked up by name, so a missing column throws IllegalArgumentException.
	 */
	public static class Reader {
		private Cursor mCursor;


		Reader(Cursor cursor) {
			mCursor = cursor;
		}

		/**
		 * Updates the given DownloadInfo with data from the database,
		 * and returns the new DownloadInfo.
		 */
		DownloadInfo newDownloadInfo(Context context) {
			DownloadInfo info = new DownloadInfo(context);
			updateFromDatabase(info);
			return info;
		}

		/**
		 * Overwrites the mapped fields of info from the current row. String fields go through
		 * getString, so a value that has not changed keeps its old String instance.
		 */
		void updateFromDatabase(DownloadInfo info) {
			info.mId = getLong("_id");
			info.mUri = getString(info.mUri, "uri");
			info.mHint = getString(info.mHint, "hint");
			info.mFileName = getString(info.mFileName, "_data");
			info.mMimeType = getString(info.mMimeType, "mimetype");
			info.mDestination = getInt("destination");
			info.mVisibility = getInt("visibility");
			info.mStatus = getInt("status");
			info.mNumFailed = getInt("numfailed");

			// low 28 bits hold the retry delay, the high bits the redirect count
			int retryRedirect = getInt("redirectcount");
			// For example, 0x200003E8 gives a retry delay of 1000 and a redirect count of 2.
			info.mRetryAfter = retryRedirect & 0xFFFFFFF;
			info.mRedirectCount = retryRedirect >> 28;

			info.mLastMod = getLong("lastmod");
			info.mPackage = getString(info.mPackage, "notificationpackage");
			info.mClass = getString(info.mClass, "notificationclass");
			info.mExtras = getString(info.mExtras, "notificationextras");
			info.mTotalBytes = getLong("total_bytes");
			info.mCurrentBytes = getLong("current_bytes");
			info.mETag = getString(info.mETag, "etag");
			// Only the stored value 1 reads as deleted.
			info.mDeleted = getInt("deleted") == 1;
			info.mTitle = getString(info.mTitle, "title");
			info.mDescription = getString(info.mDescription, "description");
			info.mSource = getInt("source");
			info.mPackageName = getString(info.mPackageName, "package_name");
			info.mMD5 = getString(info.mPackageName, "md5");
			info.mAllowedNetworkTypes = getInt("allow_network");
			info.bookChapter = mCursor.getString(mCursor.getColumnIndexOrThrow("chapter"));
			info.mControl = getInt("control");
			synchronized (this) {
				DownloadUtils.D("updateFromDatabase name:"+mCursor.getString(mCursor.getColumnIndexOrThrow("chapter"))+" mControl:"+info.mControl);
			}
		}

		private CharArrayBuffer mOldChars;
		private CharArrayBuffer mNewChars;

		/**
		 * Returns old when the column holds the same characters, so repeated refreshes of an
		 * unchanged row allocate no new strings. A null old just reads the column, and a different
		 * length returns a new String at once. Equal lengths are compared char by char from the
		 * end, and the first mismatch returns a new String.
		 */
		private String getString(String old, String column) {
			int index = mCursor.getColumnIndexOrThrow(column);
			if (old == null) {
				return mCursor.getString(index);
			}
			if (mNewChars == null) {
				mNewChars = new CharArrayBuffer(128);
			}
			mCursor.copyStringToBuffer(index, mNewChars);
			int length = mNewChars.sizeCopied;
			if (length != old.length()) {
				return new String(mNewChars.data, 0, length);
			}
			if (mOldChars == null || mOldChars.sizeCopied < length) {
				mOldChars = new CharArrayBuffer(length);
			}
			char[] oldArray = mOldChars.data;
			char[] newArray = mNewChars.data;
			old.getChars(0, length, oldArray, 0);
			for (int i = length - 1; i >= 0; --i) {
				if (oldArray[i] != newArray[i]) {
					return new String(newArray, 0, length);
				}
			}
			return old;
		}

		private Integer getInt(String column) {
			return mCursor.getInt(mCursor.getColumnIndexOrThrow(column));
		}

		private Long getLong(String column) {
			return mCursor.getLong(mCursor.getColumnIndexOrThrow(column));
		}
	}


	/**
	 * Appends mId to the downloads content URI; startIfReady writes the status change through this
	 * URI.
	 */
	Uri getMyDownloadsUri() {
		return ContentUris.withAppendedId(DownloadManager.Impl.CONTENT_URI, mId);
	}





	void logVerboseInfo() {
		DownloadUtils.D(getVerboseInfo());
	}
	/**
	 * A null URI prints as "no"; other null strings print as null through concatenation.
	 */
	private String getVerboseInfo() {
		return
				"ID      : " + mId + "\n" +
				"URI     : "+((mUri != null) ? mUri : "no")+"\n" +
				"HINT    : " + mHint + "\n" +
				"FILENAME: " + mFileName +"\n" +
				"MIMETYPE: " + mMimeType + "\n" +
				"DESTINAT: " + mDestination +"\n" +
				"VISIBILI: " + mVisibility +"\n" +
				"CONTROL : " + mControl + "\n" +
				"STATUS  : " + mStatus + "\n" +
				"FAILED_C: " + mNumFailed +"\n" +
				"RETRY_AF: " + mRetryAfter +"\n" +
				"REDIRECT: " + mRedirectCount + "\n" +
				"LAST_MOD: " + mLastMod + "\n" +
				"PACKAGE : " + mPackage + "\n" +
				"CLASS   : " + mClass +"\n" +
				"TOTAL   : " + mTotalBytes +"\n" +
				"CURRENT : " + mCurrentBytes +"\n" +
				"ETAG    : " + mETag +"\n" +
				"DELETED : " + mDeleted +"\n";
	}

}
