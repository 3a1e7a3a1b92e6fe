/*
 * Defines how a request reports back: the response text on success, or a negative error code on
 * failure, together with the request's TAG.
 */
package quabelia.architecture.network;

/**
 * Result of a request started through NetworkFactory; called on the request's worker thread.
 */
public interface NetworkRequestListener {

    void onNetRequestSuccess(int TAG, String responseString);

    /**
     * @param errorCode one of the negative codes of ExceptionErrorCode
     */
    void onNetRequestError(int TAG, int errorCode);
}
