/*
 * Connects DashboardFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each id in source and casts it to the field's type.
 * findRequiredViewAsType throws if an id is missing or the view has another class, and the
 * exception names the field. unbind nulls every field and the stored target, so the fragment no
 * longer holds those views.
 */
package cn.lanvovia.appservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the bindings as cleared.
   */
  private DashboardFragment target;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception thrown when the id is missing or the
    // view's class does not match.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.userHead, "field 'userHead'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.relLayout_profile = Utils.findRequiredViewAsType(source, R.id.relLayout_profile, "field 'relLayout_profile'", RelativeLayout.class);
    target.signOut = Utils.findRequiredViewAsType(source, R.id.signOut, "field 'signOut'", Button.class);
    target.relaLayout_modifysecrect = Utils.findRequiredViewAsType(source, R.id.relaLayout_modifysecrect, "field 'relaLayout_modifysecrect'", RelativeLayout.class);
    target.relaLayout_mycollection = Utils.findRequiredViewAsType(source, R.id.relaLayout_mycollection, "field 'relaLayout_mycollection'", RelativeLayout.class);
    target.relaLayout_about = Utils.findRequiredViewAsType(source, R.id.relaLayout_about, "field 'relaLayout_about'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind throws here
    // instead of clearing an already released fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.userName = null;
    target.relLayout_profile = null;
    target.signOut = null;
    target.relaLayout_modifysecrect = null;
    target.relaLayout_mycollection = null;
    target.relaLayout_about = null;
  }
}
