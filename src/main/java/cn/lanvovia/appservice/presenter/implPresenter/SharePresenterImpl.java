/*
 * Fetches share parameters from the API and broadcasts them on the app's RxBus under
 * "EventType_GetShareParam", so any screen subscribed to that event receives them. No view is
 * held. The call runs on io, and the result is delivered on the main thread. A failure is only
 * logged, so subscribers receive nothing in that case.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.ShareParam;
import cn.lanvovia.appservice.presenter.ISharePresenter;
import cn.lanvovia.appservice.utils.CacheUtil;
import cn.lanvovia.appservice.utils.RxBusProvider;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SharePresenterImpl extends BasePresenterImpl implements ISharePresenter {
    private Gson gson = new Gson();
    private CacheUtil mCacheUtil;

    public SharePresenterImpl(Context context) {
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void getShareParam(HashMap map) {
        Consumer<ShareParam> onnext = new Consumer<ShareParam>() {
            @Override
            public void accept(ShareParam shareParam) throws Exception {
                // The bus post runs on the main thread because of observeOn, so subscribers that
                // touch views get the event on that thread.
                RxBusProvider.get().post("EventType_GetShareParam", shareParam);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The failure is only logged, so listeners waiting for the event get no signal.
                Log.e("SharePresenterImpl:", "getShareParam" + throwable.getMessage());
            }
        };
        ApiManager.getInstence().getApiService().getShareParam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onnext, onerror);

    }

}
