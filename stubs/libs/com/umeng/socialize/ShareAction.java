// Stand-in for UMeng U-Share (com.umeng.socialize.ShareAction), which no registry serves. share()
// hands the link, with its title and description, as text to the platform's share sheet
// (ACTION_SEND), titled for the platform asked for, and reports to the listener: onStart, then
// onResult once the sheet is up, or onError when nothing can take the share.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform = SHARE_MEDIA.WEIXIN;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        if (mWeb == null || TextUtils.isEmpty(mWeb.toUrl())) {
            fail(new IllegalStateException("没有可分享的内容"));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{mWeb.getTitle(), mWeb.getDescription(), mWeb.toUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle())
                .putExtra(Intent.EXTRA_TITLE, mWeb.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        String title = mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE ? "分享到朋友圈" : "分享到微信";
        try {
            mActivity.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            fail(e);
            return;
        }
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }

    private void fail(Throwable t) {
        if (mListener != null) {
            mListener.onError(mPlatform, t);
        }
    }
}
