/*
 * Share screen of the member tab. onCreate fills the social share service with the invite text
 * once. onClick then sends it to the chosen network, opens the SMS invite screen, or shows or
 * copies PublicData.inviteCode. Showing or copying first refuses an empty code with an error
 * message.
 */
package idd.voip.member;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import idd.app.util.ViewUtil;
import idd.voip.basic.BasicActivity;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

/**
 * Share page of the member tab: invite by SMS, share the invite text to Sina weibo, Tencent weibo or
 * WeChat moments (ShareSnsListener shows the outcome), and show or copy the invite code.
 */
public class MemberShareActivity extends BasicActivity {

	private TextView inviteText;
	private UMSocialService socialService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_share_activity);

		inviteText = (TextView) findViewById(R.id.txt_invite);
		findViewById(R.id.btn_sms).setOnClickListener(this);
		findViewById(R.id.btn_weibo).setOnClickListener(this);
		findViewById(R.id.btn_txweibo).setOnClickListener(this);
		findViewById(R.id.txt_weixinpy).setOnClickListener(this);
		findViewById(R.id.btn_show_invitecode).setOnClickListener(this);
		findViewById(R.id.btn_share_copy_invitecode).setOnClickListener(this);

		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The placeholder "xxxxxx" in share_msg is replaced by the invite code held when the
		// screen is created. A code that changes later is not picked up until the screen is made
		// again.
		socialService.setShareContent(getResources().getString(R.string.share_msg).replace("xxxxxx", PublicData.inviteCode));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sms:
			startActivity(new Intent(context, MemberShareSMSActivity.class));
			break;
		case R.id.btn_weibo:
			socialService.postShare(context, SHARE_MEDIA.SINA, new ShareSnsListener(this));
			break;
		case R.id.btn_txweibo:
			socialService.postShare(context, SHARE_MEDIA.TENCENT, new ShareSnsListener(this));
			break;
		case R.id.txt_weixinpy:
			socialService.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareSnsListener(this));
			break;
		case R.id.btn_show_invitecode:
			if (PublicData.inviteCode.equals("")) {
				ViewUtil.showErrMsg(context, "您的邀请码为空");
			} else {
				inviteText.setText(PublicData.inviteCode);
				inviteText.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_share_copy_invitecode:
			if (PublicData.inviteCode.equals("")) {
				ViewUtil.showErrMsg(context, "您的邀请码为空");
			} else {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// The copied code is trimmed, but the message below shows it untrimmed.
				clipboard.setText(PublicData.inviteCode.trim());
				ViewUtil.showErrMsg(context, "复制成功\n您的邀请码是：" + PublicData.inviteCode);
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
