// Stand-in for UMeng U-Share (com.umeng.socialize.weixin.view.WXCallbackActivity), which no registry
// serves: the screen WeChat starts to hand back the outcome of a share or login. Shares here go
// through the platform's share sheet, so there is no outcome to read and the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
