/*
 * Binds a list row's name text, card and background image from the views with ids tv_name,
 * cv_cardView and iv_background, and clears all three fields on unbind. bind fails if any of those
 * views is missing.
 */
package com.qualario.vinikswhatsgroup.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualario.vinikswhatsgroup.R;

public class GroupDataAdapter$CategoryDetailViewHolder$$ViewBinder<T extends GroupDataAdapter.CategoryDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.cv_cardView, "field 'cvCardView'");
    target.cvCardView = finder.castView(view, R.id.cv_cardView, "field 'cvCardView'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.cvCardView = null;
    target.ivBackground = null;
  }
}
