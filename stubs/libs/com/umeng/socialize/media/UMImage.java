// Stand-in for UMeng U-Share (com.umeng.socialize.media.UMImage), which no registry serves: an image
// given by its URL, used as the thumbnail of a shared link.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
