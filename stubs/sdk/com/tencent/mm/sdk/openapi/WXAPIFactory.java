// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): no WeChat is reached, so
// no intent ever carries a WeChat request or response and handleIntent answers false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
