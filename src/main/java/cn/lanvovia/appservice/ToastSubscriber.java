/*
 * Abstract BaseSubscriber for callers to extend; its onError override does nothing, and @CallSuper
 * requires any override to call it.
 */
package cn.lanvovia.appservice;

import android.content.Context;
import android.support.annotation.CallSuper;

public abstract class ToastSubscriber<T> extends BaseSubscriber<T> {

    public ToastSubscriber(Context context) {
        super(context);
    }

    @Override
    @CallSuper
    public void onError(final Throwable e) {
    }
}
