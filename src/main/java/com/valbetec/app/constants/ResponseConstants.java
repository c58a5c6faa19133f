/*
 * Maps numeric response codes to short English text. Any code outside the five constants, for
 * example 500, gives "unknown".
 */
package com.valbetec.app.constants;

public class ResponseConstants {
    public static final int SUCCESS = 200;
    /**
     * Despite the ERROR prefix, 201 is described as "Created".
     */
    public static final int ERROR_CREATED = 201;
    public static final int ERROR_UNAUTHOR = 401;
    public static final int ERROR_FORBIDDEN = 403;
    public static final int ERROR_NOTFOUND = 404;

    public static String getErrorCodeDes(int errorCode) {
        String msg;
        switch (errorCode) {
            case SUCCESS:
                msg = "success";
                break;
            case ERROR_CREATED:
                msg = "Created";
                break;
            case ERROR_UNAUTHOR:
                msg = "Unauthorized";
                break;
            case ERROR_FORBIDDEN:
                msg = "Forbidden";
                break;
            case ERROR_NOTFOUND:
                msg = "Not Found";
                break;
            default:
                msg = "unknown";
                break;
        }
        return msg;
    }
}
