/*
 * Sets HomeActivity's view pager and bottom navigation from its layout. On unbind it clears them,
 * then the title view.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

import cn.lanvovia.appservice.BottomNavigationViewEx;
import cn.lanvovia.appservice.view.NonSwipeableViewPager;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup also checks the view's type. The layout must use NonSwipeableViewPager and
    // BottomNavigationViewEx under these ids, or binding fails at once.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationViewEx.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNavigationView = null;

    super.unbind();
  }
}
