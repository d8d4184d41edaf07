/*
 * Attaches CardActivity's three EditText fields and its submit click handler to views in the
 * inflated layout, and undoes this in unbind. The one-argument constructor searches the window's
 * decor view, and the other constructor searches under the given source view. Each lookup fails if
 * its id is missing. The submit view is kept in a field so unbind can remove its listener.
 */
package com.elratra.road.performance.mine.card;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  private View view7f080319;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtNum'", EditText.class);
    target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_card_bank, "field 'mEtBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickBtn'");
    view7f080319 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
    // submit calls onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtNum = null;
    target.mEtBank = null;

    view7f080319.setOnClickListener(null);
    view7f080319 = null;
  }
}
