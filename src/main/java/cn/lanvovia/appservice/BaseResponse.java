/*
 * Common envelope for server replies, mapped by Gson: a numeric code and message, plus an optional
 * nested error object read from the JSON key "error_response".
 */
package cn.lanvovia.appservice;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseResponse {
    /**
     * This is the only code value that ErrorCheckerTransformer's code check accepts as success.
     */
    public static final int CODE_SUCCESS = 0;

    public int code;

    public String msg;

    @SerializedName("error_response")
    public ErrorResponse errorResponse;

    public static final class ErrorResponse {
        public String msg;
        public int code;

        @Override
        public String toString() {
            return "ErrorResponse{"
                    + "msg='"
                    + msg
                    + '\''
                    + ", code="
                    + code
                    + '}';
        }
    }
}
