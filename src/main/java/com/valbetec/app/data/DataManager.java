/*
 * Wraps each backend endpoint the app uses in one asynchronous method on a lazily created
 * singleton. Every request method follows the same path: it clears the HttpParams returned by
 * HttpUtils.getHttpParams and fills it. It then passes a HttpUri constant and an HttpCallback to
 * HttpUtils. In onResponse it may turn the JSON text in HttpStatus.obj into a model or list before
 * handing that same HttpStatus to the caller's OnDataListener. A parse failure sets success to
 * false and a generic message, so callers check s.success first and then cast s.obj to the type
 * that method produces. Some methods also show and dismiss a shared progress dialog through
 * ActivityManager, or write values into SharedPreferencesUtil.
 */
package com.valbetec.app.data;

import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.bean.AreaBean;
import com.valbetec.app.bean.CompanySiteBean;
import com.valbetec.app.bean.EvaluateOrderReq;
import com.valbetec.app.bean.GeneralCompanyCreateReq;
import com.valbetec.app.bean.OrderReq;
import com.valbetec.app.bean.ProvinceBean;
import com.valbetec.app.bean.SendAdrBean;
import com.valbetec.app.bean.UserBean;
import com.valbetec.app.http.HttpCallback;
import com.valbetec.app.http.HttpFile;
import com.valbetec.app.http.HttpManager;
import com.valbetec.app.http.HttpParams;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.http.HttpUri;
import com.valbetec.app.http.HttpUtils;
import com.valbetec.app.http.OnDownloadListener;
import com.valbetec.app.http.utils.Convert;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.model.AccountModel;
import com.valbetec.app.model.AdvertDetailModel;
import com.valbetec.app.model.AdvertsModel;
import com.valbetec.app.model.AtmosphereListVO;
import com.valbetec.app.model.CancelOrderReq;
import com.valbetec.app.model.CollectionModel;
import com.valbetec.app.model.CompanyShareModel;
import com.valbetec.app.model.ConpouResModel;
import com.valbetec.app.model.CreateOrderModel;
import com.valbetec.app.model.DeliverModel;
import com.valbetec.app.model.DeliverWayResp;
import com.valbetec.app.model.DeliveryWayBillReq;
import com.valbetec.app.model.DepartureCarReq;
import com.valbetec.app.model.DetailOrderModel;
import com.valbetec.app.model.DiscountInfoReq;
import com.valbetec.app.model.EvaluateConfigModel;
import com.valbetec.app.model.EvaluateDetailVOList;
import com.valbetec.app.model.EvaluateModel;
import com.valbetec.app.model.FeeModel;
import com.valbetec.app.model.GeneralCompanyModel;
import com.valbetec.app.model.HomeAdModel;
import com.valbetec.app.model.ImUserVo;
import com.valbetec.app.model.InforModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.LogisticsModel;
import com.valbetec.app.model.MerchntCountModel;
import com.valbetec.app.model.NoticeModel;
import com.valbetec.app.model.OrderMenuVO;
import com.valbetec.app.model.OrderNewInfoBean;
import com.valbetec.app.model.OrderVOListModel;
import com.valbetec.app.model.PackTypeModel;
import com.valbetec.app.model.PayOrderReq;
import com.valbetec.app.model.PriceQueryReq;
import com.valbetec.app.model.PsCountModel;
import com.valbetec.app.model.QueryResultModel;
import com.valbetec.app.model.QuickCreateModel;
import com.valbetec.app.model.ReceiptMoel;
import com.valbetec.app.model.RuckComboListModel;
import com.valbetec.app.model.SendAdrModel;
import com.valbetec.app.model.SendCountModel;
import com.valbetec.app.model.ShareCardModel;
import com.valbetec.app.model.SignOrderReq;
import com.valbetec.app.model.TraceListModel;
import com.valbetec.app.model.TraceNewModel;
import com.valbetec.app.model.UpdateModel;
import com.valbetec.app.model.UserInfoModel;
import com.valbetec.app.model.UserSimpleInfo;
import com.valbetec.app.model.WayOrderListModel;
import com.valbetec.app.model.WxOrderModel;
import com.valbetec.app.utils.ObjectJsonMapper;
import com.valbetec.app.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-request state: apart from the log tag string, the only field is the static
 * instance. The request methods can therefore be called in any order and at the same time, and
 * each result travels only through the HttpStatus given to that call's listener.
 */
public class DataManager {

    private static final String TAG = "wddDataManager";

    /**
     * Created on the first getInstance call and never reset afterwards, so every caller shares
     * this one object.
     */
    private static DataManager instance;

    /**
     * synchronized makes the null check and the assignment one step, so two threads calling at the
     * same moment still end up with a single shared instance rather than two.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain a DataManager.
     */
    private DataManager() {
    }

    /**
     * 获取手机验证码
     */
    public void getPhoneVerifyCode(final String phone, final int type, final OnDataListener listener) {
        // Sends the phone and the numeric verifyCodeType through asyncGetWithUri. The reply is not
        // converted, so the listener gets the HttpStatus with s.obj exactly as HttpUtils produced
        // it and should rely on s.success and s.msg unless it parses the payload itself.
        HttpParams params = HttpUtils.getHttpParams();
        // clear() runs before any put, so the request carries only the keys set in this method and
        // nothing left over from an earlier fill of the object that getHttpParams returns. Every
        // method below repeats this step for the same reason.
        params.clear();
        params.put("phone", phone);
        params.put("verifyCodeType", type);
        HttpUtils.asyncGetWithUri(HttpUri.GET_VERIFY_CODE, params, new HttpCallback() {
            // onHttpStart here only defers to the base class. Methods that show the progress
            // dialog add showDialog in this same hook, so the dialog appears when the request
            // starts and not when the method is called.
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                // On failure only a debug log line is written. The listener is still called below
                // with the failed status, so the caller can show s.msg, which is whatever
                // HttpUtils put there.
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("获取验证码失败");
                }
                // listener may be null for fire-and-forget calls: the request is still sent and
                // its result is simply dropped. The null check guards every callback in this
                // class.
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * Pairs the phone with the code the user typed and forwards the raw status. Any token or user
     * data in the reply is left in s for the listener to read.
     */
    public void bindPhone(final String phone, final String vcode, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("phone", phone);
        params.put("verifyCode", vcode);
        HttpUtils.asyncGetWithUri(HttpUri.BIND_PHONE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("bindPhone失败");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * Differs from getPhoneVerifyCode in two ways. It also sends ticket, and randstr taken from
     * the rands argument, and it goes through asyncWithUri instead of asyncGetWithUri. Both extra
     * strings must be supplied by the caller, and the reply is forwarded unconverted.
     */
    public void getPhoneVerifyCodeV2(final String phone, final int type, final String ticket, final String rands, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("phone", phone);
        params.put("verifyCodeType", type);
        params.put("ticket", ticket);
        params.put("randstr", rands);
        HttpUtils.asyncWithUri(HttpUri.GET_VERIFY_CODEV2, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("获取验证码失败");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * Sends the same two fields as the first variant, but to GET_VERIFY_CODEV3. The three
     * code-request methods differ only in endpoint, transport helper and extra fields; they all
     * hand back the unconverted status.
     */
    public void getPhoneVerifyCodeV3(final String phone, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("phone", phone);
        params.put("verifyCodeType", type);
        HttpUtils.asyncGetWithUri(HttpUri.GET_VERIFY_CODEV3, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("获取验证码失败");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 新手机号是否需要验证
     */
    public void getNeedVerifyResult(final String phone, final OnDataListener listener) {
        // Sends only the phone. Whether an extra picture check is needed has to be read by the
        // listener from the unconverted status, since this method sets no flag of its own.
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("phone", phone);
        HttpUtils.asyncGetWithUri(HttpUri.NEED_PIC_VERIFY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("是否是新注册手机获取结果失败");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 手机号验证码登陆
     */
    public void loginByPhone(final String phone, final String vcode, final int type, final OnDataListener listener) {
        // Besides phone, code and role type, the request carries device fields, so the server
        // receives the same device identity as wxLogin and wxLoginByRegister send.
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("phone", phone);
        params.put("verifyCode", vcode);
        params.put("userRoleType", type);
        // Reads the id stored under DEVICE_ID in SharedPreferencesUtil. If nothing was ever
        // stored, deviceCode goes out as an empty string rather than being left out.
        params.put("deviceCode", SharedPreferencesUtil.get("DEVICE_ID", ""));
        // deviceType is the fixed string "1" here and in the other device-aware login calls.
        params.put("deviceType", "1");
        HttpUtils.asyncWithUri(HttpUri.PHONE_LOGIN, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("验证码登录失败");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 密码登陆
     *
     * @param phone
     * @param pwd
     * @param type
     * @param listener
     */
    public void loginByPassword(final String phone, final String pwd, final int type, final String salt, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // A fresh nonce is built on each call from the fixed prefix followed by the current
        // millisecond clock. For example, a clock reading of 1000 gives the prefix followed by
        // "1000". Two calls in the same millisecond produce the same nonce.
        String nSalt = "wdd" + System.currentTimeMillis();
        // Double hash. First MD5 of salt followed by pwd, hex encoded, then MD5 of that hex text
        // followed by the nonce. Example: salt "s", pwd "p" gives h1 = MD5Hex("sp"), and the sent
        // password is MD5Hex(h1 + nonce). The inner h1 has the same form that loginByRegister and
        // resetPwd send as password, so the salt passed here must be the one used there for the
        // inner values to agree.
        String nPwd = Convert.MD5EncodeToHex(Convert.MD5EncodeToHex(salt + pwd) + nSalt);
        params.put("phone", phone);
        params.put("password", nPwd);
        params.put("userRoleType", type);
        // The nonce is sent in the clear beside the hash. Without it the outer hash cannot be
        // reproduced, because the nonce is its only varying input.
        params.put("nonce", nSalt);
        HttpUtils.asyncWithUri(HttpUri.PASSWORD_LOGIN, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("密码登录失败");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * Registers a phone with a verification code and a password. A new salt is made here and sent
     * in the same request as the hashed password, because nothing else in this class keeps it.
     * loginByPassword later needs the same salt to rebuild the inner hash.
     */
    public void loginByRegister(final String phone, final String vcode, final String pwd, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // The salt is the fixed prefix followed by the current millisecond clock, so two
        // registrations in the same millisecond would share a salt.
        String salt = "wdd" + System.currentTimeMillis();
        // Single hash only, unlike loginByPassword. Example: salt "s1" and pwd "p" send
        // MD5Hex("s1p") as password.
        String nPwd = Convert.MD5EncodeToHex(salt + pwd);
        params.put("phone", phone);
        params.put("verifyCode", vcode);
        params.put("password", nPwd);
        params.put("salt", salt);
        HttpUtils.asyncWithUri(HttpUri.USER_REGISTER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("注册失败");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * Hashes the new password as MD5Hex(salt + pwd) but does not send the salt. The salt passed
     * here must be the same one later given to loginByPassword, or the inner hash built there will
     * not equal the value sent now.
     */
    public void resetPwd(final String phone, final String vcode, final String pwd, final int type, final String salt, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        String nPwd = Convert.MD5EncodeToHex(salt + pwd);
        params.put("phone", phone);
        params.put("verifyCode", vcode);
        params.put("password", nPwd);
        params.put("userRoleType", type);
        HttpUtils.asyncWithUri(HttpUri.RESET_PASSWORD, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = s.rspJSONObject;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("重置失败");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * Maps the boolean to switchStatus 1 when open and 0 when closed. The reply is forwarded
     * without conversion.
     */
    public void changeMsgSwitch(final boolean isOpen, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        if (isOpen) {
            params.put("switchStatus", 1);
        } else {
            params.put("switchStatus", 0);
        }
        HttpUtils.asyncWithUri(HttpUri.CHANGE_MSG_SWITCH, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("SWITCH CHANGE FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    /**
     * type 0：按出发地到目的地查询，其他：按companyName匹配公司名称
     */
    public void selectCompanyList(final int cityTag, final int type, final int pageno, final int pagesize, final String companyName, final String fromCity, final String fromArea, final String toCity, final String toArea, final boolean isTrad,final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        HttpUri url;
        // type 0 builds a route query from city and area codes; any other type builds a search by
        // company name. Both share pageNo and pageSize, added after the branch. The chosen type
        // also decides how the reply is parsed in onResponse, because the callback captures it.
        if (type == 0) {
            params.put("departureCityCode", fromCity);
            // departureAreaCode is left out when fromArea is null or empty, so only the city is
            // sent. The destination codes are always put, even when empty.
            if (!TextUtils.isEmpty(fromArea))
                params.put("departureAreaCode", fromArea);
            params.put("destinationAreaCode", toArea);
            params.put("destinationCityCode", toCity);
            // isTrade travels as the string "1" or "0", not as a boolean value.
            params.put("isTrade", isTrad ?"1":"0");
            // cityTag is sent only when it is positive. Zero or a negative value means no tag
            // filter is applied.
            if (cityTag > 0) {
                params.put("cityTag", cityTag);
            }
            url = HttpUri.SELECE_BY_PATH;

        } else {
            params.put("companyName", companyName);
            url = HttpUri.SELECE_BY_COMPANYNAME;
        }
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        HttpUtils.asyncWithUri(url, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONArray array;
                        // The route endpoint wraps its list in an object under companyListVOS,
                        // while the name search returns a bare array. The parse must follow the
                        // same type branch as the request, or the wrong JSON shape is expected and
                        // parsing throws.
                        if (type == 0) {
                            JSONObject object = new JSONObject(s.obj.toString());
                            // A route reply without companyListVOS is turned into a no-data
                            // failure here. The listener is called, and the method returns at once
                            // so that the listener is not called a second time at the end.
                            if (!object.has("companyListVOS")) {
                                s.msg = "暂无数据";
                                s.success = false;
                                if (listener != null) {
                                    listener.callBack(s);
                                }
                                return;
                            }
                            // optJSONArray yields null if the key holds something other than an
                            // array. array.length() below then throws, and the catch reports the
                            // failure.
                            array = object.optJSONArray("companyListVOS");
                        } else {
                            array = new JSONArray(s.obj.toString());
                        }

                        List<LogisticsCompanyModel> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // Each element's JSON text is mapped to a LogisticsCompanyModel. One
                            // bad element fails the whole page rather than being skipped.
                            list.add(ObjectJsonMapper.parseJsonObject(array.opt(i).toString(), LogisticsCompanyModel.class));
                        }
                        // s.obj is replaced only after every element has parsed. On an exception
                        // the listener still sees the original payload in s.obj together with
                        // success false.
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        // Chooses the failure message. If the payload was null, empty or the
                        // literal text "null", the failure is reported as no data found rather
                        // than as a generic error. Example: a successful reply whose obj is null
                        // makes s.obj.toString() throw, and this check then picks the no-data
                        // text.
                        if (s.obj == null || TextUtils.isEmpty(s.obj.toString()) || "null".equals(s.obj.toString()))
                            s.msg = "未查到数据";
                        s.success = false;
                    }
                } else {
                    XLog.d("select FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 查询物流从公司列表
     */
    public void getLineCompanyList(final int  type, final int pageno, final int  pagesize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // type 0 asks for logistics companies and any other value for the other kind of company.
        // The same type picks the model class in onResponse, so callers must cast s.obj to a list
        // of LogisticsCompanyModel or of GeneralCompanyModel to match.
        HttpUri url = type==0?HttpUri.GET_MY_LINE_COMPANY:HttpUri.GET_MY_OTHER_COMPANY;
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        HttpUtils.asyncGetWithUri(url, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // Both endpoints are read as a bare JSON array. An empty array yields an
                        // empty list with success still true.
                        JSONArray array = new JSONArray(s.obj.toString());

                        if(type==0) {
                            List<LogisticsCompanyModel> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                list.add(ObjectJsonMapper.parseJsonObject(array.opt(i).toString(), LogisticsCompanyModel.class));
                            }
                            s.obj = list;
                        }else {
                            List<GeneralCompanyModel> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                list.add(ObjectJsonMapper.parseJsonObject(array.opt(i).toString(), GeneralCompanyModel.class));
                            }
                            s.obj = list;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        if (s.obj == null || TextUtils.isEmpty(s.obj.toString()) || "null".equals(s.obj.toString()))
                            s.msg = "未查到数据";
                        s.success = false;
                    }
                } else {
                    XLog.d("select FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void selectCompanyById(final String id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // The id is sent as a string under logisticsCompanyId. The reply must be a single object,
        // which becomes one LogisticsCompanyModel.
        params.put("logisticsCompanyId", id);
        HttpUtils.asyncGetWithUri(HttpUri.SELECE_BY_ID, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // If the mapper throws, s.obj keeps the raw text and the catch marks the
                        // call failed.
                        LogisticsCompanyModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), LogisticsCompanyModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("selectbyid FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    public void getDepartureCity(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Takes no parameters; the cleared params are still passed so that no stale keys ride
        // along.
        HttpUtils.asyncGetWithUri(HttpUri.GET_DEPARTURE_CITY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // The raw JSON text is cached under DEPARTUR_DATA_LSIT before parsing. A
                        // reply that later fails to parse still replaces the cached copy.
                        SharedPreferencesUtil.put("DEPARTUR_DATA_LSIT", s.obj.toString());
                        JSONArray array = new JSONArray(s.obj.toString());
                        List<ProvinceBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws if any element is not an object, which fails
                            // the whole call instead of skipping that element.
                            list.add(ObjectJsonMapper.parseJsonObject(array.getJSONObject(i).toString(), ProvinceBean.class));
                        }
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getDepartureCity FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void changeUserType(final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the new role as roleType. The progress dialog is shown for the length of the
        // request.
        params.put("roleType", type);
        HttpUtils.asyncGetWithUri(HttpUri.CHANGE_USER_ROLETYPE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                // showDialog here is balanced by dismissDialog at the top of onResponse, before
                // the listener runs, so the listener always sees the dialog already dismissed.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("changeUserType FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    public void changeUserInfo(final UserInfoModel userInfoModel, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Copies eight fields from the model. getAreaVO() must not return null, or a
        // NullPointerException is thrown in the caller's thread before any request is made.
        params.put("address", userInfoModel.getAddress());
        params.put("areaCode", userInfoModel.getAreaVO().areaCode);
        params.put("avatar", userInfoModel.getAvatar());
        params.put("companyName", userInfoModel.getCompanyName());
        params.put("idCardNo", userInfoModel.getIdCardNo());
        params.put("phone", userInfoModel.getPhone());
        params.put("position", userInfoModel.getPosition());
        params.put("realName", userInfoModel.getRealName());
        HttpUtils.asyncWithUri(HttpUri.CHANGE_USER_INFO, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                // Dismissed before the success check, so the dialog closes on both success and
                // failure.
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("changeUserType FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getUserInfo(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Fetches the current user's profile and replaces s.obj with a UserInfoModel. A parse
        // failure leaves s.obj as the raw text with success false.
        HttpUtils.asyncGetWithUri(HttpUri.GET_USER_INFO, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        UserInfoModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), UserInfoModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("changeUserType FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }
    public void getUserSimpleInfo(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same shape as getUserInfo, but reads GET_USER_SIMPLE_INFO and maps the reply to
        // UserSimpleInfo.
        HttpUtils.asyncGetWithUri(HttpUri.GET_USER_SIMPLE_INFO, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        UserSimpleInfo model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), UserSimpleInfo.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("changeUserType FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getUserPhoneListInfo(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Forwards the reply unconverted, so the listener must parse the phone list from s itself.
        HttpUtils.asyncGetWithUri(HttpUri.GET_USER_LIST_PHONE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getUserPhoneListInfo FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getUserTypeList(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Forwards the role type list unconverted; the listener reads it from s.
        HttpUtils.asyncGetWithUri(HttpUri.GET_USER_ROLETYPE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getUserTypeList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void publishCompany(final GeneralCompanyCreateReq req, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Copies the eight fields of the request object, including pictureUrlList as given.
        // editCompany sends the same fields plus generalCompanyId, so a change to one field list
        // usually belongs in both.
        params.put("address", req.address);
        params.put("areaCode", req.areaCode);
        params.put("companyName", req.companyName);
        params.put("concatName", req.concatName);
        params.put("concatPhone", req.concatPhone);
        params.put("mainBusiness", req.mainBusiness);
        params.put("pictureUrlList", req.pictureUrlList);
        params.put("telephone", req.telephone);
        HttpUtils.asyncWithUri(HttpUri.CREATE_GENERAL_COMPANY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                // The dialog covers the publish request and is dismissed in onResponse before the
                // listener is told.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("publishCompany FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getGeneralCompanyDetail(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Loads one company by numeric id without a dialog. getMyReleaseCompanyDetail uses the
        // same parameter and parser at a different endpoint, but shows the dialog.
        params.put("generalCompanyId", id);
        HttpUtils.asyncGetWithUri(HttpUri.GET_GENERAL_COMPANY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        GeneralCompanyModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), GeneralCompanyModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getGeneralCompanyDetail FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getMyReleaseCompanyDetail(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same parameter and model as getGeneralCompanyDetail, but reads GET_MY_RELEASE_COMPANY
        // and wraps the request in the progress dialog.
        params.put("generalCompanyId", id);
        HttpUtils.asyncGetWithUri(HttpUri.GET_MY_RELEASE_COMPANY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                    try {
                        GeneralCompanyModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), GeneralCompanyModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getGeneralCompanyDetail FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void queryPublishRecord(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and forwards the record list unconverted.
        HttpUtils.asyncWithUri(HttpUri.QUERY_MY_RELEASE_RECORD, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("publishCompany FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void deleteCompany(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Deletes by numeric id with the dialog shown. The reply is forwarded as is, so any list
        // refresh after deletion is left to the listener.
        params.put("generalCompanyId", id);
        HttpUtils.asyncGetWithUri(HttpUri.DELETE_GENERAL_COMPANY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("publishCompany FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void editCompany(final GeneralCompanyCreateReq req, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("address", req.address);
        params.put("areaCode", req.areaCode);
        params.put("companyName", req.companyName);
        params.put("concatName", req.concatName);
        params.put("concatPhone", req.concatPhone);
        params.put("mainBusiness", req.mainBusiness);
        params.put("pictureUrlList", req.pictureUrlList);
        params.put("telephone", req.telephone);
        // The only field editCompany adds over publishCompany; it names the record to change.
        params.put("generalCompanyId", req.generalCompanyId);
        HttpUtils.asyncWithUri(HttpUri.EDIT_GENERAL_COMPANY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("publishCompany FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void queryCompany(final String cityCode, final String keyword, final int pageno, final int pagesize, final int type, final String tag, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // cityCode and tag are added only when non-empty. keyword, paging and type are always put,
        // so a null keyword is still handed to HttpParams.
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        params.put("keyword", keyword);
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        params.put("type", type);
        HttpUtils.asyncWithUri(HttpUri.QUERY_GENERAL_COMPANY, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // An absent or empty payload is not an error here: s.obj stays as it was
                        // and success stays true. The listener must therefore handle an s.obj that
                        // is not a List.
                        if (s.obj != null && !TextUtils.isEmpty(s.obj.toString())) {
                            JSONArray array = new JSONArray(s.obj.toString());
                            List<GeneralCompanyModel> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element must be an object, or getJSONObject throws and the
                                // whole page fails.
                                list.add(ObjectJsonMapper.parseJsonObject(array.getJSONObject(i).toString(), GeneralCompanyModel.class));
                            }
                            s.obj = list;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("QUERY GENERALCOMPANY FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void sendMessage(final int companyId, final String phone, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends companyId, phone and a numeric type and forwards the raw reply. sendBaseMessage
        // sends the same three fields to BASE_SEND_MESSAGE.
        params.put("companyId", companyId);
        params.put("phone", phone);
        params.put("type", type);
        HttpUtils.asyncWithUri(HttpUri.SEND_MESSAGE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("sendMessage FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getContentList(final int contentType, final int pageno, final int pagesize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Pages through content of one contentType. Each array element must be an object, which
        // becomes an InforModel; queryContentDetails returns a single InforModel for one id.
        params.put("contentType", contentType);
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        HttpUtils.asyncWithUri(HttpUri.GET_CONTENT_LIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONArray array = new JSONArray(s.obj.toString());
                        List<InforModel> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(ObjectJsonMapper.parseJsonObject(array.getJSONObject(i).toString(), InforModel.class));
                        }
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getContentList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void helpAndConnect(final List<String> pictureList, final String content, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Submits the text together with the picture list as given. The dialog covers the request,
        // and the reply is forwarded unconverted.
        params.put("pictureList", pictureList);
        params.put("textContent", content);
        HttpUtils.asyncWithUri(HttpUri.HELP_CONNECT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("getContentList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getGeneralSharePic(final int type, final int companyId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        HttpUri url;
        // type 1 selects the share card endpoint and ShareCardModel; any other value selects the
        // share paper endpoint and CompanyShareModel. The callback captures type, so request and
        // parser always stay paired.
        if (type == 1) {
            url = HttpUri.GET_GENERAL_SHARECARD;
        } else {
            url = HttpUri.GET_GENERAL_SHAREPAPER;
        }
        params.put("companyId", companyId);
        HttpUtils.asyncWithUri(url, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // Must mirror the endpoint choice above. Changing one branch without the
                        // other would parse the reply into the wrong model.
                        if (type == 1) {
                            ShareCardModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ShareCardModel.class);
                            s.obj = model;
                        } else {
                            CompanyShareModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), CompanyShareModel.class);
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getGeneralSharePic FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void queryContentDetails(final int contentId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Fetches one content item by id and maps it to an InforModel, the same class the list
        // call produces per element.
        params.put("contentId", contentId);
        HttpUtils.asyncGetWithUri(HttpUri.QUERY_CONTENT_DETAIL, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        InforModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), InforModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("queryContentDetails FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getStartConfig(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters; the startup configuration is forwarded unconverted for the listener
        // to read.
        HttpUtils.asyncGetWithUri(HttpUri.GET_START_CONFIG, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {

                } else {
                    XLog.d("GETCONFIG FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    public void addUserBehavior(final int contentId, final int contentType, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Records one behavior, given by the numeric userBehaviorType, against a content id and
        // content type. The reply is forwarded unchanged.
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        params.put("userBehaviorType", type);
        HttpUtils.asyncWithUri(HttpUri.Add_USER_BEHAVIOR, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("addUserBehavior FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getContentSharePic(final int contentId, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Returns a CompanyShareModel for one content item. getContentShareCard sends the same two
        // fields to another endpoint and produces a ShareCardModel instead.
        params.put("contentId", contentId);
        params.put("type", type);
        HttpUtils.asyncWithUri(HttpUri.GET_CONTENT_SHARE_PAPER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        CompanyShareModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), CompanyShareModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("GET_CONTENT_SHARE_PAPER FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void wxLogin(final String appId, final String code, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends appId, the code argument and the role type, plus the same device fields as
        // loginByPhone. The reply is forwarded raw, so login data stays in s for the listener.
        params.put("appId", appId);
        params.put("code", code);
        params.put("userRoleType", type);
        params.put("deviceCode", SharedPreferencesUtil.get("DEVICE_ID", ""));
        params.put("deviceType", "1");
        HttpUtils.asyncWithUri(HttpUri.WX_LOGIN, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("wxLogin FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void wxLoginByRegister(final String appId, final String phone, final String verifyCode, final UserBean bean, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("appId", appId);
        // Takes nickName, openId, unionId and userAvatar from the UserBean, so bean must be
        // non-null or the call throws before sending. These are combined with phone, verifyCode
        // and the device fields.
        params.put("nickName", bean.getNickName());
        params.put("openId", bean.getOpenId());
        params.put("phone", phone);
        params.put("unionId", bean.getUnionId());
        params.put("userAvatar", bean.getUserAvatar());
        params.put("verifyCode", verifyCode);
        params.put("deviceCode", SharedPreferencesUtil.get("DEVICE_ID", ""));
        params.put("deviceType", "1");
        HttpUtils.asyncWithUri(HttpUri.WX_REGISTER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("wxLogin FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getContentShareCard(final int contentId, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same two fields as getContentSharePic, but the reply maps to ShareCardModel.
        params.put("contentId", contentId);
        params.put("type", type);
        HttpUtils.asyncWithUri(HttpUri.GET_CONTENT_SHARE_CARD, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        ShareCardModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ShareCardModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("GET_CONTENT_SHARE_CARD FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getYinsiPolicy(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Reads a configuration object and copies each of six known URL keys into
        // SharedPreferencesUtil under the app's own key names. Keys missing from the reply are
        // skipped, so values stored by an earlier call are kept.
        HttpUtils.asyncGetWithUri(HttpUri.GET_YINSIAGREEMENT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // The keys are handled in a fixed order. If getString throws part-way, the
                        // keys stored before the failure stay saved while the call is reported as
                        // failed.
                        JSONObject object = new JSONObject(s.obj.toString());
                        if (object.has("registAgreement")) {
                            String reurl = object.getString("registAgreement");
                            if (reurl != null) {
                                SharedPreferencesUtil.put("REGISTER_URL", reurl);
                            }
                        }
                        if (object.has("yinsiAgreement")) {
                            String yinsiurl = object.getString("yinsiAgreement");
                            if (yinsiurl != null) {
                                SharedPreferencesUtil.put("SCRECT_URL", yinsiurl);
                            }
                        }
                        if (object.has("aboutUs")) {
                            String aboutUs = object.getString("aboutUs");
                            if (aboutUs != null) {
                                // Only the aboutUs value is also logged before being stored.
                                XLog.d("aboutUs:" + aboutUs);
                                SharedPreferencesUtil.put("ABOUT_US_URL", aboutUs);
                            }
                        }
                        if (object.has("rechargeRemarkUrl")) {
                            String rechargeRemarkUrl = object.getString("rechargeRemarkUrl");
                            if (rechargeRemarkUrl != null) {
                                SharedPreferencesUtil.put("RECHARGE_TXT_URL", rechargeRemarkUrl);
                            }
                        }
                        if (object.has("logisticsOrderUrl")) {
                            String logisticsOrderUrl = object.getString("logisticsOrderUrl");
                            if (logisticsOrderUrl != null) {
                                SharedPreferencesUtil.put("ORDER_TXT_URL", logisticsOrderUrl);
                            }
                        }
                        if (object.has("priceRemarkUrl")) {
                            String priceRemarkUrl = object.getString("priceRemarkUrl");
                            if (priceRemarkUrl != null) {
                                SharedPreferencesUtil.put("SELECT_PRICE_URL", priceRemarkUrl);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("clickUserBehavior FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取城市tag标签列表
     */
    public void getTagList(final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the numeric type; the reply must be a JSON array whose elements are read with
        // getString.
        params.put("type", type);
        HttpUtils.asyncGetWithUri(HttpUri.GET_TAG_LIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONArray array = new JSONArray(s.obj.toString());
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getString(i));
                        }
                        // s.obj becomes a List<String> in the order the server sent.
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getTagList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取用户收藏列表
     */
    public void getUserCollection(final int pageno, final int pagesize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends only paging. Each element becomes a CollectionModel and then only its nested
        // LogisticsCompanyModel is kept, so the listener receives a list of companies, not of
        // collection records.
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        HttpUtils.asyncWithUri(HttpUri.GET_USER_COLLECTION, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONArray array = new JSONArray(s.obj.toString());
                        List<CollectionModel> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // optJSONObject returns null for a non-object element, and calling
                            // toString on that null throws, which fails the whole page.
                            list.add(ObjectJsonMapper.parseJsonObject(array.optJSONObject(i).toString(), CollectionModel.class));
                        }
                        List<LogisticsCompanyModel> models = new ArrayList<>();
                        // Second pass over the parsed records: one company per record, in the same
                        // order.
                        for (CollectionModel model : list) {
                            models.add(model.getLogisticsCompanyListVO());
                        }
                        s.obj = models;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("QUERY GENERALCOMPANY FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void addUserCollection(final int collectionId, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Adds one collection entry by id and collectionType. cancelUserCollection sends the same
        // two keys to CANCEL_USER_COLLECTION.
        params.put("collectionId", collectionId);
        params.put("collectionType", type);
        HttpUtils.asyncWithUri(HttpUri.ADD_USER_COLLECTION, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("add collection FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void cancelUserCollection(final int id, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Mirrors addUserCollection with the same keys, so a caller can toggle an entry by calling
        // one or the other with identical arguments.
        params.put("collectionId", id);
        params.put("collectionType", type);
        HttpUtils.asyncWithUri(HttpUri.CANCEL_USER_COLLECTION, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("add collection FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getAdsList(final String cityCode, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // cityCode is always sent; the slot type below adds a fixed pageId and placeId pair.
        params.put("cityCode", cityCode);
        // Each slot type from 1 to 8 maps to one fixed pageId/placeId pair; any other type sends
        // only cityCode. Example: type 3 sends pageId 100 and placeId 101, while type 8 sends
        // pageId 105 and placeId 107.
        if (type == 1) {
            params.put("pageId", 100);
            params.put("placeId", 100);
        } else if (type == 2) {
            params.put("pageId", 100);
            params.put("placeId", 102);
        } else if (type == 3) {
            params.put("pageId", 100);
            params.put("placeId", 101);
        } else if (type == 4) {
            params.put("pageId", 100);
            params.put("placeId", 103);
        } else if (type == 5) {
            params.put("pageId", 104);
            params.put("placeId", 105);
        } else if (type == 6) {
            params.put("pageId", 104);
            params.put("placeId", 104);
        } else if (type == 7) {
            params.put("pageId", 100);
            params.put("placeId", 106);
        } else if (type == 8) {
            params.put("pageId", 105);
            params.put("placeId", 107);
        }
        HttpUtils.asyncWithUri(HttpUri.ADVERT_RESOURCE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // The reply must be an array of objects, each mapped to AdvertsModel in
                        // server order.
                        JSONArray array = new JSONArray(s.obj.toString());
                        List<AdvertsModel> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(ObjectJsonMapper.parseJsonObject(array.getJSONObject(i).toString(), AdvertsModel.class));
                        }
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getAdsList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getFirstHomeAd(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and maps the single reply object to HomeAdModel.
        HttpUtils.asyncWithUri(HttpUri.FIRST_ADVERT_RESOURCE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        HomeAdModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), HomeAdModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getAdsList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void sendBaseMessage(final int type, final String phone, final int companyId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends type, phone and companyId and forwards the reply unconverted, like sendMessage.
        params.put("type", type);
        params.put("phone", phone);
        params.put("companyId", companyId);
        HttpUtils.asyncWithUri(HttpUri.BASE_SEND_MESSAGE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getAdsList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getSalt(final String phone, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Asks for the value tied to this phone and forwards it unconverted, so the caller reads
        // it from s.
        params.put("phone", phone);
        HttpUtils.asyncGetWithUri(HttpUri.GET_SALT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getAdsList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * type 1：二维码名片，其他：海报名片
     */
    public void getSharePic(final int type, final int companyId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        HttpUri httpUri;
        // Same type pairing as getGeneralSharePic, but using these endpoints and with the progress
        // dialog shown.
        if (type == 1) {
            httpUri = HttpUri.GET_COMPANY_SHARECARD;
        } else {
            httpUri = HttpUri.GET_SHARE_PIC;
        }
        params.put("companyId", companyId);
        HttpUtils.asyncWithUri(httpUri, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                    try {
                        // Parses with the same type test as the endpoint choice above, so the
                        // model always matches the endpoint that answered.
                        if (type == 1) {
                            ShareCardModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ShareCardModel.class);
                            s.obj = model;
                        } else {
                            CompanyShareModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), CompanyShareModel.class);
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getAdsList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    /**
     * 打开别人二维码名片展示
     *
     * @param companyId
     * @param listener
     */
    public void getInviteSharePic(final int companyId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends companyId and maps the reply to a ShareCardModel, with the dialog shown during the
        // request.
        params.put("companyId", companyId);
        HttpUtils.asyncWithUri(HttpUri.GET_COMPANY_INVITED_SHARECARD, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                    try {
                        ShareCardModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ShareCardModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getAdsList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /*
    通过物流单号获取分享卡片
     */
    public void getWaynoSharePic(final String no, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the string under wayBillNo. The reply maps to the same ShareCardModel as the
        // company card methods.
        params.put("wayBillNo", no);
        HttpUtils.asyncGetWithUri(HttpUri.GET_WAYNO_SHARECARD, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                    try {
                        ShareCardModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ShareCardModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getAdsList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }
    /*
    通过公司id获取快送卡片
     */
    public void getQuickOrderSharePic(final int companyId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends companyId to GET_QUICK_SHARECARD and also produces a ShareCardModel, with the
        // dialog shown.
        params.put("companyId", companyId);
        HttpUtils.asyncWithUri(HttpUri.GET_QUICK_SHARECARD, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                    try {
                        ShareCardModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ShareCardModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getAdsList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    public void getMyNoticeList(final int type, final int pageno, final int pagesize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the numeric type plus paging. The reply is unwrapped from NoticeModel to its user
        // notice list.
        params.put("type", type);
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        HttpUtils.asyncWithUri(HttpUri.GET_MY_NOTICE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        NoticeModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), NoticeModel.class);
                        // If the mapper returns null, s.obj keeps the raw text while success stays
                        // true, so the listener should check the type before casting.
                        if (model != null) {
                            s.obj = model.getUserNoticeVOS();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getMyNoticeList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 未读消息数，entry 为整数
     */
    public void getUnReadCount(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Unlike the other methods, it overrides only onResponse and does no conversion or
        // logging. The listener gets the status exactly as HttpUtils delivered it.
        HttpUtils.asyncGetWithUri(HttpUri.GET_UNREAD_COUNT, params, new HttpCallback() {
            @Override
            public void onResponse(final HttpStatus s) {
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void updateRead(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Marks one notice as read by noticeId and forwards the reply. Any unread count shown on
        // screen has to be refreshed by the caller, for example through getUnReadCount.
        params.put("noticeId", id);
        HttpUtils.asyncWithUri(HttpUri.UPDATE_READ, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("updateRead FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 退出登陆
     */
    public void logout(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and changes no local state. Any local sign-out cleanup is left to
        // the listener.
        HttpUtils.asyncGetWithUri(HttpUri.LOGOUT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("logout FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 物流始发城市列表，版本变化或本地文件缺失时重新下载
     */
    public void getFromList(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        HttpUtils.asyncGetWithUri(HttpUri.GET_FROM_CITYLIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // The reply is expected to be an object that may hold version and downUrl.
                        JSONObject object = new JSONObject(s.obj.toString());
                        // The last downloaded version is kept under city_version. The default "0"
                        // makes a first run differ from any server version other than "0".
                        String vStr = SharedPreferencesUtil.get("city_version", "0");
                        if (object.has("version")) {
                            final String version = object.getString("version");
                            // Fixed absolute file path; the download below writes into its
                            // directory under the name city.txt.
                            final String path = "/sdcard/Android/data/cn.lanvovia.appservice/files/Documents/wdd/xlog/city/city.txt";
                            boolean isExist = false;
                            try {
                                // exists() is wrapped on its own, so a failure while checking
                                // counts as a missing file and leads to a download instead of
                                // failing the whole call.
                                isExist = new File(path).exists();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            XLog.d("path:" + path + ",isExist:" + isExist);
                            // Downloads when the version differs or the file is missing. Example:
                            // stored "3", server "3", file present does nothing; stored "3",
                            // server "4" downloads; same version with the file deleted downloads
                            // again.
                            if (!vStr.equals(version) || !isExist) {
                                // Without downUrl nothing is fetched, even when an update is due.
                                if (object.has("downUrl")) {
                                    final String url = object.getString("downUrl");
                                    // The download runs on a new thread, and the listener below is
                                    // called without waiting for it. Success therefore means only
                                    // that the version check was read, not that the file is
                                    // current.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The directory is the path up to and including its
                                            // last slash, and the name is passed separately. For
                                            // example ".../city/city.txt" splits into ".../city/"
                                            // and "city.txt".
                                            HttpManager.getInstance().downloadFile(url, path.substring(0, path.lastIndexOf("/") + 1), "city.txt", new OnDownloadListener() {
                                                @Override
                                                public void onDownloadStart() {
                                                    XLog.d("onDownloadStart");
                                                }

                                                @Override
                                                public void onDownloadProgress(int progress) {
                                                    XLog.d("onDownloadProgress,progess:" + progress);
                                                }

                                                @Override
                                                public void onDownloadCallback(boolean result, String message) {
                                                    XLog.d("onDownloadCallback,result:" + result + ",message:" + message);
                                                    if (result) {
                                                        // The version is saved only after a successful
                                                        // download, so a failed download keeps the old
                                                        // version and is retried on the next call.
                                                        // ProvinceCtrl.initJsonData() runs after the new
                                                        // version is stored.
                                                        SharedPreferencesUtil.put("city_version", version);
                                                        ProvinceCtrl.getInstance().initJsonData();
                                                    }
                                                }
                                            });
                                        }
                                    }).start();

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("logout FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getCityByName(final String name, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the name under areaName; the reply must be an array of area objects.
        params.put("areaName", name);
        HttpUtils.asyncGetWithUri(HttpUri.GET_MF_CITYINFO, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONArray array = new JSONArray(s.obj.toString());
                        for (int i = 0; i < array.length(); i++) {
                            AreaBean bean = ObjectJsonMapper.parseJsonObject(array.getJSONObject(i).toString(), AreaBean.class);
                            // Picks the first element whose cityCode is non-empty. Example:
                            // [{cityCode:""},{cityCode:"A"}] stops at the second; any entries
                            // after the match are ignored.
                            if (bean != null && !TextUtils.isEmpty(bean.cityCode)) {
                                s.obj = bean;
                                break;
                            }
                        }
                        // If no element qualified, s.obj is still the original payload and not an
                        // AreaBean. An empty array, or one with only blank codes, therefore
                        // becomes a no-data failure.
                        if (!(s.obj instanceof AreaBean)) {
                            s.msg = "未查到数据";
                            s.success = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getCityByName FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void uploadPic(final String path, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Attaches one local file at path under the form key fileListUpload through params.picFile
        // instead of a normal field. The dialog covers the upload, and the reply is forwarded raw.
        HttpFile file = new HttpFile();
        file.setKey("fileListUpload");
        file.setFilePath(path);
        params.picFile = file;
        HttpUtils.asyncWithUri(HttpUri.UPLOAD_PICTURE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("upload FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    /**
     * 获取升级信息
     *
     * @param listener
     */
    public void getUpdateVersion(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // type is sent as the string "1" rather than a number. The reply maps to UpdateModel.
        params.put("type", "1");
        HttpUtils.asyncGetWithUri(HttpUri.GET_UPDATE_VER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        UpdateModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), UpdateModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("upload FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getAdvertDetail(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the id under logisticsCompanyAdvertId and maps the reply to AdvertDetailModel.
        params.put("logisticsCompanyAdvertId", id);
        HttpUtils.asyncGetWithUri(HttpUri.GET_ADVERT_DETAIL, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        AdvertDetailModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), AdvertDetailModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getAdvertDetail FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getGJTC(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Takes no parameters and maps the reply to RuckComboListModel.
        HttpUtils.asyncGetWithUri(HttpUri.GET_GJTC, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        RuckComboListModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), RuckComboListModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getGJTC FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void resourceRecharge(final int comboId, final int payType, final long priceCent, final String pageToken, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("comboId", comboId);
        params.put("payType", payType);
        // orderFrom is always 2 for this call. The other fields are passed through as given, with
        // priceCent sent unchanged as a long under price.
        params.put("orderFrom", 2);
        params.put("price", priceCent);
        params.put("pageToken", pageToken);
        HttpUtils.asyncWithUri(HttpUri.RESOURCE_RECHARGE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // The reply maps to WxOrderModel, the same type payOrder produces.
                        WxOrderModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), WxOrderModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("resourceRecharge FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void queryState(final String orderId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Looks up one order id once and maps the reply to QueryResultModel. Any repeated checking
        // is up to the caller.
        params.put("orderId", orderId);
        HttpUtils.asyncGetWithUri(HttpUri.QUERY_STATE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        QueryResultModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), QueryResultModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("queryState FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void queryAccountInfo(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and maps the account reply to AccountModel.
        HttpUtils.asyncGetWithUri(HttpUri.QUERY_ACCOUNT_INFO, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        AccountModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), AccountModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("queryState FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getCompanyEvalute(final int companyId, final int type, final int pageno, final int pagesize, final boolean isBackList, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends companyId, companyType and paging to GET_COMPANY_EVALUATE.
        params.put("companyId", companyId);
        params.put("companyType", type);
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        HttpUtils.asyncWithUri(HttpUri.GET_COMPANY_EVALUATE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        EvaluateModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), EvaluateModel.class);
                        // isBackList chooses the shape of s.obj: true gives the list of order
                        // evaluations, or an empty list when the model is null; false gives the
                        // whole EvaluateModel. When the model exists but its list is null, s.obj
                        // becomes null with success true.
                        if (isBackList) {
                            if (model != null) {
                                s.obj = model.getOrderEvaluateVOS();
                            } else {
                                s.obj = new ArrayList<>();
                            }
                        } else {
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getCompanyEvalute FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getMyAddressList(final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the numeric type and maps the reply to one SendAdrModel rather than to a list.
        params.put("type", type);
        HttpUtils.asyncGetWithUri(HttpUri.GET_MY_ADDRESS, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        SendAdrModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), SendAdrModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getMyAddressList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void setDefaultAddress(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Marks one address as the default by id and forwards the reply. Re-reading the list to
        // see the change is left to the caller.
        params.put("addressId", id);
        HttpUtils.asyncGetWithUri(HttpUri.UPDATE_DEFAULT_ADDRESS, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getMyAddressList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void deleteAddress(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Deletes one address by id and forwards the reply unconverted.
        params.put("addressId", id);
        HttpUtils.asyncGetWithUri(HttpUri.DELETE_ADDRESS, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getMyAddressList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void updateAddress(final SendAdrBean sendAdrBean, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Hands the whole SendAdrBean to HttpParams rather than individual keys, so which fields
        // go out depends on how HttpParams.put handles an object. addAddress does the same at
        // ADD_ADDRESS.
        params.put(sendAdrBean);
        HttpUtils.asyncWithUri(HttpUri.UPDATE_ADDRESS, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getMyAddressList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void addAddress(final SendAdrBean sendAdrBean, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same object form as updateAddress, sent to ADD_ADDRESS.
        params.put(sendAdrBean);
        HttpUtils.asyncWithUri(HttpUri.ADD_ADDRESS, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("addAddress FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getPackType(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and maps the reply to PackTypeModel.
        HttpUtils.asyncGetWithUri(HttpUri.GET_PACK_TYPE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        PackTypeModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), PackTypeModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getPackType FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getPackConfig(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Maps to the same PackTypeModel as getPackType but reads GET_PACK_CONFIG.
        HttpUtils.asyncGetWithUri(HttpUri.GET_PACK_CONFIG, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        PackTypeModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), PackTypeModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getPackType FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getOrderCount(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Forwards the count reply unconverted, so the listener reads the number from s.
        HttpUtils.asyncGetWithUri(HttpUri.QUICK_ORDER_COUNT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getPackType FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void createOrder(final CreateOrderModel createOrderModel, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole CreateOrderModel as one object and shows the dialog. createNewOrder does
        // the same with a QuickCreateModel at QUICK_CREATE_ORDER.
        params.put(createOrderModel);
        HttpUtils.asyncWithUri(HttpUri.CREATE_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("createOrder FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void createNewOrder(final QuickCreateModel createOrderModel, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same flow as createOrder, with a different model class and endpoint.
        params.put(createOrderModel);
        HttpUtils.asyncWithUri(HttpUri.QUICK_CREATE_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("createOrder FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void searchMyAddress(final int type, final String keyword, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends searchWord and type. Each array element's JSON text becomes a SendAdrBean, and
        // s.obj becomes that list.
        params.put("searchWord", keyword);
        params.put("type", type);
        HttpUtils.asyncGetWithUri(HttpUri.SEARCH_MY_ADDRESS, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        List<SendAdrBean> list = new ArrayList<>();
                        JSONArray array = new JSONArray(s.obj.toString());
                        for (int i = 0; i < array.length(); i++) {
                            list.add(ObjectJsonMapper.parseJsonObject(array.optString(i), SendAdrBean.class));
                        }
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("searchMyAddress FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 　　商家订单列表
     *
     * @param queryStatus
     * @param pageno
     * @param pageSize
     * @param listener
     */
    public void getMerchntOrderList(final int queryStatus, final int pageno, final int pageSize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // queryStatus 0 means no status filter, so the key is left out. Example: 0 sends only
        // pageNo and pageSize, while 2 adds queryStatus=2.
        if (queryStatus != 0) {
            params.put("queryStatus", queryStatus);
        }
        params.put("pageNo", pageno);
        params.put("pageSize", pageSize);
        HttpUtils.asyncWithUri(HttpUri.GET_MERCHNT_ORDERLIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        OrderVOListModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), OrderVOListModel.class);
                        // A null model and a null list both become an empty list, so the listener
                        // can iterate without null checks.
                        if (model != null && model.getOrderVOList() != null) {
                            s.obj = model.getOrderVOList();
                        } else {
                            s.obj = new ArrayList<>();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getCompanyEvalute FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getSendOrderList(final int queryStatus, final int pageno, final int pageSize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same query rules as getMerchntOrderList; only the endpoint differs.
        if (queryStatus != 0) {
            params.put("queryStatus", queryStatus);
        }
        params.put("pageNo", pageno);
        params.put("pageSize", pageSize);
        HttpUtils.asyncWithUri(HttpUri.GET_SEND_ORDERLIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        OrderVOListModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), OrderVOListModel.class);
                        // Same unwrapping to the order list, or an empty list when absent.
                        if (model != null && model.getOrderVOList() != null) {
                            s.obj = model.getOrderVOList();
                        } else {
                            s.obj = new ArrayList<>();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getCompanyEvalute FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getNewOrderList(final OrderReq req, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends paging and the filter fields from OrderReq for the newer order list.
        params.put("pageNo", req.pageNo);
        params.put("pageSize", req.pageSize);
        // status is sent only when it is zero or more, so a negative status means all statuses.
        if (req.status >= 0)
            params.put("status", req.status);
        params.put("logisticsCompanyName", req.logisticsCompanyName);
        params.put("startTime", req.startTime);
        params.put("endTime", req.endTime);
        params.put("sourceType", req.sourceType);
        params.put("newWayBillNo", req.newWayBillNo);
        // phone is added only when non-empty. The other filter fields above are put as given, even
        // when null.
        if (!TextUtils.isEmpty(req.phone)) {
            params.put("phone", req.phone);
        }
        HttpUtils.asyncWithUri(HttpUri.GET_NEW_ORDERLIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        List<OrderNewInfoBean> list = new ArrayList<>();
                        JSONArray array = new JSONArray(s.obj.toString());
                        for (int i = 0; i < array.length(); i++) {
                            // Each element's JSON text becomes an OrderNewInfoBean, kept in server
                            // order.
                            list.add(ObjectJsonMapper.parseJsonObject(array.optString(i), OrderNewInfoBean.class));
                        }
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getCompanyEvalute FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getWayOrderList(final int queryStatus, final int pageno, final int pageSize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same queryStatus rule as the other order lists, where 0 leaves the key out.
        if (queryStatus != 0) {
            params.put("queryStatus", queryStatus);
        }
        params.put("pageNo", pageno);
        params.put("pageSize", pageSize);
        HttpUtils.asyncWithUri(HttpUri.GET_WAY_ORDERLIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        WayOrderListModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), WayOrderListModel.class);
                        // Unwraps WayOrderListModel's way bill list, falling back to an empty
                        // list.
                        if (model != null && model.getWayBillVOList() != null) {
                            s.obj = model.getWayBillVOList();
                        } else {
                            s.obj = new ArrayList<>();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getWayOrderList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getPSOrderList(final int queryStatus, final int pageno, final int pageSize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same query rules and OrderVOListModel unwrapping as getMerchntOrderList, sent to
        // GET_PS_ORDERLIST.
        if (queryStatus != 0) {
            params.put("queryStatus", queryStatus);
        }
        params.put("pageNo", pageno);
        params.put("pageSize", pageSize);
        HttpUtils.asyncWithUri(HttpUri.GET_PS_ORDERLIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        OrderVOListModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), OrderVOListModel.class);
                        if (model != null && model.getOrderVOList() != null) {
                            s.obj = model.getOrderVOList();
                        } else {
                            s.obj = new ArrayList<>();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getPSOrderList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getOrderDetail(final String orderId, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends orderId and type and maps the reply to DetailOrderModel.
        params.put("orderId", orderId);
        params.put("type", type);
        HttpUtils.asyncGetWithUri(HttpUri.GET_ORDER_DETAIL, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        DetailOrderModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), DetailOrderModel.class);
                        // If the mapper returns null, s.obj keeps the raw payload and success
                        // stays true. Only a thrown exception marks the call as failed.
                        if (model != null) {
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getOrderDetail FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 　新物流新订单获取订单详情
     *
     * @param orderId
     * @param listener
     */
    public void getNewOrderDetail(final String orderId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // The order id is sent under newWayBillNo. The reply maps to OrderNewInfoBean, the same
        // class used for each element of getNewOrderList.
        params.put("newWayBillNo", orderId);
        HttpUtils.asyncGetWithUri(HttpUri.GET_NEW_ORDER_DETAIL, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        OrderNewInfoBean model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), OrderNewInfoBean.class);
                        // A null model leaves the raw text in s.obj with success true, as in
                        // getOrderDetail.
                        if (model != null) {
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getOrderDetail FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 　新物流查找物流记录
     *
     * @param orderId
     * @param listener
     */
    public void getNewTrackList(final String orderId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the number under newWayBillNo. The reply must be a bare array, mapped to a list of
        // TraceNewModel in server order.
        params.put("newWayBillNo", orderId);
        HttpUtils.asyncGetWithUri(HttpUri.GET_NEW_TRACK, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        List<TraceNewModel> list = new ArrayList<>();
                        JSONArray array = new JSONArray(s.obj.toString());
                        for (int i = 0; i < array.length(); i++) {
                            list.add(ObjectJsonMapper.parseJsonObject(array.optString(i), TraceNewModel.class));
                        }
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getOrderDetail FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getWayDetail(final String orderId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the id under wayBillId but maps the reply to the same DetailOrderModel as
        // getOrderDetail.
        params.put("wayBillId", orderId);
        HttpUtils.asyncGetWithUri(HttpUri.GET_WAY_DETAIL, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        DetailOrderModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), DetailOrderModel.class);
                        if (model != null) {
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getWayDetail FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getSendCount(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and maps the reply to SendCountModel. A null model leaves s.obj raw
        // with success true.
        HttpUtils.asyncGetWithUri(HttpUri.GET_SEND_COUNT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        SendCountModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), SendCountModel.class);
                        if (model != null) {
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getSendCount FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getMerchntCount(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same pattern as getSendCount with MerchntCountModel.
        HttpUtils.asyncGetWithUri(HttpUri.GET_MERCHNT_COUNT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        MerchntCountModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), MerchntCountModel.class);
                        if (model != null) {
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getMerchntCount FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getPSCount(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Same pattern as getSendCount with PsCountModel.
        HttpUtils.asyncGetWithUri(HttpUri.GET_PS_COUNT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        PsCountModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), PsCountModel.class);
                        if (model != null) {
                            s.obj = model;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getPSCount FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 　物流公司接单调用
     *
     * @param deliverModel
     * @param listener
     */
    public void merchntDeliverOrder(final DeliverModel deliverModel, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole DeliverModel as one object and forwards the reply unconverted.
        params.put(deliverModel);

        HttpUtils.asyncWithUri(HttpUri.COMPANY_RECEIVE_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("merchntDeliverOrder FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    public void payOrder(final PayOrderReq PayOrderReq, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // The parameter is named like its type; inside this method the name refers to the
        // argument. The reply maps to WxOrderModel.
        params.put(PayOrderReq);

        HttpUtils.asyncWithUri(HttpUri.PAY_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        WxOrderModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), WxOrderModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("payOrder FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 物流发车
     *
     * @param model
     * @param listener
     */
    public void departureCar(final DepartureCarReq model, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole DepartureCarReq object and forwards the reply unconverted.
        params.put(model);
        HttpUtils.asyncWithUri(HttpUri.DEPARTURE_CAR, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {

                } else {
                    XLog.d("departureCar FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    /**
     * 获取物流节点数据
     *
     * @param id
     * @param listener
     */
    public void getLogisticalSite(final String id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // The id is sent as a string under logisticsCompanyId. The reply must be a bare array,
        // mapped to a list of CompanySiteBean.
        params.put("logisticsCompanyId", id);
        HttpUtils.asyncGetWithUri(HttpUri.GET_LOGISTIC_SITE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        List<CompanySiteBean> list = new ArrayList<>();
                        JSONArray array = new JSONArray(s.obj.toString());
                        for (int i = 0; i < array.length(); i++) {
                            list.add(ObjectJsonMapper.parseJsonObject(array.optString(i), CompanySiteBean.class));
                        }
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getLogisticalSite FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 运单到达站点
     *
     * @param id
     * @param listener
     */
    public void arriveSite(final String id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the way bill id and forwards the reply. Any status refresh afterwards is up to the
        // caller.
        params.put("wayBillId", id);
        HttpUtils.asyncWithUri(HttpUri.ARRIVAL_SITE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("arriveSite FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void deliverOrder(final DeliveryWayBillReq model, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole DeliveryWayBillReq object and forwards the reply unconverted.
        params.put(model);
        HttpUtils.asyncWithUri(HttpUri.DELIVER_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("deliverOrder FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void signOrder(final SignOrderReq model, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole SignOrderReq object and forwards the reply unconverted.
        params.put(model);
        HttpUtils.asyncWithUri(HttpUri.SIGN_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("signOrdeR FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    public void cancelOrder(final CancelOrderReq model, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole CancelOrderReq object and forwards the reply unconverted.
        params.put(model);
        HttpUtils.asyncWithUri(HttpUri.CANCEL_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("cancelOrder FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getDeliverList(final int companyId, final String keyWord, final int pageno, final int pageSize, final int selectType, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // searchWord is added only when the keyword is non-empty, so an empty keyword lists
        // everyone.
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("searchWord", keyWord);
        }
        params.put("companyId", companyId);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageno);
        // selectType 1 lists drivers; any other value uses the deliver list endpoint. Both replies
        // map to a list of DeliverWayResp.
        HttpUri url = selectType == 1 ? HttpUri.GET_MY_DRIVER_LIST : HttpUri.GET_MY_DELIVER_LIST;
        HttpUtils.asyncWithUri(url, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        List<DeliverWayResp> list = new ArrayList<>();
                        JSONArray array = new JSONArray(s.obj.toString());
                        for (int i = 0; i < array.length(); i++) {
                            list.add(ObjectJsonMapper.parseJsonObject(array.optString(i), DeliverWayResp.class));
                        }
                        s.obj = list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getDeliverList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取评价列表记录
     */
    public void getMyEvaluteList(final int type, final int pageno, final int pageSize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends evaluateType and paging. The reply is unwrapped to the evaluation detail list, or
        // to an empty list when the model or its list is null.
        params.put("evaluateType", type);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageno);
        HttpUtils.asyncGetWithUri(HttpUri.GET_EVALUTE_LIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        EvaluateDetailVOList model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), EvaluateDetailVOList.class);
                        if (model != null && model.getEvaluateDetailVOList() != null) {
                            s.obj = model.getEvaluateDetailVOList();
                        } else {
                            s.obj = new ArrayList<>();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getMyEvaluteList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取司机交易记录
     *
     * @param type
     * @param pageno
     * @param pageSize
     * @param listener
     */
    public void getTruckList(final int type, final int pageno, final int pageSize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // type 1 reads GET_TRADESERIAL and any other value GET_TRUCKSERIAL. Both replies map to
        // TraceListModel and are unwrapped to the trade serial list, or to an empty list.
        HttpUri url = type == 1 ? HttpUri.GET_TRADESERIAL : HttpUri.GET_TRUCKSERIAL;
        params.put("pageSize", pageSize);
        params.put("pageNo", pageno);
        HttpUtils.asyncGetWithUri(url, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        TraceListModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), TraceListModel.class);
                        if (model != null && model.getTradeSerialVOList() != null) {
                            s.obj = model.getTradeSerialVOList();
                        } else {
                            s.obj = new ArrayList<>();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getTruckList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void addDeliver(final int companyId, final String name, final String phone, final String vno, final int selectType, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // All four fields are always sent, whichever endpoint selectType picks below.
        params.put("name", name);
        params.put("companyId", companyId);
        params.put("phone", phone);
        params.put("vehicleNo", vno);
        // selectType 1 adds to ADD_DERIVER and any other value to ADD_DELIVER, the same split used
        // by getDeliverList.
        HttpUri url = selectType == 1 ? HttpUri.ADD_DERIVER : HttpUri.ADD_DELIVER;
        HttpUtils.asyncWithUri(url, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("ADDDeliver FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void deleteDeliver(final int deliverId, final int driverId, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        HttpUri url;
        // Only one of the two ids is sent: type 1 sends driverId, otherwise deliverId. The other
        // id argument is ignored, so callers may pass any value for it.
        if (type == 1) {
            url = HttpUri.DELETE_DERIVER;
            params.put("driverId", driverId);
        } else {
            url = HttpUri.DELETE_DELIVER;
            params.put("deliverId", deliverId);
        }
        HttpUtils.asyncGetWithUri(url, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("deleteDeliver FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void updateDeliver(final int deliverId, final int driverId, final String name, final String phone, final String vno, final int type, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // name, phone and vehicleNo are always sent; the branch below adds just the one id that
        // matches the endpoint.
        params.put("name", name);
        params.put("phone", phone);
        params.put("vehicleNo", vno);
        HttpUri url;
        // Same type split as deleteDeliver: type 1 updates by driverId, any other value by
        // deliverId.
        if (type == 1) {
            url = HttpUri.UPDATE_DERIVER;
            params.put("driverId", driverId);
        } else {
            url = HttpUri.UPDATE_DELIVER;
            params.put("deliverId", deliverId);
        }
        HttpUtils.asyncWithUri(url, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("ADDDeliver FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 计算运费
     */
    public void calculateFee(final PriceQueryReq req, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole PriceQueryReq object. The reply maps to FeeModel.
        params.put(req);

        HttpUtils.asyncWithUri(HttpUri.CALCULATE_FEE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        FeeModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), FeeModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("calculateFee FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取物流签收二维码
     */
    public void getQrCode(final String orderId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends orderId and reads the reply as a JSON object.
        params.put("orderId", orderId);

        HttpUtils.asyncGetWithUri(HttpUri.GET_SIGN_QRCODE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        JSONObject object = new JSONObject(s.obj.toString());
                        // When signQrCode exists, s.obj becomes its string. Otherwise s.obj stays
                        // the raw object text with success true, so callers should check that the
                        // value is a code string before using it.
                        if (object.has("signQrCode")) {
                            s.obj = object.getString("signQrCode");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getQrCode FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取优惠数据列表
     */
    public void getDiscountList(final int companyId, final long goodsVolume, final int goodsWeight, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends companyId with goodsVolume as a long and goodsWeight as an int. The reply maps to
        // DiscountInfoReq.
        params.put("companyId", companyId);
        params.put("goodsVolume", goodsVolume);
        params.put("goodsWeight", goodsWeight);

        HttpUtils.asyncWithUri(HttpUri.GET_DISCOUNT_LIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        DiscountInfoReq model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), DiscountInfoReq.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getDiscountList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取im用户信息
     * @param imuser
     * @param listener
     */
    public void getImInfo(String imuser, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the name under imUserName and maps the reply to ImUserVo.
        params.put("imUserName", imuser);
        HttpUtils.asyncGetWithUri(HttpUri.GET_IM_USERINFO, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {

                        ImUserVo model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ImUserVo.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getImInfo FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getEvaluateConfig(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and maps the reply to EvaluateConfigModel.
        HttpUtils.asyncGetWithUri(HttpUri.GET_EVALUTE_CONFIG, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        EvaluateConfigModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), EvaluateConfigModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getDiscountList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void evaluateOrder(final EvaluateOrderReq req, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole EvaluateOrderReq object and forwards the reply unconverted.
        params.put(req);
        HttpUtils.asyncWithUri(HttpUri.EVALUATE_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("evaluateOrder FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void deleteEvaluate(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Deletes one evaluation by id under the plain key id and forwards the reply.
        params.put("id", id);
        HttpUtils.asyncGetWithUri(HttpUri.DELETE_EVALUATE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("deleteEvaluate FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取物流信息
     */
    public void getLogisticInfo(final String orderId, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends orderId and maps the reply to LogisticsModel.
        params.put("orderId", orderId);
        HttpUtils.asyncGetWithUri(HttpUri.GET_LOGISTICS_INFO, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        LogisticsModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), LogisticsModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("deleteEvaluate FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * type 1：通知接单，其他：通知付款
     */
    public void notifyOrder(int type, final String orderno, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // The order id goes under orderId for both endpoints.
        params.put("orderId", orderno);
        // The endpoint is chosen inline from type, and the dialog wraps the request.
        HttpUtils.asyncWithUri(type == 1 ? HttpUri.NOTIFY_RECEIVE_ORDER : HttpUri.NOTIFY_PAY_ORDER, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                ActivityManager.getInstance().dismissDialog();
                if (s.success) {
                } else {
                    XLog.d("notifyOrder FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取点单菜单列表
     */
    public void getOrderMenuList(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and maps the menu reply to OrderMenuVO.
        HttpUtils.asyncGetWithUri(HttpUri.GET_ORDER_MENU_LIST, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        OrderMenuVO model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), OrderMenuVO.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getOrderMenuList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取交易氛围数据
     */
    public void getAtmosphereData(int resouceId, int resouceType, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends resourceId and resourceType and maps the reply to AtmosphereListVO.
        params.put("resourceId", resouceId);
        params.put("resourceType", resouceType);

        HttpUtils.asyncWithUri(HttpUri.GET_ATMOSPHERE_BYTYPE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        AtmosphereListVO model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), AtmosphereListVO.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getAtmosphereData FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    /**
     * 获取统计数据
     */
    public void getStaticsPageData(int resouceId, int resouceType, boolean isReview, int pageno, int pageSize, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("resourceId", resouceId);
        params.put("resourceType", resouceType);
        params.put("pageNo", pageno);
        params.put("pageSize", pageSize);
        // userBehaviorType is 2 when isReview is true and 7 otherwise. The reply is forwarded raw
        // for the listener to read.
        params.put("userBehaviorType", isReview ? 2 : 7);

        HttpUtils.asyncWithUri(HttpUri.GET_STATICS_BYTYPE, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("getAtmosphereData FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    /**
     * 上传点单小票
     */
    public void uploadReceipt(ReceiptMoel model, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole ReceiptMoel object, the same class that lookReceipt produces, and
        // forwards the reply.
        params.put(model);

        HttpUtils.asyncWithUri(HttpUri.UPLOAD_RECEIPT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {

                if (s.success) {

                } else {
                    XLog.d("uploadReceipt FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    /**
     * 查看点单小票
     */
    public void lookReceipt(String orderNo, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends orderNo under the key orderId and maps the reply to a ReceiptMoel.
        params.put("orderId", orderNo);

        HttpUtils.asyncGetWithUri(HttpUri.LOOK_RECEIPT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        ReceiptMoel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ReceiptMoel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("lookReceipt FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    /**
     * @param id
     * @param pageno
     * @param pagesize
     * @param maxAmount 最高满减
     * @param status
     * @param listener
     */
    public void getConpouList(final int id, final int pageno, final int pagesize, final long maxAmount, final int status, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        // companyId is added only when id is greater than 0, and maxAmount only when it is greater
        // than 0, so 0 means no filter. status is always sent. Example: id 0 and maxAmount 500
        // send pageNo, pageSize, maxAmount and status.
        if (id > 0)
            params.put("companyId", id);
        if (maxAmount > 0)
            params.put("maxAmount", maxAmount);
        params.put("status", status);
        HttpUtils.asyncWithUri(HttpUri.GET_CONPOU, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        // The reply maps to ConpouResModel, the same class getCompanyConpouList
                        // uses.
                        ConpouResModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ConpouResModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getConpouList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }


    /**
     * 获取商家指定的优惠券
     *
     * @param id
     * @param scene
     * @param listener
     */
    public void getCompanyConpouList(final int id, final int scene, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // companyId is added only when id is greater than 0; scene is always sent.
        if (id > 0)
            params.put("companyId", id);
        params.put("scene", scene);
        HttpUtils.asyncWithUri(HttpUri.GET_COMPANY_CONPOU, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                    try {
                        ConpouResModel model = ObjectJsonMapper.parseJsonObject(s.obj.toString(), ConpouResModel.class);
                        s.obj = model;
                    } catch (Exception e) {
                        e.printStackTrace();
                        s.msg = "异常错误";
                        s.success = false;
                    }
                } else {
                    XLog.d("getCompanyConpouList FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void pickCoupon(final int id, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Claims one coupon by couponTemplateId and forwards the reply unconverted.
        params.put("couponTemplateId", id);
        HttpUtils.asyncGetWithUri(HttpUri.PICK_CONPOU, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("pickCoupon FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void pickAllCoupon(final List<Integer> tempList, final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends the whole id list under couponTemplateIdList in one request, instead of calling
        // pickCoupon once per id.
        params.put("couponTemplateIdList", tempList);
        HttpUtils.asyncWithUri(HttpUri.PICK_ALL_CONPOU, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("pickAllCoupon FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

    public void getConpouCount(final OnDataListener listener) {
        HttpParams params = HttpUtils.getHttpParams();
        params.clear();
        // Sends no parameters and forwards the coupon count unconverted for the listener to read.
        HttpUtils.asyncGetWithUri(HttpUri.GET_CONPOU_COUNT, params, new HttpCallback() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onResponse(final HttpStatus s) {
                if (s.success) {
                } else {
                    XLog.d("pickAllCoupon FAIL");
                }
                if (listener != null) {
                    listener.callBack(s);
                }
            }
        });
    }

}
