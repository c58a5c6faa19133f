/*
 * Provides a shared base for the app's screens. On creation it registers each screen with the
 * app-wide activity registry and the push agent. When a layout is set, setContentView builds the
 * progress dialog, calls the subclass's initViews and subscribes to the event bus, and onDestroy
 * later undoes this, so subclasses must call setContentView for any of it to happen. Permission
 * requests use an explanation dialog, then on confirm a reading dialog shown alongside the system
 * prompt; that dialog is closed when the result arrives, and the result is routed to the
 * EasyPermissions callbacks. It also supplies intent helpers keyed by KEY_MODEL and KEY_INDEX,
 * back-key handling, a double-press exit prompt and a dispatcher for Resource results.
 */
package com.valbetec.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.elvishew.xlog.XLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.CustomApplicaiton;
import com.valbetec.app.R;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.dialog.LoadDialog;
import com.valbetec.app.dialog.PermissionDialog;
import com.valbetec.app.dialog.PermissionReadDialog;
import com.valbetec.app.hx.OnResourceParseCallback;
import com.valbetec.app.hx.Resource;
import com.valbetec.app.hx.Status;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.message.NetworkMessage;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.EventBusHelp;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Built from the runtime subclass, so each screen logs under its own class name rather than
     * the base name.
     */
    protected String TAG = getClass().getSimpleName();
    protected LoadDialog mProgressDialog;
    protected View mRootView;

    public static final String KEY_MODEL = "_model";
    public static final String KEY_INDEX = "_index";
    public static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * These codes go from the request*Permission methods through requestCurrentPermission to the
     * system, and come back in onPermissionsGranted or onPermissionsDenied, so subclasses can tell
     * which prompt was answered.
     */
    public static final int REQUEST_CAMERA_PER = 123;
    public static final int REQUEST_FILE_PER = 124;
    public static final int REQUEST_PHONE_PER = 125;
    public static final int REQUEST_AUDIO_PER = 126;
    public static final int REQUEST_LOC_PER = 127;

    /**
     * True only during the 2000 ms window after a first back press in onExitPrompt.
     */
    private boolean mIsExit;
    private Handler handler = new Handler();

    //设置全面屏
    protected boolean isHideStatueBar = false;
    /**
     * Set when onCreate finishes a duplicate main screen early, so the subclass's own
     * setContentView call right after super.onCreate inflates and registers nothing.
     */
    private boolean isReturnCreate = false;

    /**
     * Kept so that dimissPerDialog can close it once the system permission result arrives.
     */
    private PermissionReadDialog permissionReadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, getClass().getSimpleName() + " isTaskRoot=" + isTaskRoot());
        Log.d(TAG, getClass().getSimpleName() + " isMainActivity=" + isMainActivity());
        // A main screen that is not the root of its task is an extra copy started on top of an
        // existing task; finishing it and returning skips registration with the activity registry
        // and the push agent.
        if (!isTaskRoot() && isMainActivity()) {
            super.finish();
            isReturnCreate = true;
            return;
        }
        Log.d("Activity", getClass().getSimpleName() + " onCreate");
        ActivityManager.getInstance().addActivity(this);
        // The registry tracks every created screen until onDestroy removes it, and it also marks
        // the screen in front; onResume marks it again on return from another screen.
        ActivityManager.getInstance().setCurrentActivity(this);
        PushAgent.getInstance(this).onAppStart();
    }

    //隐藏虚拟按键
    public void goneSystemUi() {
        // API 12 to 18 can only hide the navigation bar; from 19 the fullscreen and sticky
        // immersive flags let the bars reappear briefly on a swipe and hide again.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isReturnCreate) {
            return;
        }
        super.setContentView(layoutResID);
        // The first child of the content frame is the root of the inflated layout, kept for
        // hideStatueBar.
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mProgressDialog = new LoadDialog(this);
        mProgressDialog.setMessage("请求中...");
        // initViews runs after inflation and dialog creation, so subclasses can look up views and
        // use mProgressDialog inside it.
        initViews();
        EventBusHelp.register(this);
    }

    protected abstract void initViews();

    /**
     * Runs on every onResume but does nothing unless a subclass set isHideStatueBar before then;
     * it needs mRootView from setContentView.
     */
    private void hideStatueBar() {
        if (!isHideStatueBar) {
            return;
        }
        ActivityManager.getInstance().setFullView(mRootView);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    View reconnectLayout;

    public boolean check(boolean isShowErrorMsg) {
        return true;
    }

    /**
     * The current layout must contain blackBackIv and titleTextV, otherwise findViewById returns
     * null and the call throws.
     */
    public void setWhiteTitle(String title) {
        findViewById(R.id.blackBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.titleTextV);
        textView.setText(title);
    }

    TextView connetTv;

    @Override
    public void onClick(View v) {

    }

    protected boolean checkValue(boolean isShowErrorMsg) {


        return true;
    }

    public void toast(String text) {
        AppInfoUtils.toast(text);
    }

    /**
     * If every permission is already held, onPermissionsGranted is called at once with the full
     * list; otherwise EasyPermissions shows requestString, and the answer returns through
     * onRequestPermissionsResult.
     */
    public void appRequestPermissions(final String[] perms, String requestString, int requestCode) {
        if (EasyPermissions.hasPermissions(this, perms)) {
            onPermissionsGranted(requestCode, Arrays.asList(perms));
        } else {
            EasyPermissions.requestPermissions(this, requestString, requestCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The reading dialog is closed before the result is forwarded, whether the permission was
        // granted or not.
        dimissPerDialog();
        // EasyPermissions splits the result and calls onPermissionsGranted and onPermissionsDenied
        // on this screen.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Asks the system directly, with no rationale and no check for permissions already held.
     */
    public static void requestPermissions(Activity activity, final String[] perms, int requestCode) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public void requestCameraPermission() {

        String title = "相机权限使用说明";
        String tips = "用于拍摄、上传图片等场景";
        final String[] per = new String[]{Manifest.permission.CAMERA};
        requestCurrentPermission(title, tips, per, REQUEST_CAMERA_PER);
    }

    public void requestFilePermission() {
        String title = "读取文件权限使用说明";
        String tips = "用于上传图片等场景";
        final String[] per = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        requestCurrentPermission(title, tips, per, REQUEST_FILE_PER);
    }

    public void requestPhonePermission() {
        String title = "读取手机状态权限使用说明";
        String tips = "用于腾讯开放平台SDK,XLog等第三方SDK获取手机设备信息，方便上传日志和微信登录场景";
        final String[] per = new String[]{Manifest.permission.READ_PHONE_STATE};
        requestCurrentPermission(title, tips, per, REQUEST_PHONE_PER);
    }

    public void requestLocPermission() {
        String title = "位置权限使用说明";
        String tips = "用于定位功能场景，便于根据定位信息为您推荐周边的物流公司";
        final String[] per = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        requestCurrentPermission(title, tips, per, REQUEST_LOC_PER);
    }

    public void requestAudioPermission() {
        String title = "录音权限使用说明";
        String tips = "用于按住说话语音识别功能场景";
        final String[] per = new String[]{Manifest.permission.RECORD_AUDIO};
        requestCurrentPermission(title, tips, per, REQUEST_AUDIO_PER);
    }

    /**
     * Nothing is requested until the user confirms the explanation dialog, which shows title and
     * tips joined by a colon. On confirm the reading dialog stays up while the system prompt
     * shows, and the same code comes back in the result; for example requestCameraPermission
     * passes 123.
     */
    public void requestCurrentPermission(final String title, final String tips, final String[] per, final int requestCode) {
        DialogUtils.showPermissionDialog(this, title + ":" + tips, new PermissionDialog.OnConfirmLister() {
            @Override
            public void onConfirm() {
                permissionReadDialog = DialogUtils.showPermissionReadDialog(BaseActivity.this, title, tips);
                requestPermissions(BaseActivity.this, per, requestCode);
            }
        });
    }

    public void dimissPerDialog() {
        // Any exception from dismiss is printed and swallowed, so the permission result still
        // reaches EasyPermissions.
        try {
            if (permissionReadDialog != null && permissionReadDialog.isShowing()) {
                permissionReadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing by default; subclasses override it and switch on requestCode.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Activity", getClass().getSimpleName() + " onResume");
        MobclickAgent.onResume(this);
        hideStatueBar();

        // A subclass that sets reconnectLayout gets it shown only while the application reports no
        // network, checked again on each resume.
        if (reconnectLayout != null) {
            reconnectLayout.setVisibility(CustomApplicaiton.applicaiton.isNetworkConnect() ? View.GONE : View.VISIBLE);
        }
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Activity", getClass().getSimpleName() + " onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        Log.d("Activity", getClass().getSimpleName() + " onDestroy");
        // Mirrors the registration done in setContentView; the registry entry added in onCreate is
        // dropped here too.
        EventBusHelp.unregister(this);
        ActivityManager.getInstance().removeActivity(this);
        // After this the showProgress methods and dismissProgress hit a null dialog, and their
        // catch blocks turn that into a no-op.
        mProgressDialog = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage event) {
        switch (event.what) {
            // An event whose what equals NETWORK_STATUS must be a NetworkMessage, or the cast
            // throws.
            case MessageType.NETWORK_STATUS:
                NetworkMessage networkMessage = (NetworkMessage) event;
                final boolean connect = networkMessage.connect;
                break;
        }
    }

    /**
     * A null message falls back to the default text. The text is updated even when the dialog is
     * already up, and show is called only if it is hidden, so repeated calls reuse one dialog.
     */
    public void showProgress(String msg) {
        try {
            if (msg == null) {
                msg = "请求中...";
            }
            mProgressDialog.setMessage(msg);
            if (!mProgressDialog.isShowing())
                mProgressDialog.show();
        } catch (Exception e) {

        }

    }

    public void showProgress() {
        try {
            if (!mProgressDialog.isShowing())
                mProgressDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Same as showProgress(String), but also sets whether the user can cancel the dialog.
     */
    public void showProgress(String msg, boolean canCancel) {
        try {
            if (msg == null) {
                msg = "请求中...";
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCanCancel(canCancel);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Also attaches the listener before showing, together with the cancel setting.
     */
    public void showProgress(String msg, boolean canCancel, LoadDialog.OnCancelListener listener) {
        try {
            if (msg == null) {
                msg = "请求中...";
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setListener(listener);
            mProgressDialog.setCanCancel(canCancel);
            if (!mProgressDialog.isShowing())
                mProgressDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Dismisses without checking whether the dialog is showing; any failure, including a null
     * dialog after onDestroy, is ignored.
     */
    public void dismissProgress() {
        try {

            mProgressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    public void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * A null model adds no extra, so getModel in the target screen returns null.
     */
    public void startActivity(Class cls, Serializable model) {
        Intent intent = new Intent(this, cls);
        if (model != null)
            intent.putExtra(KEY_MODEL, model);
        startActivity(intent);
    }

    public void startActivity(Class cls, String index) {
        Intent intent = new Intent(this, cls);
        if (index != null)
            intent.putExtra(KEY_INDEX, index);
        startActivity(intent);
    }

    /**
     * Uses the same key as the String overload, so the target must read it with the matching type.
     */
    public void startActivity(Class cls, int index) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(KEY_INDEX, index);
        startActivity(intent);
    }

    /**
     * Reads back what startActivity(Class, Serializable) stored, or null when no model was passed.
     */
    public Serializable getModel() {
        return getIntent().getSerializableExtra(KEY_MODEL);
    }

    public boolean login() {
        if (!LoginCtrl.getInstance().isLogin()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back presses go to onBackAction and its return value is the result; any other key gets the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackAction();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Default back behaviour closes the screen; subclasses can override it, for example to call
     * onExitPrompt.
     */
    protected boolean onBackAction() {

        finish();
        return true;
    }

    public void getAppUreadCount() {

    }

    public void finish() {
        super.finish();
    }

    /**
     * The first press shows a toast and opens a 2000 ms window; a second press inside it exits
     * through the registry. Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only
     * show the toast twice.
     */
    protected void onExitPrompt() {
        if (mIsExit) {
            ActivityManager.getInstance().exitApp();
        } else {

            toast("再按一次退出");
            mIsExit = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
            getAppUreadCount();
        }
    }

    protected boolean isMainActivity() {
        return false;
    }

    protected BaseActivity getActivity() {
        return this;
    }

    /**
     * False once the screen is finishing, so async callbacks can check it before touching views.
     */
    protected boolean isActivityExist() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        return true;
    }

    View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * A null resource is ignored. SUCCESS and ERROR hide the loading state before passing on the
     * data or the error code and message, while LOADING passes any data it has and leaves loading
     * visible. Any other status calls nothing.
     */
    public <T> void parseResource(Resource<T> resource, OnResourceParseCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.hideLoading();
            if (!callback.hideErrorMsg) {
                XLog.d("hider error msg");
            }
            callback.onError(resource.errorCode, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onLoading(resource.data);
        }
    }
}
