/*
 * Runs a freight price-quote screen: the user sets a departure and a destination area, either with
 * the province picker or by holding a voice button, enters weight and/or volume, and asks for a
 * fee. Voice text travels from the recognizer through mUiHandler to parsePath, which splits it
 * into route, weight and volume. handPath then resolves the place names to codes through
 * ProvinceCtrl and calls queryButton. The province, city and area code fields and fromStr/toStr
 * are shared state: the two pickers and handPath write them, and queryButton and selectByPath read
 * them. initSpeakRecognize must run after image1Iv is found, and onDestroy releases the recognizer
 * and stops its background thread.
 */
package com.valbetec.app.activity.order;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.activity.SelectResultActivity;
import com.valbetec.app.activity.WebViewActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.CalculateDialog;
import com.valbetec.app.dialog.SpeakToastDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.login.SpeakCtrl;
import com.valbetec.app.model.FeeModel;
import com.valbetec.app.model.PriceQueryReq;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GetSpeckerTokenUtils;
import com.valbetec.app.utils.MoneyTextWatcher;
import com.valbetec.app.utils.NumberUtils;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.valbetec.app.utils.StringHelp;

public class OneQuiryActivity extends BaseActivity {
    /**
     * Step added or removed by the volume plus and minus buttons in onClick.
     */
    private static final int volumeGap = 1;
    /**
     * Step added or removed by the weight plus and minus buttons; weighEt holds whole numbers, and
     * queryButton multiplies them by 1000 before sending.
     */
    private static final int weightGap = 100;
    private TextView cancelTV;
    /**
     * Departure and destination codes are set together by the pickers in onClick or by handPath;
     * queryButton refuses to run while either city code is empty.
     */
    private String departureAreaCode;
    private String departureCityCode;
    private String departureProvinceCode;
    private String destinationAreaCode;
    private String destinationCityCode;
    private String destinationProvinceCode;
    private EditText endEt;
    /**
     * Display name of the chosen departure place (city or area, whichever is most specific), sent
     * as from_path by selectByPath; toStr plays the same role for the destination.
     */
    private String fromStr;
    private EditText heightEt;
    private ImageView image1Iv;
    private EditText longEt;
    private HandlerThread mHanderThread;
    private Handler mWorkHandler;
    private Handler mUiHandler;
    private TextView queryTv;
    private ImageView selectIv;
    private SpeakToastDialog speakToastDialog;
    private EditText startEt;
    private String toStr;
    private EditText volumeEt;
    private EditText weighEt;
    private EditText widthEt;
    /**
     * Agreement checkbox state, toggled by the xyLl click; queryButton stops with a prompt while
     * it is false.
     */
    private boolean isAgree = true;
    /**
     * Only the first entry is checked and requested by requestSpeakPermission.
     */
    private String[] permissions = {"android.permission.RECORD_AUDIO"};
    /**
     * Time of the last accepted press on the voice button, used on release to warn when the hold
     * lasted under 1000 ms.
     */
    private long curTime = 0;
    /**
     * True only while the voice button is held; the token callback reads it so recognition does
     * not start after the finger has lifted.
     */
    private boolean isSpeakPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
        AppInfoUtils.setTranslucentStatus(this);
        // Releases whatever the shared SpeakCtrl instance still holds, so this screen sets up its
        // own recognition session in startSpeak.
        SpeakCtrl.getInstance().release();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.blackBackIv).setOnClickListener(this);
        findViewById(R.id.queryTv).setOnClickListener(this);
        TextView titleTv = findViewById(R.id.titleTextV);
        TextView volumeUnitTv = findViewById(R.id.volumeUnitTv);
        this.queryTv = findViewById(R.id.queryTv);
        this.cancelTV = findViewById(R.id.cancelTV);
        titleTv.setText("查询价格");
        this.queryTv.setText("查询");
        // 8 is View.GONE, so this screen has no cancel button.
        this.cancelTV.setVisibility(8);
        // Renders the volume unit as "m" followed by a superscript "3": the span covers index 1 to
        // 2 (the "3"), shrinks it to half size and raises it; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        SpannableString spanStr = new SpannableString("m3");
        spanStr.setSpan(new RelativeSizeSpan(0.5f), 1, 2, 33);
        spanStr.setSpan(new SuperscriptSpan(), 1, 2, 33);
        volumeUnitTv.setText(spanStr);
        findViewById(R.id.weighDecTv).setOnClickListener(this);
        findViewById(R.id.weighAddTv).setOnClickListener(this);
        findViewById(R.id.volumeAddTv).setOnClickListener(this);
        findViewById(R.id.volumeDecTv).setOnClickListener(this);
        this.cancelTV.setOnClickListener(this);
        this.startEt = findViewById(R.id.startEt);
        this.endEt = findViewById(R.id.endEt);
        this.startEt.setOnClickListener(this);
        this.endEt.setOnClickListener(this);
        this.weighEt = findViewById(R.id.weighEt);
        this.longEt = findViewById(R.id.longEt);
        this.widthEt = findViewById(R.id.widthEt);
        this.heightEt = findViewById(R.id.heightEt);
        this.volumeEt = findViewById(R.id.volumeEt);
        this.image1Iv = findViewById(R.id.image1Iv);
        // Must come after image1Iv is assigned above, because it attaches the press-and-hold
        // listener to that view.
        initSpeakRecognize();
        this.volumeEt.addTextChangedListener(new MoneyTextWatcher(this.volumeEt));
        this.selectIv = findViewById(R.id.selectIv);
        // The agreement starts as accepted, and the checkbox image is set to match.
        this.isAgree = true;
        this.selectIv.setImageResource(R.mipmap.pic_select);
        findViewById(R.id.wddSecretTextView).setOnClickListener(this);
        findViewById(R.id.xyLl).setOnClickListener(this);
    }

    /**
     * Creates the background thread, both handlers, the listening dialog and the hold-to-talk
     * touch listener. mUiHandler accepts three codes: what 1 carries the token-fetch result from
     * startSpeak, what 2 carries recognized text, and what 3 carries a message shown centred.
     */
    private void initSpeakRecognize() {
        // Recognition work uses this background looper through mWorkHandler, while mUiHandler on the
        // main looper delivers results to the UI.
        this.mHanderThread = new HandlerThread("process_thread");
        this.mHanderThread.start();
        this.mWorkHandler = new Handler(this.mHanderThread.getLooper());
        this.speakToastDialog = new SpeakToastDialog(getActivity(), true);
        this.mUiHandler = new Handler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A token result of "success" starts recognition; any other string is shown as-is,
                // so the fetch result doubles as an error message.
                if (msg.what == 1) {
                    String tempToken = (String) msg.obj;
                    if ("success".equals(tempToken)) {
                        // The user let go while the token was being fetched, so the result is
                        // dropped and no listening dialog appears.
                        if (!OneQuiryActivity.this.isSpeakPressed) {
                            return;
                        }
                        SpeakCtrl.getInstance().doSpeakInit(OneQuiryActivity.this, OneQuiryActivity.this.mHanderThread, OneQuiryActivity.this.mWorkHandler, OneQuiryActivity.this.mUiHandler);
                        SpeakCtrl.getInstance().startDialog(OneQuiryActivity.this);
                        OneQuiryActivity.this.speakToastDialog.show();
                    } else {
                        OneQuiryActivity.this.toast(tempToken);
                    }
                } else if (msg.what != 2) {
                    if (msg.what == 3) {
                        String volumeStr = (String) msg.obj;
                        OneQuiryActivity.this.showToastCenter(volumeStr);
                    }
                } else {
                    String str = (String) msg.obj;
                    // Empty recognition shows a hint with two example sentences in the format
                    // parsePath accepts.
                    if (TextUtils.isEmpty(str)) {
                        OneQuiryActivity.this.showToastCenter("没听清，试试说，“广州到上海 5吨3方”,\n“杭州到北京 5千克3立方” ");
                    } else {
                        try {
                            OneQuiryActivity.this.showToastCenter(str);
                            // Shows the recognized text first; a null parse asks the user to
                            // repeat, while exceptions from handPath are only logged.
                            String[] path = OneQuiryActivity.this.parsePath(str);
                            if (path == null) {
                                OneQuiryActivity.this.showToastCenter(str + "\n未匹配到，请再说一次");
                            } else {
                                try {
                                    OneQuiryActivity.this.handPath(path);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            OneQuiryActivity.this.showToastCenter(str + "\n未匹配到，请再说一次");
                        }
                    }
                }
            }
        };
        this.image1Iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    XLog.d("image1Iv event:" + event.getAction());
                    int action = event.getAction();
                    // Actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL; ACTION_MOVE
                    // (2) changes nothing.
                    if (action == 0) {
                        OneQuiryActivity.this.isSpeakPressed = true;
                        // isSpeakPressed is set on every press, but curTime and startSpeak are
                        // updated only when ClickUtils.isFastDoubleClick(1000) returns false.
                        if (!ClickUtils.isFastDoubleClick(1000)) {
                            OneQuiryActivity.this.curTime = System.currentTimeMillis();
                            OneQuiryActivity.this.startSpeak();
                        }
                    } else if (1 == action) {
                        OneQuiryActivity.this.isSpeakPressed = false;
                        long toTime = System.currentTimeMillis();
                        // A hold under 1000 ms shows a hint, and recognition is still stopped and
                        // the dialog dismissed.
                        if (toTime - OneQuiryActivity.this.curTime < 1000) {
                            OneQuiryActivity.this.showToastCenter("请说话时间长一些");
                        }
                        SpeakCtrl.getInstance().stopDialog();
                        if (OneQuiryActivity.this.speakToastDialog != null) {
                            OneQuiryActivity.this.speakToastDialog.dismiss();
                        }
                    } else if (2 != action && 3 == action) {
                        OneQuiryActivity.this.isSpeakPressed = false;
                        SpeakCtrl.getInstance().stopDialog();
                        if (OneQuiryActivity.this.speakToastDialog != null) {
                            OneQuiryActivity.this.speakToastDialog.dismiss();
                        }
                    }
                    // Returning true consumes ACTION_DOWN, which is what makes the view receive
                    // the later up and cancel events of the same gesture.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
        });
    }

    /**
     * Takes parsePath's {from, to, weight, volume}. ProvinceCtrl returns an array for each place
     * whose indices 0 to 2 are the province, city and area codes and whose indices 3 to 5 are the
     * names shown in the fields. An empty city code means the place was not matched, and the query
     * stops there with a toast.
     */
    private void handPath(String[] paths) {
        String from = paths[0];
        String to = paths[1];
        XLog.d("speak--from:" + from + ",to:" + to);
        String[] fromPR = ProvinceCtrl.getInstance().getSelectCodeAndName(from, ProvinceCtrl.getInstance().getOptions1Items());
        String[] toPR = ProvinceCtrl.getInstance().getSelectCodeAndName(to, ProvinceCtrl.getInstance().getOptions1Items());
        XLog.d("from province:" + fromPR[0] + ",from city:" + fromPR[1] + ",area:" + fromPR[2]);
        XLog.d("to province:" + toPR[0] + ",to city:" + toPR[1] + ",area:" + toPR[2]);
        if (TextUtils.isEmpty(fromPR[1])) {
            showToastCenter("暂未开放的出发城市");
        } else if (TextUtils.isEmpty(toPR[1])) {
            showToastCenter("暂未开放目的城市");
        } else {
            String weigh = paths[2];
            String vol = paths[3];
            XLog.d("speak--weigh:" + weigh + ",vol:" + vol);
            // Weight and volume are applied only when present: a null entry or the literal text
            // "null" leaves the current field value alone.
            if (!TextUtils.isEmpty(weigh) && !"null".equals(weigh)) {
                this.weighEt.setText(weigh);
            }
            if (!TextUtils.isEmpty(vol) && !"null".equals(vol)) {
                this.volumeEt.setText(vol);
            }
            this.departureAreaCode = fromPR[2];
            this.departureCityCode = fromPR[1];
            this.departureProvinceCode = fromPR[0];
            this.destinationAreaCode = toPR[2];
            this.destinationCityCode = toPR[1];
            this.destinationProvinceCode = toPR[0];
            this.startEt.setText(fromPR[3] + fromPR[4] + fromPR[5]);
            this.endEt.setText(toPR[3] + toPR[4] + toPR[5]);
            this.fromStr = from;
            this.toStr = to;
            // Sends the fee query right after the fields are filled, so one spoken sentence goes
            // straight to a price.
            queryButton();
        }
    }

    public void showToastCenter(String toastStr) {
        // 0 is LENGTH_SHORT and 17 is Gravity.CENTER; the inner message view is looked up by the
        // platform "message" id and centred only when it is found (a text toast has no view from
        // Android 11 on).
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), toastStr, 0);
        int toastID = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView tv = toast.getView() == null ? null : (TextView) toast.getView().findViewById(toastID);
        if (tv != null) {
            tv.setGravity(17);
        }
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    /**
     * Splits a spoken sentence into {from, to, weight, volume}; returns null when it can't be matched.
     */
    private String[] parsePath(String str) {
        // Indices 2 (weight) and 3 (volume) stay null when no unit for them is found.
        String[] result = new String[4];
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int index;
        // The first marker found in this order wins, and its first occurrence marks the split
        // point.
        if (str.contains("到")) {
            index = str.indexOf("到");
        } else if (str.contains("去")) {
            index = str.indexOf("去");
        } else if (str.contains("到达")) {
            index = str.indexOf("到达");
        } else if (str.contains("至")) {
            index = str.indexOf("至");
        } else {
            index = -1;
        }
        // The separator may be neither the first nor the last character, so both sides of it are
        // non-empty.
        if (index != str.length() - 1 && index != -1 && index != 0) {
            result[0] = str.substring(0, index);
            // The destination keeps everything after the separator, including any weight and
            // volume words. Example: "广州到上海5吨3方" splits at index 2 into "广州" and "上海5吨3方".
            result[1] = str.substring(index + 1);
            // weight in tons is converted to kilograms, grams are converted to kilograms
            if (str.contains("吨")) {
                // Each of 吨, 顿, 盾 and 栋 is read as tons. The whole text before the unit, including
                // the route words, goes to NumberUtils.numberCN2Arab, and any exception from it
                // fails the whole parse.
                index = str.indexOf("吨");
                if (index == -1 || index == 0) {
                    return null;
                }
                try {
                    result[2] = "" + NumberUtils.numberCN2Arab(str.substring(0, index)) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (str.contains("顿")) {
                index = str.indexOf("顿");
                if (index == -1 || index == 0) {
                    return null;
                }
                try {
                    result[2] = "" + NumberUtils.numberCN2Arab(str.substring(0, index)) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (str.contains("盾")) {
                index = str.indexOf("盾");
                if (index == -1 || index == 0) {
                    return null;
                }
                try {
                    result[2] = "" + NumberUtils.numberCN2Arab(str.substring(0, index)) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (str.contains("栋")) {
                index = str.indexOf("栋");
                if (index == -1 || index == 0) {
                    return null;
                }
                try {
                    result[2] = "" + NumberUtils.numberCN2Arab(str.substring(0, index)) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (str.contains("千克")) {
                // 千克 is tested before 克 because 千克 contains 克; here index points at 千, so the
                // volume search below starts at 克.
                index = str.indexOf("千克");
                if (index == -1 || index == 0) {
                    return null;
                }
                try {
                    result[2] = "" + NumberUtils.numberCN2Arab(str.substring(0, index));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (str.contains("克")) {
                index = str.indexOf("克");
                if (index == -1 || index == 0) {
                    return null;
                }
                try {
                    result[2] = "" + NumberUtils.numberCN2Arab(str.substring(0, index)) / 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // index now points at the weight unit, or still at the route separator when no weight
            // unit matched. For "广州到上海5吨3方", index is 5, volumeStart is 6, 方 sits at 7, and the
            // volume text is "3".
            int volumeStart = index + 1;
            // Nothing after the weight unit (or the separator) gives null through the final
            // return.
            if (!TextUtils.isEmpty(str.substring(volumeStart))) {
                // 立方 is tested before 方 because 方 also ends 立方; volumeEnd then points at 立, so the
                // number is the text between volumeStart and that point.
                if (str.contains("立方")) {
                    int volumeEnd = str.indexOf("立方");
                    if (volumeEnd != -1 && volumeEnd != 0) {
                        try {
                            result[3] = "" + NumberUtils.numberCN2Arab(str.substring(volumeStart, volumeEnd));
                            return result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A volume unit that is present but cannot be converted rejects the whole
                    // sentence, not only the volume.
                    return null;
                }
                if (str.contains("方")) {
                    int volumeEnd = str.indexOf("方");
                    if (volumeEnd != -1 && volumeEnd != 0) {
                        try {
                            result[3] = "" + NumberUtils.numberCN2Arab(str.substring(volumeStart, volumeEnd));
                            return result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
                // No volume unit: the route, and the weight if one was found, are returned with
                // the volume left null.
                return result;
            }
        }
        return null;
    }

    /**
     * Starts recognition only when microphone permission is held and a cached token exists with an
     * expiry time (milliseconds) still in the future; otherwise it fetches a token first.
     */
    private void startSpeak() {
        if (!requestSpeakPermission()) {
            toast("提示：请打开麦克风权限，如已打开请重新点击语音按钮");
            return;
        }
        String tempToken = SharedPreferencesUtil.get("TEMP_TOKEN", "");
        long expireTime = SharedPreferencesUtil.get("EXPIRE_TIME", 0L);
        XLog.d("token time:" + expireTime);
        if (TextUtils.isEmpty(tempToken) || System.currentTimeMillis() > expireTime) {
            XLog.d("token失效，重新获取");
            // The fetch runs off the main thread and posts what 1 to mUiHandler, whose handler
            // starts recognition only when the result is "success" and the button is still
            // held; returning here keeps recognition from starting before the token is ready.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both arguments are read through AppInfoUtils.getIntellSpeckerKeyData, and
                    // the token string, or an error text, goes back as message what 1.
                    String token = GetSpeckerTokenUtils.getTempToken(AppInfoUtils.getIntellSpeckerKeyData("ZMDZur9Mk9wTVT+2Qhl3g9x9mphS9ZU7X+zxN5U7/qk="), AppInfoUtils.getIntellSpeckerKeyData("HqK9Uv6XyAXk7t/APYVgmal0L92WuJQGlFdeo2WUAhc="));
                    Message message = new Message();
                    message.what = 1;
                    message.obj = token;
                    OneQuiryActivity.this.mUiHandler.sendMessage(message);
                }
            }).start();
            return;
        }
        // The cached token is valid, so the same three calls as in the what 1 handler run directly
        // on this thread.
        XLog.d("开始语音识别");
        SpeakCtrl.getInstance().doSpeakInit(this, this.mHanderThread, this.mWorkHandler, this.mUiHandler);
        SpeakCtrl.getInstance().startDialog(this);
        this.speakToastDialog.show();
    }

    /**
     * From API 23 on, a permission result other than 0 (PERMISSION_GRANTED) triggers a request
     * with code 321 and returns false at once. The caller then stops, and the user must press the
     * voice button again after granting. Below API 23 this always returns true.
     */
    private boolean requestSpeakPermission() {
        if (Build.VERSION.SDK_INT >= 23 && getActivity().checkSelfPermission(this.permissions[0]) != 0) {
            requestPermissions(this.permissions, 321);
            return false;
        }
        return true;
    }

    private void queryButton() {
        // Checks run in order: agreement, departure city, destination city, then a positive weight
        // or a positive volume.
        if (!this.isAgree) {
            toast("请阅读查询价格说明并确认同意");
        } else if (TextUtils.isEmpty(this.departureCityCode)) {
            toast("发货地址不能为空");
        } else if (TextUtils.isEmpty(this.destinationCityCode)) {
            toast("收货地址不能为空");
        } else {
            String weigh = this.weighEt.getText().toString();
            String vol = this.volumeEt.getText().toString();
            String longS = this.longEt.getText().toString();
            String widthS = this.widthEt.getText().toString();
            String heightS = this.heightEt.getText().toString();
            try {
                // Weight must parse as an integer, so "1.5" throws, is caught, and shows the
                // input-error toast. Volume is checked only when the weight is empty or not
                // positive.
                if (TextUtils.isEmpty(weigh) || Integer.valueOf(weigh).intValue() <= 0) {
                    if (TextUtils.isEmpty(vol) || Double.valueOf(vol).doubleValue() <= 0.0d) {
                        toast("重量或体积必须输入一个");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("请输入总体积或者重量异常，请检查");
                return;
            }
            PriceQueryReq req = new PriceQueryReq();
            req.setDepartureAreaCode(this.departureAreaCode);
            req.setDepartureCityCode(this.departureCityCode);
            req.setDepartureProvinceCode(this.departureProvinceCode);
            req.setDestinationAreaCode(this.destinationAreaCode);
            req.setDestinationCityCode(this.destinationCityCode);
            req.setDestinationProvinceCode(this.destinationProvinceCode);
            if (!TextUtils.isEmpty(weigh)) {
                // The weight field value is multiplied by 1000, so "200" is sent as 200000; an
                // empty field sends 0.
                req.setGoodsWeight(Integer.valueOf(weigh).intValue() * 1000);
            } else {
                req.setGoodsWeight(0L);
            }
            // Volume is always set: its text goes through StringHelp.yuanToFen, is parsed as a
            // long and multiplied by 10000.
            req.setGoodsVolume(Long.valueOf(StringHelp.yuanToFen(vol)).longValue() * 10000);
            // An empty dimension field is sent as 0; these three parses sit outside the try block
            // above.
            req.setGoodsLength(TextUtils.isEmpty(longS) ? 0 : Integer.valueOf(longS).intValue());
            req.setGoodsWidth(TextUtils.isEmpty(widthS) ? 0 : Integer.valueOf(widthS).intValue());
            req.setGoodsHeight(TextUtils.isEmpty(heightS) ? 0 : Integer.valueOf(heightS).intValue());
            // The fee is computed asynchronously. Success with a non-null FeeModel opens
            // CalculateDialog, whose order action leads to selectByPath, while a failure shows the
            // message from the server response.
            DataManager.getInstance().calculateFee(req, new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    if (httpStatus.success) {
                        FeeModel feeModel = (FeeModel) httpStatus.obj;
                        if (feeModel != null) {
                            new CalculateDialog(OneQuiryActivity.this, feeModel, new CalculateDialog.OnConfirmLister() {
                                @Override
                                public void onTalkPrice() {
                                }

                                @Override
                                public void onOrder() {
                                    OneQuiryActivity.this.selectByPath();
                                }
                            }, true).show();
                        } else {
                            OneQuiryActivity.this.toast("返回数据为空");
                        }
                    } else {
                        OneQuiryActivity.this.toast(httpStatus.msg);
                    }
                }
            });
        }
    }

    /**
     * Needs both a place name and a city code for each end. Area codes are passed even when empty,
     * which happens when the picker's third level was left open or no area was spoken.
     */
    private void selectByPath() {
        if (TextUtils.isEmpty(this.fromStr) || TextUtils.isEmpty(this.departureCityCode)) {
            toast("请选择出发地");
        } else if (TextUtils.isEmpty(this.toStr) || TextUtils.isEmpty(this.destinationCityCode)) {
            toast("请选择到达城市");
        } else {
            Intent intent = new Intent(getActivity(), SelectResultActivity.class);
            // select_type "0" and IS_DAULFT true are passed as fixed values for
            // SelectResultActivity to read.
            intent.putExtra("select_type", "0");
            intent.putExtra("IS_DAULFT", true);
            intent.putExtra("from_path", this.fromStr);
            intent.putExtra("to_path", this.toStr);
            intent.putExtra("TO_CITY_CODE", this.destinationCityCode);
            intent.putExtra("TO_AREA_CODE", this.destinationAreaCode);
            intent.putExtra("FROM_CITY_CODE", this.departureCityCode);
            intent.putExtra("FROM_AREA_CODE", this.departureAreaCode);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id through a chain of negated tests: every id other than queryTv
        // falls into the nested branches, while queryTv needs a logged-in user, otherwise it opens
        // WxLoginActivity.
        int id = v.getId();
        if (id != R.id.queryTv) {
            if (id == R.id.blackBackIv || id == R.id.cancelTV) {
                finish();
            } else if (id != R.id.weighDecTv) {
                if (id != R.id.weighAddTv) {
                    if (id != R.id.startEt) {
                        if (id != R.id.endEt) {
                            if (id != R.id.volumeAddTv) {
                                if (id != R.id.volumeDecTv) {
                                    if (id == R.id.xyLl) {
                                        // Toggles the agreement flag and swaps the checkbox image
                                        // to match.
                                        if (this.isAgree) {
                                            this.isAgree = false;
                                            this.selectIv.setImageResource(R.mipmap.pic_no_select);
                                            return;
                                        }
                                        this.isAgree = true;
                                        this.selectIv.setImageResource(R.mipmap.pic_select);
                                        return;
                                    } else if (id == R.id.wddSecretTextView) {
                                        // Opens the price-notes page, whose URL is read from
                                        // preferences under RECHARGE_TXT_URL.
                                        Intent intent = new Intent(this, WebViewActivity.class);
                                        intent.putExtra("web_url", SharedPreferencesUtil.get("RECHARGE_TXT_URL", ""));
                                        intent.putExtra("web_title", "价格说明");
                                        startActivity(intent);
                                    }
                                } else {
                                    this.volumeEt.clearFocus();
                                    try {
                                        String volStr = this.volumeEt.getText().toString();
                                        // An empty field or exactly "0" is left alone; a value
                                        // above 1 drops by 1, anything else becomes 0. Example:
                                        // "2.5" becomes "1.5" and "0.4" becomes "0.0".
                                        if (!TextUtils.isEmpty(volStr) && !"0".equals(volStr)) {
                                            double d = Double.valueOf(volStr);
                                            if (d > volumeGap) {
                                                d -= volumeGap;
                                            } else {
                                                d = 0.0d;
                                            }
                                            this.volumeEt.setText("" + d);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                this.volumeEt.clearFocus();
                                try {
                                    String volStr = this.volumeEt.getText().toString();
                                    // An empty field counts as 0, so the first press shows "1.0";
                                    // "2" becomes "3.0". Text that cannot be parsed is only
                                    // logged.
                                    this.volumeEt.setText("" + (Double.valueOf(TextUtils.isEmpty(volStr) ? "0" : volStr).doubleValue() + volumeGap));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (ClickUtils.isFastDoubleClick()) {
                        } else {
                            // Destination picker. A selection with no city code is rejected. When
                            // the area is missing or is "不限", the field shows province plus city
                            // and toStr becomes the city name; otherwise the field shows all three
                            // levels and toStr becomes the area name.
                            ProvinceCtrl.getInstance().initCustomOptionPicker(true, true, getActivity(), new OnPositionSelectListener() {
                                @Override
                                public void onPosotionSelect(String option1, String option1Code, String option2, String option2Code, String option3, String option3Code) {
                                    String path = "";
                                    if (TextUtils.isEmpty(option2Code)) {
                                        OneQuiryActivity.this.toast("请选择具体的市、区");
                                        return;
                                    }
                                    if (TextUtils.isEmpty(option3Code) || TextUtils.isEmpty(option3) || "不限".equals(option3)) {
                                        if (!TextUtils.isEmpty(option2Code)) {
                                            path = "" + option1 + option2;
                                            OneQuiryActivity.this.toStr = option2;
                                        } else {
                                            path = option1;
                                            OneQuiryActivity.this.toStr = option1;
                                        }
                                    } else {
                                        path = "" + option1 + option2 + option3;
                                        OneQuiryActivity.this.toStr = option3;
                                    }
                                    // The area code is stored as given, even when empty or when
                                    // the area is "不限".
                                    OneQuiryActivity.this.destinationAreaCode = option3Code;
                                    OneQuiryActivity.this.destinationCityCode = option2Code;
                                    OneQuiryActivity.this.destinationProvinceCode = option1Code;
                                    OneQuiryActivity.this.endEt.setText(path);
                                }
                            });
                        }
                    } else if (ClickUtils.isFastDoubleClick()) {
                    } else {
                        // Departure picker, the mirror of the destination picker: it writes
                        // fromStr, the departure codes and startEt under the same rules.
                        ProvinceCtrl.getInstance().initCustomOptionPicker(true, true, getActivity(), new OnPositionSelectListener() {
                            @Override
                            public void onPosotionSelect(String option1, String option1Code, String option2, String option2Code, String option3, String option3Code) {
                                String path = "";
                                if (TextUtils.isEmpty(option2Code)) {
                                    OneQuiryActivity.this.toast("请选择具体的市、区");
                                    return;
                                }
                                if (TextUtils.isEmpty(option3Code) || TextUtils.isEmpty(option3) || "不限".equals(option3)) {
                                    if (!TextUtils.isEmpty(option2Code)) {
                                        path = "" + option1 + option2;
                                        OneQuiryActivity.this.fromStr = option2;
                                    } else {
                                        path = option1;
                                        OneQuiryActivity.this.fromStr = option1;
                                    }
                                } else {
                                    path = "" + option1 + option2 + option3;
                                    OneQuiryActivity.this.fromStr = option3;
                                }
                                OneQuiryActivity.this.departureAreaCode = option3Code;
                                OneQuiryActivity.this.departureCityCode = option2Code;
                                OneQuiryActivity.this.departureProvinceCode = option1Code;
                                OneQuiryActivity.this.startEt.setText(path);
                            }
                        });
                    }
                } else {
                    this.weighEt.clearFocus();
                    try {
                        String weigh = this.weighEt.getText().toString();
                        // An empty field counts as 0, so the first press gives "100". Non-integer
                        // text throws and is only logged, leaving the field unchanged.
                        this.weighEt.setText("" + (Integer.valueOf(TextUtils.isEmpty(weigh) ? "0" : weigh).intValue() + weightGap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                this.weighEt.clearFocus();
                try {
                    String weighText = this.weighEt.getText().toString();
                    // An empty field or "0" is left alone. For example "250" becomes "150", and
                    // "80" becomes "0" instead of going negative.
                    if (!TextUtils.isEmpty(weighText) && !"0".equals(weighText)) {
                        int weight = Integer.valueOf(weighText).intValue();
                        int newWeight = weight > weightGap ? weight - weightGap : 0;
                        this.weighEt.setText("" + newWeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (!LoginCtrl.getInstance().isLogin()) {
            toast("请先登录");
            startActivity(WxLoginActivity.class);
        } else {
            queryButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer first, then quits the background looper that mWorkHandler posts
        // to; quit() drops any messages still queued there.
        SpeakCtrl.getInstance().release();
        this.mHanderThread.quit();
    }
}
