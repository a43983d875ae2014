/*
 * Reports the result of a social share through a toast: onStart does nothing, and onComplete shows
 * success for status 200 and otherwise a failure text carrying the code.
 */
package idd.voip.member;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareSnsListener implements SocializeListeners.SnsPostListener {

	final MemberShareActivity activity;

	ShareSnsListener(MemberShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity arg2) {
		String showText = "分享失败[" + eCode + "] ";
		if (eCode == 200) {
			showText = "分享成功";
		} else {
			// For example, eCode 500 gives the failure text with "[500]"; only -101 also gets the
			// not-authorized note appended.
			if (eCode == -101) {
				showText += "没有授权";
			}
		}
		Toast.makeText(activity.context, showText, Toast.LENGTH_SHORT).show();
	}
}
