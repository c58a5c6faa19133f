/*
 * Uploads images as multipart requests: a user avatar and an ID-card picture, each sent with extra
 * text fields. Each method builds a map of okhttp RequestBody parts, with the image first and then
 * one text/plain part per entry in the string map, and sends it on io with results on the main
 * thread. A success caches the response JSON under "express_android". Only the avatar upload also
 * posts its path on RxBus as "EventType_RefreshUserHead". No view is held, and errors are only
 * logged.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import android.content.Context;
import android.util.Log;

import cn.lanvovia.appservice.api.ApiManager;
import cn.lanvovia.appservice.bean.BaseBean;
import cn.lanvovia.appservice.presenter.IUploadPresenter;
import cn.lanvovia.appservice.utils.CacheUtil;
import cn.lanvovia.appservice.utils.RxBusProvider;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadPresenterImpl extends BasePresenterImpl implements IUploadPresenter {
    private CacheUtil mCacheUtil;
    private Gson gson = new Gson();

    public UploadPresenterImpl(Context context) {
        mCacheUtil = CacheUtil.get(context);
    }

    @Override
    public void uploadUserImage(HashMap<String, String> map, final String imagePath) {
        // A null path skips the whole upload without calling back, and no event is posted.
        if (null != imagePath) {
            File file = new File(imagePath);
            HashMap<String, RequestBody> argMap = new HashMap<>();
            // okhttp reads the file's bytes only when the body is written, so the request itself
            // fails if the file is missing, not this line.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);

            // The part name carries the filename so Retrofit's @PartMap emits it in Content-Disposition
            argMap.put("file\"; filename=\"" + file.getName() , fileBody);
            // Each text value becomes its own part under its original key. The map must be
            // non-null, or keySet throws before the request is built.
            for (String key : map.keySet()) {
                argMap.put(key, RequestBody.create(MediaType.parse("text/plain"), map.get(key)));
            }
            Consumer<BaseBean> onnext = new Consumer<BaseBean>() {
                @Override
                public void accept(BaseBean uploadResult) throws Exception {
                    mCacheUtil.put("express_android", gson.toJson(uploadResult));
                    if (null != imagePath) {
                        // The event carries the local path, not a server URL, so listeners can
                        // show the new avatar from the file that was just sent.
                        RxBusProvider.get().post("EventType_RefreshUserHead",imagePath);
                    }
                }
            };
            Consumer<Throwable> onerror = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failures are only logged, so no screen learns that the upload failed.
                    Log.e("onerror:", "xxxx" + throwable.getMessage());
                }
            };
            ApiManager.getInstence().getApiService().uploadUserImage(argMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onnext, onerror);
        }
    }

    @Override
    public void uploadIdcardPic(HashMap<String, String> map, String imagePath) {
        // As in uploadUserImage, a null path skips the request without any callback.
        if (null != imagePath) {
            File file = new File(imagePath);
            HashMap<String, RequestBody> argMap = new HashMap<>();
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            // For example, the path "/sdcard/id.jpg" gives file.getName() "id.jpg", so the key
            // becomes file"; filename="id.jpg and the header reads name="file"; filename="id.jpg".
            argMap.put("file\"; filename=\"" + file.getName() , fileBody);

            for (String key : map.keySet()) {
                    argMap.put(key, RequestBody.create(MediaType.parse("text/plain"), map.get(key)));
                }
                Consumer<BaseBean> onnext = new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean uploadResult) throws Exception {
                        // Unlike the avatar upload, success only updates the cache, and no RxBus
                        // event is posted.
                        mCacheUtil.put("express_android", gson.toJson(uploadResult));
                    }
                };
                Consumer<Throwable> onerror = new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("onerror:", "xxxx" + throwable.getMessage());
                    }
                };
                ApiManager.getInstence().getApiService().uploadIdcardPic(argMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onnext, onerror);
            }
        }
    }
