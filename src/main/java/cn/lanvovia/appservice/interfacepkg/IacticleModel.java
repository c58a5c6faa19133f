/*
 * Same three-method generic contract as the user model: a subscriber-based request, a save, and a
 * load from DB.
 */
package cn.lanvovia.appservice.interfacepkg;

import org.reactivestreams.Subscriber;

public interface IacticleModel<T> {

  void requestData(Subscriber<T> subscriber);
  void saveDatas(T t);
  void loadDataFromDB(T t);
}
