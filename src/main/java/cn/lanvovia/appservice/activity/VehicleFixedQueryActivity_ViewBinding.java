/*
 * Fills the activity's @BindView fields by finding each view under the given root by id, requiring
 * that it exists and has the declared type. unbind nulls those fields after clearing its own
 * reference, and a second call throws. Both steps chain to BaseActivity_ViewBinding.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

public class VehicleFixedQueryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VehicleFixedQueryActivity target;

  @UiThread
  public VehicleFixedQueryActivity_ViewBinding(VehicleFixedQueryActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFixedQueryActivity_ViewBinding(VehicleFixedQueryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.startPoint = Utils.findRequiredViewAsType(source, R.id.startPoint, "field 'startPoint'", TextView.class);
    target.endPoint = Utils.findRequiredViewAsType(source, R.id.endPoint, "field 'endPoint'", TextView.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", Button.class);
    target.voiceQuery = Utils.findRequiredViewAsType(source, R.id.voiceQuery, "field 'voiceQuery'", Button.class);
    target.ad_holder = Utils.findRequiredViewAsType(source, R.id.ad_holder, "field 'ad_holder'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The radioGroup field is bound to the view with id focusimgPoints, not to an id named after
    // the field.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.focusimgPoints, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    VehicleFixedQueryActivity target = this.target;
    // A null target means unbind already ran; clearing the reference first makes every later call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startPoint = null;
    target.endPoint = null;
    target.query = null;
    target.voiceQuery = null;
    target.ad_holder = null;
    target.recyclerView = null;
    target.radioGroup = null;

    super.unbind();
  }
}
