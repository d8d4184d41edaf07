// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener.CustomListener), which no
// registry serves: lets the app wire its own picker layout (given to setLayoutRes) once inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
