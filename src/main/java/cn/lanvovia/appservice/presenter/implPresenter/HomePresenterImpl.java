/*
 * Presenter for the home screen: it requests home images for a city, asks the API for a city name
 * from a map of query values, and can redraw the last cached images. Each request runs on an io
 * thread and calls back on the main thread, so the handlers can drive the IHomeFragment view
 * directly. On success a handler stores the response as JSON under the cache key
 * "express_android". The other presenters here write to that same key, so getLastFromCache reads
 * whatever response was stored last.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.BaiduLbsResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;
import cn.lanvovia.appservice.presenter.IHomeImgPresenter;
import cn.lanvovia.appservice.presenter.implVIew.IHomeFragment;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.http.QueryMap;

public class HomePresenterImpl extends BasePresenterImpl implements IHomeImgPresenter {
    private IHomeFragment iHomeFragment;
    private CacheUtil mCacheUtil;
    private Gson gson = new Gson();


    public HomePresenterImpl(Context context, IHomeFragment homeFragment) {
        this.iHomeFragment = homeFragment;
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void getHomeImg(String city) {
        // The dialog opens before the request is made, and both handlers below close it, so the
        // request ends with the dialog closed whether it succeeds or fails.
        iHomeFragment.showProgressDialog();
        Consumer<HomeImgBean> onnext = new Consumer<HomeImgBean>() {
            @Override
            public void accept(HomeImgBean homeImgBean) throws Exception {
                iHomeFragment.hidProgressDialog();
                // Storing the JSON here lets getLastFromCache fill the list on a later visit
                // before a new response has arrived.
                mCacheUtil.put("express_android", gson.toJson(homeImgBean));
                iHomeFragment.updateList(homeImgBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iHomeFragment.hidProgressDialog();
                // getMessage can return null, in which case the view receives null and the log
                // line reads "xxxxnull".
                iHomeFragment.showError(throwable.getMessage());

            }
        };
        Disposable disposable = ApiManager.getInstence().getApiService().getImage(city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onnext, onerror);
        // In this class, each request is passed to addSubscription.
        addSubscription(disposable);
    }

    @Override
    public void getLastFromCache() {
        // If the key has no entry, nothing is shown. Otherwise the entry is read and parsed again
        // on the next line, and Gson copies its matching fields onto a HomeImgBean.
        if (mCacheUtil.getAsJSONObject("express_android") != null) {
            HomeImgBean homeImgBean = gson.fromJson(mCacheUtil.getAsJSONObject("express_android").toString(), HomeImgBean.class);
            iHomeFragment.updateList(homeImgBean);
        }
    }

    @Override
    public void getCityName(@QueryMap  Map<String, String> map) {
        // This method never calls showProgressDialog, yet both of its handlers call
        // hidProgressDialog.
        Consumer<BaiduLbsResultBean> onnext = new Consumer<BaiduLbsResultBean>() {
            @Override
            public void accept(BaiduLbsResultBean baiduLbsResultBean) throws Exception {
                iHomeFragment.hidProgressDialog();
                // The location result is written under the same key as the home images, so it
                // replaces them in the cache.
                mCacheUtil.put("express_android", gson.toJson(baiduLbsResultBean));
                iHomeFragment.getCityNameResult(baiduLbsResultBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                iHomeFragment.hidProgressDialog();
                iHomeFragment.showError(throwable.getMessage());

            }
        };
        Disposable disposable = ApiManager.getInstence().getApiService().getCityName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onnext, onerror);
        addSubscription(disposable);
    }

}
