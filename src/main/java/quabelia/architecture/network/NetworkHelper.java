/*
 * Opens HTTP or HTTPS connections, sends the request and returns the response body as a string,
 * filling a per-instance statistics record that goes to the listener after every attempt. Control
 * runs from getConnectionStr to getInputStream, then to getConnection (retries), connCore (network
 * check, statistics, status handling) and getcon (URL rewriting, proxy, headers, cookie, POST
 * body). Settings come from the instance's NetworkParams. The cookie, proxy flag,
 * statistical-parameter source and default headers are static and shared.
 */
package quabelia.architecture.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import quabelia.architecture.common.Common;
import quabelia.architecture.network.exception.HttpServiceException;
import quabelia.architecture.network.exception.NetWorkConnectionException;
import quabelia.architecture.network.exception.SSLVerifyException;
import quabelia.architecture.network.utils.NetworkUtils;
import quabelia.architecture.utils.HttpUtils;
import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.utils.StringUtils;
import quabelia.architecture.utils.TimeUtils;

/**
 * 
 * @Description: 网络请求类
 * 
 */
public class NetworkHelper {

	/**
	 * getConnection decrements netRetry here as retries are used, so the retry budget is spent for
	 * the life of this helper.
	 */
	private NetworkParams netParams = null;
	private NetworkStatistics netStatisc;
	/**
	 * Set in getcon right before the connection opens and read by connCore for the elapsed time.
	 */
	private long startTime;
	/**
	 * Shared by every helper instance. It is overwritten by the last response that carried
	 * set-cookie and is sent back on later requests to the host that set it.
	 */
	public static String sessionId;
	/**
	 * Host of the response that set sessionId. getcon sends the cookie only to a host matching it,
	 * ignoring case, or to any host while it is null.
	 */
	private static String sessionHost;
	private NetworkStatisticsListener netInfoListener;

	public static boolean isWapNeedProxy = true;

	/**
	 * Returns a new helper on every call, so each caller gets its own params and statistics; only
	 * static fields are shared.
	 */
	public final static synchronized NetworkHelper getInstance(NetworkStatisticsListener netInfoListener) {
		NetworkHelper netHelper = new NetworkHelper();
		netHelper.init(netInfoListener);
		return netHelper;
	}

	private void init(NetworkStatisticsListener netInfoListener) {
		this.netInfoListener = netInfoListener;
		this.netParams = new NetworkParams();
		this.netStatisc = new NetworkStatistics();
	}

	public NetworkParams getNetParams() {
		return netParams;
	}

	public static void setWapProxy(boolean isWapProxy)
	{
		isWapNeedProxy = isWapProxy;
	}

	public String defaultConnectionStr(String url, HashMap<String, Object> params)
			throws SocketTimeoutException, NetWorkConnectionException, HttpServiceException, IOException, SSLVerifyException {
		return getConnectionStr(url,params, isWapNeedProxy);
	}

	public String defaultConnectionStr(String path)
			throws SocketTimeoutException, NetWorkConnectionException, HttpServiceException, IOException, SSLVerifyException {
		return getConnectionStr(path, isWapNeedProxy);
	}

	/**
	 * Optional shared source of extra query parameters. getcon adds them to every URL when
	 * isHasStatisticalParams is set.
	 */
	private static NetworkStatisticsParamsInterface statisticalParams = null;

	/**
	 * 接口参数设定
	 * 
	 * @param _statisticalParams
	 */
	public final static void setStatisticalParams(
			NetworkStatisticsParamsInterface _statisticalParams) {
		NetworkHelper.statisticalParams = _statisticalParams;
	}

	/**
	 * 获取网络返回字符串
	 */
	public String getConnectionStr(String url,HashMap<String,Object> params,boolean isWapProxy) throws SocketTimeoutException, NetWorkConnectionException, HttpServiceException,
			IOException, SSLVerifyException {
		String path = null;
		// With an empty url, path stays null and the concatenation below yields a string starting
		// with "null", which getConnection rejects with an IOException.
		if(!StringUtils.isEmpty(url))
			path = url+"?";
		return getConnectionStr(path + NetworkUtils.handlerURLParams(params), isWapProxy);
	}
	
	public String getConnectionStr(String path, boolean isWapProxy)
			throws SocketTimeoutException, NetWorkConnectionException, HttpServiceException,
			IOException, SSLVerifyException {
		String responseStr;
		InputStream is = null;
		try {
			is = getInputStream(path, isWapProxy);
			responseStr = NetworkUtils.inputStreamToString(is);
			LogUtils.defaultLog("请求结果 : " + responseStr);
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return responseStr;
	}

	public InputStream getInputStream(String path, boolean isWapProxy)
			throws SocketTimeoutException, NetWorkConnectionException, HttpServiceException,
			IOException, SSLVerifyException {
		InputStream is = null;
		HttpURLConnection connection = getConnection(path, isWapProxy);
		if (connection != null) {
			is = connection.getInputStream();
			// Keeps only the part before the first semicolon, e.g. "sid=abc; Path=/" becomes
			// "sid=abc". A response without the header leaves the previous cookie in place.
			String cookieval = connection.getHeaderField("set-cookie");
			if (cookieval != null) {
				int end = cookieval.indexOf(";");
				sessionId = end < 0 ? cookieval : cookieval.substring(0, end);
				sessionHost = connection.getURL().getHost();
			}
		}
		return is;
	}

	public HttpURLConnection getConnection(String path, boolean isWapProxy)
			throws SocketTimeoutException, NetWorkConnectionException, HttpServiceException,
			IOException, SSLVerifyException {
		if (path == null || !path.startsWith("http")) {
			throw new IOException("请求连接" + path + "为空或者不是http请求");
		}
		HttpURLConnection conn = null;
		// With netRetry at zero or below, one attempt is made and its exceptions propagate
		// unchanged.
		if (netParams.netRetry <= 0) {
			conn = connCore(path, isWapProxy);
		} else {
			// Retry after a short pause while attempts remain
			try {
				// Each caught failure spends one retry, sleeps retryGap ms and recurses. For
				// example, netRetry 2 allows up to three attempts, and the last one throws.
				conn = connCore(path, isWapProxy);
			} catch (NetWorkConnectionException e) {
				netParams.netRetry--;
				try {
					Thread.sleep(netParams.retryGap);
				} catch (Exception ex) {
				}
				conn = getConnection(path, isWapProxy);
			} catch (SocketTimeoutException e) {
				netParams.netRetry--;
				try {
					Thread.sleep(netParams.retryGap);
				} catch (Exception ex) {
				}
				conn = getConnection(path, isWapProxy);
			} catch (IOException e) {
				netParams.netRetry--;
				try {
					Thread.sleep(netParams.retryGap);
				} catch (Exception ex) {
				}
				conn = getConnection(path, isWapProxy);
			}
		}

		return conn;
	}

	private HttpURLConnection connCore(String path, boolean isWapProxy) throws SocketTimeoutException, NetWorkConnectionException,
			HttpServiceException, IOException, SSLVerifyException {
		HttpURLConnection conn;
		if (!HttpUtils.isNetworkConnected()) {
			throw new NetWorkConnectionException("检测到无网络活动状态");
		}
		try {
			Proxy proxy = NetworkUtils.getProxy(isWapProxy);
			// Connected type 4 is recorded as "w" and any other type as "g".
			if (HttpUtils.getConnectedType() == 4) {
				netStatisc.netStatus = "w";
			} else {
				netStatisc.netStatus = "g";
			}
			conn = getcon(path, proxy, isWapProxy);
			// Reading a header sends the request. On a network of any type other than 4, a
			// text/vnd.wap response triggers one more request, whose status and timing replace the
			// first.
			String s = conn.getHeaderField("Content-Type");
			if (!(HttpUtils.getConnectedType() == 4)
					&& s != null && s.startsWith("text/vnd.wap")) {
				conn = getcon(path, proxy, isWapProxy);
			}
			netStatisc.httpStatus = "" + conn.getResponseCode();
			netStatisc.elapsedTime = "" + (System.currentTimeMillis() - startTime);
			LogUtils.defaultLog("respCode = " + conn.getResponseCode() + " respMessage = " +
					conn.getResponseMessage());
			// Exceptions from doHttpResult propagate with the statistics already filled in.
			NetworkUtils.doHttpResult(conn.getResponseCode(), conn.getResponseMessage());
		} catch (SocketTimeoutException e) {
			netStatisc.httpStatus = "tot";
			throw e;
		} finally {
			// Runs on success and on every failure, so the listener gets one list for each
			// connCore call, retries included.
			if (netInfoListener != null) {
				netInfoListener.addStatisticszList(netStatisc.getStatisticsList());
			}
		}
		return conn;
	}

	private final static String filtterInterfaceToInterfaceName(String path) {
		Pattern pattern = Pattern.compile(".*//[a-zA-Z\\d\\.:]*/(.*\\.json)?");
		Matcher m = pattern.matcher(path);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Returns null only for an empty path. Otherwise it opens the connection directly or through
	 * the proxy and applies timeouts, HTTPS checks, default headers, the cookie and any POST body.
	 */
	private HttpURLConnection getcon(String path, Proxy proxy, boolean isWapProxy)
			throws SocketTimeoutException, IOException,
			SSLVerifyException {

		HttpURLConnection conn = null;
		if (StringUtils.isEmpty(path))
			return conn;

		String postParam = "";

		if ("POST".equalsIgnoreCase(netParams.connMethod)) {
			if (path.indexOf("?", 10) < 0) {
				if (statisticalParams != null && netParams.isHasStatisticalParams)
					path += "?" + statisticalParams.getStatisticalParams();
			} else {
				postParam = path.substring(path.indexOf("?") + 1, path.length());
				path = path.substring(0, path.indexOf("?") + 1);
				if (statisticalParams != null && netParams.isHasStatisticalParams)
					path += statisticalParams.getStatisticalParams();
			}
		} else {
			if (path.indexOf("?", 10) < 0) {
				if (statisticalParams != null && netParams.isHasStatisticalParams)
					path += "?" + statisticalParams.getStatisticalParams();
			} else {
				if (statisticalParams != null && netParams.isHasStatisticalParams)
					path = path.substring(0, path.indexOf("?") + 1)
							+ statisticalParams.getStatisticalParams() + "&"
							+ path.substring(path.indexOf("?") + 1, path.length());
			}
		}

		String temp = filtterInterfaceToInterfaceName(path);
		netStatisc.statiscsInterfaceName = (temp == null ? "" : temp);

		StringBuilder logStr = new StringBuilder();
		if ("".equals(postParam))
			logStr = logStr.append(path);
		else
			logStr = logStr.append(path + "\n请求参数:" + postParam);

		if (proxy == null) {
			URL url = new URL(path);
			startTime = System.currentTimeMillis();
			netStatisc.statiscsReqBeginTime = TimeUtils
					.getTimeFormatMD(new Date(startTime));
			conn = (HttpURLConnection) url.openConnection();
		} else {
			logStr.insert(0, "代理地址： " + proxy + "\n");
			if (path.startsWith("https")) {
				logStr.insert(0, "https连接， ");
				URL url = new URL(path);
				startTime = System.currentTimeMillis();
				netStatisc.statiscsReqBeginTime = TimeUtils
						.getTimeFormatMD(new Date(startTime));
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else if (isWapProxy) {
				logStr.insert(0, "http连接，使用移动代理， ");
				URL url = new URL(path);
				startTime = System.currentTimeMillis();
				netStatisc.statiscsReqBeginTime = TimeUtils
						.getTimeFormatMD(new Date(startTime));
				conn = (HttpURLConnection) url.openConnection(proxy);
				conn.setRequestProperty("X-Online-Host",
						path.substring(7, path.indexOf("/", 11)));
			} else {
				logStr.insert(0, "http连接，使用wifi代理， ");
				URL url = new URL(path);
				startTime = System.currentTimeMillis();
				netStatisc.statiscsReqBeginTime = TimeUtils
						.getTimeFormatMD(new Date(startTime));
				conn = (HttpURLConnection) url.openConnection(proxy);
			}
		}
		LogUtils.defaultLog(logStr.toString());

		conn.setConnectTimeout(netParams.connectionTimeout);
		conn.setReadTimeout(netParams.readTimeout);

		if (conn instanceof HttpsURLConnection) {
			httpsVerify(conn);
		}

		HashMap<String, String> requestPropertyMap = NetworkParams.getRequestParamsMap();
		if (requestPropertyMap != null && requestPropertyMap.size() > 0) {
			for (Map.Entry<String, String> entry : requestPropertyMap.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}

		if (sessionId != null && (sessionHost == null
				|| sessionHost.equalsIgnoreCase(conn.getURL().getHost())))
			conn.setRequestProperty("cookie", sessionId);

		if ("POST".equalsIgnoreCase(netParams.connMethod)) {
			conn.setRequestMethod("POST");
			// A POST without query parameters sends no body. A non-empty postParam is written
			// using the platform default charset.
			if (!"".equals(postParam)) {
				conn.setDoOutput(true);
				OutputStream outputStream = null;
				try {
					outputStream = conn.getOutputStream();
					outputStream.write(postParam.getBytes());
				} catch (IOException e) {
					String s = e.getMessage();
					// A write failure whose message matches a failed hostname check becomes
					// SSLVerifyException; any other becomes an IOException without a message.
					Pattern p = Pattern.compile("^Hostname '.*' was not verified$");
					Matcher m = p.matcher(s);
					if (m.find()) {
						throw new SSLVerifyException(s);
					}
					throw new IOException();
				} finally {
					if (outputStream != null)
						outputStream.close();
				}
			}
		}

		return conn;
	}

	private void httpsVerify(HttpURLConnection conn) {
		if (conn == null)
			throw new RuntimeException("错误的SSL验证");

		// Accepts a host only when it exactly equals a name in Common.SSLhostName. A null list or
		// an empty hostname is rejected.
		HostnameVerifier hv = new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession session) {
				LogUtils.defaultLog("hostname:" + hostname);
				LogUtils.defaultLog("SSLSession:" + session);
				if (Common.SSLhostName == null || StringUtils.isEmpty(hostname))
					return false;
				for (String hostName : Common.SSLhostName) {
					if (hostname.equals(hostName))
						return true;
				}
				return false;

			}
		};

		SSLContext sslc;
		try {
			sslc = SSLContext.getInstance("TLS");
			// null trust managers: use the platform's default certificate checks
			sslc.init(new KeyManager[0], null, new SecureRandom());
			SSLSocketFactory socketFactory = sslc.getSocketFactory();
			((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
			((HttpsURLConnection) conn).setHostnameVerifier(hv);
		} catch (Exception e) {
			// If the TLS context cannot be built, the error is only logged and the connection
			// keeps its default socket factory and verifier.
			LogUtils.defaultLog(e);
		}
	}
}
