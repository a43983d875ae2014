/*
 * Shows the account balance and the current call packages on the recharge screen, and opens the
 * two recharge screens. updateBalanceDisplay reads BusinessData's cached balance and suites and
 * redraws the labels. It runs once when the view is built, again on resume while
 * PublicData.SettingNeedRefresh is set, and after a successful pull-to-refresh. RefreshTask asks
 * BusinessData to fetch fresh suites and balance in the background, then redraws and reports the
 * result on the UI thread.
 */
package idd.voip.main;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import idd.app.util.ImageUtil;
import idd.app.util.ViewUtil;
import idd.voip.call.BusinessData;
import idd.voip.charge.ChargeForOtherActivity;
import idd.voip.charge.IddLineCadeActivity;
import idd.voip.gson.info.InfoCurrentSuites;

import elrefen.voip.main.R;

import java.util.List;

public class RechargeFragment extends Fragment implements View.OnClickListener {

	private ImageView iconImage;
	private TextView balanceText, minsText1, minsText2, typeText1, typeText2;
    private RelativeLayout iddRechargeLayout, otherRechargeLayout;
    private LinearLayout freeMinsLayout;
    
    private TextView typeText, freeMinutesText;
    private PullToRefreshScrollView refreshScrollView;
	private Context context ;
	private List<InfoCurrentSuites> currentSuites;
	/**
	 * The five suite-name prefixes that updateBalanceDisplay matches by index 0 to 4. None of them
	 * is a prefix of another, so each suite name matches at most one code.
	 */
	private String[] suiteCodes = new String[]{"BY","JS", "BN", "BBN","BJ"};
	private Boolean hasByCode = false;
	private Boolean hasJsCode = false;
	private Boolean hasBnCode = false;
	private Boolean hasBbnCode = false;
	private Boolean hasBjCode = false;
	/**
	 * Positions in currentSuites of the matching suite. When several suites share a prefix, the
	 * later one overwrites the index, so the last match wins.
	 */
	private int byIndex = 0, bnIndex = 0, bbnIndex = 0, bjIndex;
	
	/**
	 * Counts resumes of this fragment instance, so the guide image can appear only on the first
	 * resume.
	 */
	private int resumeCount = 0;

	public RechargeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_recharge, container, false);
		// Taken from the inflated view and kept for the labels, the click handler and the refresh
		// task, which all need it after this point.
		context = view.getContext();
		
		// Must run before anything that touches the view fields, since this is where they are
		// assigned and where the first balance display happens.
		initViews(view);
		return view;
	}

	private void emptyHook() {
		
	}

	private void initViews(View view) {
		iconImage = (ImageView)view.findViewById(R.id.img_1);
		balanceText = (TextView)view.findViewById(R.id.txt_balance);
		minsText1 = (TextView)view.findViewById(R.id.txt_mins1);
		minsText2 = (TextView)view.findViewById(R.id.txt_mins2);
		typeText = (TextView)view.findViewById(R.id.txt_type);
		freeMinsLayout = (LinearLayout)view.findViewById(R.id.ly_freemins);
		typeText1 = (TextView)view.findViewById(R.id.txt_type1);
		typeText2 = (TextView)view.findViewById(R.id.txt_type2);
		freeMinutesText = (TextView)view.findViewById(R.id.txt_free_minutes);
		refreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.pull_refresh_scrollview);
		otherRechargeLayout = (RelativeLayout)view.findViewById(R.id.rel_recharge_for_other);
		iddRechargeLayout = (RelativeLayout)view.findViewById(R.id.rel_recharge_idd);
		iddRechargeLayout.setOnClickListener(this);
		otherRechargeLayout.setOnClickListener(this);
		
		refreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("");
		refreshScrollView.getLoadingLayoutProxy().setPullLabel(context.getResources().getString(R.string.pull_to_refresh));
        refreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(context.getResources().getString(R.string.refreshing));
        refreshScrollView.getLoadingLayoutProxy().setReleaseLabel(context.getResources().getString(R.string.release_to_refresh));
        
        // Only a pull down from the top of the scroll view starts a refresh.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new RechargeRefreshListener(this));
        
		// 2 is English from getSysLanguage(); only that language swaps in the alternate icon.
		if (PublicData.getSysLanguage() == 2) {
			iconImage.setImageDrawable(this.getActivity().getResources().getDrawable(R.drawable.icon_idd));
		}
		updateBalanceDisplay();	
	}
	
	/**
	 * Redraws the balance, then the package area from BusinessData's current suite list. A null
	 * list resets the minute text size and hides typeText1. A list that contains any known code
	 * replaces the minute figures with that suite's label and details. Otherwise up to two suites
	 * show their minutes and caller-ID mode.
	 */
	private void updateBalanceDisplay(){
		// RMB 
		String balance = BusinessData.getInstance().getBalanceStr_RMB();
		SpannableStringBuilder style=new SpannableStringBuilder(balance);   
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan((float)0.5);  
        // Shrinks the first character to half size. An empty balance string would make setSpan
        // throw, because the span end exceeds the text length.
        style.setSpan(sizeSpan, 0,1,0); 
        balanceText.setText(style);
        
        // BY JS BN BBN BJ等
        currentSuites = BusinessData.getInstance().getInfoCurrentSuites();
        if (currentSuites != null) {
        	// freeMinute sums the gift time of every JS suite. For example, two JS suites with 30
        	// and 45 give 75.0, which is later shown as "75.0min".
        	double freeMinute = 0.0;
        	// A refresh starts from no suite, so a suite that is gone leaves no label or hidden layout.
        	hasByCode = hasJsCode = hasBnCode = hasBbnCode = hasBjCode = false;
        	freeMinsLayout.setVisibility(View.VISIBLE);
        	freeMinutesText.setText("");
        	for (int i = 0; i < currentSuites.size(); i++) {
        		InfoCurrentSuites infoCurrentSuites = currentSuites.get(i);
        			if (infoCurrentSuites.getSuitesName().startsWith(suiteCodes[0])) {
        				hasByCode = true;
        				byIndex = i;
        			} 
        			if (infoCurrentSuites.getSuitesName().startsWith(suiteCodes[1])) {
        				hasJsCode = true;
        				freeMinute += infoCurrentSuites.getInfoGitTimesGiftTime();
        			}
        			if (infoCurrentSuites.getSuitesName().startsWith(suiteCodes[2])) {
        				hasBnCode = true;
        				bnIndex = i;
        			}
                    if (infoCurrentSuites.getSuitesName().startsWith(suiteCodes[3])) {
                        hasBbnCode = true;
                        bbnIndex = i;
                    }
                    if (infoCurrentSuites.getSuitesName().startsWith(suiteCodes[4])) {
                        hasBjCode = true;
                        bjIndex = i;
                    }
        		}
        	
        	// Any known code hides the minute layout and both type labels, because the
        	// code-specific text set below takes their place.
        	if (hasByCode || hasJsCode || hasBnCode || hasBbnCode || hasBjCode) {
        		freeMinsLayout.setVisibility(View.GONE);
        		typeText.setVisibility(View.GONE);
        		typeText1.setVisibility(View.GONE);
        	} else {
        		String totalMinsString1, totalMinsString2;
            	// With one suite, its minutes go in the first slot and "00min" in the second.
            	// getIsCli 0 selects the hide text and 1 the display text; any other value leaves
            	// typeText unchanged.
            	if(currentSuites.size() == 1){  
                    totalMinsString1 = String.valueOf(currentSuites.get(0).getInfoGitTimesGiftTime()) + "min";
                    totalMinsString2 = "00min";
                    typeText.setVisibility(View.VISIBLE);
        			if(currentSuites.get(0).getIsCli() == 0){
        				typeText.setText(getResources().getString(R.string.hide));
        			}else if(currentSuites.get(0).getIsCli() == 1){
        				typeText.setText(getResources().getString(R.string.display));
        			}
        			 minsText1.setTextSize(25);
                	
                }else if(currentSuites.size() >= 2){    
                    
                    // With two or more suites, only the first two are shown, each with its own
                    // caller-ID label.
                    totalMinsString1 = String.valueOf(currentSuites.get(0).getInfoGitTimesGiftTime()) + "min";
                    
                    totalMinsString2 = String.valueOf(currentSuites.get(1).getInfoGitTimesGiftTime()) + "min";
                    
                    typeText1.setVisibility(View.VISIBLE);
        			if(currentSuites.get(0).getIsCli() == 0){
        				typeText1.setText(getResources().getString(R.string.hide));
        			}else if(currentSuites.get(0).getIsCli() == 1){
        				typeText1.setText(getResources().getString(R.string.display));
        			}
        			    
        			    freeMinsLayout.setVisibility(View.VISIBLE);
        			    if(currentSuites.get(1).getIsCli() == 0){
        			    	typeText2.setText(getResources().getString(R.string.hide));
        			    }else if(currentSuites.get(1).getIsCli() == 1){
        			    	typeText2.setText(getResources().getString(R.string.display));
        			    }
        			    
                }
            	else{
                    
                    // An empty suite list shows "00min" in both slots.
                    totalMinsString1 = "00min";
                    totalMinsString2 = "00min";
                    
                }
            	SpannableStringBuilder style1=new SpannableStringBuilder(totalMinsString1); 
                SpannableStringBuilder style2=new SpannableStringBuilder(totalMinsString2); 
                RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan((float)0.5);  
                RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan((float)0.5);  
                // The span covers the last three characters, the "min" suffix, so only the unit is
                // half size. For "00min" (length 5) it spans indices 2 to 5.
                style1.setSpan(sizeSpan1, totalMinsString1.length()-3, totalMinsString1.length(),0);
                style2.setSpan(sizeSpan2, totalMinsString2.length()-3, totalMinsString2.length(),0);                    
                minsText1.setText(style1);
                minsText2.setText(style2);

        	}
        	
        	// Only one code labels the display, by priority BY, then BJ, BBN, BN and JS. BY, BJ,
        	// BBN and BN show the recorded suite's expiry time, while JS shows the summed free
        	// minutes.
        	if (hasByCode) {
      		  minsText1.setText(this.getResources().getString(R.string.idd_by_code));
      		  minsText1.setTextSize(20);
      		  freeMinutesText.setText(currentSuites.get(byIndex).getExpireTime());
      	  } else if (hasBjCode) {
              minsText1.setText(this.getResources().getString(R.string.idd_bj_code));
              minsText1.setTextSize(20);
              freeMinutesText.setText(currentSuites.get(bjIndex).getExpireTime());
          } else if (hasBbnCode) {
              minsText1.setText(this.getResources().getString(R.string.idd_bbn_code));
              minsText1.setTextSize(20);
              freeMinutesText.setText(currentSuites.get(bbnIndex).getExpireTime());
          } else if (hasBnCode) {
      		  minsText1.setText(this.getResources().getString(R.string.idd_bn_code));
      		  minsText1.setTextSize(20);
      		  freeMinutesText.setText(currentSuites.get(bnIndex).getExpireTime());
      		  
      	  } else if (hasJsCode) {
      		  minsText1.setText(this.getResources().getString(R.string.idd_js_code));
      		  minsText1.setTextSize(18);
      		  
      		  freeMinutesText.setText(String.valueOf(freeMinute) + "min");
      	  }
        	} else {
            	minsText1.setTextSize(25);
        		typeText1.setVisibility(View.GONE);
        	}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rel_recharge_idd:
			// The IDD screen is started through the activity, so its result with request code 0
			// reaches the activity's onActivityResult, not this fragment's.
			MobclickAgent.onEvent(getActivity(), "Charge idd");
			intent = new Intent(getActivity(), IddLineCadeActivity.class);
			getActivity().startActivityForResult(intent, 0);
			break;

		case R.id.rel_recharge_for_other:
			intent = new Intent(context, ChargeForOtherActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RechargeFragment"); //统计页面
		// isShowGuideImage is cleared here and resumeCount rises on every resume, so the guide is
		// shown once at most: only on this instance's first resume, and only while the shared flag
		// is still set.
		if (PublicData.isShowGuideImage && resumeCount == 0) {
			PublicData.isShowGuideImage = false;
			ImageUtil.setGuidImage(getActivity(), context, getActivity(), R.id.main_activity, R.drawable.guide_03, 1);
		}
		resumeCount++;
		// The shared flag is cleared after redrawing, so other changes that set it again cause one
		// more redraw on the next resume.
		if (PublicData.SettingNeedRefresh) {
			updateBalanceDisplay();
			PublicData.SettingNeedRefresh = false;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RechargeFragment");
	}
	
	/**
	 * Refreshes suites and balance off the UI thread. The outcome is carried in refreshSucceeded,
	 * written in doInBackground and read in onPostExecute. The Boolean passed between them is not
	 * consulted.
	 */
	class RefreshTask extends AsyncTask<Boolean, Integer, Boolean> {

		private boolean refreshSucceeded;

		@Override
		protected Boolean doInBackground(Boolean... params) {
			return refreshInBackground(params);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			onRefreshResult(result);
		}
		
		protected Boolean refreshInBackground(Boolean... params) {
			// Both fetches are made before the check, so the balance is still fetched when the
			// suite fetch fails. Success needs both to return true.
			boolean refreshCurrentSuite = BusinessData.getInstance().refreshCurrentSuites();
			boolean refreshBalance = BusinessData.getInstance().refreshBalance();
			if (!refreshCurrentSuite || !refreshBalance) {
				refreshSucceeded = false;
			} else {
				refreshSucceeded = true;
			}
			return true;
		}
		
		protected void onRefreshResult(Boolean result) {
			// The display is redrawn only on success. Either way a message is shown, and
			// onRefreshComplete stops the pull indicator so the view can be pulled again.
			if (refreshSucceeded) {
				updateBalanceDisplay();
				ViewUtil.showErrMsg(getActivity(), context.getResources().getString(R.string.refresh_suss));
			} else {
				ViewUtil.showErrMsg(getActivity(), context.getResources().getString(R.string.refresh_fall));
			}
			refreshScrollView.onRefreshComplete();
		}
	}
	
}
