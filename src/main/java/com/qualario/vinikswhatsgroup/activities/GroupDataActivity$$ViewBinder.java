/*
 * Binds the activity's rvList field to the view with id rv_list, which must exist in the layout,
 * and clears that field again on unbind so the view is no longer held.
 */
package com.qualario.vinikswhatsgroup.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.qualario.vinikswhatsgroup.R;

public class GroupDataActivity$$ViewBinder<T extends GroupDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
  }
}
