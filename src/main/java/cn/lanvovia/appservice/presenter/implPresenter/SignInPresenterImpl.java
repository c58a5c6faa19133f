/*
 * Presenter for sign-in: it sends the credential map to the API and reports the outcome to the
 * ISignInActivity view. It shows a progress dialog, and the handlers hide it on success or
 * failure. A successful response is cached as JSON under the shared key "express_android" before
 * the view receives it.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.SignInResultBean;
import cn.lanvovia.appservice.presenter.ISignInPresenter;
import cn.lanvovia.appservice.presenter.implVIew.ISignInActivity;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SignInPresenterImpl extends BasePresenterImpl implements ISignInPresenter {
    private ISignInActivity iSignInActivity;
    private CacheUtil mCacheUtil;
    private Gson gson = new Gson();

    public SignInPresenterImpl(Context context, ISignInActivity signInActivity) {
        this.iSignInActivity = signInActivity;
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void signIn(HashMap<String, String> map) {
        // Shown before subscribing; each handler hides it before doing anything else, so the
        // dialog closes on both outcomes.
        iSignInActivity.showProgressDialog();
        Consumer<SignInResultBean> onnext = new Consumer<SignInResultBean>() {
            @Override
            public void accept(SignInResultBean signInResultBean) throws Exception {
                iSignInActivity.hidProgressDialog();
                // Caching first means the stored copy is already written by the time signInResult
                // runs.
                mCacheUtil.put("express_android", gson.toJson(signInResultBean));
                iSignInActivity.signInResult(signInResultBean);
            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iSignInActivity.hidProgressDialog();
                // A null message from the throwable reaches the view as null.
                iSignInActivity.showError(throwable.getMessage());
            }
        };
        // The request runs on io and calls back on the main thread. It is passed to
        // addSubscription, so unsubscrible cancels it.
        addSubscription(ApiManager.getInstence().getApiService().signIn(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onnext, onerror));

    }


}
