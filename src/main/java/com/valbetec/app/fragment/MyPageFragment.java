/*
 * Builds the user's personal page: a header with avatar, name and ID, the account balance and
 * query count, a coupon count, order-count badges, and a grid of entries that open other screens.
 * onCreate registers the fragment on the event bus. initView binds every view and listener and
 * then calls initData, which sets the header for the current login state, fetches profile info and
 * requests account data; onResume refreshes the order badges. Event-bus messages re-run single
 * sections, and all clicks on bound ids pass through onClick, which applies a double-click guard
 * and a login check before dispatching on the view id. Changing the user's role is a chain of
 * asynchronous steps: load the role list, pick a role in a dialog, send the change, then save the
 * returned cookie and user fields.
 */
package com.valbetec.app.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.activity.ConnectusActivity;
import com.valbetec.app.activity.HelpActivity;
import com.valbetec.app.activity.MainActivity;
import com.valbetec.app.activity.MyCollectionActivity;
import com.valbetec.app.activity.MyRzCompanyActivity;
import com.valbetec.app.activity.MySetActivity;
import com.valbetec.app.activity.PhoneManagerActivity;
import com.valbetec.app.activity.PublishActivity;
import com.valbetec.app.activity.UserInfoActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.activity.YsSetActivity;
import com.valbetec.app.activity.order.CouponActivity;
import com.valbetec.app.activity.order.OrderNewCenterActivity;
import com.valbetec.app.activity.NoticeActivity;
import com.valbetec.app.activity.order.PsOrderCenterActivity;
import com.valbetec.app.activity.order.RechargeActivity;
import com.valbetec.app.activity.order.SHOrderCenterActivity;
import com.valbetec.app.activity.order.TraceListActivity;
import com.valbetec.app.activity.order.WayOrderActivity;
import com.valbetec.app.bean.RoleTypeBean;
import com.valbetec.app.constants.AppConst;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.dialog.FindCarDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.AccountModel;
import com.valbetec.app.model.UserModel;
import com.valbetec.app.model.UserSimpleInfo;
import com.valbetec.app.presentation.AdsPresent;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.EventBusHelp;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.ObjectJsonMapper;
import com.valbetec.app.utils.SharedPreferencesUtil;
import com.valbetec.app.utils.StringHelp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields hold view references that are filled only in initView; the network callbacks write to
 * them, so they must be bound before any request issued from here returns.
 */
public class MyPageFragment extends BaseFragment {

    /**
     * Tab labels; showPsTypeView makes the selected one bold in color_c4 and sets the others to
     * normal weight in current_time_text.
     */
    private TextView myFaTv, myShouTv, myPaisTv;
    /**
     * Underline views that are visible only under the selected tab.
     */
    private TextView myFaLineTv, myShouLineTv, myPaisLineTv;
    /**
     * Tab content containers: the selected one is VISIBLE and the other two are GONE.
     */
    private LinearLayout fahuoLl, shouhuoLl, paisLl;
    /**
     * findCarIv's image follows the role type: 1, 2 and 3 each have their own mipmap, and any
     * other value leaves the current image in place.
     */
    private ImageView headIv, findCarIv;
    private TextView noLoginTv;
    private TextView userIdTv, userNameTv;
    private TextView accountCountTv, accountAmtTv, couponCountTv;
    /**
     * Of these badges, initMenuView writes only dzdCountTv; fadshCountTv, dzjCountTv and
     * fadpjCountTv on the next line are written there as well.
     */
    private TextView dzdCountTv, dqsCountTv, dpsCountTv, dfcShCountTv, yszShCountTv, djdShCountTv;
    private TextView fadshCountTv, dzjCountTv, dzjShCountTv, fadpjCountTv;
    private LinearLayout faMenuLl, shouMenuLl, psMenuLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEventMainThread receives messages for the
        // whole lifetime from onCreate to onDestroy.
        EventBusHelp.register(this);
        XLog.d("MyPageFragment onCreate");
    }

    @Override
    protected void initView() {
        XLog.d("MyPageFragment initView");
        // These ids route to this fragment's onClick, so each of them gets the double-click guard
        // and, except ysSetLl, the login check.
        findViewById(R.id.collectLl).setOnClickListener(this);
        findViewById(R.id.accoutListTv).setOnClickListener(this);
        findViewById(R.id.ysSetLl).setOnClickListener(this);
        findViewById(R.id.trackListTv).setOnClickListener(this);
        findViewById(R.id.djdLl).setOnClickListener(this);
        findViewById(R.id.noticeIv).setOnClickListener(this);
        findViewById(R.id.myrzgsLl).setOnClickListener(this);
        findViewById(R.id.phoneManagerLl).setOnClickListener(this);
        findViewById(R.id.faDzfRl).setOnClickListener(this);
        findViewById(R.id.headIv).setOnClickListener(this);
        findViewById(R.id.faDshLl).setOnClickListener(this);
        findViewById(R.id.faDpjLl).setOnClickListener(this);
        findViewById(R.id.rechargeTv).setOnClickListener(this);
        findViewById(R.id.paiDpsLl).setOnClickListener(this);
        findViewById(R.id.changeLinearLayout).setOnClickListener(this);
        findViewById(R.id.helpLinearLayout).setOnClickListener(this);
        findViewById(R.id.userLinearLayout).setOnClickListener(this);
        findViewById(R.id.connectUsLinearLayout).setOnClickListener(this);
        findViewById(R.id.publishLinearLayout).setOnClickListener(this);
        findViewById(R.id.allFaOrderLl).setOnClickListener(this);
        findViewById(R.id.allShouOrderLl).setOnClickListener(this);
        findViewById(R.id.shouDjdLl).setOnClickListener(this);
        findViewById(R.id.shouDzfRl).setOnClickListener(this);
        findViewById(R.id.shouDzcLl).setOnClickListener(this);
        findViewById(R.id.shyqxLl).setOnClickListener(this);
        findViewById(R.id.psFinRl).setOnClickListener(this);
        findViewById(R.id.allPaisLl).setOnClickListener(this);
        findViewById(R.id.couponTv).setOnClickListener(this);
        // The settings icon uses its own listener, so settings open without the login check in
        // onClick, though the same double-click guard still applies.
        findViewById(R.id.setIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) return;
                startActivity(MySetActivity.class);
            }
        });

        couponCountTv = findViewById(R.id.couponCountTv);
        fadpjCountTv = findViewById(R.id.fadpjCountTv);
        faMenuLl = findViewById(R.id.faMenuLl);
        shouMenuLl = findViewById(R.id.shouMenuLl);
        psMenuLl = findViewById(R.id.psMenuLl);
        dzdCountTv = findViewById(R.id.dzdCountTv);
        dqsCountTv = findViewById(R.id.dqsCountTv);
        dpsCountTv = findViewById(R.id.dpsCountTv);

        dfcShCountTv = findViewById(R.id.dfcShCountTv);
        yszShCountTv = findViewById(R.id.yszShCountTv);
        djdShCountTv = findViewById(R.id.djdShCountTv);

        fadshCountTv = findViewById(R.id.fadshCountTv);
        dzjCountTv = findViewById(R.id.dzjCountTv);
        dzjShCountTv = findViewById(R.id.dzjShCountTv);
        myFaTv = findViewById(R.id.myFaTv);
        accountCountTv = findViewById(R.id.accountCountTv);
        accountAmtTv = findViewById(R.id.accountAmtTv);

        myShouTv = findViewById(R.id.myShouTv);
        myPaisTv = findViewById(R.id.myPaisTv);
        // The tab labels also route through onClick, so switching tabs works only when logged in.
        myFaTv.setOnClickListener(this);
        myShouTv.setOnClickListener(this);
        myPaisTv.setOnClickListener(this);

        myFaLineTv = findViewById(R.id.myFaLineTv);
        myShouLineTv = findViewById(R.id.myShouLineTv);
        myPaisLineTv = findViewById(R.id.myPaisLineTv);

        fahuoLl = findViewById(R.id.fahuoLl);
        shouhuoLl = findViewById(R.id.shouhuoLl);
        paisLl = findViewById(R.id.paisLl);
        findCarIv = findViewById(R.id.findCarIv);
        noLoginTv = findViewById(R.id.noLoginTv);
        userIdTv = findViewById(R.id.userIdTv);
        userNameTv = findViewById(R.id.userNameTv);
        // The login prompt bypasses onClick and opens the login screen directly.
        noLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WxLoginActivity.class);
            }
        });
        headIv = findViewById(R.id.headIv);
        // Must run after every lookup above, because initData and the callbacks it starts write to
        // these fields.
        initData();
    }

    /**
     * Refreshes the header from the login state, picks the role image and requests account and
     * coupon data; it runs from initView and again whenever an UPADTE_MAIN message arrives.
     */
    private void initData() {
        if (LoginCtrl.getInstance().isLogin()) {
            findCarIv.setVisibility(View.VISIBLE);
            userIdTv.setVisibility(View.VISIBLE);
            headIv.setVisibility(View.VISIBLE);
            userNameTv.setVisibility(View.VISIBLE);
            noLoginTv.setVisibility(View.GONE);
            // Name, ID and avatar are filled in asynchronously by the callback of this request.
            getSimpleInfo();
        } else {

            noLoginTv.setVisibility(View.VISIBLE);
            findCarIv.setVisibility(View.GONE);
            userNameTv.setVisibility(View.GONE);
            userIdTv.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the avatar's space in the layout, so the header
            // does not shift when logged out.
            headIv.setVisibility(View.INVISIBLE);
        }
        // A missing preference defaults to role 1, so a fresh install shows pic_findcar. The same
        // 1/2/3 mapping is repeated in the role-change callback in onClick, and the two must stay
        // in step.
        int userRoleType = SharedPreferencesUtil.get("userRoleType", 1);
        if (userRoleType == 1) {
            findCarIv.setImageResource(R.mipmap.pic_findcar);
        } else if (userRoleType == 2) {
            findCarIv.setImageResource(R.mipmap.pic_find);
        } else if (userRoleType == 3) {
            findCarIv.setImageResource(R.mipmap.pic_boss);
        }
        // Runs whether or not the user is logged in; the failure branches in updateAccount write
        // zero values.
        updateAccount();
        initDzfCountView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order badges are re-requested each time the page resumes, and also when an
        // UPDATE_MENU message arrives.
        initMenuView();
    }

    /**
     * Requests per-status order counts. The response is a JSON object keyed by each order type's
     * key written as a decimal string; for example, if WAITING_TO_LOAD's key maps to 3, dzdCountTv
     * shows "3" and becomes visible, while a 0 would hide it.
     */
    private void initMenuView() {
        DataManager.getInstance().getOrderCount(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    try {
                        // All four getInt calls come before any setText, so one missing or
                        // non-numeric key throws before any badge changes and leaves all four as
                        // they were.
                        JSONObject data = new JSONObject(status.obj.toString());
                        int dzdCount = data.getInt(AppConst.OrderType.WAITING_TO_LOAD.getKey() + "");
                        int dzjCount = data.getInt(AppConst.OrderType.IN_TRANSIT.getKey() + "");
                        int fadshCount = data.getInt(AppConst.OrderType.ARRIVED_AT_STATION.getKey() + "");
                        int fadpjCount = data.getInt(AppConst.OrderType.SIGNED.getKey() + "");
                        dzdCountTv.setText(dzdCount + "");
                        dzjCountTv.setText(dzjCount + "");
                        fadshCountTv.setText(fadshCount + "");
                        fadpjCountTv.setText(fadpjCount + "");

                        // A count of zero or less hides the badge instead of showing "0".
                        if (dzdCount > 0) {
                            dzdCountTv.setVisibility(View.VISIBLE);
                        } else {
                            dzdCountTv.setVisibility(View.GONE);
                        }

                        if (dzjCount > 0) {
                            dzjCountTv.setVisibility(View.VISIBLE);
                        } else {
                            dzjCountTv.setVisibility(View.GONE);
                        }

                        if (fadshCount > 0) {
                            fadshCountTv.setVisibility(View.VISIBLE);
                        } else {
                            fadshCountTv.setVisibility(View.GONE);
                        }
                        if (fadpjCount > 0) {
                            fadpjCountTv.setVisibility(View.VISIBLE);
                        } else {
                            fadpjCountTv.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {

                        // Parse errors are only printed. A failed request skips the whole block,
                        // so on both paths the old badge values stay on screen.
                        ex.printStackTrace();
                    }

                }
            }
        });

    }

    private void startLoginHx() {
        if (LoginCtrl.getInstance().isLogin()) {
        }
    }

    /**
     * Each flag independently styles one tab's label, underline and container; every call in
     * onClick passes exactly one true, so exactly one tab is shown.
     */
    private void showPsTypeView(boolean isFa, boolean isShou, boolean isPs) {

        if (isFa) {

            myFaTv.setTextColor(getResources().getColor(R.color.color_c4));
            myFaTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myFaLineTv.setVisibility(View.VISIBLE);
            fahuoLl.setVisibility(View.VISIBLE);
        } else {

            myFaTv.setTextColor(getResources().getColor(R.color.current_time_text));
            myFaTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            myFaLineTv.setVisibility(View.GONE);
            fahuoLl.setVisibility(View.GONE);
        }

        if (isShou) {
            myShouTv.setTextColor(getResources().getColor(R.color.color_c4));
            myShouTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myShouLineTv.setVisibility(View.VISIBLE);
            shouhuoLl.setVisibility(View.VISIBLE);
        } else {
            myShouTv.setTextColor(getResources().getColor(R.color.current_time_text));
            myShouTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            myShouLineTv.setVisibility(View.GONE);
            shouhuoLl.setVisibility(View.GONE);
        }

        if (isPs) {
            myPaisTv.setTextColor(getResources().getColor(R.color.color_c4));
            myPaisTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            myPaisLineTv.setVisibility(View.VISIBLE);
            paisLl.setVisibility(View.VISIBLE);
        } else {
            myPaisTv.setTextColor(getResources().getColor(R.color.current_time_text));
            myPaisTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            myPaisLineTv.setVisibility(View.GONE);
            paisLl.setVisibility(View.GONE);
        }
    }

    /**
     * On success, copies the IM user name, password, avatar and nickname into the shared UserModel
     * and fills the header. On failure, treats the session as ended: it logs out, clears the
     * stored user and tells the main screen to refresh.
     */
    private void getSimpleInfo() {
        DataManager.getInstance().getUserSimpleInfo(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    UserSimpleInfo userSimpleInfo = (UserSimpleInfo) status.obj;
                    if (userSimpleInfo != null) {
                        // These setters change only the in-memory model; saveUserInfo is called
                        // only in the non-empty-phone branch below, which is when these values are
                        // also saved.
                        LoginCtrl.getInstance().getUserModel().setHxUserId(userSimpleInfo.getImUserName());
                        LoginCtrl.getInstance().getUserModel().setHxPwd(userSimpleInfo.getPassword());
                        LoginCtrl.getInstance().getUserModel().setHeadimgurl(userSimpleInfo.getAvatar());
                        LoginCtrl.getInstance().getUserModel().setNickname(userSimpleInfo.getNick());
                        startLoginHx();
                        // With nick "A" and phone "123" the name reads "A" and the ID line reads
                        // "ID:123". With an empty nick, the name line itself shows "ID:123" and
                        // the separate ID line is hidden, so the phone is not shown twice.
                        if (TextUtils.isEmpty(userSimpleInfo.getNick())) {
                            userNameTv.setText("ID:" + userSimpleInfo.getPhone());
                            userIdTv.setVisibility(View.INVISIBLE);
                        } else {
                            userNameTv.setText(userSimpleInfo.getNick());
                            // An empty phone hides the ID line with INVISIBLE, which keeps its
                            // space, so the name does not shift.
                            if (TextUtils.isEmpty(userSimpleInfo.getPhone())) {
                                userIdTv.setVisibility(View.INVISIBLE);
                            } else {
                                userIdTv.setText("ID:" + userSimpleInfo.getPhone());
                                userIdTv.setVisibility(View.VISIBLE);
                            }
                        }

                        // The phone is copied into the model and saved only when the server sent
                        // one, so a stored phone is never overwritten by an empty value.
                        if (!TextUtils.isEmpty(userSimpleInfo.getPhone())) {
                            UserModel userModel = LoginCtrl.getInstance().getUserModel();
                            userModel.setPhone(userSimpleInfo.getPhone());
                            LoginCtrl.getInstance().setUserModel(userModel);
                            LoginCtrl.getInstance().saveUserInfo();
                        }
                        // The avatar loads with a circle crop and shows the demo head while
                        // loading; dontAnimate skips the fade-in. An empty avatar URL falls back
                        // to the same demo image.
                        if (!TextUtils.isEmpty(userSimpleInfo.getAvatar())) {
                            RequestOptions options = RequestOptions.circleCropTransform();
                            GlideHelp.requestManager().load(userSimpleInfo.getAvatar())
                                    .placeholder(R.mipmap.pic_head_demo)
                                    .apply(options).dontAnimate().into(headIv);
                        } else {
                            headIv.setImageResource(R.mipmap.pic_head_demo);
                        }
                    }
                    if (userSimpleInfo != null && TextUtils.isEmpty(userSimpleInfo.getImUserName())) {
                    }
                } else {
                    // Order matters here: the login type, login flag and user info are reset
                    // before UPADTE_MAIN is posted, so receivers see the logged-out state. This
                    // fragment receives the message too, and its initData then takes the
                    // not-logged-in branch.
                    XLog.d("获取个人头像等信息失败：" + status.msg);
                    LoginCtrl.getInstance().setLoginType(-1);
                    LoginCtrl.getInstance().setLogin(false);
                    LoginCtrl.getInstance().clearUserInfo();
                    // The message is posted only while MainActivity is in the activity stack kept
                    // by ActivityManager.
                    if (ActivityManager.getInstance().containActivity(MainActivity.class)) {
                        EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_MAIN));
                    }
                    // Any floating ad shown by AdsPresent is closed as part of the logout.
                    AdsPresent.getInstance().closeFloat(getActivity());
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: the double-click guard, then privacy settings (allowed without
     * login), then the login check, which shows a toast and opens the login screen, and only then
     * the dispatch on the view id.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) return;
        if (v.getId() == R.id.ysSetLl) {
            startActivity(YsSetActivity.class);
            return;
        }
        if (!LoginCtrl.getInstance().isLogin()) {
            toast("登录/注册");
            startActivity(WxLoginActivity.class);
            return;
        }
        // The base class's click handling runs only for logged-in clicks that got past the checks
        // above.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.noticeIv:
                startActivity(NoticeActivity.class);
                break;
            case R.id.trackListTv:
                // Both entries open TraceListActivity and differ only in the int passed, 0 here
                // and 1 for accoutListTv, which the base startActivity hands to that screen.
                startActivity(TraceListActivity.class, 0);
                break;
            case R.id.accoutListTv:
                startActivity(TraceListActivity.class, 1);
                break;
            case R.id.collectLl:
                startActivity(MyCollectionActivity.class);
                break;
            case R.id.myrzgsLl:
                startActivity(MyRzCompanyActivity.class);
                break;
            case R.id.phoneManagerLl:
                startActivity(PhoneManagerActivity.class);
                break;

            case R.id.myFaTv:
                showPsTypeView(true, false, false);
                break;
            case R.id.myShouTv:
                showPsTypeView(false, true, false);
                break;
            case R.id.myPaisTv:
                showPsTypeView(false, false, true);
                break;

            case R.id.headIv:
            case R.id.userLinearLayout:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.changeLinearLayout:
                // Role change starts here: fetch the available roles, offer those other than the
                // current one, send the chosen role, then save the result. Each step runs inside
                // the previous step's callback.
                DataManager.getInstance().getUserTypeList(new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success) {
                            try {
                                // The current role is read so it can be left out of the choices;
                                // with a stored 2 and server roles 1, 2 and 3, the dialog offers 1
                                // and 3.
                                int userRoleType = SharedPreferencesUtil.get("userRoleType", 1);
                                List<RoleTypeBean> roleTypeBeanList = new ArrayList<>();
                                JSONArray data = new JSONArray(status.obj.toString());
                                for (int i = 0; i < data.length(); i++) {
                                    // Each array element is mapped on its own; any parsing failure
                                    // jumps to the outer catch, which shows a generic error toast.
                                    RoleTypeBean roleTypeBean = ObjectJsonMapper.parseJsonObject(data.getJSONObject(i).toString(), RoleTypeBean.class);
                                    if (roleTypeBean.roleType != userRoleType) {
                                        roleTypeBeanList.add(roleTypeBean);
                                    }
                                }
                                // An empty list, meaning the server offers no role other than the
                                // current one, shows a toast instead of the dialog.
                                if (roleTypeBeanList.size() > 0) {
                                    DialogUtils.showFindCarDialog(getActivity(), roleTypeBeanList, new FindCarDialog.OnConfirmLister() {
                                        @Override
                                        public void onConfirm(final int roleType) {
                                            DataManager.getInstance().changeUserType(roleType, new OnDataListener() {
                                                @Override
                                                public void callBack(HttpStatus status) {
                                                    if (status.success) {
                                                        // The new role is stored before the response is
                                                        // parsed, so the preference and the role image still
                                                        // update if parsing throws.
                                                        SharedPreferencesUtil.put("userRoleType", roleType);
                                                        try {
                                                            JSONObject data = new JSONObject(status.obj.toString());
                                                            UserModel userModel = LoginCtrl.getInstance().getUserModel();
                                                            // Cookie, userId and roleType are optional in the
                                                            // response; only those present overwrite the model,
                                                            // which is then set and saved as a whole.
                                                            if (data.has("cookie")) {
                                                                userModel.setCookie(data.getString("cookie"));
                                                            }
                                                            if (data.has("userInfo")) {
                                                                JSONObject userInfo = data.getJSONObject("userInfo");
                                                                if (userInfo.has("userId")) {
                                                                    userModel.setUserId(userInfo.getInt("userId"));
                                                                }
                                                                if (userInfo.has("roleType")) {
                                                                    userModel.setRoleType(userInfo.getInt("roleType"));
                                                                }
                                                            }
                                                            LoginCtrl.getInstance().setUserModel(userModel);
                                                            LoginCtrl.getInstance().saveUserInfo();


                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }

                                                        // Same role-to-image mapping as in initData.
                                                        if (roleType == 1) {
                                                            findCarIv.setImageResource(R.mipmap.pic_findcar);
                                                        } else if (roleType == 2) {
                                                            findCarIv.setImageResource(R.mipmap.pic_find);
                                                        } else if (roleType == 3) {
                                                            findCarIv.setImageResource(R.mipmap.pic_boss);
                                                        }
                                                    } else {
                                                        toast(status.msg);
                                                    }
                                                }
                                            });

                                        }
                                    });

                                } else {
                                    toast("无角色");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                toast("异常错误");
                            }

                        } else {
                            toast(status.msg);
                        }
                    }
                });

                break;
            case R.id.couponTv:
                startActivity(CouponActivity.class);
                break;
            case R.id.helpLinearLayout:
                startActivity(HelpActivity.class);
                break;
            case R.id.connectUsLinearLayout:
                startActivity(ConnectusActivity.class);
                break;
            case R.id.publishLinearLayout:
                startActivity(PublishActivity.class);
                break;
            case R.id.djdLl:
                // Order center entries pass "_index" 1 and a "pageId" taken from an order type
                // key; allFaOrderLl passes -1 instead of a key.
                Intent faAllIntent = new Intent(getActivity(), OrderNewCenterActivity.class);
                faAllIntent.putExtra("_index", 1);
                faAllIntent.putExtra("pageId", AppConst.OrderType.WAITING_TO_LOAD.getKey());
                startActivity(faAllIntent);
                break;
            case R.id.allFaOrderLl:
                Intent faAllOrderIntent = new Intent(getActivity(), OrderNewCenterActivity.class);
                faAllOrderIntent.putExtra("_index", 1);
                faAllOrderIntent.putExtra("pageId", -1);
                startActivity(faAllOrderIntent);
                break;
            case R.id.allShouOrderLl:
                // Opens the SH order center with the extra int 2 through the base helper; the
                // three explicit intents below use "_index" 2 with pageId 0, 1 and 2.
                startActivity(SHOrderCenterActivity.class, 2);
                break;
            case R.id.faDzfRl:
                Intent faDzfIntent = new Intent(getActivity(), OrderNewCenterActivity.class);
                faDzfIntent.putExtra("_index", 1);
                faDzfIntent.putExtra("pageId", AppConst.OrderType.IN_TRANSIT.getKey());
                startActivity(faDzfIntent);
                break;
            case R.id.faDshLl:

                Intent faDshlIntent = new Intent(getActivity(), OrderNewCenterActivity.class);
                faDshlIntent.putExtra("_index", 1);
                faDshlIntent.putExtra("pageId", AppConst.OrderType.ARRIVED_AT_STATION.getKey());
                startActivity(faDshlIntent);
                break;
            case R.id.faDpjLl:

                Intent faDpjIntent = new Intent(getActivity(), OrderNewCenterActivity.class);
                faDpjIntent.putExtra("_index", 1);
                faDpjIntent.putExtra("pageId", AppConst.OrderType.SIGNED.getKey());
                startActivity(faDpjIntent);
                break;
            case R.id.shouDjdLl:

                Intent shouDjdIntent = new Intent(getActivity(), SHOrderCenterActivity.class);
                shouDjdIntent.putExtra("_index", 2);
                shouDjdIntent.putExtra("pageId", 0);
                startActivity(shouDjdIntent);
                break;
            case R.id.shouDzfRl:

                Intent shouDzfIntent = new Intent(getActivity(), SHOrderCenterActivity.class);
                shouDzfIntent.putExtra("_index", 2);
                shouDzfIntent.putExtra("pageId", 1);
                startActivity(shouDzfIntent);
                break;
            case R.id.shouDzcLl:
                // The shouDzcLl entry opens WayOrderActivity, not the SH order center used by the
                // surrounding entries.
                startActivity(WayOrderActivity.class);
                break;
            case R.id.shyqxLl:
                Intent shouyqxIntent = new Intent(getActivity(), SHOrderCenterActivity.class);
                shouyqxIntent.putExtra("_index", 2);
                shouyqxIntent.putExtra("pageId", 2);
                startActivity(shouyqxIntent);
                break;
            case R.id.paiDpsLl:

                // The Ps order center takes only "pageId", 1 here and 2 for psFinRl; allPaisLl
                // opens it with no extras.
                Intent paiDpsIntent = new Intent(getActivity(), PsOrderCenterActivity.class);
                paiDpsIntent.putExtra("pageId", 1);
                startActivity(paiDpsIntent);
                break;
            case R.id.psFinRl:
                Intent allPaisIntent = new Intent(getActivity(), PsOrderCenterActivity.class);
                allPaisIntent.putExtra("pageId", 2);
                startActivity(allPaisIntent);
                break;
            case R.id.allPaisLl:
                startActivity(PsOrderCenterActivity.class);
                break;
            case R.id.rechargeTv:
                startActivity(RechargeActivity.class);
                break;

        }

    }

    /**
     * Maps messages to refreshes: UPDATE_ICON reloads profile info only when logged in,
     * UPADTE_ACCOUNT and UPADTE_RED reload balance and coupons, UPADTE_MAIN reruns initData.
     * UPDATE_MENU is checked after the switch and reloads the order badges.
     */
    @Override
    public void onEventMainThread(BaseMessage baseMessage) {
        XLog.d("MypageFragment onEventMainThread");
        switch (baseMessage.what) {
            case MessageType.UPDATE_ICON:
                if (LoginCtrl.getInstance().isLogin()) {
                    getSimpleInfo();
                }
                break;
            case MessageType.UPDATE_SH_COUNT:
                initDzfCountView();
                break;
            case MessageType.UPADTE_ACCOUNT:
            case MessageType.UPADTE_RED:
                updateAccount();
                break;

            case MessageType.UPADTE_MAIN:
                initData();
                break;
        }
        if (baseMessage.what == MessageType.UPDATE_MENU) {
            initMenuView();
        }
    }

    /**
     * Sends two independent requests whose callbacks may finish in either order; each writes only
     * its own views.
     */
    private void updateAccount() {
        DataManager.getInstance().queryAccountInfo(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    AccountModel accountModel = (AccountModel) status.obj;
                    if (accountModel != null) {
                        // The amount and count views are made visible only on a non-null success;
                        // the zero-value branches set text but leave visibility as it was.
                        accountAmtTv.setVisibility(View.VISIBLE);
                        accountCountTv.setVisibility(View.VISIBLE);
                        // The balance is formatted by StringHelp.formatMoneyFen and prefixed with
                        // the yuan sign.
                        accountAmtTv.setText("￥" + StringHelp.formatMoneyFen(accountModel.balance));
                        accountCountTv.setText("" + accountModel.truckQueryCount);
                    } else {
                        accountAmtTv.setText("￥0");
                        accountCountTv.setText("0");
                    }
                } else {
                    accountAmtTv.setText("￥0");
                    accountCountTv.setText("0");
                }
            }
        });
        DataManager.getInstance().getConpouCount(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    // On success the result object is unboxed as the coupon count; on failure the
                    // badge shows "0".
                    int couponCount = (int) status.obj;
                    couponCountTv.setText(couponCount + "");
                } else {
                    couponCountTv.setText("0");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so no messages reach this fragment after it is
        // destroyed.
        EventBusHelp.unregister(this);
    }

    private void initDzfCountView() {
    }


    @Override
    protected int contentViewId() {
        // The base class inflates this layout, and the findViewById calls in initView look up ids
        // in it.
        return R.layout.fragment_my_page;
    }

}
