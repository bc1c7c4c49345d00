/*
 * Connects AddGroupActivity's four widget fields to the views in its layout, and clears them
 * again. bind looks up each id in source and casts the view to the field's type. It must run after
 * the layout is set, because findRequiredView throws, with the given description, when an id is
 * missing. unbind nulls the fields so that the views are no longer held.
 */
package com.qualario.vinikswhatsgroup.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.qualario.vinikswhatsgroup.R;

public class AddGroupActivity$$ViewBinder<T extends AddGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_group_name, "field 'etGroupName'");
    target.etGroupName = finder.castView(view, R.id.et_group_name, "field 'etGroupName'");
    view = finder.findRequiredView(source, R.id.et_group_link, "field 'etGroupLink'");
    target.etGroupLink = finder.castView(view, R.id.et_group_link, "field 'etGroupLink'");
    view = finder.findRequiredView(source, R.id.sp_group_type, "field 'spGroupType'");
    target.spGroupType = finder.castView(view, R.id.sp_group_type, "field 'spGroupType'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.etGroupName = null;
    target.etGroupLink = null;
    target.spGroupType = null;
    target.btnSubmit = null;
  }
}
