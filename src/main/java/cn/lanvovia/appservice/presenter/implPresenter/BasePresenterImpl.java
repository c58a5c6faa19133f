/*
 * Base presenter that gathers RxJava Disposables in a lazily created CompositeDisposable, so that
 * unsubscrible can dispose all of them in one call.
 */
package cn.lanvovia.appservice.presenter.implPresenter;

import cn.lanvovia.appservice.presenter.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 优化表达Presenter的层级关系
 * 2.表达RxJava精确控制: 创建更新视图的订阅 结束 释放内存
 */

public class BasePresenterImpl implements BasePresenter {

  private CompositeDisposable mComposite;

  //更新视图添加订阅
  protected void addSubscription(Disposable d) {
    if (mComposite == null) {
      mComposite = new CompositeDisposable();
    }
    mComposite.add(d);
  }

  @Override
  //创建更新视图 结束 的订阅
  public void unsubscrible() {
    // A dispose call here also makes the composite dispose anything added later at once, and it
    // stays null if nothing was ever added.
    if (mComposite != null) {
      mComposite.dispose();
    }
  }
}
