/*
 * Assigns the fragment's tab layout and pager from the inflated view, and nulls them on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.teldevel.status;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldevel.R;

public class StatusFragment_ViewBinding implements Unbinder {
  private StatusFragment target;

  public StatusFragment_ViewBinding(StatusFragment target, View source) {
    this.target = target;

    // Both views must exist with these types, or binding fails with an error naming the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mPager = null;
  }
}
