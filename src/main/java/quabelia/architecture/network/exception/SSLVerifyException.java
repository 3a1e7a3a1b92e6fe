/*
 * Checked exception raised when host name verification of an HTTPS connection fails.
 */
package quabelia.architecture.network.exception;

/**
 * The HTTPS host name was not verified (error code -5).
 */
public class SSLVerifyException extends Exception {

    public SSLVerifyException(String message) {
        super(message);
    }
}
