/*
 * Per-helper connection settings with defaults of 30 s connect and read timeouts, POST, no retries
 * and a 300 ms retry gap. A static header map is copied onto every connection's request.
 */
package quabelia.architecture.network;

import java.util.HashMap;

/**
 * 
 * @Description: 网络配置类
 *
 */
public class NetworkParams {
   
	/**
	 * 连接超时
	 */
	public int connectionTimeout = 30 * 1000;
	/**
	 * 读取超时
	 */
	public int readTimeout = 30 * 1000;
	/**
	 * 参数传递方式
	 */
	public String connMethod = POST;
	/**
	 * 重试次数
	 */
	public int netRetry = 0;
	/**
	 * 重试间隔时间
	 */
	public long retryGap = 300;
	public static final String GET = "GET";
	public static final String POST = "POST"; 
	/**
	 * 编码类型
	 */
	public String charsetCode = "UTF-8";
	/**
	 * 是否需要统计参数
	 */
	public boolean isHasStatisticalParams = true;
	
	/**
	 * Static, so entries added through setRequestParamsMap apply to every later request from every
	 * helper; the getter returns this same map.
	 */
	private static HashMap<String, String> requestParamsMap = new HashMap<String, String>();
	static{
		requestParamsMap.put("Accept", "*/*");
		requestParamsMap.put("Locale", "zh-CN");
		requestParamsMap.put("Charset", "UTF-8");
		requestParamsMap.put("Connection", "Keep-Alive");
	}
	
	public static final HashMap<String, String> getRequestParamsMap() {
		return requestParamsMap;
	}
	
	/**
	 * 初始化请求头
	 * @param paramsKey
	 * @param paramsValue
	 */
	public static final void setRequestParamsMap(String paramsKey,String paramsValue) {
		requestParamsMap.put(paramsKey,paramsValue);
	}
	
	
}
