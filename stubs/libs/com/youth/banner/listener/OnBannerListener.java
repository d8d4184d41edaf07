// Stand-in for youth Banner 1.4.x (com.youth.banner.listener.OnBannerListener), which no registry
// serves: reports a tap on the page at the given position of the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
