/*
 * View callbacks that receive a ForgetPsResultBean and an IdentifyResultBean, on top of the
 * progress and error methods inherited from IBaseFragment.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.ForgetPsResultBean;
import cn.lanvovia.appservice.bean.IdentifyResultBean;

public interface IForgetPsActivity extends IBaseFragment {
    void forgetPsResult(ForgetPsResultBean bean);

    void getIdentifyResult(IdentifyResultBean bean);
}
