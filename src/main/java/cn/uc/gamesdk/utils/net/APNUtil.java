/*
 * Describes the current connection as an APN name, a proxy host and port, and a coarse
 * network-generation label. getMProxyType sorts the active NetworkInfo by its type name and the
 * lowercased prefix of its extra info, and getApnName turns that result into a name string. Proxy
 * host and port come from the first row of the preferred-APN provider on SDK levels up to
 * JELLY_BEAN, and from android.net.Proxy defaults on later levels; on later levels getApn just
 * returns null. netMapping is static state shared by getNetMapping, setNetMapping and
 * getNetworkType, and it is filled lazily. The classifiers catch exceptions, log them and fall
 * back to default results.
 */
package cn.uc.gamesdk.utils.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.utils.base.AppContextHelper;
import cn.uc.gamesdk.utils.log.UCLog;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;

/**
 * 网络代理功能设置及校验
 */
@SuppressWarnings("deprecation")
public class APNUtil
{
	private static final String TAG = "APNUtil"; // 日志输出标识
	public static final byte APNTYPE_NONE = 0x00; // 没有网络连接
	public static final byte APNTYPE_CMNET = 0x01;
	public static final byte APNTYPE_CMWAP = 0x02;
	public static final byte APNTYPE_WIFI = 0x03;
	public static final byte APNTYPE_UNINET = 0x04;
	public static final byte APNTYPE_UNIWAP = 0x05;
	public static final byte APNTYPE_NET = 0x06;
	public static final byte APNTYPE_WAP = 0x07;
	public static final byte APNTYPE_CTNET = 0x08;
	public static final byte APNTYPE_CTWAP = 0x09;

	/**
	 * Each value is a distinct single bit; getMProxyType returns exactly one of them.
	 */
	public static final int PROXYTYPE_CMWAP = 0x01;
	public static final int PROXYTYPE_WIFI = 0x02;
	public static final int PROXYTYPE_CMNET = 0x04;
	public static final int PROXYTYPE_UNINET = 0x08;
	public static final int PROXYTYPE_UNIWAP = 0x10;
	public static final int PROXYTYPE_NET = 0x20;
	public static final int PROXYTYPE_WAP = 0x40;
	public static final int PROXYTYPE_DEFAULT = 0x80;
	public static final int PROXYTYPE_CTNET = 0x100;
	public static final int PROXYTYPE_CTWAP = 0x200;
	public static final int PROXYTYPE_3GWAP = 0x400;
	public static final int PROXYTYPE_3GNET = 0x800;

	public static final String APN_PROP_APN = "apn";
	public static final String APN_PROP_PROXY = "proxy";
	public static final String APN_PROP_PORT = "port";

	public static final String APN_NAME_CMNET = "cmnet";
	public static final String APN_NAME_CMWAP = "cmwap";
	public static final String APN_NAME_UNINET = "uninet";
	public static final String APN_NAME_UNIWAP = "uniwap";
	public static final String APN_NAME_CTNET = "ctnet";
	public static final String APN_NAME_CTWAP = "ctwap";
	public static final String APN_NAME_NET = "net";
	public static final String APN_NAME_WAP = "wap";
	public static final String APN_NAME_WIFI = "wifi";
	public static final String APN_NAME_NONE = "none";

	public static final String APN_NAME_3GNET = "3gnet";
	public static final String APN_NAME_3GWAP = "3gwap";

	/**
	 * Queried by the SDK-level readers on JELLY_BEAN and earlier; only the first row's apn, proxy
	 * and port columns are read.
	 */
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * Every value getMProxyType can return has a case here except PROXYTYPE_DEFAULT, which ends up
	 * in the default branch. That branch asks getApn, which returns null above JELLY_BEAN, so the
	 * result there is "none". Because getMProxyType maps extra info starting with "internet" to
	 * PROXYTYPE_WIFI, such a mobile connection is also named "wifi".
	 */
	public static String getApnName()
	{
		int proxyType = getMProxyType();
		String apnName;
		switch (proxyType)
		{
		case PROXYTYPE_WIFI:
			apnName = APN_NAME_WIFI;
			break;
		case PROXYTYPE_CMWAP:
			apnName = APN_NAME_CMWAP;
			break;
		case PROXYTYPE_CMNET:
			apnName = APN_NAME_CMNET;
			break;
		case PROXYTYPE_UNIWAP:
			apnName = APN_NAME_UNIWAP;
			break;
		case PROXYTYPE_UNINET:
			apnName = APN_NAME_UNINET;
			break;
		case PROXYTYPE_CTWAP:
			apnName = APN_NAME_CTWAP;
			break;
		case PROXYTYPE_CTNET:
			apnName = APN_NAME_CTNET;
			break;
		case PROXYTYPE_NET:
			apnName = APN_NAME_NET;
			break;
		case PROXYTYPE_WAP:
			apnName = APN_NAME_WAP;
			break;
		case PROXYTYPE_3GNET:
			apnName = APN_NAME_3GNET;
			break;
		case PROXYTYPE_3GWAP:
			apnName = APN_NAME_3GWAP;
			break;	
		default:
			apnName = APNUtil.getApn();
			if (apnName == null || apnName.length() <= 0)
				apnName = APN_NAME_NONE;
			break;
		}
		return apnName;
	}

	/**
	 * Returns null when the query gives no cursor, when the cursor has no rows, or on any SDK
	 * level above JELLY_BEAN.
	 */
	public static String getApn()
	{
		String apn = null;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
		{
			Cursor cursor = AppContextHelper.contentResolver().query(preferApnUri, null, null, null, null);
			if (cursor == null)
			{
				return null;
			}
			cursor.moveToFirst();
			if (!cursor.isAfterLast())
			{
				apn = cursor.getString(cursor.getColumnIndex(APN_PROP_APN));
			}
			cursor.close();
			UCLog.debug(TAG, "getApn", "close cursor");
		}
		return apn;
	}

	/**
	 * The Proxy default host is read on newer levels; on older levels the proxy column of the
	 * first APN row is read, and the result is null when there is no cursor or no row.
	 */
	public static String getApnProxyIP()
	{
		String apnProxy = null;
		// Same split as the other readers: JELLY_BEAN_MR1 is the first version past Jelly Bean.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			apnProxy = Proxy.getDefaultHost();
		} else {
			Cursor cursor = AppContextHelper.contentResolver().query(preferApnUri, null, null, null, null);
			if (cursor == null) {
				return null;
			}
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				apnProxy = cursor.getString(cursor.getColumnIndex(APN_PROP_PROXY));
			}
			cursor.close();
			UCLog.debug(TAG, "getApnProxyIP", "close cursor");
		}
		return apnProxy;
	}

	/**
	 * On newer levels a port of zero or less is left as null; on older levels the port column of
	 * the first APN row is returned as read.
	 */
	public static String getApnPort()
	{
		String apnPort = null;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
		{
			Cursor cursor = AppContextHelper.contentResolver().query(preferApnUri, null, null, null, null);// 获得cursor
			if (cursor != null)
				UCLog.debug(TAG, "getApnPort", "open cursor");
			if (cursor == null)
			{
				return null;
			}
			cursor.moveToFirst();// 获得数据集缓存的Iterator位置
			if (!cursor.isAfterLast())
			{
				apnPort = cursor.getString(cursor.getColumnIndex(APN_PROP_PORT));// 当前字段
			}
			cursor.close();
			UCLog.debug(TAG, "getApnPort", "close cursor");
		}
		else
		{
			int port = Proxy.getDefaultPort();
			if(port > 0) {
				apnPort = String.valueOf(port);
			}
		}
		return apnPort;
	}

	/**
	 * Gives -1 when the query returns no cursor or no rows. On newer levels the value from
	 * Proxy.getDefaultPort is returned unchanged.
	 */
	public static int getApnPortInt()
	{
		int apnPort = -1;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
		{
			Cursor cursor = AppContextHelper.contentResolver().query(preferApnUri, null, null, null, null);// 获得cursor
			if (cursor != null)
				UCLog.debug(TAG, "getApnPortInt", "open cursor");
			if (cursor == null)
			{
				return -1;
			}
			cursor.moveToFirst();// 获得数据集缓存的Iterator位置
			if (!cursor.isAfterLast())
			{
				apnPort = cursor.getInt(cursor.getColumnIndex(APN_PROP_PORT));// 当前字段
			}
			cursor.close();
			UCLog.debug(TAG, "getApnPortInt", "close cursor");
		}
		else
		{
			apnPort = Proxy.getDefaultPort();
		}
		return apnPort;
	}

	/**
	 * A Wi-Fi connection never needs a proxy; any other connection needs one exactly when hasProxy
	 * finds a non-empty proxy host.
	 */
	public static boolean needSetProxy()
	{
		if (APNUtil.isWifiNetwork())
		{
			return false;
		}
		return hasProxy();
	}

	/**
	 * True when the active network is Wi-Fi, or when there is no active network but Wi-Fi is
	 * available; false on any exception.
	 */
	public static boolean isWifiNetwork()
	{
		try
		{
			ConnectivityManager cm = AppContextHelper.getConnectivityManager();
			NetworkInfo nwi = cm.getActiveNetworkInfo();
			if (nwi == null)
			{
				nwi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(nwi != null && nwi.isAvailable()) {
					return true;
				}
			}
			else if (nwi.getType() == ConnectivityManager.TYPE_WIFI)
			{
				return true;
			}
			return false;
		}
		catch (Exception e)
		{
			UCLog.warn(TAG, "isWifiNetwork", "", e);
			return false;
		}
	}

	/**
	 * Non-null and non-empty counts as a proxy, so an empty host string gives false.
	 */
	public static boolean hasProxy()
	{
		String proxy = getApnProxyIP();
		boolean retV = proxy != null && proxy.length() > 0;
		if (retV)
		{
			UCLog.debug(TAG, "hasProxy", "当前网络接入点需要代理:" + proxy);
		}
		return retV;
	}

	/**
	 * Has no try block, unlike the other readers, so exceptions from the context or the service
	 * reach the caller; gives "MOBILE" when no network is active.
	 */
	public static String getNetWorkName()
	{
		ConnectivityManager cm = (ConnectivityManager) AppContextHelper.appContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null)
			return info.getTypeName();
		return "MOBILE";
	}

	/**
	 * Returns DEFAULT when no network is active or it has no extra info, and WIFI for a network
	 * whose type name is "WIFI" in any letter case. Otherwise the lowercased extra info is matched
	 * by prefix, and the first test that matches wins; for example "CMWAP" becomes "cmwap" and
	 * gives PROXYTYPE_CMWAP. Unmatched extra info, or an exception, falls through to the final
	 * proxy check.
	 */
	@SuppressLint("DefaultLocale")
	public static int getMProxyType()
	{
		try
		{
			ConnectivityManager cm = AppContextHelper.getConnectivityManager();
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni == null)
			{
				return PROXYTYPE_DEFAULT;
			}

			String typeName = ni.getTypeName();
			if ("WIFI".equalsIgnoreCase(typeName))
			{
				return PROXYTYPE_WIFI;
			}

			String extraInfo = ni.getExtraInfo();
			if (extraInfo == null)
			{
				return PROXYTYPE_DEFAULT;
			}

			// Lowercasing makes the prefix tests below ignore letter case.
			extraInfo = extraInfo.toLowerCase();
			UCLog.debug(TAG, "getMProxyType", "extraInfo:" + extraInfo);
			if (extraInfo.startsWith(APN_NAME_CMWAP))
			{
				return PROXYTYPE_CMWAP;
			}
			else if (extraInfo.startsWith(APN_NAME_UNIWAP))
			{
				return PROXYTYPE_UNIWAP;
			}
			else if (extraInfo.startsWith(APN_NAME_CMNET)
					|| extraInfo.startsWith("epc.tmobile.com"))
			{
				return PROXYTYPE_CMNET;
			}
			else if (extraInfo.startsWith(APN_NAME_UNINET))
			{
				return PROXYTYPE_UNINET;
			}
			// 3G段
			else if (extraInfo.startsWith(APN_NAME_3GWAP))
			{
				return PROXYTYPE_3GWAP;
			}
			else if (extraInfo.startsWith(APN_NAME_3GNET))
			{
				return PROXYTYPE_3GNET;
			}
			else if (extraInfo.startsWith(APN_NAME_CTWAP))
			{
				return PROXYTYPE_CTWAP;
			}
			else if (extraInfo.startsWith(APN_NAME_CTNET))
			{
				return PROXYTYPE_CTNET;
			}
			else if (extraInfo.startsWith(APN_NAME_WAP))
			{
				return PROXYTYPE_WAP;
			}
			else if (extraInfo.startsWith("internet"))
			{
				return PROXYTYPE_WIFI;
			}
			else if (extraInfo.startsWith(APN_NAME_NET))
			{
				return PROXYTYPE_NET;
			}
			else if (extraInfo.startsWith("#777"))
			{
				// For this prefix, a non-empty proxy host selects CTWAP and no proxy host selects
				// CTNET.
				String proxy = getApnProxyIP();
				return proxy != null && proxy.length() > 0 ? PROXYTYPE_CTWAP
						: PROXYTYPE_CTNET;
			}
		}
		catch (Exception e)
		{
			UCLog.warn(TAG, "getMProxyType", "", e);
		}
		// With an unknown APN or after a failure, the type is chosen from the proxy setting alone:
		// WAP when a proxy host is set, NET when not.
		return hasProxy() ? PROXYTYPE_WAP
				: PROXYTYPE_NET;
	}

	/**
	 * Null unless needSetProxy is true and Proxy.getDefaultHost is non-null. The host and port
	 * always come from Proxy defaults, even on older levels where needSetProxy looked at the APN
	 * row.
	 */
	public static HttpHost getDefaultProxyHost()
	{
		HttpHost proxyHost = null;
		if (APNUtil.needSetProxy())
		{
			String defHost = Proxy.getDefaultHost();
			int defPort = Proxy.getDefaultPort();
			if (defHost != null)
			{
				proxyHost = new HttpHost(defHost, defPort);
			}
		}
		return proxyHost;
	}

	/**
	 * Starts as an empty map and is filled on the first read through getNetMapping or
	 * createNetworkType.
	 */
	private static Map<Integer, String> netMapping = new HashMap<Integer, String>();

	/**
	 * Adds entries to the existing map without clearing it; callers only invoke it when the map is
	 * empty. For example, LTE maps to "4g", HSPA to "3g" and GPRS to "2g".
	 */
	private static void initNetMapping()
	{
		if (netMapping == null)
		{
			netMapping = new HashMap<Integer, String>();
		}
		// -2 is the code getNetworkType uses for Wi-Fi and NETWORK_TYPE_UNKNOWN its fallback. Other
		// keys are mobile subtype codes from NetworkInfo.getSubtype().
		netMapping.put(-2, "wifi");
		netMapping.put(TelephonyManager.NETWORK_TYPE_UNKNOWN, "unknown");
		netMapping.put(TelephonyManager.NETWORK_TYPE_GPRS, "2g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_EDGE, "2g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_UMTS, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_CDMA, "2g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_EVDO_0, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_EVDO_A, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_1xRTT, "2g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_HSDPA, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_HSUPA, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_HSPA, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_IDEN, "2g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_EVDO_B, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_LTE, "4g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_EHRPD, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_HSPAP, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_GSM, "2g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_TD_SCDMA, "3g");
		netMapping.put(TelephonyManager.NETWORK_TYPE_IWLAN, "4g");
	}

	/** 设置网络类型映射，不能为空，为空则不进行设置 */
	public static void setNetMapping(Map<Integer, String> maps)
	{
		// The entries are copied into the internal map with clear and putAll, so later changes to
		// the caller's map have no effect here.
		if (maps == null || maps.isEmpty())
		{
			return;
		}
		if (netMapping == null)
		{
			netMapping = new HashMap<Integer, String>();
		}
		netMapping.clear();
		netMapping.putAll(maps);
	}

	/** 获取网络类型映射表 */
	public static Map<Integer, String> getNetMapping()
	{
		// Returns the internal map itself, not a copy, so changes a caller makes to it change what
		// getNetworkType reports.
		if (netMapping == null || netMapping.isEmpty())
		{
			initNetMapping();
		}
		return netMapping;
	}

	/** 获取网络类型 */
	public static NetworkType getNetworkType()
	{
		// When no network is active, an available Wi-Fi network is tried first and an available
		// mobile network second. Only a network that is connected, connecting or roaming is
		// classified: Wi-Fi gives code -2, and mobile gives its subtype. For example, a connected
		// LTE link gives the LTE code with the name "4g".
		NetworkType nwt = null;
		try
		{
			ConnectivityManager cm = AppContextHelper.getConnectivityManager();
			NetworkInfo nwi = cm.getActiveNetworkInfo();
			if (nwi == null)
			{
				NetworkInfo wnwi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mnwi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (wnwi != null && wnwi.isAvailable())
				{
					nwi = wnwi;
				} else if (mnwi != null && mnwi.isAvailable())
				{
					nwi = mnwi;
				}
			}

			if (nwi != null)
			{
				if (nwi.isConnectedOrConnecting() || nwi.isRoaming())
				{
					if (nwi.getType() == ConnectivityManager.TYPE_WIFI)
					{
						nwt = createNetworkType(-2);
					}
					else
					{
						nwt = createNetworkType(nwi.getSubtype());
					}
				}
			}
		}
		catch (Exception e)
		{
			UCLog.warn(TAG, "getNetworkType", "", e);
		}
		if (nwt == null)
		{
			// Any failure or missing network yields the unknown code.
			nwt = createNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
		}
		return nwt;
	}

	private static NetworkType createNetworkType(int subType)
	{
		// Fills the mapping on demand so that a code can be named even if getNetMapping was never
		// called.
		if (netMapping == null || netMapping.isEmpty())
		{
			initNetMapping();
		}

		NetworkType nwt = new NetworkType();
		nwt.setCode(subType);
		// Codes missing from the mapping, including -2 or the unknown code after setNetMapping, give a
		// null name.
		nwt.setName(netMapping.get(subType));
		return nwt;
	}

}
