package cn.lanvovia.appservice;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of an API call made with the screen's context; subclasses take the result (onNext),
 * the error (onError) and the end (onComplete).
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    public BaseSubscriber(Context context) {
    }
}
