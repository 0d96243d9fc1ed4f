/*
 * Serves as the single entry point a game calls into. It is a lazily created singleton that stores
 * the GameConfig given to init and routes each public call (login, logout, account linking, email
 * binding, guest upgrade, agreements, compliance dialogs, web pay, personal center, support) to
 * the matching manager. Before routing, it checks initialization and, for account actions, that
 * SdkConfig holds a logged-in account. init must run first, because it stores mGameConfig, which
 * the URL builders, enterGame and levelUp read. Web pages receive a signed query string built from
 * GameConfig, saved session values and a persisted sequence counter, while getHttpDNS resolves a
 * host through a DNS-over-HTTPS JSON endpoint and reports A and AAAA results together.
 */
package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpDnsCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.util.UrlUtils;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.bind.BindManager;
import com.elvano.sdk.gtarcade.module.account.pay.ComplianceCallback;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.web.WebManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final so the singleton cannot be subclassed; its own state is only mGameConfig, and everything
 * else comes from other singletons and saved preferences.
 */
public final class SdkManager {

	/**
	 * Set only by init and read by getConfig, the URL builders, enterGame and levelUp; it stays
	 * null until init receives a non-null config.
	 */
	private GameConfig mGameConfig;

	private static SdkManager sSdkManager;

	/**
	 * Synchronized so concurrent first calls create one instance; LogUtils.allowE is switched off
	 * only when that first instance is built, not on later calls.
	 */
	public static synchronized SdkManager getInstance() {
		if (sSdkManager == null) {
			sSdkManager = new SdkManager();
			LogUtils.allowE = false;
		}
		return sSdkManager;
	}

	/**
	 * 游客升级
	 */
	public void guestUpgrade(Context context) {
		// Runs the upgrade only after init and only for a logged-in guest account; any other case
		// returns with no callback, though isInited still shows its toast when init has not
		// finished.
		boolean isValid = false;
		Account acc = SdkConfig.getInstance().getAccount();
		if (isInited(context) && acc != null && acc.isGuest()) {
			isValid = true;
		}

		if (isValid) {
			UpgradeManager.getInstance().guestUpgrade(context);
		}
	}

	// 初始化
	public void init(Context context, GameConfig gameConfig,
			InitCallback initCallback) {
		// 未传入配置则提示并返回
		if (gameConfig == null) {
			// A null config stops here with a toast only, and initCallback is never invoked on
			// this path.
			ToastUtils.show(context,
					Tools.getString(context, "gta_uninitialized"));
			return;
		}

		GtaLog.initAdLog(context);

		// Restores the language folder saved by setLanguageDir before any UI work, so strings come
		// from the game's chosen language.
		String lang = PreferenceTools.getString(context,
				"language_dir");
		GtaLog.i("语言初始化:"+lang);
		GtaLog.i("GTA版本号:"+this.getVersion());
		if (!TextUtils.isEmpty(lang)) {
			LanguageReader.getInstance().setPath(lang);
		}
		// The channel id from Tools overwrites whatever channel the game set, and the pay query
		// later sends it as op_id.
		gameConfig.setChannel(Tools.getChannelId(context));
		// Stored before InitManager.init runs, so getConfig already returns this config during
		// initialization.
		mGameConfig = gameConfig;
		FacebookManager.getInstance().init(context);
		TwitterManager.getInstance().init(context);
		if (mGameConfig.isOpenAnalysis()) {
			AnalysisSDK.getInstance().init(context, true);
		}
		// The flag that isInited checks comes from InitManager, so public calls made before this
		// completes are refused.
		InitManager.getInstance().init(context, initCallback, gameConfig);

		GtaLog.d("使用的谷歌支付 = " + mGameConfig.isGooglePay);
		GtaLog.d("游戏名称 = " + Tools.getAppName(context));

		Tools.printKeyHash(context);
		Tools.printSHA1(context);
	}

	// 登录
	public void login(Context context, LoginCallback loginCallback) {
		// Clears the loaded strings and reapplies the saved language folder, so a language changed
		// since init is used by the login UI.
		if (isInited(context)) {
			LanguageReader.getInstance().clear(context);
			String lang = PreferenceTools.getString(context,
					"language_dir");
			if (!TextUtils.isEmpty(lang)) {
				LanguageReader.getInstance().setPath(lang);
			}
			UiManager.getInstance().login(context, loginCallback);
		}
	}

	/**
	 * Unlike login, there is no init check here; the call goes straight to UiManager.
	 */
	public void automaticLoginPage(Context context, LoginCallback loginCallback) {
		UiManager.getInstance().automaticLoginPage(context, loginCallback);
	}

	/**
	 * Shared guard for public calls: it returns InitManager's flag and, as a side effect, shows
	 * the uninitialized toast whenever that flag is false.
	 */
	private boolean isInited(Context context) {
		boolean result = InitManager.getInstance().isInited();
		if (!result) {
			ToastUtils.show(context,
					Tools.getString(context, "gta_uninitialized"));
		}
		return result;
	}

	/**
	 * 当前关联的三方账号
	 * 
	 * @param context
	 * @param queryLinkStatusCallback
	 */
	public void queryLinkStatus(Context context,
			LinkStatusCallback queryLinkStatusCallback) {
		if (isInited(context)) {
			UpgradeManager.getInstance().queryLinkStatus(context,
					queryLinkStatusCallback);
		}
	}

	/**
	 * 绑定三方
	 * 
	 * @param context
	 * @param loginType
	 * @param callback
	 */
	public void accountLink(Context context, int loginType,
			AccountLinkCallback callback) {
		// When init is missing or nobody is logged in, the callback fails with code -1; this
		// overload always asks UpgradeManager with unbind set to false.
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			UpgradeManager.getInstance().accountLink(context, loginType,
					callback,false);
		} else {
			callback.onFailed(-1, "account is null,bind failure");
		}
	}
	/**
	 * 绑定三方
	 * 
	 * @param context
	 * @param loginType
	 * @param callback
	 */
	public void accountLink(Context context, int loginType,
			AccountLinkCallback callback,boolean unbind) {
		// Same guard as the overload above, but the caller's unbind flag is forwarded unchanged.
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			UpgradeManager.getInstance().accountLink(context, loginType,
					callback,unbind);
		} else {
			callback.onFailed(-1, "account is null,bind failure");
		}
	}

	/**
	 * When init has not completed, this only shows the toast and logoutCallback is not called.
	 */
	public void logout(Context context, LogoutCallback logoutCallback) {
		// 先判断是否初始化，否则返回
		if (isInited(context)) {
			UiManager.getInstance().logout(context, logoutCallback);
		}
	}

	/**
	 * 展示用户协议和服务条款
	 *
	 * @param context
	 * @param type
	 * @param userAgreementCallback
	 */
	public void userAgreement(Context context, String type,
			UserAgreementCallback userAgreementCallback) {

		// 协议类型为空或为 “EU” 时回调失败
		if (!TextUtils.isEmpty(type) && !"EU".equals(type)) {
			// The type string only gates the call; UiManager always receives true and never sees
			// the type itself.
			UiManager.getInstance().userAgreement(context, true,
					userAgreementCallback);
		} else {
			userAgreementCallback
					.onFailed(-1, "参数错误，未指定调用的用户隐私类型，协议类型 = "
							+ Tools.userAgreementType(type));
		}

	}


	/**
	 * No init check; the purchase token is passed to UiManager as is.
	 */
	public void googleRefundOrder(Context context, String purchaseToken) {
		UiManager.getInstance().googleOrder(context, purchaseToken);

	}

	/**
	 * 日本支付合规
	 * 
	 * @param context
	 * @param complianceCallback
	 * @param orderId
	 */
	public void jaPayCompliance(Context context,
			ComplianceCallback complianceCallback, String orderId) {
		// Delegates without any init or login check.
		JaPayComplianceManager.getInstance().jaPayCompliance(context,
				complianceCallback, orderId);
	}

	/**
	 * EU出现选择地区弹窗
	 * 
	 * @param context
	 * @param criterionCallback
	 */
	public void euCompliance(Context context,
			EUSelectcallback criterionCallback) {

		// 不开启欧盟选择直接回调失败
		if (!SdkManager.getInstance().getConfig().isShowEUCompliance()) {

			// Reports code 230 when the config does not enable the EU dialog, and no region dialog
			// is shown.
			criterionCallback.onFailed(230, "该应用设置开启欧盟协议");

		} else {

			UiManager.getInstance().selectRegion(context, criterionCallback);

		}


	}
	/**
	 * 跳转web支付
	 * 
	 * @param context
	 * @param params
	 * @param callback
	 */
	public void webPay(Context context, PayConfig params, PayCallback callback) {
		// Requires init and a logged-in account; otherwise nothing opens and callback is not
		// called.
		if (isInited(context)
				&& SdkConfig.getInstance().getAccount() != null) {
			// URL precedence: this default first, then the vnpay variant when the config's
			// getIsWebPay is "vnpay", and finally a non-empty web pay URL from SdkConfig, which
			// overrides both.
			String url = "https://pay.gamesdk.example/mpay/sdk/index";
			if(SdkManager.getInstance().getConfig()!=null && "vnpay".equals(SdkManager.getInstance().getConfig().getIsWebPay())){
				url = "https://pay.gamesdk.example/vnpay/sdk/index";
			}
			if (SdkConfig.getInstance().getWebPayConfig() != null
					&& !TextUtils.isEmpty(SdkConfig.getInstance()
							.getWebPayConfig().getValue())) {
				GtaLog.i("webPayConfig Url :"
						+ SdkConfig.getInstance().getWebPayConfig().getValue());
				url = SdkConfig.getInstance().getWebPayConfig().getValue();
			}
			// Chooses the separator so the query attaches either to a bare URL ("?") or to one
			// that already has a query ("&").
			String join = "?";
			if (url.contains("?")) {
				join = "&";
			}
			String p = getParams(context, join, params);
			GtaLog.i("webPay Url :" + url + p);
			UiManager.getInstance().loadPayWeb(context, url + p, callback);
		}
	}

	/**
	 * Builds the pay query from session fields, device data, role and server values from
	 * mGameConfig, the non-empty PayConfig fields and the language. It reads mGameConfig without a
	 * null check, so it relies on init having stored a config.
	 */
	private String getParams(Context context, String join, PayConfig params) {
		// The stored counter is advanced twice per call: with 4 saved, this request sends
		// sequence=5 and writes 6 back at the end, so values sent by successive calls never
		// repeat.
		int sequence = PreferenceTools
				.getInt(context, "sequence");
		sequence += 1;

		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("sequence", String.valueOf(sequence));
		requestParams.addBodyParameter("app_id", mGameConfig.getAppId());
		requestParams.addBodyParameter("sessionId", PreferenceTools.getString(
				context, "sessionId"));
		// The ticket is computed here, so only sequence, app_id and sessionId can enter it;
		// parameters added below are not part of this string, and reordering these lines changes
		// the ticket.
		String ticket = Tools.getSign(requestParams, PreferenceTools.getString(
				context, "sessionKey"));
		requestParams.addBodyParameter("sdk_picUpload", "1");
		requestParams.addBodyParameter("ticket", ticket);
		requestParams.addBodyParameter("os", Tools.getAndroidVerion());
		requestParams.addBodyParameter("device_name", Tools.getDeviceName());
		// Optional strings are added only when non-empty, and the integer grades only when they
		// are not -1.
		String role_name = mGameConfig.getRoleName();
		if (!TextUtils.isEmpty(role_name)) {
			requestParams.addBodyParameter("role_name", role_name);
		}

		String timeZone = Tools.getTimeZone();
		if (!TextUtils.isEmpty(timeZone)) {
			requestParams.addBodyParameter("time_zone", timeZone);
		}
		String game_id = mGameConfig.getGameId();
		if (!TextUtils.isEmpty(game_id)) {
			requestParams.addBodyParameter("game_id", game_id);
		}
		int grade = mGameConfig.getGrade();
		if (grade != -1) {
			requestParams.addBodyParameter("grade", String.valueOf(grade));
		}
		int vipGrade = mGameConfig.getVipGrade();
		if (vipGrade != -1) {
			requestParams
					.addBodyParameter("vip_grade", String.valueOf(vipGrade));
		}

		String lang = PreferenceTools.getString(context,
				"language_dir");
		if (!TextUtils.isEmpty(lang)) {
			LanguageReader.getInstance().setPath(lang);
			// Setting the path here also keeps LanguageReader in step with the language sent to
			// the page.
			requestParams.addBodyParameter("lang", lang);
		}

		requestParams.addBodyParameter("gta_version_android", "3.0.1");

		// Each PayConfig field is sent only when non-empty, so a null field is simply omitted.
		if (!TextUtils.isEmpty(params.price)) {
			requestParams.addBodyParameter("price", params.price);
		}
		if (!TextUtils.isEmpty(params.priceName)) {
			requestParams.addBodyParameter("price_name", params.priceName);
		}
		if (!TextUtils.isEmpty(params.productDesc)) {
			requestParams.addBodyParameter("product_desc", params.productDesc);
		}
		if (!TextUtils.isEmpty(params.orderId)) {
			requestParams.addBodyParameter("order_id", params.orderId);
		}
		if (!TextUtils.isEmpty(params.extra)) {
			requestParams.addBodyParameter("extra", params.extra);
		}
		if (!TextUtils.isEmpty(params.product_id)) {
			requestParams.addBodyParameter("product_id", params.product_id);
		}
		// Here op_id comes from the channel that init wrote into the config, unlike the
		// center/support builder, which uses getOpId.
		String op_id = mGameConfig.getChannel();
		if (!TextUtils.isEmpty(op_id)) {
			requestParams.addBodyParameter("op_id", op_id);
		}
		String server_name = mGameConfig.getServerName();
		if (!TextUtils.isEmpty(server_name)) {
			requestParams.addBodyParameter("server_name", server_name);
		}

		String server_id = mGameConfig.getServerId();
		if (!TextUtils.isEmpty(server_id)) {
			requestParams.addBodyParameter("server_id", server_id);
		}

		String role_id = mGameConfig.getRoleId();
		if (!TextUtils.isEmpty(role_id)) {
			requestParams.addBodyParameter("role_id", role_id);
		}

		// Second increment, persisted so the next call starts past the value just sent.
		sequence += 1;
		PreferenceTools.saveInt(context, "sequence", sequence);
		return requestParams.toString(join);
	}

	/**
	 * 打开个人中心
	 * 
	 * @param context
	 */
	public void myCenter(Context context, LogoutCallback logoutCallback) {
		// Needs init and a logged-in account before the page can open.
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			if (mGameConfig != null) {
				// The "/cn/" segment is swapped for the device language by getMyCenterUrl, and the
				// trailing "?" means the query is appended with "&".
				String centerUrl = "https://acct.gamesdk.example/cn/sdk?";
				centerUrl = getMyCenterUrl(centerUrl, context);
				String join = "?";
				if (centerUrl.contains("?")) {
					join = "&";
				}
				String p = getParams(context, join);
				GtaLog.d("个人中心Url =" + centerUrl + p);
				WebManager.getInstance().myCenter(context, centerUrl + p,
						logoutCallback);
			} else {
				// With no stored config the page is not opened; a config fetch is triggered and a
				// network error toast is shown instead.
				InitManager.getInstance().getConfig(context);
				ToastUtils.show(context,
						Tools.getString(context, "gta_network_error"));
			}
		} else {
			// Shown for missing init or missing login; when init is missing, the isInited toast
			// appears as well.
			ToastUtils.show(context,
					Tools.getString(context, "gta_data_exception"));
		}
	}

	// 个人中心语言
	private String getMyCenterUrl(String centerUrl, Context mContext) {
		// Maps getLanguage codes to the page's path codes. For example, "ko" becomes "kr", so
		// .../cn/sdk? turns into .../kr/sdk?; codes with no mapping, such as "en", are used
		// unchanged.
		String mLanguage = getLanguage(mContext);
		GtaLog.d("getMyCenterUrl()... getLanguage == " + mLanguage);
		if (!TextUtils.isEmpty(mLanguage)) {
			if ("ko".equals(mLanguage)) {
				mLanguage = "kr";
			} else if ("ja".equals(mLanguage)) {
				mLanguage = "jp";
			} else if ("zh_cn".equals(mLanguage)) {
				mLanguage = "cn";
			} else if ("in".equals(mLanguage)) {
				mLanguage = "id";
			}
		}
		GtaLog.d("getMyCenterUrl()... mLanguage == " + mLanguage);
		// String.replace swaps every "/cn/" occurrence in the URL, not just the first.
		if (centerUrl.contains("/cn/")) {
			centerUrl = centerUrl.replace("/cn/", "/" + mLanguage + "/");
		}
		GtaLog.d("getMyCenterUrl()... centerUrl == " + centerUrl);
		return centerUrl;
	}

	/**
	 * 打开客服
	 * 
	 * @param context
	 */
	public void support(Context context) {
		// Needs init and a logged-in account; otherwise it returns with nothing shown beyond
		// isInited's toast.
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			GtaLog.i("语言输出："+PreferenceTools.getString(context,
					"language_dir"));
			InitConfig supportConfig = SdkConfig.getInstance()
					.getSupportConfig();
			// The support URL comes from server config held in SdkConfig; when that is absent, a
			// config fetch is triggered and a network error toast is shown.
			if (supportConfig != null) {
				String url = supportConfig.getValue();
				String join = "?";
				if (url.contains("?")) {
					join = "&";
				}
				String p = getParams(context, join);
				GtaLog.i("bcore客服:" + url + p);
				
				// The analytics report is sent before the page is requested.
				GtaAnalysisUtils.getInstance().reportCustomerService(context,
						"点击客服icon", "cc", "start", "0");
				UiManager.getInstance().loadWeb(context, url + p, true, false);
			} else {
				InitManager.getInstance().getConfig(context);
				ToastUtils.show(context,
						Tools.getString(context, "gta_network_error"));
			}

		}
	}

	/**
	 * Null until init has stored a config; euCompliance and webPay read it through the singleton.
	 */
	public GameConfig getConfig() {
		return mGameConfig;
	}

	/**
	 * Query builder for the personal center and support pages. It uses the same signing and
	 * sequence scheme as the pay variant, plus login-provider visibility flags, a version field
	 * and a language fallback.
	 */
	private String getParams(Context context, String join) {
		int sequence = PreferenceTools
				.getInt(context, "sequence");
		sequence += 1;

		RequestParams params = new RequestParams();
		params.addBodyParameter("sequence", String.valueOf(sequence));
		params.addBodyParameter("app_id", mGameConfig.getAppId());
		params.addBodyParameter("sessionId", PreferenceTools.getString(context,
				"sessionId"));
		// As in the pay builder, only the three parameters added above can enter the ticket.
		String ticket = Tools.getSign(params, PreferenceTools.getString(
				context, "sessionKey"));
		params.addBodyParameter("sdk_picUpload", "1");
		params.addBodyParameter("ticket", ticket);
		params.addBodyParameter("os", Tools.getAndroidVerion());
		params.addBodyParameter("device_name", Tools.getDeviceName());
		String server_name = mGameConfig.getServerName();
		if (!TextUtils.isEmpty(server_name)) {
			params.addBodyParameter("server_name", server_name);
		}
		String role_name = mGameConfig.getRoleName();
		if (!TextUtils.isEmpty(role_name)) {
			params.addBodyParameter("role_name", role_name);
		}

		String timeZone = Tools.getTimeZone();
		if (!TextUtils.isEmpty(timeZone)) {
			params.addBodyParameter("time_zone", timeZone);
		}

		String server_id = mGameConfig.getServerId();
		if (!TextUtils.isEmpty(server_id)) {
			params.addBodyParameter("server_id", server_id);
		}

		String role_id = mGameConfig.getRoleId();
		if (!TextUtils.isEmpty(role_id)) {
			params.addBodyParameter("role_id", role_id);
		}

		String game_id = mGameConfig.getGameId();
		if (!TextUtils.isEmpty(game_id)) {
			params.addBodyParameter("game_id", game_id);
		}

		int grade = mGameConfig.getGrade();
		if (grade != -1) {
			params.addBodyParameter("grade", grade + "");
		}
		// op_id here comes from getOpId, not from the channel used by the pay builder.
		String op_id = mGameConfig.getOpId();
		if (!TextUtils.isEmpty(op_id)) {
			params.addBodyParameter("op_id", op_id);
		}

		int vipGrade = mGameConfig.getVipGrade();
		if (vipGrade != -1) {
			params.addBodyParameter("vip_grade", vipGrade + "");
		}

		// 可见时传 "0"，否则传 "1"
		String isGoogleVisibility = "1";
		if (mGameConfig.isGoogleVisibility()) {
			isGoogleVisibility = "0";
		}
		params.addBodyParameter("isSupportGoogle", isGoogleVisibility);
		String isTwitterVisibility = "1";
		if (mGameConfig.isTwitterVisibility()) {
			isTwitterVisibility = "0";
		}
		params.addBodyParameter("isSupportTwitter", isTwitterVisibility);
		String isFacebokVisibility = "1";
		if (mGameConfig.isFacebokVisibility()) {
			isFacebokVisibility = "0";
		}
		params.addBodyParameter("isSupportFacebook", isFacebokVisibility);

		String lang = PreferenceTools.getString(context,
				"language_dir");
		// Prefers the saved language folder; otherwise it falls back to the device locale from
		// getLanguage, and omits lang when both are empty.
		if (!TextUtils.isEmpty(lang)) {
			LanguageReader.getInstance().setPath(lang);
			params.addBodyParameter("lang", lang + "");
		} else {
			String language = getLanguage(context);
			if (!TextUtils.isEmpty(language)) {
				params.addBodyParameter("lang", language);
			}
		}

		params.addBodyParameter("version", "2");
		params.addBodyParameter("gta_version_android", "3.0.1");

		// Same double increment as the pay builder, so both builders advance one shared counter.
		sequence += 1;
		PreferenceTools.saveInt(context, "sequence", sequence);

		return params.toString(join);
	}

	/**
	 * 获取系统语言，简体中文时返回 语言_cn
	 * 
	 * @return
	 */
	private String getLanguage(Context mContext) {
		final Locale mLocale = mContext.getResources().getConfiguration().locale;
		String mLanguage = mLocale.getLanguage();
		if (!TextUtils.isEmpty(mLanguage))
			mLanguage = mLanguage.toLowerCase();
		else
			mLanguage = null;

		String mCountry = mLocale.getCountry();
		if (!TextUtils.isEmpty(mCountry))
			mCountry = mCountry.toLowerCase();
		else
			mCountry = null;

		// The display name is rendered in the device's default language, so these checks recognise
		// Chinese only when the name appears in Chinese. A name containing 中文 picks cn when it
		// also mentions 中国 and tw otherwise, and the 简体/繁體 checks below then override that choice.
		String mDisplayName = mLocale.getDisplayName();
		GtaLog.d("DisplayName = " + mDisplayName);
		if (!TextUtils.isEmpty(mDisplayName) && mDisplayName.contains("中文")) {
			if (mDisplayName.contains("中国")) {
				mCountry = "cn";
			} else {
				mCountry = "tw";
			}
		}
		if (!TextUtils.isEmpty(mDisplayName) && mDisplayName.contains("简体中文")) {
			mCountry = "cn";
		}
		if (!TextUtils.isEmpty(mDisplayName) && mDisplayName.contains("繁體中文")) {
			mCountry = "tw";
		}

		GtaLog.d("mLanguage = " + mLanguage + " ,mCountry = " + mCountry);
		// Only the cn country adds a suffix; tw leaves the language as "zh".
		try {
			if (!TextUtils.isEmpty(mCountry) && "cn".equals(mCountry)
					&& !TextUtils.isEmpty(mLanguage)
					&& mLanguage.contains("zh")) {
				mLanguage = mLanguage + "_" + mCountry;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mLanguage;
	}

	/**
	 * Persists the folder, then reloads LanguageReader from the stored value, so an empty argument
	 * leaves the reader cleared with no path set.
	 */
	public void setLanguageDir(Context context, String languageDir) {
		PreferenceTools.saveString(context, "language_dir",
				languageDir);
		Log.d("游戏设置的语言 = ", languageDir);
		GtaLog.d("游戏设置的语言 = " + languageDir);
		LanguageReader.getInstance().clear(context);
		String s = PreferenceTools.getString(context,
				"language_dir");
		if (!TextUtils.isEmpty(s)) {
			LanguageReader.getInstance().setPath(s);
		}
	}

	/**
	 * Static constant that matches the gta_version_android value sent by both query builders.
	 */
	public static String getVersion() {
		return "3.0.1";
	}

	/**
	 * Forwards role progress to the stored config, which later supplies server, role and grade
	 * fields to the query builders; before init it only logs an error.
	 */
	public void enterGame(String serverId, String roleId, int level,
			int vip_level, String friend, String union) {
		if (mGameConfig != null) {
			mGameConfig.enterGame(serverId, roleId, level, vip_level, friend,
					union);
		} else {
			LogUtils.e(" enterGame,gta do not init,please enter game again");
		}
	}

	/**
	 * Same forwarding as enterGame, with the same log-only fallback before init.
	 */
	public void levelUp(String serverId, String roleId, int level,
			int vip_level, String friend, String union) {
		if (mGameConfig != null) {
			mGameConfig
					.levelUp(serverId, roleId, level, vip_level, friend, union);
		} else {
			LogUtils.e("levelUp,gta do not init,please enter game again");
		}
	}

	/**
	 * Returns false without contacting LoginManager when init is missing; otherwise it reloads the
	 * saved language and returns LoginManager's result.
	 */
	public boolean oauthLogin(Activity activity, LoginCallback callback,
			int type, boolean isfullscreen) {
		if (isInited(activity)) {
			LanguageReader.getInstance().clear(activity);
			String lang = PreferenceTools.getString(activity,
					"language_dir");
			if (!TextUtils.isEmpty(lang)) {
				LanguageReader.getInstance().setPath(lang);
			}
			return LoginManager.getInstance().oauthLogin(activity,
					callback, type, isfullscreen);
		}

		return false;
	}

	public void isBindEmail(Context context,
			BindCheckEmailCallback bindCheckEmailCallback) {
		// A null callback ends the call with no check at all.
		if (bindCheckEmailCallback == null) {
			return;
		}

		// Reports false through the callback, rather than throwing, when init or login is missing.
		if (!isInited(context)
				|| SdkConfig.getInstance().getAccount() == null) {
			bindCheckEmailCallback.onBindCheck(false,
					"uninitialized or not login");
		} else {
			BindManager.getInstance().requestCheckBindEmail(context,
					bindCheckEmailCallback);
		}
	}

	/**
	 * 绑定email，需要初始化和登录后才能调用
	 * 
	 * @param context
	 * @param bindEmailCallback
	 */
	public void bindEmail(Context context, BindEmailCallback bindEmailCallback) {
		if (!isInited(context)
				|| SdkConfig.getInstance().getAccount() == null) {
			// A null callback is tolerated on this failure path and otherwise passed on to
			// BindManager.
			if (bindEmailCallback != null) {
				bindEmailCallback.onBindEmail(false, null,
						"uninitialized or not login");
			}
		} else {
			BindManager.getInstance().bind(context, bindEmailCallback);
		}
	}

	/**
	 * Opens the login menu only after init; no logged-in account is required.
	 */
	public void showLoginMenu(Context context, LoginCallback loginCallback) {
		if (isInited(context)) {
			LoginManager.getInstance()
					.showLoginMenu(context, loginCallback);
		}
	}

	/**
	 * 获取HttpDns
	 * @param host
	 * @param onHttpDnsCallback
	 */
	public void getHttpDNS(String host, OnHttpDnsCallback onHttpDnsCallback) {

		// Resolves host in two chained steps: the A lookup here fills ipv4, then getHttpDNSV6
		// fills ipv6 and reports the shared jo as {"host", "ipv4", "ipv6"}. A failure in either
		// lookup leaves its array empty rather than stopping the chain.
		GtaLog.i("getHttpDNS "+" host:"+host);
		HashMap<String, String> headerMap = new HashMap<>();
		// The resolver is addressed by IP, so the Host header names the service for the HTTPS
		// request.
		String urlstr = "https://8.8.8.8/resolve?name="+ host +"&type=A";//ipv4
		headerMap.put("Host", "dns.google");

		try {
			JSONObject jo = new JSONObject();
			final JSONArray ipv4 = new JSONArray();
			final JSONArray ipv6 = new JSONArray();
			jo.put("host",host);
			jo.put("ipv4",ipv4);
			jo.put("ipv6",ipv6);
			UrlUtils.httpRequest(urlstr, headerMap, new OnHttpRequestCallback() {
				@Override
				public void onResult(String response) {
					GtaLog.i("getHttpDNS onResult:" + response);
					if (!TextUtils.isEmpty(response)) {
						// A response with no Answer array leaves array null, the loop throws, and
						// the catch below still moves on to the IPv6 lookup with ipv4 as collected
						// so far.
						try {
							JSONObject j = new JSONObject(response);
							JSONArray array = j.optJSONArray("Answer");
							int len = array.length();
							for (int i = 0; i < len; i++) {
								JSONObject o = array.optJSONObject(i);
								// DNS record type 1 is an A record; other answers, such as CNAME
								// entries, are skipped.
								if (o.optInt("type") == 1) {
									String host = o.optString("data");
									GtaLog.i("getHttpDNS new host:"+ host);
									ipv4.put(host);
								}
							}

							jo.put("ipv4",ipv4);
							// Called with the outer host parameter, because the loop variable of
							// the same name has gone out of scope.
							getHttpDNSV6(host,ipv6,jo,onHttpDnsCallback);
						} catch (Throwable throwable) {
							GtaLog.i("getHttpDNS error");
							throwable.printStackTrace();
							//ipv6 请求
							getHttpDNSV6(host,ipv6,jo,onHttpDnsCallback);
						}
					}else{
						//ipv6 请求
						getHttpDNSV6(host,ipv6,jo,onHttpDnsCallback);
					}

				}
			});
		}catch (JSONException e){
			// If building the initial object fails, an empty result is still reported so the
			// callback gets an answer.
			try {
				JSONObject jo = new JSONObject();
				final JSONArray ipv4 = new JSONArray();
				final JSONArray ipv6 = new JSONArray();
				jo.put("host",host);
				jo.put("ipv4",ipv4);
				jo.put("ipv6",ipv6);
				if(onHttpDnsCallback!=null){
					onHttpDnsCallback.onResult(jo.toString());
				}
			} catch (Throwable throwable) {
			}
			e.printStackTrace();
		}
	}

	/**
	 * 获取HttpDns v6
	 * @param host
	 * @param ipv6
	 * @param jo
	 * @param onHttpDnsCallback
	 */
	private void getHttpDNSV6(final String host, final JSONArray ipv6,final JSONObject jo,final OnHttpDnsCallback onHttpDnsCallback){
		// Every path, including a failed request setup, reports jo once to a non-null callback, so
		// the caller still receives the ipv4 results when the IPv6 step fails.
		GtaLog.i("getHttpDNSV6 "+" host:"+host);
		try {
			String urlstr = "https://[2001:4860:4860::8888]/resolve?name="+ host +"&type=AAAA";//ipv6
			Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Host","dns.google");

			UrlUtils.httpRequest(urlstr, headerMap, new OnHttpRequestCallback() {
				@Override
				public void onResult(String response) {
					GtaLog.i("getHttpDNSV6 onResult:" + response);
					if(!TextUtils.isEmpty(response)){
						try {
							JSONObject j = new JSONObject(response);
							JSONArray array = j.optJSONArray("Answer");
							for(int i=0; i<array.length(); i++) {
								JSONObject o = array.optJSONObject(i);
								// Type 28 is the AAAA record type; only those addresses go into
								// ipv6.
								if (o.optInt("type") == 28) {
									String host = o.optString("data");
									GtaLog.i("getHttpDNSv6 new host:"+ host);
									ipv6.put(host);
								}
                            }

							jo.put("ipv6",ipv6);
							if(onHttpDnsCallback!=null){
								onHttpDnsCallback.onResult(jo.toString());
							}
						} catch (Exception throwable) {
							GtaLog.i("getHttpDNSV6 error");
							if(onHttpDnsCallback!=null) {
								onHttpDnsCallback.onResult(jo.toString());
							}
						}
					}else{
						if(onHttpDnsCallback!=null){
							onHttpDnsCallback.onResult(jo.toString());
						}
					}

				}
			});
		}catch (Throwable ignored){
			if(onHttpDnsCallback!=null) {
				onHttpDnsCallback.onResult(jo.toString());
			}
		}
	}

}
