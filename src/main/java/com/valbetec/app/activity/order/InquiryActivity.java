/*
 * Lets the user get a freight price from a chosen logistics company by entering a route, weight
 * and volume, either by hand or by holding a microphone button and speaking a sentence. The route
 * comes from a province picker or from parsePath and handPath, and both fill the six region-code
 * fields. queryButton checks those fields and the edit boxes, then either calls sendXunpMsg in
 * inquiry mode or sends a fee request through DataManager. Speech runs through the SpeakCtrl
 * singleton on a HandlerThread, and mUiHandler receives token, recognition and error messages on
 * the main thread. A fee result opens CalculateDialog, from which the user can go on to
 * InputOrderMsgActivity.
 */
package com.valbetec.app.activity.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.CalculateDialog;
import com.valbetec.app.dialog.SpeakToastDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.login.SpeakCtrl;
import com.valbetec.app.model.DetailInfoModel;
import com.valbetec.app.model.FeeModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.PriceQueryReq;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GetSpeckerTokenUtils;
import com.valbetec.app.utils.MoneyTextWatcher;
import com.valbetec.app.utils.NumberUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.valbetec.app.utils.StringHelp;

/**
 * initViews looks up views of activity_inquiry, so it depends on onCreate having set that layout
 * first.
 */
public class InquiryActivity extends BaseActivity {

    private TextView queryTv;
    private EditText startEt;
    private EditText endEt;
    private EditText weighEt;
    private EditText longEt;
    private EditText widthEt;
    private EditText heightEt;
    private EditText volumeEt;
    private ImageView selectIv;
    private TextView cancelTV;
    private ImageView image1Iv;//语音按钮
    /**
     * The company being asked for a price; its id goes into the fee request, and the object itself
     * is passed to the order screen as "_model".
     */
    private LogisticsCompanyModel companyModel;
    /**
     * A value of 1 switches to inquiry mode: the title and button text change, the cancel link
     * shows, and queryButton calls sendXunpMsg instead of requesting a fee. Any other value means
     * a plain price query.
     */
    private int selectType = 0;
    /**
     * State of the agreement checkbox, toggled through xyLl; queryButton refuses to run while it
     * is false.
     */
    private boolean isAgree = true;
    /**
     * Background thread whose looper backs mWorkHandler; both are handed to SpeakCtrl, and the
     * thread is quit in onDestroy.
     */
    private HandlerThread mHanderThread;
    private Handler mWorkHandler;
    /**
     * Main-thread handler that takes message 1 (token fetch result), 2 (recognized text) and 3
     * (error text).
     */
    private Handler mUiHandler;
    private static final int weightGap = 100;//重量变化时的渐变值
    private static final int volumeGap = 1;//体积变化时的渐变值

    /**
     * The six code fields are written together by the pickers and by handPath. queryButton
     * requires only the two city codes to be non-empty; province and area codes are sent as they
     * are, even when empty.
     */
    private String departureProvinceCode;//发货省编码
    private String departureCityCode;//发货城市编码
    private String departureAreaCode; //发货地区编码
    private String destinationProvinceCode;
    private String destinationCityCode;
    private String destinationAreaCode;
    /**
     * Shown while recording and dismissed when the finger is lifted or the gesture is cancelled.
     */
    private SpeakToastDialog speakToastDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
        AppInfoUtils.setTranslucentStatus(this);
        // Releases whatever the shared SpeakCtrl singleton still holds before this screen uses it;
        // onDestroy releases it again.
        SpeakCtrl.getInstance().release();
    }

    @Override
    protected void initViews() {
        // The cast throws ClassCastException if getModel returns any other type.
        companyModel = (LogisticsCompanyModel) getModel();
        selectType = getIntent().getIntExtra("_index", 0);

        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.queryTv).setOnClickListener(this);

        TextView titleTv = findViewById(R.id.titleTextV);
        TextView unitTv = findViewById(R.id.volumeUnitTv);
        queryTv = findViewById(R.id.queryTv);
        cancelTV = findViewById(R.id.cancelTV);
        if (selectType == 1){//标记，是询盘
            titleTv.setText("询盘问价");
            queryTv.setText("发送询盘");
            cancelTV.setVisibility(View.VISIBLE);
        }  else {
            titleTv.setText("查询价格");
            queryTv.setText("查询");
            cancelTV.setVisibility(View.GONE);
        }
        // Builds the unit label "m3" with the "3" (index 1 to 2) shrunk to half size and raised,
        // so it reads as cubic meters.
        SpannableString spanString = new SpannableString("m3");
        spanString.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //0.5f表示默认字体大小的一半
        spanString.setSpan(new SuperscriptSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitTv.setText(spanString);

        findViewById(R.id.weighDecTv).setOnClickListener(this);
        findViewById(R.id.weighAddTv).setOnClickListener(this);
        findViewById(R.id.volumeAddTv).setOnClickListener(this);
        findViewById(R.id.volumeDecTv).setOnClickListener(this);
        cancelTV.setOnClickListener(this);
        startEt = findViewById(R.id.startEt);
        endEt = findViewById(R.id.endEt);
        startEt.setOnClickListener(this);
        endEt.setOnClickListener(this);

        weighEt = findViewById(R.id.weighEt);
        longEt = findViewById(R.id.longEt);
        widthEt = findViewById(R.id.widthEt);
        heightEt = findViewById(R.id.heightEt);
        volumeEt = findViewById(R.id.volumeEt);
        image1Iv = findViewById(R.id.image1Iv);

        // Must come after the image1Iv lookup, because initSpeakRecognize attaches its touch
        // listener to that view.
        initSpeakRecognize();
        volumeEt.addTextChangedListener(new MoneyTextWatcher(volumeEt));
        selectIv = findViewById(R.id.selectIv);
        isAgree = true;
        selectIv.setImageResource(R.mipmap.pic_select);
        findViewById(R.id.wddSecretTextView).setOnClickListener(this);
        findViewById(R.id.xyLl).setOnClickListener(this);
    }

    /**
     * Sets up the speech pipeline: it starts the worker thread, creates the recording dialog and
     * the main-thread handler, and turns image1Iv into a press-and-hold record button.
     */
    private void initSpeakRecognize(){//初始化话筒
        mHanderThread = new HandlerThread("process_thread");
        mHanderThread.start();
        mWorkHandler = new Handler(mHanderThread.getLooper());
        speakToastDialog = new SpeakToastDialog(getActivity(), true);
        mUiHandler = new Handler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 carries the string returned by the token fetch in startSpeak. Only the
                // exact text "success" counts as success; any other text is shown as the error.
                if (msg.what==1){
                    String speckTokenStr= (String) msg.obj;
                    if ("success".equals(speckTokenStr)){
                        // The token fetch is asynchronous, so the finger may already be up when
                        // the token arrives; in that case recording is not started.
                        if (!isPressing) return;
                        SpeakCtrl.getInstance().doSpeakInit(InquiryActivity.this,mHanderThread,mWorkHandler,mUiHandler);
                        SpeakCtrl.getInstance().startDialog(InquiryActivity.this);
                        speakToastDialog.show();
                    }else{
                        toast(speckTokenStr);
                    }
                }else if (msg.what == 2) {
                    // The recognized text is shown, split by parsePath and, if that yields values,
                    // applied by handPath, which also starts the query. Exceptions from either
                    // step are caught, so a bad sentence only produces a toast.
                    String result = (String) msg.obj;
                    if (TextUtils.isEmpty(result)){
                        showToastCenter("没听清，试试说，“广州到上海 5吨3方”,\n“杭州到北京 5千克3立方” ");
                        return;
                    }
                    try {
                        showToastCenter(result);
                        String[] values = parsePath(result);
                        if (values == null) {
                            showToastCenter(result+"\n未匹配到，请再说一次");
                        } else {
                            try {
                                handPath(values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToastCenter(result+"\n未匹配到，请再说一次");
                    }
                }else if (msg.what == 3) {
                    // Message 3 carries an error text, which is shown centered as it is.
                    String error = (String) msg.obj;
                    showToastCenter(error);
                }
            }
        };
        // Returning true consumes ACTION_DOWN, which lets this view keep receiving MOVE, UP and
        // CANCEL for the same gesture.
        image1Iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    XLog.d("image1Iv event:" + event.getAction());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isPressing = true;
                            // A second press within 1000 ms, as judged by ClickUtils, starts
                            // nothing and leaves curTime at the earlier press.
                            if (ClickUtils.isFastDoubleClick(1000)){
                            }else{
                                curTime = System.currentTimeMillis();
                                startSpeak();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            isPressing = false;
                            // Example: a press at t and a release at t+600 ms give 600, which is
                            // under 1000, so the user is asked to speak longer. Recording is
                            // stopped either way.
                            long time = System.currentTimeMillis() - curTime;
                            if (time < 1000) {
                                showToastCenter("请说话时间长一些");
                            }
                            SpeakCtrl.getInstance().stopDialog();
                            if (speakToastDialog != null)speakToastDialog.dismiss();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            isPressing = false;
                            SpeakCtrl.getInstance().stopDialog();
                            if (speakToastDialog != null)speakToastDialog.dismiss();
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Takes parsePath's four slots (from, to, weight, volume), resolves both place texts with
     * ProvinceCtrl, fills the form and then runs queryButton at once. ProvinceCtrl's array is read
     * with province, city and area codes in slots 0 to 2 and their names in slots 3 to 5.
     */
    private void handPath(String[] values) {
        String from = values[0];
        String to = values[1];
        XLog.d("speak--from:" + from + ",to:" + to);

        String[] fromValues = ProvinceCtrl.getInstance().getSelectCodeAndName(from, ProvinceCtrl.getInstance().getOptions1Items());
        String[] toValues = ProvinceCtrl.getInstance().getSelectCodeAndName(to, ProvinceCtrl.getInstance().getOptions1Items());
        XLog.d("from province:" + fromValues[0] + ",from city:" + fromValues[1] + ",area:" + fromValues[2]);
        XLog.d("to province:" + toValues[0] + ",to city:" + toValues[1] + ",area:" + toValues[2]);

        // An empty city code means the place could not be resolved, and nothing in the form
        // changes in that case.
        if (TextUtils.isEmpty(fromValues[1])){
            showToastCenter("暂未开放的出发城市");
            return;
        }
        if (TextUtils.isEmpty(toValues[1])){
            showToastCenter("暂未开放目的城市");
            return;
        }

        String weigh = values[2];
        String vol = values[3];
        XLog.d("speak--weigh:" + weigh + ",vol:" + vol);
        // A weight or volume slot that parsePath left null counts as empty here, so the current
        // box value is kept.
        if (!TextUtils.isEmpty(weigh) && !"null".equals(weigh)) {
            weighEt.setText(weigh);
        }
        if (!TextUtils.isEmpty(vol) && !"null".equals(vol)) {
            volumeEt.setText(vol);
        }
        // Codes are stored only after both places have resolved, so a failed match leaves the
        // previous route intact.
        departureAreaCode = fromValues[2];
        departureCityCode = fromValues[1];
        departureProvinceCode = fromValues[0];
        destinationAreaCode = toValues[2];
        destinationCityCode = toValues[1];
        destinationProvinceCode = toValues[0];
        // The display text joins the three names without separators, the same form the picker
        // produces.
        startEt.setText(fromValues[3] + fromValues[4] + fromValues[5]);
        endEt.setText(toValues[3] + toValues[4] + toValues[5]);
        //自动发起查询
        queryButton();
    }

    /**
     * Shows a short toast centered on screen. It looks up the platform's own "message" TextView id
     * so that multi-line text is centered too; when toast.getView() returns null, only the toast's
     * position is set.
     */
    public void showToastCenter(String toastStr) {
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), toastStr, Toast.LENGTH_SHORT);
        //获取toast中的TextView
        //noinspection ResourceType
        int idMessage = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView textView = toast.getView() == null ? null : (TextView) toast.getView().findViewById(idMessage);
        if(textView!=null){ textView.setGravity(Gravity.CENTER);}
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * @return 出发地， 目的地， 重量， 体积
     */
    private String[] parsePath(String baiDuData) {
        // Slots 0 to 3 hold departure text, destination text, weight and volume. Weight and volume
        // stay null when no unit word is found, and the method returns null whenever the sentence
        // can't be split.
        String[] speakCompValues = new String[4];
        //北京到上海 1吨 3立方
        if (TextUtils.isEmpty(baiDuData)) {
            return null;
        }
        // The first separator word found, in this order, wins; a sentence with no separator is
        // rejected.
        String split = "";
        if (baiDuData.contains("到")) {
            split = "到";
        } else if (baiDuData.contains("去")) {
            split = "去";
        } else if (baiDuData.contains("到达")) {
            split = "到达";
        } else if (baiDuData.contains("至")) {
            split = "至";
        }
        //识别结果可能没有分隔词
        int splitIndex = -1;
        if (split.length() == 0) {
            return null;
        } else {
            //如果split 在第一个或者最后一个则无效
            splitIndex = baiDuData.indexOf(split);
            // A separator at the very start or end would leave one side empty, so that sentence is
            // rejected.
            if (splitIndex == baiDuData.length() - 1 || splitIndex == -1 || splitIndex == 0) {
                return null;
            }
            // Example: in "北京到上海1吨3立方" the separator is at index 2, giving "北京" and "上海1吨3立方". The
            // destination keeps the trailing weight and volume text, and handPath passes it to
            // ProvinceCtrl as it is.
            speakCompValues[0] = baiDuData.substring(0, splitIndex);
            speakCompValues[1] = baiDuData.substring(splitIndex + 1);
            //截取重量
            if (baiDuData.contains("吨")) {
                splitIndex = baiDuData.indexOf("吨");
                // A unit word at index 0 has no number before it, so the sentence is rejected.
                if (splitIndex == -1 || splitIndex == 0) {
                    return null;
                }
                try {
                    String weight = baiDuData.substring(0, splitIndex);
                    speakCompValues[2] = "" + NumberUtils.numberCN2Arab(weight) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (baiDuData.contains("顿")) {
                splitIndex = baiDuData.indexOf("顿");
                if (splitIndex == -1 || splitIndex == 0) {
                    return null;
                }
                try {
                    String weight = baiDuData.substring(0, splitIndex);
                    speakCompValues[2] = "" + NumberUtils.numberCN2Arab(weight) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (baiDuData.contains("盾")) {
                splitIndex = baiDuData.indexOf("盾");
                if (splitIndex == -1 || splitIndex == 0) {
                    return null;
                }
                try {
                    String weight = baiDuData.substring(0, splitIndex);
                    speakCompValues[2] = "" + NumberUtils.numberCN2Arab(weight) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (baiDuData.contains("栋")) {
                splitIndex = baiDuData.indexOf("栋");
                if (splitIndex == -1 || splitIndex == 0) {
                    return null;
                }
                try {
                    String weight = baiDuData.substring(0, splitIndex);
                    speakCompValues[2] = "" + NumberUtils.numberCN2Arab(weight) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (baiDuData.contains("千克")) {
                splitIndex = baiDuData.indexOf("千克");
                if (splitIndex == -1 || splitIndex == 0) {
                    return null;
                }
                try {
                    String weight = baiDuData.substring(0, splitIndex);
                    speakCompValues[2] = "" + NumberUtils.numberCN2Arab(weight);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (baiDuData.contains("克")) {
                splitIndex = baiDuData.indexOf("克");
                if (splitIndex == -1 || splitIndex == 0) {
                    return null;
                }
                try {
                    String weight = baiDuData.substring(0, splitIndex);
                    // Plain 克 is divided by 1000 to reach the same unit as 千克.
                    speakCompValues[2] = "" + NumberUtils.numberCN2Arab(weight) / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            //截取体积
            int volumeStart = splitIndex + 1;
            String vs = baiDuData.substring(volumeStart);
            // If nothing follows that index, no volume can be present, and the whole parse fails
            // even when a weight was found.
            if (!TextUtils.isEmpty(vs)) {
                // 立方 is tried before 方 because 立方 contains 方. If the volume unit appears before
                // volumeStart, substring throws and the catch turns that into null.
                if (baiDuData.contains("立方")) {
                    splitIndex = baiDuData.indexOf("立方");
                    if (splitIndex == -1 || splitIndex == 0) {
                        return null;
                    }
                    try {
                        String volume = baiDuData.substring(volumeStart, splitIndex);
                        speakCompValues[3] = "" + NumberUtils.numberCN2Arab(volume);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                } else if (baiDuData.contains("方")) {
                    splitIndex = baiDuData.indexOf("方");
                    if (splitIndex == -1 || splitIndex == 0) {
                        return null;
                    }
                    try {
                        String volume = baiDuData.substring(volumeStart, splitIndex);
                        speakCompValues[3] = "" + NumberUtils.numberCN2Arab(volume);

                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            } else {
                return null;
            }
        }
        return speakCompValues;
    }

    /**
     * 申请录音,然后开始讲话
     */
    private void startSpeak() {
        //请求权限
        if (!requestSpeakPermission()) {

            // The system permission dialog has just been requested, and this press is dropped; the
            // user has to press again once the permission is granted.
            toast("提示：请打开麦克风权限，如已打开请重新点击语音按钮");
            return;
        }else {
            // A cached token is reused while EXPIRE_TIME, in epoch milliseconds, has not passed.
            // With no stored time the default of 0 is always in the past, so a fresh token is
            // fetched.
            String tempToken= SharedPreferencesUtil.get("TEMP_TOKEN","");
            long expireTime=SharedPreferencesUtil.get("EXPIRE_TIME", 0L);
            XLog.d("token time:" + expireTime);
            if (!TextUtils.isEmpty(tempToken)&&System.currentTimeMillis()<=expireTime){
                XLog.d("开始语音识别");
                // This is the same start sequence that message 1 runs in mUiHandler: init with the
                // worker thread and both handlers, then open the dialog.
                SpeakCtrl.getInstance().doSpeakInit(InquiryActivity.this, mHanderThread, mWorkHandler, mUiHandler);
                SpeakCtrl.getInstance().startDialog(InquiryActivity.this);
                speakToastDialog.show();
            }else{
                //token失效,重新获取
                XLog.d("token失效，重新获取");
                // The token is fetched on a new plain thread so the call stays off the main
                // thread. The returned string is posted back as message 1, where "success" starts
                // recording and any other text is shown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String tempToken=GetSpeckerTokenUtils.getTempToken(AppInfoUtils.getIntellSpeckerKeyData("ZMDZur9Mk9wTVT+2Qhl3g9x9mphS9ZU7X+zxN5U7/qk="),
                        AppInfoUtils.getIntellSpeckerKeyData("HqK9Uv6XyAXk7t/APYVgmal0L92WuJQGlFdeo2WUAhc="));
                        Message message=new Message();
                        message.what=1;
                        message.obj=tempToken;
                        mUiHandler.sendMessage(message);
                    }
                }).start();
            }
        }
    }
    /**
     * Time of the last press that started speaking; the release handler uses it to measure how
     * long the user spoke.
     */
    private long curTime;
    /**
     * True from finger down until finger up or cancel; read when the token comes back.
     */
    private boolean isPressing;

    private String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Returns true at once below API level M. From M on, when the permission isn't granted, it
     * fires the request with code 321 and returns false without waiting for the answer.
     */
    private boolean requestSpeakPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermissio = getActivity().checkSelfPermission(permissions[0]);
            if (checkPermissio != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 321);
                return false;
            }
        }
        return true;
    }


    /**
     * Checks the form and then either hands off to sendXunpMsg in mode 1 or requests a fee. The
     * checks run in order: agreement, departure city, destination city, then weight or volume, and
     * each failure shows a toast and stops.
     */
    private void queryButton() {
        if (!isAgree) {
            toast("请阅读查询价格说明并确认同意");
            return;
        }
        if (TextUtils.isEmpty(departureCityCode)) {
            toast("发货地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(destinationCityCode)) {
            toast("收货地址不能为空");
            return;
        }
        final String weigh = weighEt.getText().toString();
        final String volume = volumeEt.getText().toString();
        final String longEts = longEt.getText().toString();
        final String widthEts = widthEt.getText().toString();
        final String heightEts = heightEt.getText().toString();

        try {
            // At least one of weight and volume must be positive. Weight must parse as a whole
            // number and volume as a decimal; text that doesn't parse throws and is reported.
            // Example: an empty weight with volume "0.5" passes, while weight "0" with an empty
            // volume fails.
            if ((TextUtils.isEmpty(weigh) || Integer.valueOf(weigh) <= 0)
                    && (TextUtils.isEmpty(volume) || Double.valueOf(volume) <= 0)) {
                toast("重量或体积必须输入一个");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            toast("请输入总体积或者重量异常，请检查");
            return;
        }
        //询盘问价
        if (selectType == 1) {
            sendXunpMsg();
            return;
        }
        // The request carries the company id, the six codes, the weight times 1000, the volume as
        // StringHelp.yuanToFen's result times 10000, and the dimensions in centimeters, with empty
        // boxes sent as 0.
        PriceQueryReq req = new PriceQueryReq();
        req.setCompanyId(companyModel.getLogisticsCompanyId());
        req.setDepartureAreaCode(departureAreaCode);
        req.setDepartureCityCode(departureCityCode);
        req.setDepartureProvinceCode(departureProvinceCode);
        req.setDestinationAreaCode(destinationAreaCode);
        req.setDestinationCityCode(destinationCityCode);
        req.setDestinationProvinceCode(destinationProvinceCode);
        //转成g
        if (!TextUtils.isEmpty(weigh)) {
            // The weight box is read as a whole number of 千克 and multiplied by 1000 to get grams;
            // for example "5" becomes 5000.
            req.setGoodsWeight(Integer.valueOf(weigh) * 1000);
        } else {
            req.setGoodsWeight(0L);
        }
        //总体积由m3换算
        req.setGoodsVolume(Long.valueOf(StringHelp.yuanToFen(volume)) * 10000L);
        //厘米
        req.setGoodsLength(TextUtils.isEmpty(longEts) ? 0 : Integer.valueOf(longEts));
        req.setGoodsWidth(TextUtils.isEmpty(widthEts) ? 0 : Integer.valueOf(widthEts));
        req.setGoodsHeight(TextUtils.isEmpty(heightEts) ? 0 : Integer.valueOf(heightEts));

        // On failure status.msg is shown; a success with no FeeModel is reported as empty data.
        DataManager.getInstance().calculateFee(req, new OnDataListener() {
            @Override
            public void callBack(final HttpStatus status) {
                if (status.success) {
                    FeeModel feeModel = (FeeModel) status.obj;
                    if (feeModel != null) {
                        new CalculateDialog(InquiryActivity.this, feeModel, new CalculateDialog.OnConfirmLister() {
                            @Override
                            public void onOrder() {
                                // weigh, volume and the dimensions are the final copies taken when
                                // the query ran, so edits made while the dialog is open don't
                                // reach the order. The conversions repeat those of the request.
                                DetailInfoModel model = new DetailInfoModel();
                                //转成g
                                if (!TextUtils.isEmpty(weigh)) {
                                    model.setGoodsWeight(Integer.valueOf(weigh) * 1000);
                                } else {
                                    model.setGoodsWeight(0);
                                }
                                //总体积由m3换算
                                model.setGoodsVolume(Long.valueOf(StringHelp.yuanToFen(volume)) * 10000L);
                                //厘米
                                model.setGoodsLength(TextUtils.isEmpty(longEts) ? 0 : Integer.valueOf(longEts));
                                model.setGoodsWidth(TextUtils.isEmpty(widthEts) ? 0 : Integer.valueOf(widthEts));
                                model.setGoodsHeight(TextUtils.isEmpty(heightEts) ? 0 : Integer.valueOf(heightEts));
                                //跳转到下单界面
                                Intent intent = new Intent(InquiryActivity.this, InputOrderMsgActivity.class);
                                // The order screen receives the same company object plus the
                                // converted goods details.
                                intent.putExtra("_model", companyModel);
                                intent.putExtra("detailInfoModel", model);
                                startActivity(intent);
                            }

                            @Override
                            public void onTalkPrice() {
                                // Asking to bargain from the fee dialog takes the same path as
                                // inquiry mode.
                                sendXunpMsg();
                            }
                        }).show();
                    } else {
                        toast("返回数据为空");
                    }
                 } else {
                    toast(status.msg);
                 }
            }
        });
    }

    private void sendXunpMsg(){
    }

    /**
     * One handler serves every view registered in initViews and dispatches by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blackBackIv:
            case R.id.cancelTV:
                finish();
                break;
            case R.id.xyLl:
                // Flips isAgree and swaps the checkbox icon to match.
                if (isAgree) {
                    isAgree = false;
                    selectIv.setImageResource(R.mipmap.pic_no_select);
                } else {
                    isAgree = true;
                    selectIv.setImageResource(R.mipmap.pic_select);
                }
                break;
            case R.id.weighAddTv:
                weighEt.clearFocus();
                try {
                    String weight = weighEt.getText().toString();
                    // An empty box counts as 0, so "" becomes 100 and "250" becomes 350. Text that
                    // isn't a whole number throws, and the box is left unchanged.
                    int w = Integer.valueOf(TextUtils.isEmpty(weight) ? "0" : weight);
                    w = w + weightGap;
                    weighEt.setText("" + w);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.weighDecTv:
                weighEt.clearFocus();
                try {
                    String weight = weighEt.getText().toString();
                    if (!TextUtils.isEmpty(weight) && !"0".equals(weight)) {
                        int w = Integer.valueOf(weight);
                        // Steps down by weightGap without going below 0: 250 becomes 150 and 80
                        // becomes 0. An empty box or "0" is left as it is.
                        if (w > weightGap) {
                            w = w - weightGap;
                        } else {
                            w = 0;
                        }
                        weighEt.setText("" + w);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.volumeAddTv:
                volumeEt.clearFocus();
                try {
                    String volume=volumeEt.getText().toString();
                    // Volume is a decimal, and the new value is written with Java's double
                    // formatting, so "2" becomes "3.0" and "2.5" becomes "3.5".
                    double w = Double.valueOf(TextUtils.isEmpty(volume) ? "0" : volume);
                    w = w+volumeGap;
                    volumeEt.setText("" + w);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.volumeDecTv:
                volumeEt.clearFocus();
                try {
                    String volume = volumeEt.getText().toString();
                    if (!TextUtils.isEmpty(volume) && !"0".equals(volume)) {
                        double d = Double.valueOf(volume);
                        // Volume has the same floor at 0 as weight: 0.6 becomes 0.0.
                        if (d > volumeGap) {
                            d = d - volumeGap;
                        } else {
                            d = 0d;
                        }
                        volumeEt.setText("" + d);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.startEt://起始地
                // Fast repeated taps return early, so only one picker opens.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                ProvinceCtrl.getInstance().initCustomOptionPicker(true,true,getActivity(), new OnPositionSelectListener() {
                    @Override
                    public void onPosotionSelect(String pname, String pcode, String cname, String ccode, String areaName, String areaCode) {
                        // A province alone is rejected because a city code is required, which
                        // matches the check in queryButton.
                        if (TextUtils.isEmpty(ccode)) {
                            toast("请选择具体的市、区");
                            return;
                        }
                        String text = pname;
                        // The area is shown only when both its code and name are present and the
                        // name isn't "不限"; otherwise the text is province plus city. The area code
                        // is stored as given either way.
                        if (!TextUtils.isEmpty(areaCode)&&!TextUtils.isEmpty(areaName)&&!"不限".equals(areaName)) {
                            text = pname + cname + areaName;
                        } else {
                            if (!TextUtils.isEmpty(ccode)) {
                                text = pname + cname;
                            }
                        }
                        departureAreaCode = areaCode;
                        departureCityCode = ccode;
                        departureProvinceCode = pcode;
                        startEt.setText(text);
                    }
                });

                break;
            case R.id.endEt://目的地
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Mirrors the departure picker but writes the destination fields and endEt.
                ProvinceCtrl.getInstance().initCustomOptionPicker(true,true,getActivity(), new OnPositionSelectListener() {
                    @Override
                    public void onPosotionSelect(String pname, String pcode, String cname, String ccode, String areaName, String areaCode) {
                        if (TextUtils.isEmpty(ccode)) {
                            toast("请选择具体的市、区");
                            return;
                        }
                        String text = pname;
                        if (!TextUtils.isEmpty(areaCode)&&!TextUtils.isEmpty(areaName)&&!"不限".equals(areaName)) {
                            text = pname + cname + areaName;
                        } else {
                            if (!TextUtils.isEmpty(ccode)) {
                                text = pname + cname;
                            }
                        }
                        destinationAreaCode = areaCode;
                        destinationCityCode = ccode;
                        destinationProvinceCode = pcode;
                        endEt.setText(text);
                    }
                });

                break;
            case R.id.queryTv:
                queryButton();
                break;
            case  R.id.wddSecretTextView:
                //跳转到价格说明网页
                Intent intent=new Intent(InquiryActivity.this, WebViewActivity.class);
                // Opens the price explanation page whose address is stored under RECHARGE_TXT_URL,
                // or an empty address when none is set.
                intent.putExtra("web_url",SharedPreferencesUtil.get("RECHARGE_TXT_URL",""));

                intent.putExtra("web_title", "价格说明");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech singleton and then quits the worker looper, which ends the thread
        // started in initSpeakRecognize.
        SpeakCtrl.getInstance().release();
        if (mHanderThread != null) mHanderThread.quit();
    }
}
