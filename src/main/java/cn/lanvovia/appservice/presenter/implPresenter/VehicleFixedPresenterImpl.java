/*
 * Fetches fixed-line vehicle data from the remote API service and hands each result to the bound
 * IVehicleFixedActivity view. Every request method follows the same sequence: show the view's
 * progress dialog, build a success Consumer and an error Consumer, then subscribe to an RxJava
 * call that runs on the io scheduler and delivers on the Android main thread. On success the
 * dialog is hidden, the response is serialized with the shared Gson instance and written to
 * CacheUtil under the single key "express_android", and the bean is passed to the matching view
 * callback. On failure the dialog is hidden and the throwable's message is shown.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicycleFixedDetailResultBean;
import cn.lanvovia.appservice.presenter.IVehicleFixedPresenter;
import cn.lanvovia.appservice.presenter.implVIew.IVehicleFixedActivity;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.http.QueryMap;

/**
 * Presenter half of the fixed-line screen; it holds no request state of its own, so several
 * requests may be in flight at once, each ending its own dialog cycle.
 */
public class VehicleFixedPresenterImpl extends BasePresenterImpl
        implements IVehicleFixedPresenter {

    /**
     * View that receives progress, result and error callbacks; it is set once in the constructor
     * and used on the main thread only, because every subscription observes on
     * AndroidSchedulers.mainThread().
     */
    private IVehicleFixedActivity iVehicleFixedActivity;
    /**
     * One Gson instance is reused to turn every response bean into the JSON string that gets
     * cached.
     */
    private Gson gson = new Gson();
    /**
     * Cache obtained from the constructor's Context; all four success paths write to the same key,
     * so it ends up holding whichever response arrived last.
     */
    private CacheUtil mCacheUtil;

    /**
     * The Context is used only to look up the CacheUtil; the view reference is kept for the
     * presenter's lifetime.
     */
    public VehicleFixedPresenterImpl(Context context,IVehicleFixedActivity iVehicleFixedActivity) {
        this.iVehicleFixedActivity = iVehicleFixedActivity;
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void getLineList(Map<String, String> map) {
        // Shown before the request starts; both the success and the error consumer hide it, so
        // every finished request closes the dialog it opened.
        iVehicleFixedActivity.showProgressDialog();
        Consumer mOnNext = new Consumer<VehicleFixedResultBean>() {
            @Override
            public void accept(VehicleFixedResultBean vehicleFixedResultBean) throws Exception {
                // Hiding comes first so the dialog closes before the cache write and before the
                // view handles the result.
                iVehicleFixedActivity.hidProgressDialog();
                // The key is shared with the other requests, so a later response of any type
                // overwrites this line list.
                mCacheUtil.put("express_android", gson.toJson(vehicleFixedResultBean));
                iVehicleFixedActivity.getLineListResult(vehicleFixedResultBean);
            }
        };
        Consumer mOnError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // getMessage() can be null, in which case the log line and the text passed to
                // showError contain or are null.
                Log.e("onerror:","xxxx" + throwable.getMessage());
                iVehicleFixedActivity.hidProgressDialog();
                iVehicleFixedActivity.showError(throwable.getMessage());
            }
        };

        // subscribeOn(Schedulers.io()) keeps the network call off the UI thread, and
        // observeOn(mainThread()) makes both consumers run where view methods may be called.
        ApiManager.getInstence().getApiService()
                .getLineList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext,mOnError);
    }

    @Override
    public void getStartPoint() {
        iVehicleFixedActivity.showProgressDialog();
        // Same flow as getLineList, but the request takes no arguments and the result type is
        // GetStartPointResultBean.
        Consumer mOnNext = new Consumer<GetStartPointResultBean>() {
            @Override
            public void accept(GetStartPointResultBean getStartPointResultBean) throws Exception {
                iVehicleFixedActivity.hidProgressDialog();
                mCacheUtil.put("express_android", gson.toJson(getStartPointResultBean));
                iVehicleFixedActivity.getStartPointResult(getStartPointResultBean);
            }
        };
        Consumer mOnError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:","xxxx" + throwable.getMessage());
                iVehicleFixedActivity.hidProgressDialog();
                iVehicleFixedActivity.showError(throwable.getMessage());
            }
        };
        // The service method is getDeparctureCities; its response is delivered through the view's
        // getStartPointResult callback.
        ApiManager.getInstence().getApiService()
                .getDeparctureCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext,mOnError);
    }

    @Override
    public void getLineDetail(@QueryMap Map<String, String> map) {
        iVehicleFixedActivity.showProgressDialog();
        Consumer mOnNext = new Consumer<VehicycleFixedDetailResultBean>() {
            @Override
            public void accept(VehicycleFixedDetailResultBean vehicycleFixedDetailResultBean) throws Exception {
                iVehicleFixedActivity.hidProgressDialog();
                // Overwrites the shared "express_android" entry with the detail JSON.
                mCacheUtil.put("express_android", gson.toJson(vehicycleFixedDetailResultBean));
                iVehicleFixedActivity.getLineDetailResult(vehicycleFixedDetailResultBean);
            }
        };
        Consumer mOnError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:","xxxx" + throwable.getMessage());
                iVehicleFixedActivity.hidProgressDialog();
                iVehicleFixedActivity.showError(throwable.getMessage());
            }
        };
        // The map is forwarded unchanged as the request's query values.
        ApiManager.getInstence().getApiService()
                .getLineDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOnNext,mOnError);
    }

    @Override
    public void getLineAds(String cityCode) {
        iVehicleFixedActivity.showProgressDialog();
        // The ad banner response uses HomeImgBean as its bean type.
        Consumer mOnNext = new Consumer<HomeImgBean>() {
                @Override
                public void accept(HomeImgBean lineAdBeanResult) throws Exception {
                    iVehicleFixedActivity.hidProgressDialog();
                    mCacheUtil.put("express_android", gson.toJson(lineAdBeanResult));
                    iVehicleFixedActivity.getLineAds(lineAdBeanResult);
                }
            };
        Consumer mOnError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:","xxxx" + throwable.getMessage());
                iVehicleFixedActivity.hidProgressDialog();
                iVehicleFixedActivity.showError(throwable.getMessage());
            }
        };
        // cityCode is passed straight to the service without checks, so a null or empty code
        // reaches the request as is.
        ApiManager.getInstence().getApiService()
            .getLineAds(cityCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mOnNext,mOnError);

    }
}
