package cn.lanvovia.appservice;

import android.content.Context;
import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of an API call made with the screen's context; subclasses take the result (onNext) and
 * may add to the error handling (onError), which here logs the failure.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    protected Context mContext;

    public BaseSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseSubscriber", "onError: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
