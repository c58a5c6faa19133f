/*
 * Sets MineCollectionActivity's two tab labels, list and empty-state view from its layout. Unbind
 * nulls all four, then the base title view.
 */
package cn.lanvovia.appservice.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.lanvovia.appservice.R;

import androidx.recyclerview.widget.RecyclerView;

public class MineCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MineCollectionActivity target;

  @UiThread
  public MineCollectionActivity_ViewBinding(MineCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectionActivity_ViewBinding(MineCollectionActivity target, View source) {
    // The base binding runs first and fills toolbar_title from the same root.
    super(target, source);

    this.target = target;

    target.tabFixed = Utils.findRequiredViewAsType(source, R.id.tabFixed, "field 'tabFixed'", TextView.class);
    target.tabTemp = Utils.findRequiredViewAsType(source, R.id.tabTemp, "field 'tabTemp'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Typed as a plain View, so any kind of view can serve as the empty layout under this id.
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", View.class);
  }

  @Override
  public void unbind() {
    MineCollectionActivity target = this.target;
    // Unbinding twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFixed = null;
    target.tabTemp = null;
    target.recyclerView = null;
    target.layout_empty = null;

    super.unbind();
  }
}
