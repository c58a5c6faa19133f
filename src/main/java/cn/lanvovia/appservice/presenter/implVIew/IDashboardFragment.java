/*
 * View callback that takes a SignoutResultBean, plus the progress and error methods inherited from
 * IBaseFragment.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.SignoutResultBean;

public interface IDashboardFragment extends IBaseFragment {
    void signOut(SignoutResultBean bean);
}
