/*
 * Binds the purchased screen's four tab buttons and its pager into a PurchasedActivity's fields by
 * view id and clears them again on unbind, which may be called only once per binding.
 */
package com.elratra.road.performance.mine.purchased;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.NoScrollViewPager;

public class PurchasedActivity_ViewBinding implements Unbinder {
    private PurchasedActivity target;

    @UiThread
    public PurchasedActivity_ViewBinding(PurchasedActivity target) {
        // The decor view of the activity's window is the search root, so the ids may sit anywhere
        // in whichever layout was set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchasedActivity_ViewBinding(PurchasedActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into the message.
        target.mRbArticle = Utils.findRequiredViewAsType(source, R.id.rb_article, "field 'mRbArticle'", RadioButton.class);
        target.mRbMaterial = Utils.findRequiredViewAsType(source, R.id.rb_material, "field 'mRbMaterial'", RadioButton.class);
        target.mRbAudio = Utils.findRequiredViewAsType(source, R.id.rb_audio, "field 'mRbAudio'", RadioButton.class);
        target.mRbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'mRbVideo'", RadioButton.class);
        target.mVpPurchased = Utils.findRequiredViewAsType(source, R.id.vp_purchased, "field 'mVpPurchased'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchasedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail on the check above.
        this.target = null;

        target.mRbArticle = null;
        target.mRbMaterial = null;
        target.mRbAudio = null;
        target.mRbVideo = null;
        target.mVpPurchased = null;
    }
}
