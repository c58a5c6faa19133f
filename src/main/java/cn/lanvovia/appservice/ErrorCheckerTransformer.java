/*
 * Turns a stream of Retrofit responses into a stream of their parsed bodies, and fails the stream
 * when the HTTP call or the server reply reports an error. Compose it onto an Observable of
 * Response<R>; each item passes through one map step that either returns the body or throws.
 */
package cn.lanvovia.appservice;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import retrofit2.Response;

public class ErrorCheckerTransformer<T extends Response<R>, R extends BaseResponse>
        implements
        ObservableTransformer<T, R> {

    public static final String DEFAULT_ERROR_MESSAGE = "Oh, no";
    private Context mContext;

    public ErrorCheckerTransformer(Context context) {
        mContext = context;
    }

    @Override
    public Observable<R> apply(Observable<T> responseObservable) {
        return responseObservable.map(new Function<T, R>() {
            @Override
            public R apply(T t) {
                // A null errorMsg means success. The checks run in order: HTTP failure or null
                // body, then the body's error object, then its code, and the first match wins.
                // Example: HTTP 200, no error_response, code 3 and msg null gives "Oh, no".
                String errorMsg = null;

                if (!t.isSuccessful() || t.body() == null) {
                    errorMsg = DEFAULT_ERROR_MESSAGE;
                } else if (t.body().errorResponse != null) {
                    errorMsg = t.body().errorResponse.msg;
                    if (errorMsg == null) {
                        errorMsg = DEFAULT_ERROR_MESSAGE;
                    }
                } else if (t.body().code != BaseResponse.CODE_SUCCESS) {
                    errorMsg = t.body().msg;
                    if (errorMsg == null) {
                        errorMsg = DEFAULT_ERROR_MESSAGE;
                    }
                }

                if (errorMsg != null) {
                    // This apply declares no checked exceptions, so the IOException subclass is
                    // caught and rethrown through Exceptions.propagate, which wraps it in a
                    // RuntimeException; subscribers see that wrapper with the
                    // ErrorResponseException as its cause.
                    try {
                        throw new ErrorResponseException(errorMsg);
                    } catch (ErrorResponseException exception) {
                        throw Exceptions.propagate(exception);
                    }
                }
                return t.body();
            }
        });
    }
}
