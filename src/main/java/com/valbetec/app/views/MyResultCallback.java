package com.valbetec.app.views;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * PictureSelector 选择结果回调：只记录日志，调用方重写 onResult 处理选中的图片
 */
public class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

    @Override
    public void onResult(List<LocalMedia> result) {
        XLog.d("picture select result:" + (result == null ? 0 : result.size()));
    }

    @Override
    public void onCancel() {
        XLog.d("picture select cancel");
    }
}
