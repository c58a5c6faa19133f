/*
 * Implements IUserModel through its raw type, and all three methods are empty, so requestData
 * never signals the subscriber.
 */
package cn.lanvovia.appservice.model;

import cn.lanvovia.appservice.interfacepkg.IUserModel;

import org.reactivestreams.Subscriber;

public class UserModel implements IUserModel {

  @Override public void requestData(Subscriber subscriber) {

  }

  @Override public void saveDatas(Object o) {

  }

  @Override public void loadDataFromDB(Object o) {

  }
}
