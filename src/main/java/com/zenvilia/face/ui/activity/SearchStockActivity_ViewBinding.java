/*
 * Binds the search screen's title bar and search view. The constructor finds both required views
 * under the source view, which is the activity's decor view by default, and stores them in the
 * activity's fields; unbind sets those fields back to null.
 */
package com.zenvilia.face.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvilia.face.R;
import com.hjq.bar.TitleBar;

public final class SearchStockActivity_ViewBinding implements Unbinder {
  private SearchStockActivity target;

  @UiThread
  public SearchStockActivity_ViewBinding(SearchStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStockActivity_ViewBinding(SearchStockActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_copy_title, "field 'titleBar'", TitleBar.class);
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchStockActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.searchview = null;
  }
}
