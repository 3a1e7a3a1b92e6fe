/*
 * Static holders for the global Application and a list of HTTPS host names, read by other code
 * through these public fields.
 */
package quabelia.architecture.common;

import android.app.Application;

/**
 * 保存全局的参数，如全局的Application和https访问的Host信息
 */
public class Common {

	public static Application application;

	public static String[] SSLhostName;

	/**
	 * https不安全访问时设置的host
	 */
	public static final void setSSLHostName(String... hosts) {
		// A null argument leaves the previous hosts as they were; otherwise a fresh copy of the
		// given names replaces the array.
		if (null != hosts) {
			SSLhostName = new String[hosts.length];
			for (int i = 0; i < SSLhostName.length; i++) {
				SSLhostName[i] = hosts[i];
			}
		}
	}

}
