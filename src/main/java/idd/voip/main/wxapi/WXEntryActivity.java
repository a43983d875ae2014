/*
 * Receives the result that the WeChat SDK delivers to this activity, shows a short toast for it
 * and closes. onCreate builds an IWXAPI with appId and hands it the launching intent, and the SDK
 * then calls back onReq or onResp on this handler. onReq does nothing, while onResp picks a
 * message from resp.errCode, toggles the soft keyboard and finishes the activity.
 */
package idd.voip.main.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	private String appId = "YOUR_WECHAT_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, appId, false);
		// handleIntent reads the intent and dispatches to this handler's onReq or onResp; without
		// this call neither callback runs.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT)
					.show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(WXEntryActivity.this, "分享被取消", Toast.LENGTH_SHORT)
					.show();
			break;
		// Denied authorization and every unlisted code show the same failure text.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(WXEntryActivity.this, "分享失败", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(WXEntryActivity.this, "分享失败", Toast.LENGTH_SHORT)
					.show();
			break;
		}

		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than only hiding it.
		inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);
		finish();
	}
}
