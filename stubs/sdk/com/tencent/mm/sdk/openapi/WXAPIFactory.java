// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): no WeChat is reached. An
// intent that carries a response (extra "_wxapi_baseresp_errcode", as WeChat sends back to the app's
// WXEntryActivity) is handed to the handler's onResp; any other intent is not for it (false).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	/**
	 * appId and checkSignature are ignored; the real SDK checks WeChat's signature when
	 * checkSignature is true.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode"))
					return false;
				BaseResp resp = new BaseResp() {
				};
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
