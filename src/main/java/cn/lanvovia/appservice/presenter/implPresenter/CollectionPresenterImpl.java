/*
 * Runs the collection and praise requests for one collection view. Each public method shows the
 * progress dialog and sends the caller's map unchanged to the ApiService endpoint of the same
 * name. The request is subscribed on the IO scheduler and observed on the Android main thread. On
 * success the dialog is hidden, the response bean is serialized with Gson and stored through
 * CacheUtil under the key "express_android", and the bean goes to the view method of the same
 * name. On error the message is logged and passed to showError. Each subscription goes to
 * addSubscription, so unsubscrible in the base class disposes all of them.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.BaseBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.presenter.ICollectionPresenter;
import cn.lanvovia.appservice.presenter.implVIew.ICollectionFragment;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 收藏点赞操作
 */

public class CollectionPresenterImpl extends BasePresenterImpl implements ICollectionPresenter {
    /**
     * One Gson instance, reused by every success callback to turn response beans into JSON for the
     * cache.
     */
    private Gson gson = new Gson();
    /**
     * Receives every callback and is set once in the constructor; it is never null-checked, so a
     * null view fails at the first showProgressDialog.
     */
    private ICollectionFragment iCollectionFragment;
    /**
     * Obtained from CacheUtil.get with the constructor's context and shared by all seven methods,
     * each of which writes the same key.
     */
    private CacheUtil mCacheUtil;

    /**
     * The context is used only to obtain the cache, while the view is kept for the presenter's
     * whole lifetime.
     */
    public CollectionPresenterImpl(Context context, ICollectionFragment iCollectionFragment) {
        this.iCollectionFragment = iCollectionFragment;
        mCacheUtil = CacheUtil.get(context);
    }



    /**
     * This method sets the pattern the other six repeat with another endpoint and bean type: the
     * dialog opens before the request, and both callbacks close it first.
     */
    @Override
    public void praiseSpecialTransport(HashMap<String, String> map) {
        // Runs on the calling thread before subscribe, so the dialog is already up when either
        // callback can fire.
        iCollectionFragment.showProgressDialog();
        Consumer<BaseBean> onnext = new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) throws Exception {
                // If anything below throws inside this consumer, RxJava's lambda subscriber passes
                // the exception to onerror, which hides the dialog again and shows that message.
                iCollectionFragment.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(baseBean));
                iCollectionFragment.praiseSpecialTransport(baseBean);
            }
        };
        // getMessage() may be null, in which case the log reads xxxxnull and showError receives
        // null.
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iCollectionFragment.hidProgressDialog();
                iCollectionFragment.showError(throwable.getMessage());
            }
        };

        // subscribeOn moves the request off the caller's thread, and observeOn brings both
        // callbacks back to the main thread, where the view may be touched.
        addSubscription(ApiManager.getInstence()
                .getApiService()
                .praiseSpecialTransport(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror));


    }

    /**
     * 获取我的定线列表
     *
     * @param map
     */
    @Override
    public void getLineCompanys(HashMap<String, String> map) {
        // Same flow as praiseSpecialTransport, but the success value is a VehicleFixedResultBean.
        iCollectionFragment.showProgressDialog();
        Consumer<VehicleFixedResultBean> onnext = new Consumer<VehicleFixedResultBean>() {
            @Override
            public void accept(VehicleFixedResultBean collectionFixedResultBean) throws Exception {
                iCollectionFragment.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(collectionFixedResultBean));
                // The view method shares this presenter method's name but takes the result bean.
                iCollectionFragment.getLineCompanys(collectionFixedResultBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iCollectionFragment.hidProgressDialog();
                iCollectionFragment.showError(throwable.getMessage());
            }
        };

        addSubscription(ApiManager.getInstence()
                .getApiService()
                .getLineCompanys(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror));

    }



    /**
     * 获取我的临包列表
     *
     * @param map
     */
    @Override
    public void getShuttleBuses(HashMap<String, String> map) {
        // The success value is a VehicleTempListResulttBean, even though the lambda parameter is
        // named collectionFixedResultBean.
        iCollectionFragment.showProgressDialog();
        Consumer<VehicleTempListResulttBean> onnext = new Consumer<VehicleTempListResulttBean>() {
            @Override
            public void accept(VehicleTempListResulttBean collectionFixedResultBean) throws Exception {
                iCollectionFragment.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(collectionFixedResultBean));

                iCollectionFragment.getShuttleBuses(collectionFixedResultBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iCollectionFragment.hidProgressDialog();
                iCollectionFragment.showError(throwable.getMessage());
            }
        };

        addSubscription(ApiManager.getInstence()
                .getApiService()
                .getShuttleBuses(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror));

    }

    //收藏临包
    @Override
    public void collecteShuttleBus(HashMap<String, String> map) {
        // The reply is a plain BaseBean, passed unchanged to the view's collecteShuttleBus after
        // caching.
        iCollectionFragment.showProgressDialog();
        Consumer<BaseBean> onnext = new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean collectionFixedResultBean) throws Exception {
                iCollectionFragment.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(collectionFixedResultBean));

                iCollectionFragment.collecteShuttleBus(collectionFixedResultBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iCollectionFragment.hidProgressDialog();
                iCollectionFragment.showError(throwable.getMessage());
            }
        };

        addSubscription(ApiManager.getInstence()
                .getApiService()
                .collecteShuttleBus(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror));
    }

    /**
     * 取消收藏
     *
     * @param map
     */
    @Override
    public void cancelCollection(HashMap<String, String> map) {
        // Which item to uncollect is carried wholly by the caller's map, and no key is added or
        // read here.
        iCollectionFragment.showProgressDialog();
        Consumer<BaseBean> onnext = new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) throws Exception {
                iCollectionFragment.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(baseBean));

                iCollectionFragment.cancelCollection(baseBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iCollectionFragment.hidProgressDialog();
                iCollectionFragment.showError(throwable.getMessage());
            }
        };

        addSubscription(ApiManager.getInstence()
                .getApiService()
                .cancelCollection(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror));
    }

    /**
     * 收藏定线
     *
     * @param map
     */
    @Override
    public void collecteLineCompany(HashMap<String, String> map) {
        // Same flow as collecteShuttleBus, with the collecteLineCompany endpoint and view method.
        iCollectionFragment.showProgressDialog();
        Consumer<BaseBean> onnext = new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean collectionFixedResultBean) throws Exception {
                iCollectionFragment.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(collectionFixedResultBean));

                iCollectionFragment.collecteLineCompany(collectionFixedResultBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iCollectionFragment.hidProgressDialog();
                iCollectionFragment.showError(throwable.getMessage());
            }
        };

        addSubscription(ApiManager.getInstence()
                .getApiService()
                .collecteLineCompany(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror));
    }

    //点赞临包
    @Override
    public void praiseShuttleBus(HashMap map) {
        // The raw HashMap parameter still overrides the interface's HashMap<String, String>
        // method, because its signature is that method's erasure, and the map reaches the endpoint
        // as is.
        iCollectionFragment.showProgressDialog();
        Consumer<BaseBean> onnext = new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) throws Exception {
                iCollectionFragment.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(baseBean));

                iCollectionFragment.praiseShuttleBus(baseBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iCollectionFragment.hidProgressDialog();
                iCollectionFragment.showError(throwable.getMessage());
            }
        };

        // Tracked like the other six, so unsubscrible also stops this praise callback.
        addSubscription(ApiManager.getInstence()
                .getApiService()
                .praiseShuttleBus(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror));
    }
}
