/*
 * Presenter for the forgotten-password screen, with two independent requests. getIdentifyCode
 * sends a phone number to the getIdentifyCode endpoint, and forgetPs sends the caller's map to the
 * getBackPassword endpoint. Each one shows the progress dialog and runs the request on the IO
 * scheduler. Back on the main thread, it hides the dialog and then either caches the result bean
 * as JSON under "express_android" and passes it to the view, or logs the error and shows its
 * message. The view is the activity given to the constructor, and the cache is shared by both
 * requests.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.ForgetPsResultBean;
import cn.lanvovia.appservice.bean.IdentifyResultBean;
import cn.lanvovia.appservice.presenter.IForgetPsPresenter;
import cn.lanvovia.appservice.presenter.implVIew.IForgetPsActivity;
import cn.lanvovia.appservice.utils.CacheUtil;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ForgetPsPresenterImpl extends BasePresenterImpl implements IForgetPsPresenter {
    private Gson gson = new Gson();
    /**
     * The activity receiving both results and errors, set once in the constructor and never
     * null-checked.
     */
    private IForgetPsActivity iForgetPsActivity;
    /**
     * Obtained from CacheUtil.get with the constructor's context, and both requests overwrite the
     * same cache key in it.
     */
    private CacheUtil mCacheUtil;

    public ForgetPsPresenterImpl(Context context, IForgetPsActivity iForgetPsActivity) {
        this.iForgetPsActivity = iForgetPsActivity;
        mCacheUtil = CacheUtil.get(context);
    }
//获取验证码

    @Override
    public void getIdentifyCode(String phone) {
        // The dialog opens on the calling thread before the request is built, and each callback
        // below closes it first.
        iForgetPsActivity.showProgressDialog();
        Consumer<IdentifyResultBean> onnext = new Consumer<IdentifyResultBean>() {
            @Override
            public void accept(IdentifyResultBean identifyResultBean) throws Exception {
                iForgetPsActivity.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(identifyResultBean));
                // The result goes to getIdentifyResult rather than to a view method named after
                // this presenter method.
                iForgetPsActivity.getIdentifyResult(identifyResultBean);

            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iForgetPsActivity.hidProgressDialog();
                iForgetPsActivity.showError(throwable.getMessage());
            }
        };

        // The phone string goes through unchecked, and the second argument is the fixed string "1"
        // on every call.
        ApiManager.getInstence()
                .getApiService()
                .getIdentifyCode(phone, "1")
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror);

    }

    //忘记密码，重设密码
    @Override
    public void forgetPs(HashMap<String, String> map) {
        // Same flow as getIdentifyCode, but with the endpoint named getBackPassword.
        iForgetPsActivity.showProgressDialog();
        Consumer<ForgetPsResultBean> onnext = new Consumer<ForgetPsResultBean>() {
            @Override
            public void accept(ForgetPsResultBean forgetPsResultBean) throws Exception {
                iForgetPsActivity.hidProgressDialog();
                //缓存
                mCacheUtil.put("express_android", gson.toJson(forgetPsResultBean));
                // The bean reaches the view through forgetPsResult after it is cached.
                iForgetPsActivity.forgetPsResult(forgetPsResultBean);

            }
        };
        Consumer<Throwable> onerror = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A null getMessage() gives the log text xxxxnull and passes null to showError.
                Log.e("onerror:", "xxxx" + throwable.getMessage());
                iForgetPsActivity.hidProgressDialog();
                iForgetPsActivity.showError(throwable.getMessage());
            }
        };

        // The map is passed unchanged, and no key in it is read or checked here.
        ApiManager.getInstence()
                .getApiService()
                .getBackPassword(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(onnext, onerror);

    }
}
