/*
 * Receives result intents from the payment SDK and hands them to IWXAPI.handleIntent, which calls
 * back onReq or onResp on this activity. For a pay response onResp shows a PayToast, and on
 * success it also posts BuySucEvent through EventBus for subscribers. The activity finishes after
 * every response.
 */
package com.elratra.road.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.elratra.road.R;
import com.elratra.road.widget.PayToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = WXPayEntryActivity.class
			.getSimpleName();

	private IWXAPI api;

    private PayToast mPayToast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);

		mPayToast=new PayToast(this);
        // The API object must exist before handleIntent is called, and onNewIntent reuses it for
        // later intents.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent rather than the one that launched the
		// activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(this, "openid = " + req.openId,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, String.format("errcode =%s,type=%s ", resp.errCode,resp.getType()));

		// Only pay responses show a toast: errCode 0 shows success and posts the event, -2 shows
		// cancel, and -1 or any other code shows failure.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
		    switch (resp.errCode){
                case 0:
                    mPayToast.showSuc();

                    EventBus.getDefault().post(new BuySucEvent());
                    break;
                case -1:
                    mPayToast.showFailed();

                    break;
                case -2:
                    mPayToast.showCancel();
                    break;
                default:
                    mPayToast.showFailed();

                    break;

            }
		}
		finish();
	}
}
