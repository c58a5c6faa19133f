/*
 * View-side callbacks that presenters call to show an error message and to show or hide a progress
 * dialog.
 */
package cn.lanvovia.appservice.presenter;

/**
 *  更新视图基本类，实际纯接口
 */
public interface IBaseFragment  {

  void showError(String errorMsg);

  void showProgressDialog();

  void hidProgressDialog();

}
