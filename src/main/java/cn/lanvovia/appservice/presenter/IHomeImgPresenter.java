package cn.lanvovia.appservice.presenter;

import java.util.Map;

import retrofit2.http.QueryMap;

/**
 *  更新视图基本类，实际纯接口
 */
public interface IHomeImgPresenter extends BasePresenter {
  //获取最新的一张启动图片
  void getHomeImg(String cityName);

  //从本地获取数据
  public void getLastFromCache();

  //获取当前首页头条城市
  void getCityName(@QueryMap Map<String, String> params);
}
