/*
 * View callbacks for a fetched GetPersonalInfoResultBean and an UpdatePersonalInfoResultBean,
 * alongside the progress and error methods inherited from IBaseFragment.
 */
package cn.lanvovia.appservice.presenter.implVIew;

import cn.lanvovia.appservice.bean.GetPersonalInfoResultBean;
import cn.lanvovia.appservice.bean.UpdatePersonalInfoResultBean;

public interface IImproveActivity extends IBaseFragment {
    void getPersonalInfoResult(GetPersonalInfoResultBean bean);

    void updatePersonalInfoResult(UpdatePersonalInfoResultBean bean);
}
