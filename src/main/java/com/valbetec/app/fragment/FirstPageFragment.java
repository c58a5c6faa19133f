package com.valbetec.app.fragment;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;

/**
 * 首页：MainActivity 分页中的第 0 页，顶部标题栏
 */
public class FirstPageFragment extends BaseFragment {

    @Override
    protected void initView() {
        XLog.d("FirstPageFragment initView");
    }

    @Override
    protected int contentViewId() {
        return R.layout.fragment_first_page;
    }
}
