/*
 * Holds the string keys under which preference values are saved and read back, gathered as public
 * static final constants so that every reader and writer of an entry names it the same way. Most
 * values share the "cn.uc.gamesdk." prefix, but a few are short bare strings. The class holds no
 * state and no methods, and a lookup depends only on the exact text of each value. Renaming a
 * constant is harmless, but changing its string makes entries already saved under the old text
 * unreachable through it.
 */
package cn.uc.gamesdk.utils.settings;

/**
 * 用来存放Preference的key
 */
public class PrefKey {

	// 最后一次登录用户的账号类型
	public static final String LAST_LOGIN_ACCOUNT_TYPE = "cn.uc.gamesdk.useraccounttype";
	public static final String PREF_ADV_PICTURE_INDEX = "cn.uc.gamesdk.adv.picture.index";
	public static final String PREF_APP_CACHE_POLICY = "cn.uc.gamesdk.appcachepolicy";

	public static final String PREF_AUTOLOGIN_STATE = "cn.uc.gamesdk.autoLoginState";
	/**
	 * The stored text ends in "res.flag" and does not match the constant name, so searching saved
	 * preferences for the name will not find this entry.
	 */
	public static final String PREF_BRAND_ID = "cn.uc.gamesdk.res.flag";
	public static final String PREF_CHANNEL_ID = "cn.uc.gamesdk.channelid";
	/**
	 * The plain, "encrypt" and "encrypt.aes" keys are three separate entries, so writing one
	 * leaves the other two unchanged, and code that reads one form gets nothing from a value saved
	 * only under another.
	 */
	public static final String PREF_CHANNEL_ID_ENCRYPT = "cn.uc.gamesdk.channelid.encrypt";

	public static final String PREF_CHANNEL_ID_ENCRYPT_AES = "cn.uc.gamesdk.channelid.encrypt.aes";
	/**
	 * Unlike most keys, this value has no "cn.uc.gamesdk." prefix, so it shares the store with any
	 * other key spelled exactly "ci".
	 */
	public static final String PREF_CI = "ci";
	public static final String PREF_CLIENT_DOWN_SWITCH = "cn.uc.gamesdk.client.down";
	/**     存放移动支付登录的结果 */
	public static final String PREF_CMCC_PAY_LOGIN_RESULT = "cn.uc.gamesdk.cmcc.pay.loginresult";
	/**     存放移动下载鉴权的时间 */
	public static final String PREF_CMCC_DOWNLOAD_AUTHENTICATION_TIME = "cn.uc.gamesdk.cmcc.download.authentication.time";

	public static final String PREF_CURRENT_SDK_VERSION = "cn.uc.gamesdk.sdk.version";
	public static final String PREF_DISABLE_SHOW_FLOATER_HIDE_TIPS = "cn.uc.gamesdk.disableShowFloaterHideTips";
	public static final String PREF_FORCE_SHOW_LOGIN = "cn.uc.gamesdk.forceShowLogin";
	public static final String PREF_HEARTBEAT_ENABLE_BACKGROUND_MSGS = "cn.uc.gamesdk.heartbeat.enable.background.msgs";

	public static final String PREF_HEARTBEAT_ENABLE_FOREGROUND_MSGS = "cn.uc.gamesdk.heartbeat.enable.foreground.msgs";
	public static final String PREF_HEARTBEAT_INTERVAL = "cn.uc.gamesdk.heartbeatInterval";
	public static final String PREF_INIT_STAT_SWITCH = "cn.uc.gamesdk.initstat.switch";
	public static final String PREF_IS_FIRST_LOGIN = "cn.uc.gamesdk.isFirstLogin";

	public static final String PREF_LAST_LOGIN_3RD_ACCESS_TOKEN = "cn.uc.gamesdk.3rdPartyToken";
	public static final String PREF_LAST_LOGIN_3RD_NICKNAME = "cn.uc.gamesdk.3rdNickname";
	/**
	 * The third-party keys here and the QQ keys below are distinct strings, so a token or ticket
	 * saved under one set is not read back through the other.
	 */
	public static final String PREF_LAST_LOGIN_3RD_TICKET = "cn.uc.gamesdk.3rdPartyTicket";
	public static final String PREF_LAST_LOGIN_3RD_UID = "cn.uc.gamesdk.3rdPartyUID";

	public static final String PREF_LAST_LOGIN_GAME_ACCOUNT = "cn.uc.gamesdk.lastLoginGameAccount";
	public static final String PREF_LAST_LOGIN_QQ_ACCESS_TOKEN = "cn.uc.gamesdk.qqAccessToken";

	public static final String PREF_LAST_LOGIN_QQ_NICK_NAME = "cn.uc.gamesdk.qqLoginNickName";
	public static final String PREF_LAST_LOGIN_QQ_TICKET = "cn.uc.gamesdk.qqLoginTicket";
	public static final String PREF_LAST_LOGIN_THIRD_PARTY_ACCOUNT = "cn.uc.gamesdk.lastLoginThirdPartyAccount";
	public static final String PREF_LAST_LOGIN_TICKET_ACCOUNT = "cn.uc.gamesdk.lastLoginTicketAccount";

	public static final String PREF_LAST_LOGIN_UC_ACCOUNT = "cn.uc.gamesdk.lastLoginUCAccount";
	public static final String PREF_LAST_REX_PROJ_DIR_SIZE = "cn.uc.gamesdk.lastrexprojdirsize";
	// 存放用户账号类型
	/**
	 * Same string as LAST_LOGIN_ACCOUNT_TYPE, so both constants read and write one single entry,
	 * and a write through either replaces the value seen through the other.
	 */
	public static final String PREF_LOGIN_USER_ACCOUNT_TYPE = "cn.uc.gamesdk.useraccounttype";
	public static final String PREF_MSG_INTERVAL = "cn.uc.gamesdk.msgInterval";

	public static final String PREF_ORIENT = "cn.uc.gamesdk.orient";
	// 随机密码保存时使用
	public static final String PREF_RANDOM_PASSWORD_UPDATE_NAME = "cn.uc.gamesdk.random.pref";
	public static final String PREF_RESET_UI = "cn.uc.gamesdk.resetui";

	public static final String PREF_REX_CONFIG_OPTION = "cn.uc.gamesdk.rexconfigoption";
	public static final String PREF_REX_DEFAULT_PACKAGE_LAST_PACK_TIME = "cn.uc.gamesdk.rexDefaultPackageLastPackTime";
	public static final String PREF_REX_IS_DOWNLOADING = "cn.uc.gamesdk.rex.isdownloading";

	public static final String PREF_REX_LAST_UPDATE_TIME = "cn.uc.gamesdk.rex.lastupdatetime";

	public static final String PREF_REX_PROJ = "cn.uc.gamesdk.rexProj";
	public static final String PREF_SDK_PACKFILE_MD5 = "cn.uc.gamesdk.setting.packfile.md5";
	public static final String PREF_SDK_SI_PARAM = "cn.uc.gamesdk.si";
	public static final String PREF_SIGN_CHECK_IN_FIRST = "cn.uc.gamesdk.sign.check.in.first";

	public static final String PREF_SIGN_POPUP_FIRST = "cn.uc.gamesdk.sign.popup.first";
	public static final String PREF_SIGN_REDDOT_FIRST = "cn.uc.gamesdk.sign.reddot.first";
	/**
	 * The stored text is the constant's own name with no prefix, and it stays distinct from
	 * PREF_SDK_SI_PARAM, which is stored as "cn.uc.gamesdk.si".
	 */
	public static final String PREF_SVR_PARAM = "PREF_SVR_PARAM";
	public static final String PREF_SYSTEM_CONFIG_MD5 = "cn.uc.gamesdk.systemConfigFile.md5";

	/**
	 * This value ends in ".pref", as PREF_RANDOM_PASSWORD_UPDATE_NAME does, but the two strings
	 * differ, so anything keyed by them is kept apart.
	 */
	public static final String PREF_UCGAME_SDK_NAME = "cn.uc.gamesdk.pref";
	public static final String PREF_UUID = "cn.uc.gamesdk.uuid";
	public static final String PREF_VERIFY_CODE = "cn.uc.gamesdk.verifyCode";
	/**
	 * A bare camel-case string with no prefix; Java string keys match case-sensitively, so
	 * "setapplogined" would be a different entry.
	 */
	public static final String SET_APP_LOGINED = "setAppLogined";
}
