/*
 * Runs one login screen in three modes: verification-code login, password login and
 * register-and-login, with the current mode held in loginType. The show*Layout methods clear the
 * inputs and switch views for a mode, and the send button runs checkValue before dispatching on
 * loginType. Code login first asks the server whether the phone is new. A new number goes through
 * a bundled web verification page whose result comes back as a GET_VERIFY event carrying ticket
 * and randstr, then a code request is made with them. A known number requests a code directly, and
 * both paths then open YzmActivity. A Timer counts down resend seconds and posts each tick to the
 * Handler, which updates the resend label.
 */
package com.valbetec.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.elvishew.xlog.XLog;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.constants.WddConstants;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.PickAgreeDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.message.VerifyMessage;
import com.valbetec.app.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {


    private ImageView selectIv,line2,line4,seeIv,line5;
    private TextView sendTv,reSendTv,pwdTv,yzmTv,titleTipTv,forgetTv,registerTv,yzmtipsTv;
    private EditText inputPhoneEt,inputYzmEt,inputPwdEt;
    private Timer timer;
    private LinearLayout otherLoginTypeLl;
    private ImageView wxLogoIv;
    private LinearLayout yzmLinearLayout,pwdLinearLayout;
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * True means the password is currently masked, so the next tap on seeIv reveals it.
     */
    private boolean isCanSee = true;
    private int loginType = WddConstants.LOGIN_YZM;// 0 验证码登录 1 密码登录 2 注册界面 3 注册登录
    private boolean isSendAgain = false;//是否发送了验证码
    /**
     * Seconds left before a resend is allowed. It is reset to 60 on each successful send and
     * lowered by the timer thread.
     */
    private int count= 60;
    /**
     * Must be true for checkValue to pass. It is set only through PickAgreeDialog and reset to
     * false in initViews.
     */
    private boolean isAgree = false;
    //验证页面返回的票据
    private String ticket;
    /**
     * Paired with ticket: both are cleared before the verification page opens and after every code
     * request.
     */
    private String randstr;

    /**
     * Receives countdown ticks on the main thread with what 1 and the remaining seconds in obj.
     * For example, 59 gives "59秒后" followed by the resend text, while 0 or below restores the
     * plain send text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1) {
                int a = (int) msg.obj;
                if (a>0){
                    reSendTv.setText(a+"秒后"+getResources().getString(R.string.resend));
                }else{
                    reSendTv.setText(getResources().getString(R.string.send));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.sceretTextView).setOnClickListener(this);
        findViewById(R.id.registerXyTextView).setOnClickListener(this);
        findViewById(R.id.xyLinearLayout).setOnClickListener(this);
        selectIv= findViewById(R.id.selectIv);
        otherLoginTypeLl = findViewById(R.id.otherLoginTypeLl);
        wxLogoIv = findViewById(R.id.wxLogoIv);
        sendTv= findViewById(R.id.sendTv);
        reSendTv= findViewById(R.id.reSendTv);
        reSendTv.setOnClickListener(this);
        inputYzmEt = findViewById(R.id.inputYzmEt);
        sendTv.setOnClickListener(this);
        wxLogoIv.setOnClickListener(this);
        forgetTv=findViewById(R.id.forgetTv);
        yzmtipsTv=findViewById(R.id.yzmtipsTv);
        inputPhoneEt= findViewById(R.id.inputPhoneEt);
        inputPwdEt= findViewById(R.id.inputPwdEt);
        pwdLinearLayout = findViewById(R.id.pwdLinearLayout);
        line2= findViewById(R.id.line2);
        registerTv= findViewById(R.id.registerTv);
        yzmTv= findViewById(R.id.yzmTv);
        titleTipTv= findViewById(R.id.titleTipTv);
        pwdTv= findViewById(R.id.pwdTv);
        seeIv= findViewById(R.id.seeIv);
        line5= findViewById(R.id.line5);
        yzmLinearLayout = findViewById(R.id.yzmLinearLayout);
        line4= findViewById(R.id.line4);
        pwdTv.setOnClickListener(this);
        yzmTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        seeIv.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        seeIv.setOnClickListener(this);
        // Code login is the starting mode, with the agreement box unchecked.
        showYzmLayout();
        isAgree = false;
        selectIv.setImageResource(R.mipmap.pic_no_select);
        getSystemService();
    }

    @Override
    public void onResume() {
        super.onResume();
        DataManager.getInstance().getYinsiPolicy(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown task so it no longer posts ticks after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Asks for the phone-state permission at most once per 24 hours. On the first run the stored
     * time is 0, so only the current time is recorded and nothing is asked. Later, if more than
     * 86,400,000 ms have passed and the permission is not granted, it is requested. The stored
     * time is refreshed whenever that window has passed, whether or not a request was made. Within
     * 24 hours nothing happens.
     */
    private synchronized void getSystemService(){
        long currentTime = System.currentTimeMillis();
        long lastTime = SharedPreferencesUtil.get("isPermissionTime2",0L);
        long gapTime = currentTime - lastTime;
        boolean isSet24Hour = false;
        if (gapTime>86400000L){
            isSet24Hour = true;
        }
        Log.d("dbg","gapTime:"+gapTime+",24hour:"+isSet24Hour );
        if (lastTime<=0){
            SharedPreferencesUtil.put("isPermissionTime2",System.currentTimeMillis());
        }else{
            if (isSet24Hour){
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestPhonePermission();
                }
                SharedPreferencesUtil.put("isPermissionTime2",System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        perms.contains(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Checks run in order: empty input, length other than 11, pattern mismatch, then agreement not
     * accepted. The first failure shows a toast and returns false. Only when all pass does the
     * base class check decide.
     */
    @Override
    protected boolean checkValue(boolean showDialog) {
        if (inputPhoneEt.getText().length()<1){
            toast("请输入手机号");
            return false;
        }
        if (inputPhoneEt.getText().length()!=11){
            toast("手机号不符合规则");
            return false;
        }
        if (!validateMobilePhone(inputPhoneEt.getText().toString())){
            toast("请输入正确的手机号");
            return false;
        }

        if (!isAgree){
            toast("请阅读隐私协议并确认同意");
            return false;
        }
        return super.checkValue(showDialog);
    }

    /**
     * 验证手机格式
     */
    public boolean validateMobilePhone(String phoneNumber) {
        phoneNumber = phoneNumber.trim();
        String regExp = "^[1]\\d{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRelativeLayout:
                finish();
                break;

            case R.id.registerTv:
                showRegiseter();
                break;

            case R.id.yzmTv:
                showYzmLayout();
                break;

            case R.id.forgetTv:
                startActivity(ForgetPwdActivity.class);
                break;

            // The same button sends a code, logs in or registers, depending on loginType. Any
            // other loginType value does nothing.
            case R.id.sendTv:
                if (!checkValue(true)){
                    return;
                }
                if (loginType==WddConstants.LOGIN_YZM){// 验证码登录
                    checkPhoneNotRegister();
                }else if (loginType==WddConstants.LOGIN_PWD){//密码登录
                    loginByPwd();
                }else if (loginType==WddConstants.LOGIN_REGISTER){//注册
                    loginByRegister();
                }
                break;

            case R.id.pwdTv:
                // In register mode this link goes back to code login; in any other mode it
                // switches to password mode.
                if (loginType==WddConstants.LOGIN_REGISTER){
                    showYzmLayout();//注册到验证码登录
                }else {
                    showPwdLayout();
                }
                break;

            case R.id.seeIv:
                String password = inputPwdEt.getText().toString();
                if (isCanSee){
                    isCanSee = false;
                    seeIv.setImageResource(R.mipmap.pic_see);
                    inputPwdEt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Puts the cursor back at the end of the text after the input type changes.
                    inputPwdEt.setSelection(password.length());
                }else{
                    isCanSee = true;
                    seeIv.setImageResource(R.mipmap.pic_no_see);
                    inputPwdEt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    inputPwdEt.setSelection(password.length());
                }
                break;
            case R.id.reSendTv:
                reSend();
                break;

            case R.id.sceretTextView:
                Intent secretIntent = new Intent(LoginActivity.this, WebViewActivity.class);
                // The page URLs come from shared preferences, with an empty string when none is
                // stored.
                secretIntent.putExtra("web_url", SharedPreferencesUtil.get("SCRECT_URL",""));
                secretIntent.putExtra("web_title", getResources().getString(R.string.xy_2));
                startActivity(secretIntent);
                break;

            case R.id.registerXyTextView:
                Intent registerIntent = new Intent(LoginActivity.this, WebViewActivity.class);
                registerIntent.putExtra("web_url", SharedPreferencesUtil.get("REGISTER_URL",""));
                registerIntent.putExtra("web_title", getResources().getString(R.string.xy_4));
                startActivity(registerIntent);
                break;

            case R.id.wxLogoIv:
                startActivity(WxLoginActivity.class);
                // The activity finishes after opening WxLoginActivity, so going back does not
                // return to this screen.
                finish();
                break;

            case R.id.xyLinearLayout:
                // Agreement can only change through this dialog: confirm sets it, cancel clears
                // it.
                PickAgreeDialog dialog = new PickAgreeDialog(LoginActivity.this);
                dialog.setListener(new PickAgreeDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        isAgree = true;
                        selectIv.setImageResource(R.mipmap.pic_select);
                    }

                    @Override
                    public void onCancel() {
                        isAgree = false;
                        selectIv.setImageResource(R.mipmap.pic_no_select);
                    }

                });
                dialog.show();
                break;
        }
    }

    /**
     * Does nothing while a countdown is running. A type-1 code request is made, and on success
     * count restarts at 60, any earlier timer is cancelled and a new one ticks every second after
     * a one-second delay. The first tick sends 59. At 0 the timer cancels itself and allows
     * resending again. On failure the server message is shown.
     */
    private void reSend(){
        if (!isSendAgain){
            String phone = inputPhoneEt.getText().toString();
            if (TextUtils.isEmpty(phone)){
                toast("手机号不能为空");
                return;
            }
            DataManager.getInstance().getPhoneVerifyCode(phone, 1, new OnDataListener() {
                @Override
                public void callBack(HttpStatus response) {
                    if (response.success){
                        isSendAgain = true;
                        count = 60;
                        if (timer != null) {
                            timer.cancel();
                        }
                        // A final local is used so the task cancels its own timer even if the
                        // timer field has since been replaced by a newer one.
                        final Timer countTimer = new Timer();
                        timer = countTimer;
                        timer.schedule(new TimerTask() {
                            public void run() {
                                count = count - 1;
                                //此处修改UI必须利用消息，不能直接修改，原因为：这不是主线程
                                Message message = new Message();
                                message.what=1;
                                message.obj = count;
                                handler.sendMessage(message);
                                if (count<=0) {
                                    countTimer.cancel();
                                    isSendAgain = false;
                                    // The field is cleared only if it still points to this timer,
                                    // so a newer countdown is not dropped.
                                    if (timer == countTimer) {
                                        timer = null;
                                    }
                                }
                            }
                        }, 1000, 1000);

                    }else{
                        isSendAgain = false;
                        toast(response.msg);
                    }
                }
            });
        }
    }

    /**
     * response.obj carries a Boolean, true for an unregistered number. For a new number, after 500
     * ms the ticket and randstr are cleared and the bundled verify.html opens in WebViewActivity.
     * Its result returns through onEventMainThread. A registered number goes straight to
     * loginByPhone.
     */
    private void checkPhoneNotRegister(){
        DataManager.getInstance().getNeedVerifyResult(inputPhoneEt.getText().toString(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus response) {
                if (response.success){
                    boolean isNewUser= (boolean) response.obj;// true 未注册 ，false 已经注册
                    XLog.d("是否新注册："+isNewUser);
                    if (isNewUser){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ticket = "";
                                randstr = "";
                                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                                intent.putExtra("web_url", "file:///android_asset/verify.html");
                                intent.putExtra("web_title", "请先验证");
                                startActivity(intent);
                            }
                        },500);

                    }else{
                        loginByPhone();
                    }

                }else{
                     toast(response.msg);
                }
            }
        });
    }

    /**
     * Makes a type-2 code request without a ticket. On success a shared dialog shows for 2
     * seconds, then YzmActivity opens with the phone number. ticket and randstr are cleared
     * whatever the outcome.
     */
    private void loginByPhone(){
        DataManager.getInstance().getPhoneVerifyCode(inputPhoneEt.getText().toString(), 2, new OnDataListener() {
            @Override
            public void callBack(HttpStatus response) {
                if (response.success){
                    ActivityManager.getInstance().showDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityManager.getInstance().dismissDialog();
                            // The phone number is read again when the delayed task runs, not when
                            // the request was made.
                            startActivity(YzmActivity.class,inputPhoneEt.getText().toString());
                        }
                    },2000);
                }else{
                    toast(response.msg);
                }
                ticket = "";
                randstr = "";
            }
        });
    }

    /**
     * Same flow as loginByPhone, but passes the ticket and randstr from the verification page.
     * Clearing them afterwards means each ticket is sent only once.
     */
    private void loginByPhoneV2(){
        DataManager.getInstance().getPhoneVerifyCodeV2(inputPhoneEt.getText().toString(), 2,ticket,randstr, new OnDataListener() {
            @Override
            public void callBack(HttpStatus response) {
                if (response.success){
                    ActivityManager.getInstance().showDialog();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityManager.getInstance().dismissDialog();
                            startActivity(YzmActivity.class,inputPhoneEt.getText().toString());
                        }
                    },2000);
                }else{
                    toast(response.msg);
                }
                ticket = "";
                randstr = "";
            }
        });
    }

    /**
     * phone and pwd are captured at click time, so the nested callbacks use those values even if
     * the fields change. A salt is fetched first and only then sent with the credentials. A
     * failure at either step shows that step's server message.
     */
    private void loginByPwd(){
        String phone = inputPhoneEt.getText().toString();
        String pwd = inputPwdEt.getText().toString();
        if (TextUtils.isEmpty(pwd)){
            toast("密码不能为空");
            return;
        }
        DataManager.getInstance().getSalt(phone, new OnDataListener() {
            @Override
            public void callBack(HttpStatus response) {
                if (response.success){
                    String salt = (String) response.obj;
                    // The role type defaults to 1 when none is stored.
                    int type = SharedPreferencesUtil.get("userRoleType",1);
                    DataManager.getInstance().loginByPassword(phone, pwd, type, salt, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus response) {
                            if (response.success){
                                LoginCtrl.getInstance().loginSuccess(phone,1,response,LoginActivity.this,false);
                            }else{
                                toast(response.msg);
                            }
                        }
                    });
                }else{
                    toast(response.msg);
                }
            }
        });

    }

    /**
     * Both the code and the password must be non-empty. The phone was already checked by
     * checkValue. On success LoginCtrl receives mode 3.
     */
    private void loginByRegister(){
        String phone = inputPhoneEt.getText().toString();
        String yzm = inputYzmEt.getText().toString();
        String pwd = inputPwdEt.getText().toString();
        if (TextUtils.isEmpty(yzm)){
            toast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            toast("密码不能为空");
            return;
        }
        DataManager.getInstance().loginByRegister(phone, yzm, pwd, new OnDataListener() {
            @Override
            public void callBack(HttpStatus response) {
                if (response.success){
                    LoginCtrl.getInstance().loginSuccess(phone,3,response,LoginActivity.this,false);
                }else{
                    toast(response.msg);
                }
            }
        });
    }

    /**
     * Clears the phone number and hides the password and code rows, because in this mode the code
     * is entered later in YzmActivity. pwdTv becomes the link to password login.
     */
    private void showYzmLayout(){
        inputPhoneEt.setText("");
        loginType = WddConstants.LOGIN_YZM;
        titleTipTv.setText(getResources().getString(R.string.login_yzm));
        sendTv.setText(getResources().getString(R.string.send_msg));
        pwdLinearLayout.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        yzmTv.setVisibility(View.GONE);
        registerTv.setVisibility(View.GONE);
        pwdTv.setVisibility(View.VISIBLE);
        pwdTv.setText(getResources().getString(R.string.pwd_login));
        yzmLinearLayout.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        yzmtipsTv.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the phone and password but not the code field, and shows the forgot-password link and
     * the switch back to code login.
     */
    private void showPwdLayout(){
        inputPhoneEt.setText("");
        inputPwdEt.setText("");
        loginType = WddConstants.LOGIN_PWD;
        titleTipTv.setText(getResources().getString(R.string.pwd_login));
        sendTv.setText(getResources().getString(R.string.login));
        pwdLinearLayout.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        yzmTv.setVisibility(View.VISIBLE);
        registerTv.setVisibility(View.VISIBLE);
        pwdTv.setVisibility(View.GONE);
        yzmLinearLayout.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        line5.setVisibility(View.VISIBLE);
        forgetTv.setVisibility(View.VISIBLE);
        yzmtipsTv.setVisibility(View.GONE);
    }

    /**
     * Clears all three inputs and shows both the code and password rows. The mode links and the
     * other login options are hidden.
     */
    private void showRegiseter(){
        inputPhoneEt.setText("");
        inputPwdEt.setText("");
        inputYzmEt.setText("");
        loginType = WddConstants.LOGIN_REGISTER;
        titleTipTv.setText(getResources().getString(R.string.user_register));
        sendTv.setText(getResources().getString(R.string.regiset_login));
        yzmLinearLayout.setVisibility(View.VISIBLE);
        line4.setVisibility(View.GONE);
        pwdLinearLayout.setVisibility(View.VISIBLE);
        line5.setVisibility(View.GONE);
        forgetTv.setVisibility(View.GONE);
        line2.setVisibility(View.VISIBLE);
        yzmTv.setVisibility(View.GONE);
        registerTv.setVisibility(View.GONE);
        yzmtipsTv.setVisibility(View.GONE);
        pwdTv.setVisibility(View.GONE);
        pwdTv.setText(getResources().getString(R.string.login_yzm));
        otherLoginTypeLl.setVisibility(View.GONE);
        wxLogoIv.setVisibility(View.GONE);
    }

    /**
     * Only GET_VERIFY events are handled. A non-empty ticket means verification passed and
     * triggers the ticketed code request. An empty ticket leaves the screen as it is.
     */
    @Override
    public void onEventMainThread(BaseMessage event) {
        super.onEventMainThread(event);
        if (event.what == MessageType.GET_VERIFY) {
            VerifyMessage verifyMessage = (VerifyMessage) event;
            if(verifyMessage != null){
                ticket = verifyMessage.ticket;
                randstr = verifyMessage.randstr;
                if(!TextUtils.isEmpty(ticket)){//验证成功
                    loginByPhoneV2();
                }
            }

        }
    }
}
