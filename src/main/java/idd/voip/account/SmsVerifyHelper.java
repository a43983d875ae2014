/*
 * Sends the request that asks the server to text a verification code to PublicData.RegisterNum. It
 * uses the current SmsVerifyType and language, and hands back the parsed GetCodeResponse. The
 * network call runs on the calling thread, so callers must not invoke it on the UI thread.
 */
package idd.voip.account;

import android.content.Context;

import com.google.gson.Gson;

import idd.app.util.MD5Util;
import idd.app.util.PushMessageUtil;
import idd.voip.gson.info.GetCodeRequest;
import idd.voip.gson.info.GetCodeResponse;
import idd.voip.main.PublicData;

public class SmsVerifyHelper {
	private Context context;
	private GetCodeRequest codeRequest;
	private GetCodeResponse codeResponse;

	public static SmsVerifyHelper getInstance() {
		// Returns a new instance on each call, so no response is shared between callers.
		return new SmsVerifyHelper();
	}

	public GetCodeResponse getVieifyCode() {
		// Blocks until the POST completes, then returns the parsed response, or null if parsing
		// failed on a fresh instance.
		sendVerifyRequest();
		return codeResponse;
	}

	private void sendVerifyRequest() {
		String callerE164 = PublicData.RegisterNum;
		codeRequest = new GetCodeRequest();
		// Auth is derived from the target number plus PublicData.KEY, so it must be rebuilt
		// whenever RegisterNum changes.
		codeRequest.setAuth(MD5Util.getAuth(callerE164 + PublicData.KEY));
		codeRequest.setCallerE164(callerE164);
		codeRequest.setType(PublicData.SmsVerifyType);
		codeRequest.setLanguage(PublicData.System_language);
		Gson gson = new Gson();
		String request = gson.toJson(codeRequest);
		String sResponse = PushMessageUtil.getPOSTResponse(
				PublicData.PAGE_URL_PREFIX, request, "UTF-8");
		try {
			// A parse exception is only printed, and codeResponse keeps its earlier value.
			setGetCodeResponse(gson.fromJson(sResponse, GetCodeResponse.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public GetCodeResponse getGetCodeResponse() {
		return codeResponse;
	}

	public void setGetCodeResponse(GetCodeResponse getCodeResponse) {
		this.codeResponse = getCodeResponse;
	}
}
