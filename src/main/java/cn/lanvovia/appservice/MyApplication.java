/*
 * Process-wide Application that keeps shared app state in static fields, read and written through
 * static getters and setters from anywhere in the app. onCreate stores the instance, creates the
 * activity list, records the main thread id, sets up the speech and crash-report libraries and
 * loads the sorted city list. Until onCreate has run, the context getters return null and
 * clearActivities has no list to walk. Login data is held here and mirrored in shared preferences
 * under userIdKey and userTokenKey, which setUserInfo and getVerifyInfo fall back to.
 */
package cn.lanvovia.appservice;

import android.app.Application;
import android.content.Context;
import androidx.appcompat.app.AppCompatDelegate;
import android.text.TextUtils;

import cn.lanvovia.appservice.activity.BaseActivity;
import cn.lanvovia.appservice.bean.AddressComponent;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.ProvinceBean;
import cn.lanvovia.appservice.bean.SignInResultBean;
import cn.lanvovia.appservice.utils.ChineseToHanYuPYTest;
import cn.lanvovia.appservice.utils.FileUtils;
import cn.lanvovia.appservice.utils.LogUtil;
import cn.lanvovia.appservice.utils.MD5Util;
import cn.lanvovia.appservice.utils.PinyinComparator;
import cn.lanvovia.appservice.utils.SharePreferenceUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobApplication;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.Bugly;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class MyApplication extends MobApplication {
    static {
        // Runs once when the class loads, before onCreate and any activity, so every screen starts
        // in follow-the-system night mode.
        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public static final boolean DEBUG = true;

    public static final String TAG = "BaseApplication";


    /**
     * 全局Context，在onCreate中赋值
     */
    private static MyApplication myApplication;
    /**
     * Set in onCreate, which runs on the main thread.
     */
    private static int mainTid;
    // Activity栈
    private static List<BaseActivity> activities;
    private static AddressComponent sAdd;
    private static List<GetStartPointResultBean.StartPointResult> startPointResults;
    private static SignInResultBean.UserInfoBean userInfo;
    private static String mCallNum;//传递出去的当前的电话号码
    private static String mcurOutCallNum;//传递出去的当前的电话号码--传到外勤
    /**
     * Filled by initEndCity; it stays null if loading fails before parsing completes.
     */
    static ArrayList<ProvinceBean> provinceBeens;

    /**
     * 获取Application
     *
     * @return
     */
    public static Application getContext() {
        return myApplication;
    }


    /**
     * 获取上下文
     *
     * @return
     */
    public static Context getApplication() {
        return myApplication;
    }

    /**
     * 获取主线程的id
     *
     * @return
     */
    public static int getMainTid() {
        return mainTid;
    }

    // 清空Activity栈
    public static void clearActivities() {

        // Requires onCreate to have run, since activities is null before that. Null entries are
        // skipped, and the list itself is not emptied here.
        for (ListIterator<BaseActivity> it = activities.listIterator(); it
                .hasNext(); ) {
            BaseActivity activity = it.next();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static void quiteApplication() {
        clearActivities();
        // Kills this app's own process after asking the activities to finish, so no code after
        // this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public static AddressComponent getAddressComponent() {
        return sAdd;
    }

    public static void setAddressComponent(AddressComponent com) {
        sAdd = com;
    }


    public static List<GetStartPointResultBean.StartPointResult> GetStartPointResults() {
        return startPointResults;
    }

    public static void setStartPointResult(List<GetStartPointResultBean.StartPointResult> com) {
        startPointResults = com;
    }


    public static RequestOptions getGlideRequestOptions() {
        // A new options object is built on each call, so callers can chain more settings without
        // affecting one another; RESOURCE caches the decoded, transformed image on disk rather
        // than the source.
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /////////用户信息，登陆、用户相关信息
    public static SignInResultBean.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(SignInResultBean.UserInfoBean com) {
        userInfo = com;
        // Clearing the user also forgets the saved id and token, so getVerifyInfo then returns
        // null.
        if (userInfo == null) {
            SharePreferenceUtils.remove(MyApplication.getApplication(), "userIdKey");
            SharePreferenceUtils.remove(MyApplication.getApplication(), "userTokenKey");
        } else {
            // A user missing its id or token is completed from preferences, with the id defaulting
            // to "1" and the token to empty; this changes the passed object itself, since userInfo
            // and com are the same reference.
            if (com.getId() == 0 ||
                    TextUtils.isEmpty(com.getToken())
                    ) {
                String saveId = SharePreferenceUtils.getString(MyApplication.getContext(), "userIdKey", "1");
                String saveTk = SharePreferenceUtils.getString(MyApplication.getContext(), "userTokenKey", "");
                userInfo.setId(Integer.valueOf(saveId));
                userInfo.setToken(saveTk);
            }
            // Registers the device with the push service, using the user's phone number as the
            // account; the callbacks only log.
            XGPushManager.registerPush(MyApplication.getContext(), com.getPhone(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    LogUtil.print(MyApplication.TAG, "register sussess");
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    LogUtil.print(MyApplication.TAG, "register onFail");
                }
            });

        }

    }


    /**
     * Builds the request parameters userId, token and paramStr. It returns null when no user is
     * loaded and either saved preference value is empty.
     */
    public static HashMap<String, String> getVerifyInfo() {
        SignInResultBean.UserInfoBean info = getUserInfo();
        HashMap<String, String> map = null;
        if (info != null) {
            map = new HashMap<>();
            map.put("userId", "" + info.getId());
            // paramStr is the current time in milliseconds. The sent token is the MD5 of the id, a
            // fixed segment, the stored token and paramStr joined by "|@#", so it changes on every
            // call. For id 7 and token "abc", the hashed text starts with "7|@#" and ends with
            // "|@#abc|@#" plus paramStr.
            String paramStr = "" + System.currentTimeMillis();
            String token = info.getToken();
            token = info.getId() + "|@#SALT_PLACEHOLDER|@#" + token + "|@#" + paramStr;
            token = MD5Util.getMD5String(token);
            map.put("token", token);
            map.put("paramStr", paramStr);
        } else {
            // Fallback when no user is in memory: the same signature is built from the id and
            // token saved in preferences, as ForgetPsActivity stores them after a reset.
            String saveId = SharePreferenceUtils.getString(MyApplication.getContext(), "userIdKey", "");
            String saveTk = SharePreferenceUtils.getString(MyApplication.getContext(), "userTokenKey", "");
            if (saveId.isEmpty() || saveTk.isEmpty()) {
            } else {
                map = new HashMap<>();
                map.put("userId", "" + saveId);
                String paramStr = "" + System.currentTimeMillis();
                String token = saveTk;
                token = saveId + "|@#SALT_PLACEHOLDER|@#" + token + "|@#" + paramStr;
                token = MD5Util.getMD5String(token);
                map.put("token", token);
                map.put("paramStr", paramStr);
            }
        }
        return map;
    }
    public static SignInResultBean.UserExtend getUserExtendInfo() {
        SignInResultBean.UserInfoBean info = getUserInfo();
        SignInResultBean.UserExtend extend = null;
        if (info != null) {
            extend = info.getUserExtend();
        }
        return extend;
    }

    /**
     * Does nothing when no user is loaded; getUserExtendInfo likewise returns null then.
     */
    public static void setUserExtendInfo(SignInResultBean.UserExtend extend) {
        SignInResultBean.UserInfoBean info = getUserInfo();
        if (info != null) {
            info.setUserExtend(extend);
        }
    }


    public static String getCurrentCallNum() {
        return mCallNum;
    }

    public static void setCurrentCallNum(String com) {
        mCallNum = com;
    }

    public static String getCurOutCallNum() {
        return mcurOutCallNum;
    }

    public static void setCurOutCallNum(String com) {
        mcurOutCallNum = com;
    }


    // 读取城市列表并按拼音排序
    private static void initEndCity() {
        // Reads the whole asset into memory in 1024-byte chunks, then parses it as UTF-8 JSON into
        // provinces sorted by pinyin. Any exception is swallowed, which leaves the list null if it
        // came before parsing finished, or unsorted if the sort failed.
        try (InputStream is = FileUtils.readAssetFile(myApplication, "cityJson.txt")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            ChineseToHanYuPYTest.initPinyin("duoyinzi_dic.txt");
            provinceBeens = new Gson().fromJson(new String(baos.toByteArray(), "UTF-8"), new TypeToken<ArrayList<ProvinceBean>>() {
            }.getType());
            Collections.sort(provinceBeens, new PinyinComparator());
        } catch (Exception e) {
        }
    }

    /**
     * May return null when the city file failed to load.
     */
    public static ArrayList<ProvinceBean> GetEndCitys() {
        return provinceBeens;
    }


    @Override
    public void onCreate() {
        // myApplication is assigned right after super.onCreate. Speech setup and initEndCity come
        // later and read it through getContext or directly.
        super.onCreate();
        myApplication = this;
        activities = new LinkedList<BaseActivity>();
        // 获取主线程ID
        mainTid = android.os.Process.myTid();
        // 禁用讯飞库定位获取地址
        Setting.setLocationEnable(false);
        //初始化
        SpeechUtility.createUtility(MyApplication.getContext(), "appid=IFLYTEK_APP_ID_PLACEHOLDER");
        //设置LOG开关
        Setting.setShowLog(true);

        // Runs synchronously on the main thread, so the size of the city file adds to startup
        // time.
        initEndCity();

        Bugly.init(getApplicationContext(), "BUGLY_APP_ID_PLACEHOLDER", false);
    }
}
