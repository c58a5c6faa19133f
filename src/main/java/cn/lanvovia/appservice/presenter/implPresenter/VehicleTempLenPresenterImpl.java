/*
 * Requests shuttle-bus length types, shuttle-bus lists and shuttle-bus details from the API
 * service for the IVehicleTempActivity view. Each request shows a progress dialog, runs through an
 * RxJava chain that subscribes on the io scheduler and observes on the Android main thread, and
 * hides the dialog when either consumer runs. Successful beans are serialized with Gson and stored
 * in CacheUtil under "express_android", the key also used by the fixed-line and special-transport
 * presenters, before being passed to a view method of the same name as the request. Errors show
 * the throwable's message.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.VehicleTempLenResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.presenter.IVehicleTempPresenter;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleTempActivity;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VehicleTempLenPresenterImpl extends BasePresenterImpl implements IVehicleTempPresenter {

    /**
     * Despite its name, this field holds the IVehicleTempActivity view; all progress, result and
     * error calls go to it.
     */
    private IVehicleTempActivity iVehicleSpecialActivity;
    private Gson gson = new Gson();
    /**
     * Cache handle from the constructor's Context; each success here overwrites the same
     * "express_android" entry.
     */
    private CacheUtil mCacheUtil;

    public VehicleTempLenPresenterImpl(Context context, IVehicleTempActivity iVehicleSpecialActivity) {
        this.iVehicleSpecialActivity = iVehicleSpecialActivity;
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void getShuttBusLengthType() {
        // The length-type request takes no parameters; the dialog opened here is closed by either
        // consumer.
        iVehicleSpecialActivity.showProgressDialog();
        Consumer mOnNext = new Consumer<VehicleTempLenResulttBean>() {
            @Override
            public void accept(VehicleTempLenResulttBean vehicleTempLenResulttBean) throws Exception {
                iVehicleSpecialActivity.hidProgressDialog();
                // Stored before the view callback, so the cache already holds the length types
                // when getShuttBusLengthType on the view runs.
                mCacheUtil.put("express_android", gson.toJson(vehicleTempLenResulttBean));
                iVehicleSpecialActivity.getShuttBusLengthType(vehicleTempLenResulttBean);
            }
        };
        Consumer mOnError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A null message from the throwable shows up as "null" in this log line and is
                // passed to showError as null.
                Log.e("onerror:","xxxx" + throwable.getMessage());
                iVehicleSpecialActivity.hidProgressDialog();
                iVehicleSpecialActivity.showError(throwable.getMessage());
            }
        };

        // io for the request, main thread for delivery, which lets both consumers touch the view
        // directly.
        ApiManager.getInstence().getApiService()
                .getShuttBusLengthType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext,mOnError);
    }

    @Override
    public void getShuttleBusList(HashMap<String, String> map) {
        // The list flow mirrors the length-type flow; only the parameter map and the result bean
        // differ.
        iVehicleSpecialActivity.showProgressDialog();
        Consumer mOnNext = new Consumer<VehicleTempListResulttBean>() {
            @Override
            public void accept(VehicleTempListResulttBean vehicleTempListResulttBean) throws Exception {
                iVehicleSpecialActivity.hidProgressDialog();
                mCacheUtil.put("express_android", gson.toJson(vehicleTempListResulttBean));
                // Delivery happens after caching; if the cache write throws, the exception escapes
                // the consumer and the view receives no result, although the dialog was already
                // hidden.
                iVehicleSpecialActivity.getShuttleBusList(vehicleTempListResulttBean);
            }
        };
        Consumer mOnError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:","xxxx" + throwable.getMessage());
                iVehicleSpecialActivity.hidProgressDialog();
                iVehicleSpecialActivity.showError(throwable.getMessage());
            }
        };

        // The HashMap is sent as is; an empty map makes a request with no extra parameters.
        ApiManager.getInstence().getApiService()
                .getShuttleBusList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext,mOnError);
    }

    @Override
    public void getShuttleBusDetail(HashMap<String, String> map) {
        // The detail request also takes a HashMap rather than a single id, so callers choose which
        // fields identify the bus.
        iVehicleSpecialActivity.showProgressDialog();
        Consumer mOnNext = new Consumer<VehicleTempListDetailResulttBean>() {
            @Override
            public void accept(VehicleTempListDetailResulttBean vehicleTempListResulttBean) throws Exception {
                iVehicleSpecialActivity.hidProgressDialog();
                // Although named as a list bean, this parameter is the
                // VehicleTempListDetailResulttBean detail response, cached under the shared key.
                mCacheUtil.put("express_android", gson.toJson(vehicleTempListResulttBean));
                iVehicleSpecialActivity.getShuttleBusDetail(vehicleTempListResulttBean);
            }
        };
        Consumer mOnError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:","xxxx" + throwable.getMessage());
                iVehicleSpecialActivity.hidProgressDialog();
                iVehicleSpecialActivity.showError(throwable.getMessage());
            }
        };

        // Result flows to the view's getShuttleBusDetail on the main thread once the io-scheduled
        // request completes.
        ApiManager.getInstence().getApiService()
                .getShuttleBusDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext,mOnError);
    }
}
