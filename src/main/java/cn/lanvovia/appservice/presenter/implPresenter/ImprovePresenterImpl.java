/*
 * Presenter for the profile-completion screen: it sends the user's edited details and fetches the
 * stored details, passing each result to the IImproveActivity view. Both methods follow the same
 * order. They show the progress dialog, subscribe to the API call on an io thread, and handle the
 * result on the main thread, where the dialog is hidden first. On success the response JSON is
 * stored under the shared cache key "express_android". On failure the error message is logged and
 * shown.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.GetPersonalInfoResultBean;
import cn.lanvovia.appservice.bean.UpdatePersonalInfoResultBean;
import cn.lanvovia.appservice.presenter.IImprovePresenter;
import cn.lanvovia.appservice.presenter.implVIew.IImproveActivity;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ImprovePresenterImpl extends BasePresenterImpl implements IImprovePresenter {
    private IImproveActivity iImproveActivity;
    private CacheUtil mCacheUtil;
    private Gson gson = new Gson();


    public ImprovePresenterImpl(Context context, IImproveActivity improveActivity) {
        this.iImproveActivity = improveActivity;
        mCacheUtil = CacheUtil.get(context);
    }


    @Override
    public void updatePersonalInfoResult(HashMap<String, String> map) {
        // The dialog opens before the call starts, and each handler closes it before doing
        // anything else, so the view is never left with a dialog open after a response or an
        // error.
        iImproveActivity.showProgressDialog();
        Consumer<UpdatePersonalInfoResultBean> onnext = new Consumer<UpdatePersonalInfoResultBean>() {
            @Override
            public void accept(UpdatePersonalInfoResultBean identifyResultBean) throws Exception {
                iImproveActivity.hidProgressDialog();
                // The key is the same one every presenter here writes, so this overwrites any
                // earlier cached response.
                mCacheUtil.put("express_android", gson.toJson(identifyResultBean));
                iImproveActivity.updatePersonalInfoResult(identifyResultBean);

            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iImproveActivity.hidProgressDialog();
                iImproveActivity.showError(throwable.getMessage());
            }
        };
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(main) is
        // needed because both handlers update the activity's views.
        ApiManager.getInstence().getApiService().updatePersonalInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onnext, onerror);
    }

    @Override
    public void getPersonalInfoResult(HashMap<String, String> map) {
        iImproveActivity.showProgressDialog();
        Consumer<GetPersonalInfoResultBean> onnext = new Consumer<GetPersonalInfoResultBean>() {
            @Override
            public void accept(GetPersonalInfoResultBean signUpResultBean) throws Exception {
                iImproveActivity.hidProgressDialog();
                // The fetched details replace whatever the update call, or any other request,
                // cached under this key.
                mCacheUtil.put("express_android", gson.toJson(signUpResultBean));
                iImproveActivity.getPersonalInfoResult(signUpResultBean);

            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iImproveActivity.hidProgressDialog();
                // The raw exception message goes to the view; if it is null, showError receives
                // null.
                iImproveActivity.showError(throwable.getMessage());
            }
        };
        ApiManager.getInstence().getApiService().getPersonalInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onnext, onerror);
    }
}
