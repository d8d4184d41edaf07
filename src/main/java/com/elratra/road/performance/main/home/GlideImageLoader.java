/*
 * Loads a banner slide's image with Glide. Each item arrives as an Object and is cast to
 * RespBanner, so the banner data must hold RespBanner items; ic_default_banner shows until the
 * cover loads.
 */
package com.elratra.road.performance.main.home;

import android.content.Context;
import android.widget.ImageView;

import com.elratra.road.R;
import com.elratra.road.network.response.RespBanner;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override public void displayImage(Context context, Object path, ImageView imageView) {
        RespBanner item = (RespBanner) path;
        Glide.with(context).load(item.getCoverFileUrl()).placeholder(R.mipmap.ic_default_banner).into(imageView);
    }


}
