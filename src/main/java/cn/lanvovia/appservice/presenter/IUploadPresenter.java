package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 *  上传模块接口
 */
public interface IUploadPresenter extends BasePresenter {
  //上传身份证照片
  void uploadIdcardPic(HashMap<String, String> map, String picPath);

  //上传用户头像
  void uploadUserImage(HashMap<String, String> map, String picPath);
}
