/*
 * View callbacks that toggle a loading indicator and display one result of type T.
 */
package cn.lanvovia.appservice.interfacepkg;

public  interface RefreshViewInterface<T> {
  void showLoading();
  void hideLoading();
  void showData(T bean);
}
