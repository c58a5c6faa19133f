package cn.lanvovia.appservice.api;

import cn.lanvovia.appservice.bean.BaiduLbsResultBean;
import cn.lanvovia.appservice.bean.BaseBean;
import cn.lanvovia.appservice.bean.ForgetPsResultBean;
import cn.lanvovia.appservice.bean.GetPersonalInfoResultBean;
import cn.lanvovia.appservice.bean.GetStartPointResultBean;
import cn.lanvovia.appservice.bean.HomeImgBean;
import cn.lanvovia.appservice.bean.IdentifyResultBean;
import cn.lanvovia.appservice.bean.ShareParam;
import cn.lanvovia.appservice.bean.SignInResultBean;
import cn.lanvovia.appservice.bean.SignUpResultBean;
import cn.lanvovia.appservice.bean.SignoutResultBean;
import cn.lanvovia.appservice.bean.UpdatePersonalInfoResultBean;
import cn.lanvovia.appservice.bean.VehicleFixedResultBean;
import cn.lanvovia.appservice.bean.VehicleSpecialDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleSpecialListResultBean;
import cn.lanvovia.appservice.bean.VehicleTempLenResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListDetailResulttBean;
import cn.lanvovia.appservice.bean.VehicleTempListResulttBean;
import cn.lanvovia.appservice.bean.VehicycleFixedDetailResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The old app's server API (relative to Constants.baseUrl). Queries are GET with their parameters
 * in the query; changes are POST forms; pictures are multipart uploads. Signed calls carry the
 * user's userId, token and paramStr (MyApplication.getVerifyInfo) among their parameters.
 */
public interface ApiService {
    /** Baidu's reverse geocoder; ApiManager sends its calls to the setting lm.geocodeUrl instead when set. */
    String GEOCODE_URL = "https://api.map.baidu.com/reverse_geocoding/v3/";

    /** Fixed-line companies of a route: deparctureCode, destinationCityCode, destinationAreaCode?, label?, offset, limit. */
    @GET("line/getLineList")
    Observable<VehicleFixedResultBean> getLineList(@QueryMap Map<String, String> map);

    @GET("line/getDeparctureCities")
    Observable<GetStartPointResultBean> getDeparctureCities();

    /** A company of a line: companyId (+ the signature when signed in). */
    @GET("line/getLineDetail")
    Observable<VehicycleFixedDetailResultBean> getLineDetail(@QueryMap Map<String, String> map);

    @GET("line/getLineAds")
    Observable<HomeImgBean> getLineAds(@Query("cityCode") String cityCode);

    /** The home adverts of a city (its adcode). */
    @GET("home/getImage")
    Observable<HomeImgBean> getImage(@Query("city") String city);

    /** Reverse geocoding (Baidu web API): ak, mcode, location "lat,lng", output, pois. */
    @GET(GEOCODE_URL)
    Observable<BaiduLbsResultBean> getCityName(@QueryMap Map<String, String> map);

    /** offset, limit. */
    @GET("specialTransport/getSpecialTransportList")
    Observable<VehicleSpecialListResultBean> getSpecialTransportList(@QueryMap Map<String, String> map);

    @GET("specialTransport/getSpecialTransportDetail")
    Observable<VehicleSpecialDetailResulttBean> getSpecialTransportDetail(@Query("id") int id);

    @GET("shuttleBus/getShuttBusLengthType")
    Observable<VehicleTempLenResulttBean> getShuttBusLengthType();

    /** offset, limit, areaCode?, length?. */
    @GET("shuttleBus/getShuttleBusList")
    Observable<VehicleTempListResulttBean> getShuttleBusList(@QueryMap Map<String, String> map);

    /** shuttleBusId. */
    @GET("shuttleBus/getShuttleBusDetail")
    Observable<VehicleTempListDetailResulttBean> getShuttleBusDetail(@QueryMap Map<String, String> map);

    /** companyId. */
    @FormUrlEncoded
    @POST("collection/collecteLineCompany")
    Observable<BaseBean> collecteLineCompany(@FieldMap Map<String, String> map);

    /** shuttleBusId. */
    @FormUrlEncoded
    @POST("collection/collecteShuttleBus")
    Observable<BaseBean> collecteShuttleBus(@FieldMap Map<String, String> map);

    /** collectionId. */
    @FormUrlEncoded
    @POST("collection/cancelCollection")
    Observable<BaseBean> cancelCollection(@FieldMap Map<String, String> map);

    /** The user's collected line companies: offset, limit. */
    @GET("collection/getLineCompanys")
    Observable<VehicleFixedResultBean> getLineCompanys(@QueryMap Map<String, String> map);

    /** The user's collected shuttle buses: offset, limit. */
    @GET("collection/getShuttleBuses")
    Observable<VehicleTempListResulttBean> getShuttleBuses(@QueryMap Map<String, String> map);

    /** shuttleBusId. */
    @FormUrlEncoded
    @POST("shuttleBus/praiseShuttleBus")
    Observable<BaseBean> praiseShuttleBus(@FieldMap Map<String, String> map);

    /** specialTransportId. */
    @FormUrlEncoded
    @POST("specialTransport/praiseSpecialTransport")
    Observable<BaseBean> praiseSpecialTransport(@FieldMap Map<String, String> map);

    /** type (line, specialTransport, shuttBus), resourceId. */
    @GET("share/getShareParam")
    Observable<ShareParam> getShareParam(@QueryMap Map<String, String> map);

    /** type "0" sign-up, "1" password reset. */
    @GET("user/getIdentifyCode")
    Observable<IdentifyResultBean> getIdentifyCode(@Query("phone") String phone, @Query("type") String type);

    /** phone, validStr (the code), password (MD5). */
    @FormUrlEncoded
    @POST("user/getBackPassword")
    Observable<ForgetPsResultBean> getBackPassword(@FieldMap Map<String, String> map);

    /** phone, password (MD5). */
    @FormUrlEncoded
    @POST("user/signIn")
    Observable<SignInResultBean> signIn(@FieldMap Map<String, String> map);

    /** phone, validStr, password (MD5), userType. */
    @FormUrlEncoded
    @POST("user/signUp")
    Observable<SignUpResultBean> signUp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/signOut")
    Observable<SignoutResultBean> signOut(@FieldMap Map<String, String> map);

    @GET("user/getPersonalInfo")
    Observable<GetPersonalInfoResultBean> getPersonalInfo(@QueryMap Map<String, String> map);

    /** address, realName, vehicleNo, idCardNumber?. */
    @FormUrlEncoded
    @POST("user/updatePersonalInfo")
    Observable<UpdatePersonalInfoResultBean> updatePersonalInfo(@FieldMap Map<String, String> map);

    /** The picture as part "file" (with its file name) and the signature's fields. */
    @Multipart
    @POST("user/uploadUserImage")
    Observable<BaseBean> uploadUserImage(@PartMap Map<String, RequestBody> map);

    /** The picture as part "file", type "1" front / "2" back, and the signature's fields. */
    @Multipart
    @POST("user/uploadIdcardPic")
    Observable<BaseBean> uploadIdcardPic(@PartMap Map<String, RequestBody> map);
}
