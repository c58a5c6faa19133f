/*
 * Single result callback that takes a SignInResultBean, plus the progress and error methods of
 * IBaseFragment.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.SignInResultBean;

public interface ISignInActivity extends IBaseFragment {
    void signInResult(SignInResultBean bean);
}
