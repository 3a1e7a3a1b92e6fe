/*
 * Carries an HTTP status and its message for a refused request.
 */
package com.raldadex.server;

/**
 * A request that the server refuses: answered with the status and {"error": message}, the body
 * that the app's callers read (ResponseErrorBean).
 */
public class ApiError extends RuntimeException {

    public final int status;

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    public static ApiError notFound(String what) {
        return new ApiError(404, what + " not found");
    }

    public static ApiError badRequest(String message) {
        return new ApiError(422, message);
    }

    public static ApiError unauthorized() {
        return new ApiError(401, "unauthorized");
    }
}
