/*
 * Holds one process-wide store of account state (balance, sign-in, ads, version, login and calling
 * suites) and turns it into rate text for the calling screens. The refresh methods POST a Gson
 * request to PublicData.PAGE_URL_PREFIX, parse the reply and, on retCode 0, write it in through
 * the setters. Setting the current suites also picks out the China suites, and later lookups such
 * as getCurrentSuiteByNum and the rate-text builders read those picks. The China suite lists are
 * filled only by setInfoCurrentSuitesList, so they stay as last set until that method is called
 * again.
 */
package idd.voip.call;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.google.gson.Gson;

import idd.app.util.PushMessageUtil;
import idd.app.util.RandomUtil;
import idd.app.util.SharedPreferencesUtil;
import idd.app.util.StringHelper;
import idd.voip.gson.info.AdInfo;
import idd.voip.gson.info.CheckBalanceRequest;
import idd.voip.gson.info.CheckBalanceResponse;
import idd.voip.gson.info.GetCurrentSuiteRequest;
import idd.voip.gson.info.GetCurrentSuiteResponse;
import idd.voip.gson.info.GetSignInfoRequest;
import idd.voip.gson.info.GetSignInfoResponse;
import idd.voip.gson.info.GetVersionRequest;
import idd.voip.gson.info.GetVersionResponse;
import idd.voip.gson.info.InfoCurrentSuites;
import idd.voip.gson.info.InfoPushRequest;
import idd.voip.gson.info.InfoPushResponse;
import idd.voip.gson.info.InfoSuites;
import idd.voip.gson.info.LoginResponse;
import idd.voip.gson.info.MemberMsgResponse;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reached through getInstance rather than constructed, so every caller reads and writes the same
 * fields.
 */
public class BusinessData {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static BusinessData instance;
	private String signValidTime;
	private String balanceText;// 本地保存的余额
	private String validTime;// 记录上次查询回来的余额的有效期
	private int suiteType;
	private MemberMsgResponse msgInfo;
	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	private LoginResponse loginResponse;
	/**
	 * A value of 0 is treated by getBalance as "not fetched yet" rather than a real zero balance.
	 */
	private double balance;
	private int isSign;
	private int signNum;

	private GetVersionResponse appInfo;// 新版本信息
	private List<AdInfo> adInfos;
	private List<InfoSuites> infoSuites;
	private List<InfoCurrentSuites> infoCurrentSuites;
	/**
	 * Replaced with a new map on every getCurrentSuitesTypeMap call.
	 */
	private Map<String, InfoCurrentSuites> currentSuitesTypeMap;

	/**
	 * Chosen by setInfoCurrentSuites from suites that cover "0086": this one has isCli 1 and
	 * suiteChinaNotDisplay has isCli 0.
	 */
	private InfoCurrentSuites suiteChinaDisplay = null;// 到中国的国家固定套餐
	private InfoCurrentSuites suiteChinaNotDisplay = null;
	/**
	 * Filled by setInfoCurrentSuitesList; both lists stay null until that method first runs.
	 */
	private List<InfoCurrentSuites> chinaDisplaySuites = null;// 到中国的国家固定套餐
	private List<InfoCurrentSuites> chinaNotDisplaySuites = null;

	/**
	 * Lazy creation: the instance is built on the first call and returned on every later one.
	 */
	public static BusinessData getInstance() {
		if (instance == null) {
			instance = new BusinessData();
		}

		return instance;
	}

	public String getSignValidTime() {
		return signValidTime;
	}

	public void setSignValidTime(String signValidTime) {
		this.signValidTime = signValidTime;
	}

	public InfoCurrentSuites getSuiteChinaDisplay() {
		return suiteChinaDisplay;
	}

	public void setSuiteChinaDisplay(InfoCurrentSuites suiteChinaDisplay) {
		this.suiteChinaDisplay = suiteChinaDisplay;
	}

	public InfoCurrentSuites getSuiteChinaNotDisplay() {
		return suiteChinaNotDisplay;
	}

	public void setSuiteChinaNotDisplay(InfoCurrentSuites suiteChinaNotDisplay) {
		this.suiteChinaNotDisplay = suiteChinaNotDisplay;
	}

	public String getCityCode() {
		String ret = "";
		// Gives an empty string before a login response is stored; after that, whatever area code
		// the response carries.
		if (loginResponse != null) {
			ret = loginResponse.getAreaCode();
		}
		return ret;
	}

	public boolean isHasUpdate() {
		boolean ret = false;
		// With no version info stored there is nothing to offer, so the result stays false.
		if (appInfo == null) {
		} else {
			// Any isUpdate value other than 2 counts as an available update, so 0 and 1 both give
			// true.
			if (appInfo.getIsUpdate() != 2) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 检查是否有新消息
	 * 
	 * @return
	 */
	public boolean isHasMsgUpdate() {
		boolean ret = false;
		// True only when a message response is stored and its info list has at least one entry; a
		// null list counts as no messages.
		if (getMsgInfo() != null && getMsgInfo().getInfo() != null) {
			if (getMsgInfo().getInfo().size() == 0) {
				ret = false;
			} else {
				ret = true;
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * A balance of exactly 0 is taken to mean "not fetched yet", so the last value saved under
	 * store "elrefen_void_balance", key "balance", is returned instead. A fetched balance of 0 is
	 * therefore never saved, and the older saved value is returned. If nothing was saved, the
	 * default "0.0" parses back to 0.0. Any nonzero value is written back on every call.
	 */
	public double getBalance(Context context) {
		double ret;
		// 当balance==0，表示没有取到balance值，此时读取保存在本地的balance值
		if (balance == 0) {
			balanceText = SharedPreferencesUtil.getString(context,
					"elrefen_void_balance", "balance",
					String.valueOf(balance));
			ret = Double.parseDouble(balanceText);
		} else {
			// 当balance!=0，就是获取到了最新的balance值，保存在本地
			SharedPreferencesUtil.putString(context,
					"elrefen_void_balance", "balance",
					String.valueOf(balance));
			ret = balance;
		}
		return ret;
	}

	/**
	 * Storing 0 makes getBalance fall back to the saved value instead of reporting zero.
	 */
	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getBalanceStr_RMB() {
		return StringHelper.getBalanceStr_RMB(balance);
	}

	public String getBalanceStr() {
		return StringHelper.getBalanceStr(balance);
	}

	public int getIsSign() {
		return isSign;
	}

	public void setIsSign(int s) {
		this.isSign = s;
	}

	public int getSignNum() {
		return signNum;
	}

	public void setSignNum(int s) {
		this.signNum = s;
	}

	public GetVersionResponse getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(GetVersionResponse info) {
		this.appInfo = info;
	}

	public List<AdInfo> getAdinfo() {
		return adInfos;
	}

	public void setAdinfo(List<AdInfo> infos) {
		this.adInfos = infos;
	}

	public List<InfoSuites> getInfoSuites() {
		return infoSuites;
	}

	public void setInfoSuites(List<InfoSuites> info) {
		this.infoSuites = info;
	}

	public List<InfoCurrentSuites> getInfoCurrentSuites() {
		return infoCurrentSuites;
	}

	public void setInfoCurrentSuites(List<InfoCurrentSuites> currentSuiteList) {
		// Both China picks are cleared first, so suites from an earlier list cannot survive a
		// refresh that no longer contains them.
		this.infoCurrentSuites = currentSuiteList;
		this.suiteChinaNotDisplay = null;
		this.suiteChinaDisplay = null;
		if (currentSuiteList != null && currentSuiteList.size() > 0) {
			Iterator<InfoCurrentSuites> itr = currentSuiteList.iterator();
			while (itr.hasNext()) {
				InfoCurrentSuites info = itr.next();
				// Each China suite overwrites the earlier pick of the same isCli, so the last
				// match in list order wins; isCli values other than 0 or 1 are skipped.
				if (info.isInThisSuite("0086")) {
					if (info.getIsCli() == 0) {
						this.suiteChinaNotDisplay = info;
					} else if (info.getIsCli() == 1) {
						this.suiteChinaDisplay = info;
					}
				}
			}
		}
	}

	/**
	 * Both lists are rebuilt on every call, so after it they are never null, only possibly empty.
	 * It does not touch infoCurrentSuites or the single China picks.
	 */
	public void setInfoCurrentSuitesList(List<InfoCurrentSuites> currentSuiteList){
		this.chinaNotDisplaySuites = new ArrayList<InfoCurrentSuites>();
		this.chinaDisplaySuites = new ArrayList<InfoCurrentSuites>();
		if (currentSuiteList != null && currentSuiteList.size() > 0) {
			Iterator<InfoCurrentSuites> itr = currentSuiteList.iterator();
			while (itr.hasNext()) {
				InfoCurrentSuites info = itr.next();
				if (info.isInThisSuite("0086")) {
					if (info.getIsCli() == 0) {
						this.chinaNotDisplaySuites.add(info);
					} else if (info.getIsCli() == 1) {
						this.chinaDisplaySuites.add(info);
					}
				}
			}
		}
	}
	
	/**
	 * phoneNum must be non-null because equals is called on it. For "0086" the result comes from
	 * the stored China picks. Any other code gets the first suite in list order whose
	 * isInThisSuite matches, or null.
	 */
	public InfoCurrentSuites getCurrentSuiteByNum(String phoneNum) {
		InfoCurrentSuites ret = null;
		if (phoneNum.equals("0086")) {
			// With CallingIsDisplay 0 the suite with isCli 0 is preferred, falling back to the
			// isCli 1 suite. Any other value uses only the isCli 1 suite, even when that is null.
			if (PublicData.CallingIsDisplay==0) {
				if (this.suiteChinaNotDisplay!=null) {
					ret =this.suiteChinaNotDisplay;
				}else {
					ret = this.suiteChinaDisplay;
				}
			} else {
				ret = this.suiteChinaDisplay;
			}
		} else {
			if (infoCurrentSuites != null && infoCurrentSuites.size() > 0) {
				Iterator<InfoCurrentSuites> itr = infoCurrentSuites.iterator();
				while (itr.hasNext()) {
					InfoCurrentSuites info = itr.next();
					if (info.isInThisSuite(phoneNum)) {
						ret = info;
						break;
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * For "0086" with CallingIsDisplay nonzero, chinaDisplaySuites is returned as it stands, null
	 * or empty included. With 0, the first non-null China list is returned. Once
	 * setInfoCurrentSuitesList has run, both lists are non-null, so an empty chinaNotDisplaySuites
	 * is returned rather than the scan below.
	 */
	public List<InfoCurrentSuites> getCurrentSuiteListByNum(String phoneNum) {
		List<InfoCurrentSuites> ret = null;
		if (phoneNum.equals("0086")) {
			if (PublicData.CallingIsDisplay!=0) {
				return this.chinaDisplaySuites;
			}
			if (this.chinaNotDisplaySuites!=null) {
				return this.chinaNotDisplaySuites;
			}
			if (this.chinaDisplaySuites!=null) {
				return this.chinaDisplaySuites;
			}
		}
		// 没有中国套餐列表时，在当前套餐中按号码查找
		if (infoCurrentSuites != null && infoCurrentSuites.size() > 0) {
			List<InfoCurrentSuites> retList = new ArrayList<InfoCurrentSuites>();
			
			for(InfoCurrentSuites info: infoCurrentSuites){
				if (info.isInThisSuite(phoneNum)) {
					retList.add(info);
				}
			}
			// An empty match list is returned as null, so callers need only test for null.
			if (retList.size()>0) {
				ret = retList;
			}
		}
		return ret;
	}
	/**
	 * 是否有套餐
	 * 
	 * @param suiteType
	 * @return
	 */
	public boolean isInCurrentSuite(int suiteType) {
		boolean ret = false;
		if (infoCurrentSuites != null && infoCurrentSuites.size() > 0) {
			Iterator<InfoCurrentSuites> itr = infoCurrentSuites.iterator();
			while (itr.hasNext()) {
				InfoCurrentSuites info = itr.next();
				if (info.getId() == suiteType) {
					ret = true;
					break;
				}
			}
		} else {
		}
		return ret;
	}

	/**
	 * 根据广告的位置，选取一个广告
	 * 
	 * @param location
	 * @return
	 */
	public AdInfo getAdInfoByLocation(int location) {
		AdInfo ret = null;
		if (adInfos != null && adInfos.size() > 0) {
			List<AdInfo> tmpList = new ArrayList<AdInfo>();
			int prioritySum = 0;
			Iterator<AdInfo> itr = adInfos.iterator();
			while (itr.hasNext()) {
				AdInfo info = itr.next();
				if (info.getLocation() == location) {
					tmpList.add(info);
					prioritySum += info.getProbability();
				}
			}
			if (tmpList.size() == 1) {
				ret = tmpList.get(0);
			} else if (tmpList.size() > 1) {
				List<AdInfo> newList = new ArrayList<AdInfo>();
				newList.add(tmpList.get(0));
				itr = tmpList.iterator();
				while (itr.hasNext()) {
					AdInfo info = itr.next();
					
					// newList only ever holds one element, the current best; a strictly smaller
					// priority replaces it.
					if (newList.get(0).getPriority() > info.getPriority()) {
						newList.remove(0);
						newList.add(info);
					}
				}
				ret = newList.get(0);
			} else {
			}

		}
		return ret;
	}

	/**
	 * 根据广告的类型，按概率选取一个广告
	 * 
	 * @param pushType
	 * @return
	 */
	public AdInfo getAdInfoByType(int pushType) {
		AdInfo ret = null;
		if (adInfos != null && adInfos.size() > 0) {
			List<AdInfo> tmpList = new ArrayList<AdInfo>();
			int prioritySum = 0;
			Iterator<AdInfo> itr = adInfos.iterator();
			while (itr.hasNext()) {
				AdInfo info = itr.next();
				if (info.getPushtype() == pushType) {
					tmpList.add(info);
					prioritySum += info.getProbability();
				}
			}
			if (tmpList.size() == 1) {
				ret = tmpList.get(0);
			} else if (tmpList.size() > 1) {

				int number = RandomUtil.getNextInt(prioritySum);
				int intervalMax = 0;
				itr = tmpList.iterator();
				while (itr.hasNext()) {
					AdInfo info = itr.next();
					intervalMax += info.getProbability();
					// The first ad whose cumulative bound reaches the draw is taken, so a draw
					// landing exactly on a bound picks the earlier ad.
					if (intervalMax >= number) {
						ret = info;
						break;
					} else {
						continue;
					}
				}
			} else {

			}

		}
		return ret;
	}

	/**
	 * 目的国家 费率(根据 BusinessData业务数据)
	 * 
	 * @return
	 */
	public String getRateStrByRate(Context context, RateInfo rateInfo) {
		String ret = "";
		InfoCurrentSuites currentSuite = getCurrentSuiteByNum(rateInfo
				.getCode());
		if (currentSuite != null) {
			ret = context.getResources().getString(R.string.left)
					+ StringHelper.getBalanceStr(currentSuite
							.getInfoGitTimesGiftTime())
					+ " "
					+ context.getResources().getString(R.string.min);
		} else if (rateInfo != null) {
			ret = StringHelper.getBalanceStr_RMB(rateInfo.getPrice()) + "/"
					+ context.getResources().getString(R.string.min);
		}

		return ret;
	}

	/**
	 * 返回到中国的费率描述
	 * 
	 * @return
	 */
	public String getChinaRateStr(Context context, int logintype) {
		String ret = "";
		// 判断是否有中国套餐，如果有返回此套餐的费率信息
		if (infoCurrentSuites != null && infoCurrentSuites.size() > 0) {
			ret = getSuitesRegionLabel(infoCurrentSuites, context);
			// A region label, when present, ends the method before the China suite's minutes are
			// looked at.
			if (ret != null)
				return ret;
			else {
				InfoCurrentSuites currentSuite = getCurrentSuiteByNum("0086");
				if (currentSuite != null) {
					ret = context.getResources().getString(R.string.left)
							+ StringHelper.getBalanceStr(currentSuite
									.getInfoGitTimesGiftTime()) + " "
							+ context.getResources().getString(R.string.min);
					return ret;
				}
			}
		}
		// 如果没有中国套餐，返回到中国的费率
		RateInfo rateInfo = RateHelper.getInstance().getChinaRateInfo(
				logintype);
		if (rateInfo != null) {
			ret = StringHelper.getBalanceStr_RMB(rateInfo.getPrice()) + "/"
					+ context.getResources().getString(R.string.min);
		} else {
			ret = "";
		}

		return ret;
	}

	/**
	 * 检查是否有地区限制套餐
	 * 
	 * @param suiteList
	 * @return
	 */
	private String getSuitesRegionLabel(List<InfoCurrentSuites> suiteList,
			Context context) {
		String ret = null;
		boolean hasBY = false;
		boolean hasJS = false;
		boolean hasBN = false;
		for (int i = 0; i < suiteList.size(); i++) {
			String suitesname = suiteList.get(i).getSuitesName();
			if (suitesname.startsWith("BY")) {
				hasBY = true;
			}
			if (suitesname.startsWith("JS")) {
				hasJS = true;
			}
			if (suitesname.startsWith("BN")) {
				hasBN = true;
			}
		}
		if (hasBY || hasJS || hasBN) {// 是地区限制套餐
			if (hasBY) {
				ret = context.getResources().getString(R.string.idd_by);
			} else if (hasJS) {
				ret = context.getResources().getString(R.string.idd_js);
			} else if (hasBN) {
				ret = context.getResources().getString(R.string.idd_bn);
			}
		}
		return ret;
	}

	/**
	 * 获取去中国地区限制套餐的集合
	 * 
	 * @param suiteList
	 * @return
	 */
	public Map<String, InfoCurrentSuites> getCurrentSuitesTypeMap(
			List<InfoCurrentSuites> suiteList) {
		currentSuitesTypeMap = new HashMap<String, InfoCurrentSuites>();
		if (suiteList != null) {
			for (int i = 0; i < suiteList.size(); i++) {
				InfoCurrentSuites info = suiteList.get(i);
				String suitesname = info.getSuitesName();
				if (suitesname.startsWith("BY")) {
					currentSuitesTypeMap.put("BY", info);
				} else if (suitesname.startsWith("JS")) {
					currentSuitesTypeMap.put("JS", info);

				} else if (suitesname.startsWith("BN")) {
					currentSuitesTypeMap.put("BN", info);

				}
			}
			if (currentSuitesTypeMap.size() == 0) {
				return null;
			}
			return currentSuitesTypeMap;
		}
		return null;
	}

	/**
	 * 目的国家 费率(根据 BusinessData数据)
	 * 
	 * @return
	 */
	public Spanned getRateHtmlByNum(Context context, String num) {
		Spanned html_tips_text = null;
		InfoCurrentSuites currentSuite = getCurrentSuiteByNum(num);
		if (currentSuite != null) {
			String name = "<font color='#ffffff'>"
					+ currentSuite.getSuitesName()
					+ context.getResources().getString(R.string.left)
					+ "</font>";
			String discount = "<font color='#dc7a32'>"
					+ StringHelper.getBalanceStr(currentSuite
							.getInfoGitTimesGiftTime()) + "</font> ";
			String unit = "<font color='#ffffff'>"
					+ context.getResources().getString(R.string.min) + "</font>";
			html_tips_text = Html.fromHtml(name + discount + unit);
		} else {
			RateInfo rateInfo = RateHelper.getInstance().getRateInfoByNum(num);
			if (rateInfo != null) {
				html_tips_text = Html.fromHtml("<font color='#dc7a32'>"
						+ StringHelper.getBalanceStr_RMB(rateInfo.getPrice())
						+ "/"
						+ context.getResources().getString(R.string.min)
						+ "</font>");
			} else {
				html_tips_text = Html.fromHtml("");
			}
		}
		return html_tips_text;
	}

	/**
	 * 返回到中国的费率描述
	 * 
	 * @return
	 */
	public Spanned getChinaRateHtml(Context context, int logintype) {
		Spanned html_rate_text = null;
		InfoCurrentSuites currentSuite = getCurrentSuiteByNum("0086");
		if (currentSuite != null) {
			String name = "<font color='#ffffff'>"
					+ currentSuite.getSuitesName()
					+ context.getResources().getString(R.string.left)
					+ "</font>";
			String discount = "<font color='#dc7a32'>"
					+ StringHelper.getBalanceStr(currentSuite
							.getInfoGitTimesGiftTime()) + "</font> ";
			String unit = "<font color='#ffffff'>"
					+ context.getResources().getString(R.string.min) + "</font>";
			html_rate_text = Html.fromHtml(name + discount + unit);
		} else {
			RateInfo rateInfo = RateHelper.getInstance().getChinaRateInfo(
					logintype);
			if (rateInfo != null) {
				html_rate_text = Html
						.fromHtml("<font color='#dc7a32'>"
								+ StringHelper
										.getBalanceStr_RMB(rateInfo.getPrice())
								+ "/"
								+ context.getResources().getString(R.string.min)
								+ "</font>");
			} else {
				html_rate_text = Html.fromHtml("");
			}
		}
		return html_rate_text;
	}

	/**
	 * 刷新广告信息
	 * 
	 * @return
	 */
	public boolean refreshAdInfo() {
		boolean ret = false;
		try {
			InfoPushRequest request = new InfoPushRequest();
			String json = new Gson().toJson(request);
			String responseValue = PushMessageUtil
					.getPOSTResponse(
							PublicData.PAGE_URL_PREFIX,
							json, "UTF-8");
			InfoPushResponse jsonValue = new Gson().fromJson(
					responseValue, InfoPushResponse.class);
			if (jsonValue != null && jsonValue.getRetCode() == 0) {
				this.setAdinfo(
						jsonValue.getAdinfo());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 刷新余额
	 * 
	 * @return
	 */
	public boolean refreshBalance() {
		boolean ret = false;
		CheckBalanceRequest request = new CheckBalanceRequest();
		request.setAction("ddCheckBalance");
		request.setAuth(PublicData.AUTH);
		// 获取主叫号码 请求参数
		request.setCallerE164(PublicData.LoginUser);
		String json = new Gson().toJson(request);
		// The POST sits outside the try, so an exception from it reaches the caller; only parsing
		// and storing are guarded.
		String responseValue = PushMessageUtil.getPOSTResponse(
				PublicData.PAGE_URL_PREFIX, json, "UTF-8");
		try {
			// 获取余额请求 返回值json
			CheckBalanceResponse jsonValue = new Gson().fromJson(
					responseValue, CheckBalanceResponse.class);
			// 刷新余额
			if (jsonValue != null && jsonValue.getRetCode() == 0) {
				// A reply balance of 0 is stored, but getBalance then reports the saved local
				// value instead.
				this.setBalance(
						jsonValue.getBalance());
				this.setValidTime(jsonValue.getValidTime());
				// Set only on success, so other screens learn that the balance and validity shown
				// need redrawing.
				PublicData.SettingNeedRefresh = true;
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 刷新签到信息
	 * 
	 * @return
	 */
	public boolean refreshSign() {
		boolean ret = false;
		GetSignInfoRequest request = new GetSignInfoRequest();
		request.setAuth(PublicData.AUTH);
		request.setUser(PublicData.LoginUser);
		String json = new Gson().toJson(request);
		// 请求签到信息
		String responseValue = PushMessageUtil.getPOSTResponse(
				PublicData.PAGE_URL_PREFIX, json, "UTF-8");

		try {
			// 签到信息的返回 json
			GetSignInfoResponse jsonValue = new Gson().fromJson(responseValue,
					GetSignInfoResponse.class);
			if (jsonValue != null && jsonValue.getRetCode() == 0) {
				// Sign state, count and validity are all replaced together, only when retCode is
				// 0.
				this.setIsSign(jsonValue.getIsSign());
				this.setSignNum(jsonValue.getSignNum());
				this.setSignValidTime(jsonValue.getSignValidTime());
				// 需要刷新置为 true
				PublicData.SettingNeedRefresh = true;
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 刷新套餐信息
	 * 
	 * @return
	 */
	public boolean refreshCurrentSuites() {
		boolean ret = false;
		GetCurrentSuiteRequest request = new GetCurrentSuiteRequest();
		String json = new Gson().toJson(request);
		// 查询当前套餐
		String responseValue = PushMessageUtil.getPOSTResponse(
				PublicData.PAGE_URL_PREFIX, json, "UTF-8");
		try {
			// json值|套餐
			GetCurrentSuiteResponse jsonValue = new Gson().fromJson(
					responseValue, GetCurrentSuiteResponse.class);
			// value可以刷新
			if (jsonValue != null && jsonValue.getRetCode() == 0) {
				// Goes through setInfoCurrentSuites so the China picks are recomputed. The China
				// lists from setInfoCurrentSuitesList are left as they were.
				this.setInfoCurrentSuites(
						jsonValue.getInfoCurrentSuites());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the parsed reply, or null when parsing throws, without storing it. isHasUpdate sees
	 * it only after the caller passes it to setAppInfo.
	 */
	public GetVersionResponse getVersionResponse() {
		GetVersionRequest request = new GetVersionRequest();
		String json = new Gson().toJson(request);
		// 获取新版信息
		String responseValue = PushMessageUtil.getPOSTResponse(
				PublicData.PAGE_URL_PREFIX, json, "UTF-8");
		GetVersionResponse jsonValue = null;
		try {
			// 获得新版信息返回值 json
			jsonValue = new Gson().fromJson(responseValue,
					GetVersionResponse.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonValue;
	}

	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(LoginResponse info) {
		this.loginResponse = info;
	}

	public int getSuiteType() {
		return suiteType;
	}

	public void setSuiteType(int type) {
		this.suiteType = type;
	}

	public MemberMsgResponse getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(MemberMsgResponse msgInfo) {
		this.msgInfo = msgInfo;
	}

}
