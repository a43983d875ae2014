/*
 * Loads call rates from a nine-column GBK CSV into a list and a map keyed by dial code. The CSV
 * comes from a local rate.csv when that file exists, and otherwise from the bundled raw resource.
 * While loading, it also tracks the cheapest and dearest rows with code 0086. getRateInfoByNum
 * finds the longest matching code prefix of a number. loadRateCsv must run before lookups can find
 * anything. The nested enum holds a fixed table of country entries with their own search helpers.
 */
package idd.voip.call;

import android.content.Context;

import idd.app.util.DeviceUtil;
import idd.app.util.StringHelper;
import idd.app.util.TestLogUtil;
import idd.app.util.TypeConvertUtil;
import idd.voip.main.PublicData;

import elrefen.voip.main.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RateHelper {

	private static RateHelper instance;
	private List<RateInfo> rateList = new ArrayList<RateInfo>();
	private HashMap<String, RateInfo> rateListMap = new HashMap<String, RateInfo>(6500, 0.75F);
	// chinese max and min
	private HashMap<String, RateInfo> chinaRateMap = new HashMap<String, RateInfo>();

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static RateHelper getInstance() {

		if (instance == null) {
			instance = new RateHelper();
		}

		return instance;
	}

	/**
	 * Finds the longest key that prefixes the number by trimming one digit at a time. "0086138"
	 * tries "0086138", "008613", "00861", then matches "0086". It stops at length 2, so it returns
	 * null when no prefix of 3 or more characters is a key.
	 */
	public RateInfo getRateInfoByNum(String phoneNum) {

		RateInfo rateInfo = null;
		phoneNum = StringHelper.getPhoneNum(phoneNum);
		while (phoneNum.length() > 2) {
			if (getRateListMap().containsKey(phoneNum)) {

				rateInfo = getRateListMap().get(phoneNum);
				break;
			} else {
				phoneNum = phoneNum.substring(0, phoneNum.length() - 1);
			}
		}

		return rateInfo;
	}

	/**
	 * Type 0 gives the cheapest 0086 row and any other value gives the dearest. The result is null
	 * when no such row was loaded; with only one 0086 row, "min" stays null.
	 */
	public RateInfo getChinaRateInfo(int rateType) {
		if (rateType == 0) {
			return chinaRateMap.get("min");
		} else {
			return chinaRateMap.get("max");
		}
	}

	public void loadRateCsv(Context context) {
		try {
			// All three collections are cleared first, so a reload replaces rather than appends.
			getRateListMap().clear();
			getRateList().clear();
			chinaRateMap.clear();

			File file = new File(PublicData.getAppPathLocal() + "rate.csv");
			InputStream inputStream = null;
			if (file.exists()) {
				inputStream = new FileInputStream(file);
			} else {
				inputStream = context.getResources().openRawResource(R.raw.rate);
			}

			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "GBK");
			BufferedReader reader = new BufferedReader(inputStreamReader);// Buffer reading
			String line = null;
			// Cycle to read every line
			line = reader.readLine();// Read one line
			TestLogUtil.logStartTime();
			while (line != null) {
				String[] tempRate = line.split(",");
				// Rows without exactly 9 fields are skipped. Column 3 is the code, 4 the price and
				// 8 the time zone; columns 0–2 hold country names and 5–7 capitals.
				if (tempRate.length == 9) {
					RateInfo rateInfo = new RateInfo();
					rateInfo.setCountryEn(tempRate[0]);
					rateInfo.setCode(tempRate[3]);

					rateInfo.setPrice(TypeConvertUtil.toDouble(tempRate[4].trim()));
					rateInfo.setTimeZone(tempRate[8]);

					int language = DeviceUtil.getSystemLanguage();

					// Language 1 uses columns 1 and 6, language 2 uses columns 0 and 5, and any
					// other value uses columns 2 and 7.
					if (language == 1) {
						rateInfo.setCountry(tempRate[1]);
						rateInfo.setCapital(tempRate[6]);
					} else if (language == 2) {// EN
						rateInfo.setCountry(tempRate[0]);
						rateInfo.setCapital(tempRate[5]);
					} else {
						rateInfo.setCountry(tempRate[2]);
						rateInfo.setCapital(tempRate[7]);
					}

					CountryCode.findByCountryName(tempRate[1]);
					// On duplicate codes, the map keeps the last row while the list keeps every
					// row.
					getRateListMap().put(rateInfo.getCode(), rateInfo);
					getRateList().add(rateInfo);

					// Tracks the extremes among 0086 rows. With prices 5, 3, 8: 5 becomes max; 3
					// is not greater and min is absent, so min becomes 3; 8 beats max, so max
					// becomes 8 and min stays 3. With prices 3, 5: max is 3, then 5 moves 3 into
					// min.
					if (rateInfo.getCode().equals("0086")) {
						if (chinaRateMap.containsKey("max")) {
							RateInfo tempInfo = chinaRateMap.get("max");
							if (tempInfo.getPrice() < rateInfo.getPrice()) {
								if (!chinaRateMap.containsKey("min"))
									chinaRateMap.put("min", tempInfo);
								chinaRateMap.put("max", rateInfo);
							} else if (!chinaRateMap.containsKey("min") || chinaRateMap.get("min").getPrice() > rateInfo.getPrice()) {
								chinaRateMap.put("min", rateInfo);
							}
						} else {
							chinaRateMap.put("max", rateInfo);
						}
					}
				}

				line = reader.readLine();// Read the next
			}

			TestLogUtil.logEndTime();
			reader.close();
			System.out.println("rateListSize 22===========  " + getRateList().size());
		} catch (Exception ex) {

		}
	}

	public HashMap<String, RateInfo> getRateListMap() {
		return rateListMap;
	}

	/**
	 * Replaces the map; later loads clear and fill the new one.
	 */
	public void setRateListMap(HashMap<String, RateInfo> rateListMap) {
		this.rateListMap = rateListMap;
	}

	public List<RateInfo> getRateList() {
		return rateList;
	}

	public void setRateList(List<RateInfo> rateList) {
		this.rateList = rateList;
	}

	/**
	 * A fixed table of 34 entries, each giving an icon resource, country name, capital, dial
	 * prefix, sign and price.
	 */
	private enum CountryCode {
		C01(R.drawable.c01, "阿根廷", "布宜诺斯艾利斯", "0054", "-", 3.00), C02(R.drawable.c02, "阿联酋", "阿布扎比",
				"00971", "+", 4.00), C03(R.drawable.c03, "安哥拉", "罗安达", "00244", "+", 1.00), C04(
				R.drawable.c04, "澳大利亚", "堪培拉", "0061", "+", 10.00), C05(R.drawable.c05, "澳门", "澳门",
				"00853", "+", 8.00), C06(R.drawable.c06, "巴西", "巴西利亚", "0055", "-", 3.00), C07(
				R.drawable.c07, "德国", "柏林", "0049", "+", 1.00), C08(R.drawable.c08, "俄罗斯", "莫斯科",
				"007", "+", 4.00), C09(R.drawable.c09, "厄瓜多尔", "基多", "0059", "-", 5.00), C10(
				R.drawable.c10, "法国", "巴黎", "0033", "+", 1.00), C11(R.drawable.c11, "韩国", "首尔",
				"0082", "+", 9.00), C12(R.drawable.c12, "加拿大", "渥太华", "001", "-", 5.00), C13(
				R.drawable.c13, "加纳", "阿克拉", "00233", "+", 0.00),

		C14(R.drawable.c14, "马来西亚", "吉隆坡", "0060", "+", 8.00), C15(R.drawable.c15, "美国",
				"华盛顿", "001", "-", 5.00), C16(R.drawable.c16, "南非", "开普敦", "0027", "+", 2.00), C17(
				R.drawable.c17, "尼日利亚", "阿布贾", "00234", "+", 1.00), C18(R.drawable.c18, "葡萄牙",
				"里斯本", "00351", "+", 0.00), C19(R.drawable.c19, "日本", "东京", "0081", "+", 7.00), C20(
				R.drawable.c20, "瑞士", "伯尔尼", "0041", "+", 1.00), C21(R.drawable.c21, "沙特阿拉伯", "利雅得",
				"00966", "+", 3.00), C22(R.drawable.c22, "泰国", "曼谷", "0066", "+", 7.00), C23(
				R.drawable.c23, "委内瑞拉", "加拉加斯", "0058", "+", 4.50), C24(R.drawable.c24, "西班牙",
				"马德里", "0034", "+", 1.00), C25(R.drawable.c25, "香港", "香港", "00852", "+", 8.00), C26(
				R.drawable.c26, "新加坡", "新加坡", "0065", "+", 8.00), C27(R.drawable.c27, "新西兰", "惠灵顿",
				"0064", "+", 12.00), C28(R.drawable.c28, "也门", "萨那", "00967", "+", 3.00), C29(
				R.drawable.c29, "意大利", "罗马", "0039", "+", 1.00), C30(R.drawable.c30, "印度", "新德里",
				"0091", "+", 5.5), C31(R.drawable.c31, "印度尼西亚", "雅加达", "0062", "+", 7.00), C32(
				R.drawable.c32, "英国", "伦敦", "0040", "+", 0.00), C33(R.drawable.c33, "越南", "河内",
				"0084", "+", 7.00), C34(R.drawable.c34, "中国", "北京", "0086", "+", 8.00);

		private int iconRes;
		private String capital, countryName, dialPrefix, prefixSign;
		private double price;

		CountryCode(int iconRes, String country, String capital, String dialPrefix,
				String prefixSign, double price) {
			this.countryName = country;
			this.capital = capital;
			this.dialPrefix = dialPrefix;
			this.prefixSign = prefixSign;
			this.price = price;
		}

		/**
		 * A leading "+" becomes "00", and the first entry in declaration order whose prefix
		 * matches wins. C12 and C15 share "001", so C12 is always the one returned for it; the
		 * result is null if nothing matches.
		 */
		public static CountryCode findByNumber(String phoneNum) {
			CountryCode result = null;

			phoneNum = phoneNum.replace("+", "00");

			for (CountryCode t : CountryCode.values()) {
				if (phoneNum.startsWith(t.dialPrefix)) {
					result = t;
					break;
				}
			}
			return result;
		}

		/**
		 * Returns the first entry, in declaration order, whose country name starts the given
		 * string, or null if none does.
		 */
		public static CountryCode findByCountryName(String countryName) {
			CountryCode result = null;
			for (CountryCode t : CountryCode.values()) {
				if (countryName.startsWith(t.countryName)) {
					result = t;
					break;
				}
			}
			return result;
		}

	}

}
