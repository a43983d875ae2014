/*
 * Shows the member-center tab. onCreateView inflates the layout, and bindViews wires seven
 * clickable views to onClick, which logs an analytics event and opens the matching info, settings,
 * sign-in, share, message, call-cost or rate screen. Three of these screens are started for a
 * result from this fragment. When any result arrives, onActivityResult resets the three tab-like
 * buttons and highlights the member one. onResume shows an update marker on the settings button
 * while BusinessData reports an update.
 */
package idd.voip.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import idd.voip.call.BusinessData;
import idd.voip.member.MemberInfoActivity;
import idd.voip.member.MemberMsgActivity;
import idd.voip.member.MemberSettingActivity;
import idd.voip.member.MemberShareActivity;
import idd.voip.member.MemberSignActivity;
import idd.voip.member.RateInfoActivity;
import idd.voip.setting.InquiryCostActivity;

import elrefen.voip.main.R;

public class MemberCenterFragment extends Fragment implements
		View.OnClickListener {

	private ImageButton settingButton;
	private RelativeLayout memberInfoLayout;
	private RelativeLayout memberSignLayout;
	private RelativeLayout memberShareLayout;
	private RelativeLayout memberMsgLayout;
	/**
	 * Gets no click listener; it is only recolored, becoming the highlighted entry after a result.
	 */
	Button memberButton;
	Button balanceListButton;
	Button rateInfoButton;
	private ImageView msgUpdateImage;
	
	private ImageView settingUpdateImage;

	//在触摸事件中使用，要和setOnTouchListener搭配
	View memberView;
	View balanceView;
	View rateView;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myMemberView = inflater.inflate(R.layout.fragment_member,
				container, false);
		// Taken from the inflated view. resetColors and onActivityResult use it, so they need
		// onCreateView to have run.
		context = myMemberView.getContext();
		bindViews(myMemberView);
		return myMemberView;
	}

	/**
	 * 为组件绑定事件
	 * 
	 * @param myMemberView
	 */
	private void bindViews(View myMemberView) {
		balanceListButton = (Button) myMemberView
				.findViewById(R.id.btn_balancelist);
		memberInfoLayout = (RelativeLayout) myMemberView
				.findViewById(R.id.rl_member_info);
		memberSignLayout = (RelativeLayout) myMemberView
				.findViewById(R.id.rl_member_sign);
		memberShareLayout = (RelativeLayout) myMemberView
				.findViewById(R.id.rl_member_share);
		settingButton = (ImageButton) myMemberView.findViewById(R.id.btnSet);
		rateInfoButton = (Button) myMemberView.findViewById(R.id.btn_rate_info);
		memberButton = (Button) myMemberView.findViewById(R.id.btn_member);
		memberMsgLayout = (RelativeLayout) myMemberView.findViewById(R.id.rl_member_msg);
		msgUpdateImage = (ImageView) myMemberView.findViewById(R.id.img_msg_updata);
		settingUpdateImage = (ImageView) myMemberView.findViewById(R.id.imgUpdate_setting);
		
		
		//对应触摸事件
		memberView = (View)myMemberView.findViewById(R.id.view_member);
		balanceView = (View)myMemberView.findViewById(R.id.view_banlce);
		rateView = (View)myMemberView.findViewById(R.id.view_rate);

		
		// memberButton and the three indicator views are not wired for clicks.
		balanceListButton.setOnClickListener(this);
		memberInfoLayout.setOnClickListener(this);
		memberSignLayout.setOnClickListener(this);
		memberShareLayout.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		rateInfoButton.setOnClickListener(this);
		memberMsgLayout.setOnClickListener(this);
		
		//点击TAB时切换背景和字体颜色
		balanceListButton.setOnTouchListener(new BalanceListTouchListener(this));
		rateInfoButton.setOnTouchListener(new RateInfoTouchListener(this));
	}

	/**
	 * 恢复字体和背景颜色，默认为黑色
	 */
	final void resetColors() {
		// Sets all three buttons to black text and all three indicator views to the btn_delete
		// color, so a caller can then highlight a single entry.
		memberButton.setTextColor(context.getResources().getColor(
				R.color.textcolor_black));
		balanceListButton.setTextColor(context.getResources().getColor(
				R.color.textcolor_black));
		rateInfoButton.setTextColor(context.getResources().getColor(
				R.color.textcolor_black));

		memberView.setBackgroundColor(context.getResources().getColor(
				R.color.btn_delete));
		balanceView.setBackgroundColor(context.getResources().getColor(
				R.color.btn_delete));
		rateView.setBackgroundColor(context.getResources().getColor(
				R.color.btn_delete));

		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		// Only the call-cost and rate entries keep this true. They start with
		// startActivityForResult from this fragment, so its onActivityResult runs when they
		// return; the others start through the host activity with no result.
		boolean isStartNextActivity = true;
		
		switch (id) {
		case R.id.btn_balancelist:
			MobclickAgent.onEvent(getActivity(), "call list");
			intent = new Intent(getActivity(), InquiryCostActivity.class);
			break;
		case R.id.btn_rate_info:
			MobclickAgent.onEvent(getActivity(), "idd rate");
			intent = new Intent(getActivity(), RateInfoActivity.class);
			break;
		case R.id.rl_member_info:
			MobclickAgent.onEvent(getActivity(), "Member info");
			intent = new Intent(getActivity(), MemberInfoActivity.class);
			isStartNextActivity = false;
			break;
		case R.id.rl_member_sign: {
			MobclickAgent.onEvent(getActivity(), "check");
			Intent signIntent = new Intent(getActivity(), MemberSignActivity.class);
			// Sign-in is started for a result right here with MEMBER_SIGN set to 1, and it leaves
			// intent null so the shared start below skips it.
			signIntent.putExtra("MEMBER_SIGN", 1);
			startActivityForResult(signIntent, 1);
			isStartNextActivity = false;
		}
			break;
		case R.id.rl_member_share:
			MobclickAgent.onEvent(getActivity(), "share");
			intent = new Intent(getActivity(), MemberShareActivity.class);
			isStartNextActivity = false;
			break;
		case R.id.rl_member_msg: {
			MobclickAgent.onEvent(getActivity(), "Information");
			intent = new Intent(getActivity(), MemberMsgActivity.class);
			isStartNextActivity = false;
		}
			break;
		case R.id.btnSet: {
			MobclickAgent.onEvent(getActivity(), "set");
			intent = new Intent(getActivity(), MemberSettingActivity.class);
			isStartNextActivity = false;
		}
			break;
		default:
			// An unmatched id leaves intent null, so nothing starts.
			isStartNextActivity = false;
			break;
		}

		if (intent != null) {
			if (isStartNextActivity) {
				startActivityForResult(intent, 1);
			} else {
				getActivity().startActivity(intent);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	    MobclickAgent.onPageStart("MemberCenterFragment"); //统计页面
		
		//有更新时显示红点
         if (BusinessData.getInstance().isHasUpdate()) {
        	 // Checked on every resume, so the marker follows BusinessData after returning from
        	 // another screen.
        	 settingUpdateImage.setVisibility(View.VISIBLE);
         } else {
        	 settingUpdateImage.setVisibility(View.GONE);
         }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MemberCenterFragment"); 
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request this fragment started for a result, whatever the codes, and always
		// ends with the member entry highlighted in blue.
		resetColors();
		//默认设置为蓝色
		memberButton.setTextColor(context.getResources()
				.getColor(R.color.blue_font));
		memberView.setBackgroundColor(context.getResources()
						.getColor(R.color.blue_font));
	}
}
