/*
 * Negative integer constants for failure kinds: socket timeout, no network, HTTP service, I/O and
 * SSL verification.
 */
package quabelia.architecture.common;

/**
 * 异常ErrorCode
 */
public class ExceptionErrorCode {

	public static final int CODE_ERROR_SOCKETTIMEOUT = -1;

	public static final int CODE_ERROR_NONETWORKCONNECTION = -2;

	public static final int CODE_ERROR_HTTPSERVICE = -3;

	public static final int CODE_ERROR_IO = -4;

	public static final int CODE_ERROR_SSLVERIFY = -5;

}
