/*
 * View callbacks for a SignUpResultBean and an IdentifyResultBean, plus the progress and error
 * methods inherited from IBaseFragment.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.IdentifyResultBean;
import cn.lanvovia.appservice.bean.SignUpResultBean;

public interface ISignUpActivity extends IBaseFragment {
    void signUpResult(SignUpResultBean bean);

    void getIdentifyResult(IdentifyResultBean bean);
}
