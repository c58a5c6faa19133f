package cn.lanvovia.appservice.presenter;

import java.util.Map;

import retrofit2.http.QueryMap;

/**
 * 首页定点接口
 */
public interface IVehicleFixedPresenter extends BasePresenter {
    //1.广告轮播接口
    void getLineAds(String cityName);

    //2.切换城市数据
    void getStartPoint();

    //3.定线车/定线车列表数据
    void getLineList(@QueryMap Map<String, String> params);

    //4.定线车/定线车详情数据 getLineDetail
    void getLineDetail(@QueryMap Map<String, String> params);

}
