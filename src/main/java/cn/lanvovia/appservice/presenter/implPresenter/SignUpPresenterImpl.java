/*
 * Presenter for the sign-up screen: it requests a verification code for a phone number and submits
 * the registration map, reporting each result to the ISignUpActivity view. Both methods show the
 * progress dialog, run the call on io and handle it on the main thread, and hide the dialog in
 * either handler. On success they cache the response JSON under "express_android", the key shared
 * by the other presenters. Each subscription goes to addSubscription.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.IdentifyResultBean;
import cn.lanvovia.appservice.bean.SignUpResultBean;
import cn.lanvovia.appservice.presenter.ISignUpPresenter;
import cn.lanvovia.appservice.presenter.implVIew.ISignUpActivity;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SignUpPresenterImpl extends BasePresenterImpl implements ISignUpPresenter {
    private ISignUpActivity iSignUpActivity;
    private CacheUtil mCacheUtil;
    private Gson gson = new Gson();


    public SignUpPresenterImpl(Context context, ISignUpActivity signUpActivity) {
        this.iSignUpActivity = signUpActivity;
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void getIdentifyCode(String phone) {
        // A code request and a sign-up can both be in progress, and each one hides the same dialog
        // when it finishes, so the first to finish closes it.
        iSignUpActivity.showProgressDialog();
        Consumer<IdentifyResultBean> onnext = new Consumer<IdentifyResultBean>() {
            @Override
            public void accept(IdentifyResultBean identifyResultBean) throws Exception {
                iSignUpActivity.hidProgressDialog();
                // The code response overwrites any earlier entry under the shared key, such as a
                // sign-up or sign-in result.
                mCacheUtil.put("express_android", gson.toJson(identifyResultBean));
                iSignUpActivity.getIdentifyResult(identifyResultBean);

            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iSignUpActivity.hidProgressDialog();
                iSignUpActivity.showError(throwable.getMessage());
            }
        };

        // The second argument is passed to getIdentifyCode as the fixed string "0". The Disposable
        // goes to the inherited addSubscription, as it does for signUp.
        addSubscription(ApiManager.getInstence().getApiService().getIdentifyCode(phone,"0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onnext, onerror));

    }

    @Override
    public void signUp(HashMap<String, String> map) {
        // The dialog opens before the request, and the handlers below close it on success or
        // failure.
        iSignUpActivity.showProgressDialog();
        Consumer<SignUpResultBean> onnext = new Consumer<SignUpResultBean>() {
            @Override
            public void accept(SignUpResultBean signUpResultBean) throws Exception {
                iSignUpActivity.hidProgressDialog();
                // The sign-up result replaces the cached code response, because both use the same
                // key.
                mCacheUtil.put("express_android", gson.toJson(signUpResultBean));
                iSignUpActivity.signUpResult(signUpResultBean);

            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iSignUpActivity.hidProgressDialog();
                // On failure the view gets the throwable's message, which may be null.
                iSignUpActivity.showError(throwable.getMessage());
            }
        };
        addSubscription(ApiManager.getInstence().getApiService().signUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onnext, onerror));

    }
}
