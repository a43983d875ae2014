// Stand-in for the Umeng social share SDK (com.umeng.socialize.controller.UMSocialService): no platform
// account is bound here, so every share ends at once as not authorised (-101) and nothing is posted.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {

	/**
	 * The text is dropped, whereas Umeng's service keeps it as the content to post.
	 */
	public void setShareContent(String content) {
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, -101, new SocializeEntity());
	}
}
