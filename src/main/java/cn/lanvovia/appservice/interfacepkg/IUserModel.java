/*
 * Declares a generic model contract: requestData hands results of type T to a Reactive Streams
 * Subscriber, plus save and load hooks.
 */
package cn.lanvovia.appservice.interfacepkg;

import org.reactivestreams.Subscriber;

public interface IUserModel<T> {

  void requestData(Subscriber<T> subscriber);
  void saveDatas(T t);
  void loadDataFromDB(T t);
}
