/*
 * Checked IOException carrying the server or default error message that ErrorCheckerTransformer
 * raises.
 */
package cn.lanvovia.appservice;

import java.io.IOException;

public class ErrorResponseException extends IOException {

    public ErrorResponseException() {
    }

    public ErrorResponseException(String detailMessage) {
        super(detailMessage);
    }

}
