/*
 * Checked exception carrying the status code and message of a non-2xx reply.
 */
package quabelia.architecture.network.exception;

/**
 * The server answered with a status outside 2xx (error code -3).
 */
public class HttpServiceException extends Exception {

    public HttpServiceException(String message) {
        super(message);
    }
}
