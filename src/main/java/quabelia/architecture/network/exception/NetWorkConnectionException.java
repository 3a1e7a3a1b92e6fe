/*
 * Checked exception raised when a request finds no connected network.
 */
package quabelia.architecture.network.exception;

/**
 * No network is connected (error code -2).
 */
public class NetWorkConnectionException extends Exception {

    public NetWorkConnectionException(String message) {
        super(message);
    }
}
