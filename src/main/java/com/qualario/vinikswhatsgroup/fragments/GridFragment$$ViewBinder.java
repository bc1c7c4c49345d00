/*
 * Wires the add-group button and the expandable grid of GridFragment from its inflated layout by
 * id, failing when either id is missing. Both fields are set back to null on unbind.
 */
package com.qualario.vinikswhatsgroup.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.qualario.vinikswhatsgroup.R;
import com.qualario.vinikswhatsgroup.utils.ExpandableGridView;

public class GridFragment$$ViewBinder<T extends GridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_group, "field 'btnAddGroup'");
    target.btnAddGroup = finder.castView(view, R.id.btn_add_group, "field 'btnAddGroup'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  /**
   * GridFragment calls this from onDestroyView, which is why its network callback checks gridview
   * for null.
   */
  @Override public void unbind(T target) {
    target.btnAddGroup = null;
    target.gridview = null;
  }
}
