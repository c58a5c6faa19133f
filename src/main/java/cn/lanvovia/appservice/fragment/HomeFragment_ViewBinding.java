/*
 * Fills the view fields of a HomeFragment from its inflated layout and empties them again on
 * unbind. The constructor looks each field up by id under source, and unbind clears the same eight
 * fields, so a field added to one list must be added to the other.
 */
package cn.lanvovia.appservice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

import androidx.recyclerview.widget.RecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws at once when the id is missing under source or the view is not of the
    // given class, so the layout must hold all eight views.
    target.linear_query = Utils.findRequiredViewAsType(source, R.id.linear_query, "field 'linear_query'", LinearLayout.class);
    target.linear_temp = Utils.findRequiredViewAsType(source, R.id.linear_temp, "field 'linear_temp'", LinearLayout.class);
    target.linear_specific = Utils.findRequiredViewAsType(source, R.id.linear_specific, "field 'linear_specific'", LinearLayout.class);
    target.ad_holder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'ad_holder'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Field names and ids differ here: position reads textView_pos, progress reads prograss and
    // radioGroup reads focusimgPoints.
    target.position = Utils.findRequiredViewAsType(source, R.id.textView_pos, "field 'position'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.prograss, "field 'progress'", ProgressBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.focusimgPoints, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The check works because target is set to null right below, so a second unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_query = null;
    target.linear_temp = null;
    target.linear_specific = null;
    target.ad_holder = null;
    target.recyclerView = null;
    target.position = null;
    target.progress = null;
    target.radioGroup = null;
  }
}
