// Stand-in for UMeng U-Share (com.umeng.socialize.bean.SHARE_MEDIA), which no registry serves: the
// platforms a share is meant for.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
