// Stand-in for the app's backend (not reachable here), for local runs and tests.
package com.valbetec.stub.server;

/**
 * Ends a request with status:false; the app shows the message in a toast.
 */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int code;

    public ApiError(String message) {
        this(400, message);
    }

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
