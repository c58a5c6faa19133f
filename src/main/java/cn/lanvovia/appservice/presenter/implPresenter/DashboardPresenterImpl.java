/*
 * Sign-out presenter whose signOut shows the progress dialog and sends the caller's map to the
 * sign-out endpoint on the IO scheduler. On the main thread it either caches the SignoutResultBean
 * as JSON under "express_android" and hands it to the view, or logs the error and shows its
 * message.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.SignoutResultBean;
import cn.lanvovia.appservice.presenter.IDashboardPresenter;
import cn.lanvovia.appservice.presenter.implVIew.IDashboardFragment;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 退出登录操作
 */

public class DashboardPresenterImpl extends BasePresenterImpl implements IDashboardPresenter {
    private Gson gson = new Gson();
    private  IDashboardFragment iDashboardFragment;
    /**
     * Obtained from CacheUtil.get with the constructor's context and used only by the success
     * callback.
     */
    private CacheUtil mCacheUtil;

    public DashboardPresenterImpl(Context context, IDashboardFragment iDashboardFragment) {
        this.iDashboardFragment = iDashboardFragment;
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void signOut(HashMap<String, String> map) {
        iDashboardFragment.showProgressDialog();
        Consumer<SignoutResultBean> onnext = new Consumer<SignoutResultBean>() {
            @Override
            public void accept(SignoutResultBean signoutResultBean) throws Exception {
                // The dialog is closed before caching and delivery, so the view's signOut callback
                // runs with it already hidden.
                iDashboardFragment.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(signoutResultBean));
                iDashboardFragment.signOut(signoutResultBean);

            }
        };
        // A null getMessage() gives the log text xxxxnull and passes null to showError.
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iDashboardFragment.hidProgressDialog();
                iDashboardFragment.showError(throwable.getMessage());
            }
        };

        // Scheduled the same way as the other presenters: the request runs on the IO scheduler and
        // the callbacks on the main thread.
        ApiManager.getInstence()
                .getApiService()
                .signOut(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror);
    }
}
