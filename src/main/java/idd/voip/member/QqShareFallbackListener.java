/*
 * Receives the outcome of a QQ share through Tencent's IUiListener and shows a short toast for
 * each case: cancelled, succeeded or failed.
 */
package idd.voip.member;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareFallbackListener implements IUiListener {

	final MemberShareActivity activity;

	QqShareFallbackListener(MemberShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.context, "取消分享", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object arg0) {
		Toast.makeText(activity.context, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError arg0) {
		// The UiError details are ignored; every failure gets the same message.
		Toast.makeText(activity.context, "分享失败 ", Toast.LENGTH_SHORT).show();
	}
}
