/*
 * Stand-in for the operator's server that the app talks to (PublicData.PAGE_URL_PREFIX for the JSON
 * actions, PublicData.PAGE_URL_MSG for messages), on 127.0.0.1 with its state in memory for one run:
 * accounts with MD5 passwords and invite codes, SMS codes, balance, sign-in, suites, call records,
 * its rates file, version check, messages, invites and comments. Stand-ins inside it: the SMS
 * gateway (an outbox it prints; receiveSms is a phone's SMS to it), the switch that would ring the
 * phones for a call-back, the ad service (no ads) and the payment services (orders stay unpaid; only
 * a card that a test adds with addCard pays).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class OperatorServer {

	/** Columns as the app's RateHelper reads them: names, code, price per minute, capitals, zone. */
	static final String[] RATES = {
		"China,中国,中國,0086,0.09,Beijing,北京,北京,GMT+8",
		"China,中国,中國,0086,0.12,Beijing,北京,北京,GMT+8",
		"Hong Kong,香港,香港,00852,0.25,Hong Kong,香港,香港,GMT+8",
		"Macau,澳门,澳門,00853,0.35,Macau,澳门,澳門,GMT+8",
		"Taiwan,台湾,臺灣,00886,0.25,Taipei,台北,臺北,GMT+8",
		"United States,美国,美國,001,0.10,Washington,华盛顿,華盛頓,GMT-5",
		"United Kingdom,英国,英國,0044,0.12,London,伦敦,倫敦,GMT+0",
		"Japan,日本,日本,0081,0.15,Tokyo,东京,東京,GMT+9",
		"Singapore,新加坡,新加坡,0065,0.12,Singapore,新加坡,新加坡,GMT+8",
		"Australia,澳大利亚,澳大利亞,0061,0.15,Canberra,堪培拉,坎培拉,GMT+10" };
	/** SMS numbers per operator: China Mobile, China Unicom, China Telecom, others. */
	static final String[] SYS_NUMBERS = { "10657000001", "10655000002", "10659000003", "10690000004" };
	/** Sign-in gift: talk time on calls to China, in seconds. */
	static final int GIFT = 300;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	public static class Account {
		public String user, pw, inviteCode, invitedBy, validTime;
		public double balance;
		public boolean paid;
		public LocalDate signDay;
		public int signNum, giftSeconds;
		public final List<Map<String, Object>> cdrs = new ArrayList<Map<String, Object>>();
		public final List<String> invited = new ArrayList<String>();
	}

	public String url, msgUrl, base;
	public final String key;
	public int rateBuild = 105, latestBuild = 101, minBuild = 0, callSeconds = 60;
	/** SMS sent: {to, text}. */
	public final List<String[]> outbox = new CopyOnWriteArrayList<String[]>();
	/** Comments: {user, content, device}. */
	public final List<String[]> comments = new CopyOnWriteArrayList<String[]>();
	public final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>(), serials = new HashMap<String, String>();
	private final Map<String, Double> cards = new HashMap<String, Double>(), prices = new HashMap<String, Double>();
	private final List<String[]> msgs = new ArrayList<String[]>();
	private final Random rnd = new Random();
	private final Gson gson = new Gson();
	private int orders;

	public OperatorServer(String key) {
		this.key = key;
		for (String r : RATES) {
			String[] c = r.split(",");
			prices.put(c[3], Double.valueOf(c[4]));
		}
		addMsg("国际长途优惠", "拨打美国、英国每分钟一角起");
		addMsg("每日签到有礼", "每天签到赠送5分钟国内通话");
	}

	public static void main(String[] args) throws IOException {
		OperatorServer s = new OperatorServer(args.length > 1 ? args[1] : "KEY_PLACEHOLDER");
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("PAGE_URL_PREFIX=" + s.url);
		System.out.println("PAGE_URL_MSG=" + s.msgUrl);
	}

	public OperatorServer start() throws IOException {
		return start(0);
	}

	public OperatorServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		url = base + "/pubapis";
		msgUrl = base + "/msg";
		return this;
	}

	public synchronized Account addAccount(String user, String password, double balance) {
		Account a = new Account();
		a.user = user;
		a.pw = md5(password);
		a.balance = balance;
		a.paid = balance > 0;
		a.validTime = LocalDate.now().plusYears(1).toString();
		do {
			a.inviteCode = digits();
		} while (byInvite(a.inviteCode) != null);
		accounts.put(user, a);
		return a;
	}

	/** An IDD card that ddPay accepts once. */
	public synchronized void addCard(String pin, double amount) {
		cards.put(pin, amount);
	}

	public synchronized int addMsg(String title, String summary) {
		msgs.add(new String[] { title, summary });
		return msgs.size();
	}

	/** An SMS a phone sends to the system number; "iddsmsreg#" + serial asks for quick registration. */
	public synchronized void receiveSms(String from, String body) {
		if (body.startsWith("iddsmsreg#"))
			serials.put(body.substring(10), from);
	}

	private void sms(String to, String text) {
		outbox.add(new String[] { to, text });
		System.out.println("SMS to " + to + ": " + text);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getQuery();
		Matcher m = Pattern.compile("/files/msg(\\d+)\\.(png|html)").matcher(path);
		byte[] out = null;
		if (ex.getRequestMethod().equals("POST")) {
			Scanner sc = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
			String body = sc.hasNext() ? sc.next().trim() : "";
			Map<String, Object> r;
			try {
				r = answer(JsonParser.parseString(body).getAsJsonObject());
			} catch (RuntimeException e) {
				r = err(-1, "请求格式错误");
			}
			out = gson.toJson(r).getBytes("UTF-8");
		} else if (path.equals("/msg")) {
			List<Object> info = new ArrayList<Object>();
			for (int i = query == null ? 0 : Integer.parseInt(query.replace("id=", "")); i < msgs.size(); i++)
				info.add(map("id", i + 1, "name", "客服中心", "ctime", LocalDate.now().toString(), "title", msgs.get(i)[0],
						"summary", msgs.get(i)[1], "viewurl", base + "/files/msg" + (i + 1) + ".html",
						"picture", base + "/files/msg" + (i + 1) + ".png"));
			out = gson.toJson(ok("info", info)).getBytes("UTF-8");
		} else if (path.equals("/files/rate.csv")) {
			out = ("Country,国家,國家,Code,Price,Capital,首都,首都,TimeZone\r\n" + String.join("\r\n", RATES)).getBytes("GBK");
		} else if (path.equals("/files/app.apk")) {
			// The download is a short line of text naming latestBuild rather than an Android
			// package, so an installer handed this file cannot install it.
			out = ("stand-in package, build " + latestBuild).getBytes("UTF-8");
		} else if (m.matches() && Integer.parseInt(m.group(1)) <= msgs.size()) {
			String[] msg = msgs.get(Integer.parseInt(m.group(1)) - 1);
			if (m.group(2).equals("html")) {
				out = ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + msg[0] + "</h3><p>" + msg[1]
						+ "</p></body></html>").getBytes("UTF-8");
			} else {
				// Each message picture is drawn on every request as the same plain 120 by 80
				// single-colour PNG, whatever the message says.
				BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < 120; x++)
					for (int y = 0; y < 80; y++)
						img.setRGB(x, y, 0x3399cc);
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				ImageIO.write(img, "png", b);
				out = b.toByteArray();
			}
		}
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null)
			ex.getResponseBody().write(out);
		ex.close();
	}

	private Map<String, Object> answer(JsonObject q) {
		String action = s(q, "action"), auth = s(q, "auth"), user = q.has("user") ? s(q, "user") : s(q, "callerE164");
		Account acc = accounts.get(user);
		boolean keyed = auth.equalsIgnoreCase(md5(user + key));
		switch (action) {
		case "ddGetRates":
			if (i(q, "buildNumber") < rateBuild)
				return ok("buildNumber", rateBuild, "fileurl", base + "/files/rate.csv", "uoloadTime", LocalDate.now().toString());
			return ok("buildNumber", rateBuild);
		case "ddGetSysNumber":
			if (!auth.equalsIgnoreCase(md5(key)))
				return err(-10001, "认证失败");
			return ok("systemNumber", map("cmb", SYS_NUMBERS[0], "cu", SYS_NUMBERS[1], "ct", SYS_NUMBERS[2], "other", SYS_NUMBERS[3]));
		case "ddGetPhoneNumber": {
			String serial = s(q, "serial"), num = serials.get(serial);
			if (!auth.equalsIgnoreCase(md5(serial + key)))
				return err(-10001, "认证失败");
			if (num == null)
				return err(-5100, "尚未收到注册短信");
			if (accounts.containsKey(num))
				return ok("isReg", 1, "phoneNumber", num);
			String pw = digits();
			return ok("isReg", 0, "phoneNumber", num, "pwd", pw, "inviteCode", addAccount(num, pw, 0).inviteCode);
		}
		case "ddGetCode": {
			if (!keyed)
				return err(-10001, "认证失败");
			if (i(q, "type") == 1 && acc != null)
				return err(-10004, "该号码已注册，请直接登录");
			if (i(q, "type") != 1 && acc == null)
				return err(-10005, "该号码尚未注册");
			String code = digits();
			codes.put(user, code);
			sms(user, "您的验证码是" + code + "，请勿告诉他人。");
			return ok("checkCode", md5(code));
		}
		case "ddRegister":
		case "ddResetPassword":
			if (!keyed)
				return err(-10001, "认证失败");
			if (action.equals("ddRegister") == (acc != null))
				return acc != null ? err(-10004, "该号码已注册，请直接登录") : err(-10005, "该号码尚未注册");
			if (!s(q, "smsCode").equals(codes.get(user)))
				return err(-10003, "验证码错误");
			codes.remove(user);
			if (acc != null) {
				acc.pw = s(q, "newPassword").toLowerCase();
				return ok("retMsg", "密码重置成功");
			}
			String pw = digits();
			return ok("user", user, "password", pw, "inviteCode", addAccount(user, pw, 0).inviteCode);
		}
		// Every other action is made by a registered user; ddPay and ddInvite sign with the key alone.
		boolean byKey = action.equals("ddPay") || action.equals("ddInvite");
		if (acc == null)
			return err(-10005, "该号码尚未注册");
		if (action.equals("ddLogin") && !s(q, "password").equalsIgnoreCase(acc.pw))
			return err(-10002, "密码错误");
		if (byKey ? !keyed : !auth.equalsIgnoreCase(md5(user + acc.pw + key)))
			return err(-10001, "认证失败，请重新登录");
		switch (action) {
		case "ddLogin":
			Map<String, Object> r = status(acc);
			r.put("inviteCode", acc.inviteCode);
			r.put("appInfo", version(i(q, "buildNumber")));
			r.put("infoCurrentSuites", suites(acc));
			return r;
		case "ddGetVersion":
			return version(i(q, "buildNumber"));
		case "ddInfoPush":
			return ok("adinfo", new ArrayList<Object>());
		case "ddCheckBalance":
		case "ddGetSignInfo":
			return status(acc);
		case "ddGetCurrentSuite":
			return ok("infoCurrentSuites", suites(acc));
		case "ddGetCdr":
			return ok("infoCdrs", acc.cdrs);
		case "ddCallback":
			return callback(acc, s(q, "calleeE164s"));
		case "ddChangePassword":
			if (!s(q, "oldPassword").equalsIgnoreCase(acc.pw))
				return err(-10002, "原密码错误");
			acc.pw = s(q, "newPassword").toLowerCase();
			return ok("retMsg", "密码修改成功");
		case "ddPostInviteCode": {
			Account by = byInvite(s(q, "inviteCode"));
			if (by == null || by == acc || acc.invitedBy != null)
				return err(-10006, acc.invitedBy != null ? "已验证过邀请码" : "邀请码无效");
			acc.invitedBy = by.user;
			return ok("retMsg", "邀请码验证成功");
		}
		case "ddSign": {
			LocalDate today = LocalDate.now();
			if (!acc.paid || today.equals(acc.signDay))
				return err(-10008, acc.paid ? "今天已签到" : "充值后可签到");
			acc.signNum = today.minusDays(1).equals(acc.signDay) ? acc.signNum + 1 : 1;
			acc.signDay = today;
			acc.giftSeconds += GIFT;
			return ok("signNum", acc.signNum, "giftTime", GIFT / 60, "money", acc.balance,
					"retMsg", "签到成功，获赠" + GIFT / 60 + "分钟国内通话");
		}
		case "ddInvite":
			if (!md5(s(q, "password")).equals(acc.pw))
				return err(-10002, "密码错误");
			for (JsonElement e : q.getAsJsonArray("invitePhone"))
				acc.invited.add(e.getAsString());
			return ok("retMsg", "邀请已发送");
		case "ddYourComment":
			comments.add(new String[] { user, s(q, "content"), s(q, "device") });
			return ok("retMsg", "感谢您的意见");
		}
		// Payments; topupto names another registered user to credit.
		Account to = s(q, "topupto").isEmpty() ? acc : accounts.get(s(q, "topupto"));
		if (to == null)
			return err(-10005, "该号码尚未注册，无法充值");
		switch (action) {
		case "ddPay": {
			Double amount = cards.remove(s(q, "pin"));
			if (amount == null)
				return err(-10007, "充值卡无效");
			to.balance = cents(to.balance + amount);
			to.paid = true;
			return ok("tips", String.format("本次充值%.2f元，余额%.2f元", amount, to.balance), "infoPay",
					map("amount", amount, "balance", to.balance));
		}
		case "ddAlipay":
			return ok("order", "A" + (++orders), "isTopup", 0, "status", 0);
		case "ddUnionpay":
			return ok("order", "U" + (++orders), "tn", "U" + orders);
		case "ddYeepay":
			// Yeepay top-ups are refused for every request, whatever card details are sent; only
			// ddPay with a pin added through addCard credits a balance.
			return err(-10007, "充值卡无效");
		}
		return err(-1, "未知请求");
	}

	/** The switch stand-in rings no phone; it reports a call of callSeconds, billed per started minute. */
	private Map<String, Object> callback(Account acc, String callee) {
		String code = callee.startsWith("00") ? callee : "0086" + callee.replaceFirst("^0", "");
		while (code.length() > 2 && !prices.containsKey(code))
			code = code.substring(0, code.length() - 1);
		if (code.length() <= 2)
			return err(-10009, "暂不支持呼叫该号码");
		int mins = (callSeconds + 59) / 60, suite = code.equals("0086") ? Math.min(mins, acc.giftSeconds / 60) : 0;
		double fee = cents((mins - suite) * prices.get(code));
		if (fee > acc.balance)
			return err(-10006, "余额不足，请充值");
		acc.balance = cents(acc.balance - fee);
		acc.giftSeconds -= suite * 60;
		// No phone is dialled; the caller gets only this SMS in the outbox.
		sms(acc.user, "回拨来电：正在为您接通 " + callee);
		LocalDateTime start = LocalDateTime.now();
		// The record is made at once: start is the request time and stop is callSeconds later,
		// though no call takes place.
		acc.cdrs.add(0, map("calleeE164", callee, "start", start.format(TIME), "stop", start.plusSeconds(callSeconds).format(TIME),
				"holdTime", callSeconds / 60 + "'" + String.format("%02d", callSeconds % 60) + "\"", "fee", fee,
				"feePrefix", code, "suiteFeeTime", suite + "'", "callLevel", 0));
		return ok();
	}

	private Map<String, Object> status(Account acc) {
		LocalDate d = acc.signDay;
		boolean kept = d != null && !d.isBefore(LocalDate.now().minusDays(1));
		return ok("balance", acc.balance, "validTime", acc.validTime, "isSign", LocalDate.now().equals(d) ? 0 : 1,
				"signNum", acc.paid ? (kept ? acc.signNum : 0) : -1);
	}

	private List<Object> suites(Account acc) {
		List<Object> l = new ArrayList<Object>();
		if (acc.giftSeconds > 0)
			l.add(map("id", 1, "suiteId", 1, "suiteOrderId", 1, "suitesName", "JS签到赠送", "codes", "0086", "isCli", 0,
					"rentFee", 0, "tips", "", "expireTime", acc.validTime,
					"infoGiftTimes", new Object[] { map("giftTime", String.valueOf(acc.giftSeconds)) }));
		return l;
	}

	private Map<String, Object> version(int build) {
		boolean up = build < latestBuild;
		return ok("isUpdate", build < minBuild ? 1 : up ? 0 : 2, "popup", up ? 1 : 0, "fileurl", base + "/files/app.apk",
				"description", up ? "新版本 " + latestBuild + "\r\n修复了一些问题" : "已是最新版本");
	}

	private Account byInvite(String code) {
		for (Account a : accounts.values())
			if (a.inviteCode.equals(code))
				return a;
		return null;
	}

	private String digits() {
		return String.format("%06d", rnd.nextInt(1000000));
	}

	static double cents(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String s(JsonObject q, String k) {
		return q.has(k) && !q.get(k).isJsonNull() ? q.get(k).getAsString() : "";
	}

	static int i(JsonObject q, String k) {
		return q.has(k) ? q.get(k).getAsInt() : 0;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("retCode", 0);
		m.putAll(map(kv));
		return m;
	}

	static Map<String, Object> err(int code, String msg) {
		return map("retCode", code, "retMsg", msg);
	}
}
