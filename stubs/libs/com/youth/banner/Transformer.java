// Stand-in for youth Banner 1.4.x (com.youth.banner.Transformer), which no registry serves: the page
// animations Banner.setBannerAnimation takes, as ViewPager page transformer classes.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    // The plain slide: pages keep their place and size.
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0);
            page.setAlpha(1);
        }
    }
}
