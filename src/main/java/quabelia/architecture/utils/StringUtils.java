/*
 * String conversions that fall back to defaults instead of throwing. Numbers and booleans are
 * parsed with a fallback value, dates are formatted and parsed with a new SimpleDateFormat on each
 * call, and text is checked against a regex. Other helpers encode bytes as Base64 and text as URL
 * form data, and strip paths down to a bare file name. Higher-level helpers compose these: the age
 * and day-count methods parse with getDate and subtract epoch milliseconds. Most failures are
 * swallowed and come back as the default, "" or null.
 */
package quabelia.architecture.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * Description:字符串专用类
 */
public class StringUtils {
	/**
	 * The first 10 characters of FORM_DATE_ALL output match FORM_DATE, which the getTenDateString
	 * methods rely on.
	 */
	public static final String FORM_DATE = "yyyy-MM-dd";
	public static final String FORM_DATE_ALL = "yyyy-MM-dd HH:mm:ss";

	public static int getInt(Object obj) {
		return getInt(obj, 0);
	}

	public static Integer getInt(Object obj, Integer defaultValue) {
		if (obj != null)
			try {
				// Trims before parsing, so " 42 " gives 42. "12.5", overflow or non-numeric text
				// keeps defaultValue.
				defaultValue = Integer.parseInt(obj.toString().trim());
			} catch (Exception e) {
			}
		return defaultValue;
	}

	public static float getFloat(Object value, float defaultValue) {
		if (value != null)
			try {
				defaultValue = Float.parseFloat(value.toString().trim());
			} catch (Exception e) {
			}
		return defaultValue;
	}

	public static long getLong(Object obj) {
		// The default here is -1, not 0 as in getInt.
		return getLong(obj, -1L);
	}

	public static Long getLong(Object obj, Long defaultValue) {
		if (obj != null)
			try {
				defaultValue = Long.parseLong(obj.toString().trim());
			} catch (Exception e) {
			}
		return defaultValue;
	}

	public static Boolean getBoolean(String value, Boolean defaultValue) {
		if (value != null) {
			// The match is exact apart from case. " true" or "2" leaves defaultValue, which may
			// itself be null.
			if ("1".equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)) {
				defaultValue = true;
			} else if ("0".equals(value) || "false".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value)) {
				defaultValue = false;
			}
		}
		return defaultValue;
	}

	public static String getString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static String getDateString(Date date) {
		return getDateString(date, FORM_DATE_ALL);
	}

	public static String getTenDateString() {
		// Formats the full timestamp and keeps the date part, the same as formatting with
		// FORM_DATE.
		String date = getDateString(new Date(), FORM_DATE_ALL);
		if (date.length() > 10)
			date = date.substring(0, 10);
		return date;
	}

	public static String getTenDateString(Date date) {
		String dateString = getDateString(date, FORM_DATE_ALL);
		if (dateString.length() > 10)
			dateString = dateString.substring(0, 10);
		return dateString;
	}

	public static String getTenDateString(String date) {
		// Empty or null input gives "". Shorter text is returned unchanged.
		if (TextUtils.isEmpty(date))
			date = "";
		else if (date.length() > 10)
			date = date.substring(0, 10);
		return date;
	}

	public static String getDateString(Date date, String form) {
		// Created outside the try, so an invalid pattern throws. A null date makes format throw,
		// which is caught and gives "". The default locale and time zone are used.
		SimpleDateFormat sdf = new SimpleDateFormat(form);
		String s = "";
		try {
			s = sdf.format(date);
		} catch (Exception e) {
		}
		return s;
	}

	public static Date getDate(String dateString) {
		return getDate(dateString, FORM_DATE);
	}

	public static Date getDate(String dateString, String form) {
		SimpleDateFormat sdf = new SimpleDateFormat(form);
		Date date = null;
		try {
			// parse reads from the start of the text and can ignore trailing characters, so a full
			// timestamp parses under FORM_DATE. The formatter is lenient, so out-of-range fields
			// roll over. Null or unparseable text gives null.
			date = sdf.parse(dateString);
		} catch (Exception e) {
		}
		return date;
	}

	public static Calendar getCalendar(String dateString, String form) {
		Calendar calendar = Calendar.getInstance();
		Date date = getDate(dateString, form);
		// If parsing fails, the calendar keeps the current time.
		if (date != null)
			calendar.setTime(date);
		return calendar;
	}

	// 小于10的数字前补零，用于日期格式
	public static String getStringFromDate(int num) {
		// Any value under 10, negatives included, gets the "0" prefix: 7 gives "07" and -3 gives
		// "0-3".
		return num < 10 ? "0" + num : "" + num;
	}

	/**
	 * 检测文本―是否匹配-正则表达式
	 * */
	public static boolean match(String pattern, String checkString) {
		boolean matched = false;
		// Empty text never matches, even against an empty pattern. An empty pattern accepts any
		// non-empty text. find looks for a match anywhere in the text, so "\\d" matches "a1". The
		// loop runs at most once.
		if (!TextUtils.isEmpty(checkString)) {
			if (TextUtils.isEmpty(pattern)) {
				matched = true;
			} else {
				Pattern pa = Pattern.compile(pattern);
				Matcher m = pa.matcher(checkString);
				while (m.find()) {
					matched = true;
					break;
				}
			}
		}
		return matched;
	}

	public static String getString(byte[] datas) {
		String s = "";
		try {
			// Base64.DEFAULT wraps lines and ends with a newline. A null array throws, which is
			// caught and gives "".
			s = Base64.encodeToString(datas, Base64.DEFAULT);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * get方式向服务器传递数据需要进行url编码
	 * @param str
	 * @return
	 */
	public static String encode(String str) {
		return encode(str, "UTF-8");
	}

	public static String encode(String str, String code) {
		// An empty charset returns str unchanged. An unsupported charset gives "". Spaces become
		// "+".
		if (!TextUtils.isEmpty(code)) {
			try {
				str = URLEncoder.encode(str, code);
			} catch (UnsupportedEncodingException e) {
				str = "";
			}
		}
		return str;
	}

	public static String deleteEnd(String name){
		if(name==null) {
			name = "";
		} else {
			int index = name.lastIndexOf(".");
			// index > 0 keeps names that start with a dot: ".cfg" stays, and "a.b.c" becomes
			// "a.b".
			if(index>0)
				name = name.substring(0, index);
		}
		return name;
	}

	public static String getEndString(String path){
		String name = "";
		if(!TextUtils.isEmpty(path)){
			// split drops trailing empty strings, so "dir/sub/" yields "sub", and "/" yields an
			// empty array, which the length check guards.
			String[] p = path.split("/");
			if(p!=null && p.length>0){
				name = deleteEnd(p[p.length-1]);
			}
		}
		return name;
	}

	/**
	 * 通过身份证号计算其年龄
	 * @param id
	 * @return
	 */
	public static int getAgeFromIdNum(String id){
		int age = 0;
		if(!TextUtils.isEmpty(id)){
			int size = id.length();
			if(size>=12){
				//忽略身份证末四位
				String deleteEnd = id.substring(0,size-4);
				size = deleteEnd.length();
				//获取当前的生日
				String ageString = deleteEnd.substring(size-8,size);
				String year = ageString.substring(0,4);
				String month = ageString.substring(4,6);
				String day = ageString.substring(6,8);
				String date = year+"-"+month+"-"+day+" 00:00:00";
				// Text that does not parse leaves age at 0.
				Date ageDate = StringUtils.getDate(date,FORM_DATE_ALL);
				Date nowDate = new Date();
				LogUtils.print("ageDate = "+date);
				LogUtils.print("nowDate = "+StringUtils.getDateString(nowDate));
				if(ageDate!=null){
					// Whole elapsed days divided by 365, truncated: 3652 days gives 10.
					int days = (int)((nowDate.getTime()-ageDate.getTime())/(1000*3600*24)); 
					age = days/365;
				}
			}
		}
		return age;
	}

	/**
	 * 获取一个日期距离今天有多少天
	 * @param formDate
	 * @param defaultDay
	 * @return
	 */
	public static int getHaveDay(String formDate,int defaultDay){
		// Compares against today's date formatted under FORM_DATE, so the time of day is dropped
		// from both sides.
		String nowString = StringUtils.getDateString(new Date(), FORM_DATE);
		return getHaveDay(formDate,nowString,defaultDay);
	}

	/**
	 * 获取一个日期距离某天有多少天
	 * @param formDate 未来日期
	 * @param nowString 当前日期
	 * @param defaultDay 默认天数
	 * @return
	 */
	public static int getHaveDay(String formDate,String nowString,int defaultDay){
		return getHaveDay(formDate, nowString, defaultDay, FORM_DATE);
	}

	/**
	 * 获取一个日期距离某天有多少天，为负时返回默认天数
	 * @param formDate 未来日期
	 * @param nowString 当前日期
	 * @param defaultDay 默认天数
	 * @return
	 */
	public static int getHaveDay(String formDate,String nowString,int defaultDay,String form){
		if(!TextUtils.isEmpty(formDate)){
			try {
				Date fDate = getDate(formDate,form);
				Date nowDate = getDate(nowString,form);
				// The difference is rounded to whole days, so a daylight-saving hour does not change
				// it. A date that fails to parse makes getTime throw, and the method then returns
				// defaultDay.
				int days = (int)Math.round((fDate.getTime()-nowDate.getTime())/(1000*3600*24.0));
				// A past date counts as defaultDay. A result of 0 (same day) is kept.
				if(days<0)
					days = defaultDay;
				defaultDay = days;
			} catch (Exception e) {
			}
		}
		return defaultDay;
	}

	public static boolean isEmpty(String str) {
		// Whitespace is not empty here: " " returns false.
		return str == null || str.length() == 0;
	}
}
