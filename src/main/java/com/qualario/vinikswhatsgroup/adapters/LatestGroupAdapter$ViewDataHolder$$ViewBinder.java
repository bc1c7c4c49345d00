/*
 * Wires the four views of one latest-group row into a ViewDataHolder: bind looks each up by id in
 * the inflated row and casts it to the field's type, and unbind clears the same four fields.
 * findRequiredView fails with an exception when the layout lacks one of these ids, so the row
 * layout must contain all four.
 */
package com.qualario.vinikswhatsgroup.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualario.vinikswhatsgroup.R;

public class LatestGroupAdapter$ViewDataHolder$$ViewBinder<T extends LatestGroupAdapter.ViewDataHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_group, "field 'ivGroup'");
    target.ivGroup = finder.castView(view, R.id.iv_group, "field 'ivGroup'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_group_type, "field 'tvGroupType'");
    target.tvGroupType = finder.castView(view, R.id.tv_group_type, "field 'tvGroupType'");
    view = finder.findRequiredView(source, R.id.cv_cardView, "field 'cvCardView'");
    target.cvCardView = finder.castView(view, R.id.cv_cardView, "field 'cvCardView'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.ivGroup = null;
    target.tvGroupName = null;
    target.tvGroupType = null;
    target.cvCardView = null;
  }
}
