/*
 * Loads special-transport listings and single-listing details from the API service and delivers
 * them to the bound IVehicleSpecialActivity view. Each of the two request methods shows the view's
 * progress dialog, subscribes to an RxJava call scheduled on io and observed on the Android main
 * thread, and hides the dialog in both outcomes. A successful response is serialized with Gson
 * into CacheUtil under the key "express_android", which the other presenters also write. After
 * that it is handed to the view, while an error is reported through showError with the throwable's
 * message.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.VehicleSpecialDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleSpecialListResultBean;
import cn.lanvovia.appservice.presenter.IVehicleSpecialPresenter;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleSpecialActivity;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VehicleSpecialPresenterImpl extends BasePresenterImpl implements IVehicleSpecialPresenter {

    /**
     * Target of every callback; calls on it happen on the main thread because of observeOn.
     */
    private IVehicleSpecialActivity iVehicleSpecialActivity;
    private Gson gson = new Gson();
    /**
     * Shared cache whose single key is overwritten by each successful response in this presenter.
     */
    private CacheUtil mCacheUtil;

    public VehicleSpecialPresenterImpl(Context context, IVehicleSpecialActivity iVehicleSpecialActivity) {
        this.iVehicleSpecialActivity = iVehicleSpecialActivity;
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void getSpecialList(HashMap<String, String> map) {
        // Opened here and closed in whichever consumer fires, so success and failure both dismiss
        // it.
        iVehicleSpecialActivity.showProgressDialog();
        Consumer mOnNext = new Consumer<VehicleSpecialListResultBean>() {
            @Override
            public void accept(VehicleSpecialListResultBean vehicleFixedResultBean) throws Exception {
                iVehicleSpecialActivity.hidProgressDialog();
                // The list bean is cached as JSON before the view sees it, replacing any earlier
                // detail or list entry under the same key.
                mCacheUtil.put("express_android", gson.toJson(vehicleFixedResultBean));
                iVehicleSpecialActivity.getSpecialListResult(vehicleFixedResultBean);
            }
        };
        Consumer mOnError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A null message is concatenated as "null" into the log text and passed through as
                // null to showError.
                Log.e("onerror:","xxxx" + throwable.getMessage());
                iVehicleSpecialActivity.hidProgressDialog();
                iVehicleSpecialActivity.showError(throwable.getMessage());
            }
        };

        // The HashMap becomes the list request's parameters; the work runs on io threads and
        // results come back on the main thread.
        ApiManager.getInstence().getApiService()
                .getSpecialTransportList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext,mOnError);
    }

    @Override
    public void getSpecialDetail(int id) {
        // The numeric id is the only request input; no range check is done before the call.
        iVehicleSpecialActivity.showProgressDialog();
        Consumer mOnNext = new Consumer<VehicleSpecialDetailResulttBean>() {
            @Override
            public void accept(VehicleSpecialDetailResulttBean vehicleSpecialDetailResulttBean) throws Exception {
                iVehicleSpecialActivity.hidProgressDialog();
                mCacheUtil.put("express_android", gson.toJson(vehicleSpecialDetailResulttBean));
                iVehicleSpecialActivity.getSpecialDetailResult(vehicleSpecialDetailResulttBean);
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
        // Uses getSpecialTransportDetail(id), delivering VehicleSpecialDetailResulttBean through
        // getSpecialDetailResult.
        ApiManager.getInstence().getApiService()
                .getSpecialTransportDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext,mOnError);
    }
}
