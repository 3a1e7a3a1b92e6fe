/*
 * Static helpers that build request data. getIpAddress returns the first IPv4 address that is not
 * a loopback address. getSignValue joins a fixed, per-type sequence of trimmed request values,
 * appends the secure code from GarnoDex.getInstance(), and passes the result to
 * EncryptUtil.getSHA256Encrypt. getPostString joins every map entry into a key=value string
 * separated by &. Both map-based methods go through trimToEmpty, so a null value contributes empty
 * text.
 */
package com.garnodex.util;

import com.garnodex.GarnoDex;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonUtil {
	/** 
	 * 获取移动设备本地IP 
	 */  
	public static String getIpAddress() {
		try {
			// Interfaces and their addresses are scanned in enumeration order and the first IPv4
			// non-loopback match wins, so IPv6 addresses are skipped; null is returned when
			// nothing matches or enumeration throws.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getSignValue(Map<String, String> reqInfo, GarnoDex.OceanSignType signType) {
		// Only the keys are used, and a LinkedHashMap keeps insertion order, so the signed string
		// follows the order of the put calls below.
		Map<String, String> destMap = new LinkedHashMap<String, String>();
		String signValue = "";
		
		// compareTo returning 0 on an enum means the same constant, so at most one of the three
		// branches fills destMap.
		if (signType.compareTo(GarnoDex.OceanSignType.OceanSignTypeDirect) == 0) {
			destMap.put("account", "account");
			destMap.put("terminal", "terminal");
			destMap.put("order_number", "order_number");
			destMap.put("order_currency", "order_currency");
			destMap.put("order_amount", "order_amount");
			destMap.put("card_number", "card_number");
			destMap.put("card_year", "card_year");
			destMap.put("card_month", "card_month");
			destMap.put("card_secureCode", "card_secureCode");
			destMap.put("card_issuer", "card_issuer");
			
			destMap.put("billing_id", "billing_id");
			destMap.put("billing_firstName", "billing_firstName");
			destMap.put("billing_lastName", "billing_lastName");
	
			destMap.put("billing_email", "billing_email");
		}
		if (signType.compareTo(GarnoDex.OceanSignType.OceanSignTypeWeb) == 0) {
			destMap.put("account", "account");
			destMap.put("terminal", "terminal");
			destMap.put("backUrl", "backUrl");
			destMap.put("order_number", "order_number");
			destMap.put("order_currency", "order_currency");
			destMap.put("order_amount", "order_amount");
			
			destMap.put("billing_firstName", "billing_firstName");
			destMap.put("billing_lastName", "billing_lastName");
	
			destMap.put("billing_email", "billing_email");
		}

		if (signType.compareTo(GarnoDex.OceanSignType.OceanSignTypeSign) == 0) {
			destMap.put("account", "account");
			destMap.put("terminal", "terminal");

			destMap.put("customer_id", "customer_id");
			destMap.put("card_number", "card_number");
			destMap.put("card_year", "card_year");
			destMap.put("card_month", "card_month");
			destMap.put("card_secureCode", "card_secureCode");
			destMap.put("card_issuer", "card_issuer");

			destMap.put("billing_firstName", "billing_firstName");
			destMap.put("billing_lastName", "billing_lastName");
			destMap.put("billing_email", "billing_email");
		}

		// For any other sign type no hashing happens and the empty string is returned.
		if (signType.compareTo(GarnoDex.OceanSignType.OceanSignTypeDirect) == 0
				|| signType.compareTo(GarnoDex.OceanSignType.OceanSignTypeWeb) == 0
				|| signType.compareTo(GarnoDex.OceanSignType.OceanSignTypeSign) == 0) {
			EncryptUtil encrypt = new EncryptUtil();

			StringBuffer reqInfos = new StringBuffer();
			// Values are appended with no separator, so account "12" and terminal "34" give "1234"
			// before the secure code; a key whose get returns null adds nothing.
			for (String key : destMap.keySet()) {
				String value = reqInfo.get(key);
				reqInfos.append(trimToEmpty(value));
			}

			reqInfos.append(GarnoDex.getInstance().getSecureCode());
			signValue = encrypt.getSHA256Encrypt(reqInfos.toString());
		}

		return signValue;
	}

	/**
	 * Null becomes ""; otherwise leading and trailing whitespace is removed.
	 */
	public static String trimToEmpty(String str) {
		return str == null ? "" : str.trim();
	}

	public static String getPostString(Map<String, String> reqInfo) {
        StringBuffer reqInfos = new StringBuffer();
    	// Each entry is prefixed with &, so a map of a=1 then b=2 builds "&a=1&b=2" in the map's
    	// iteration order.
    	for (String key : reqInfo.keySet()) {
    		String value = reqInfo.get(key);
    		String tmp = "&" + key + "=" + trimToEmpty(value);
    		reqInfos.append(tmp);
    	}
    	
        // The substring drops the leading &, giving "a=1&b=2"; an empty map returns "".
        return (reqInfos.toString().length() == 0) ? "" : reqInfos.toString().substring(1, reqInfos.toString().length()); 
    }
}
