/*
 * Common view callbacks: show and hide a progress dialog, and receive an error message string.
 */
package cn.lanvovia.appservice.presenter.implVIew;

public interface IBaseFragment {
    void showProgressDialog();

    void hidProgressDialog();

    void showError(String error);
}
