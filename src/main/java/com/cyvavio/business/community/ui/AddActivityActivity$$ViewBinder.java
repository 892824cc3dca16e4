/*
 * Connects the twelve annotated view fields of AddActivityActivity to the views of its content,
 * and releases them again. bind finds each view by resource id and casts it to the field's type,
 * in the order the fields are declared. unbind nulls all twelve fields, so any later use of them
 * from the activity sees null.
 */
package com.cyvavio.business.community.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class AddActivityActivity$$ViewBinder<T extends com.cyvavio.business.community.ui.AddActivityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws if the id is missing from the source and puts the quoted
    // field name in the message, so the layout must contain every one of these ids. castView fails
    // the same way on a view of the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_add_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.activity_add_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.activity_add_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.activity_add_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.activity_add_address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.activity_add_address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.activity_add_cost_tv, "field 'costTv'");
    target.costTv = finder.castView(view, R.id.activity_add_cost_tv, "field 'costTv'");
    view = finder.findRequiredView(source, R.id.activity_add_count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.activity_add_count_tv, "field 'countTv'");
    // The add method of the activity reads the five edit fields from here on as form input, and
    // addTv is the view whose click starts that method.
    view = finder.findRequiredView(source, R.id.activity_add_name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.activity_add_name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.activity_add_mobile_et, "field 'mobileEt'");
    target.mobileEt = finder.castView(view, R.id.activity_add_mobile_et, "field 'mobileEt'");
    view = finder.findRequiredView(source, R.id.activity_add_email_et, "field 'emailEt'");
    target.emailEt = finder.castView(view, R.id.activity_add_email_et, "field 'emailEt'");
    view = finder.findRequiredView(source, R.id.activity_add_school_et, "field 'schoolEt'");
    target.schoolEt = finder.castView(view, R.id.activity_add_school_et, "field 'schoolEt'");
    view = finder.findRequiredView(source, R.id.activity_add_address_et, "field 'addressEt'");
    target.addressEt = finder.castView(view, R.id.activity_add_address_et, "field 'addressEt'");
    view = finder.findRequiredView(source, R.id.activity_add_tv, "field 'addTv'");
    target.addTv = finder.castView(view, R.id.activity_add_tv, "field 'addTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field means the target stops holding references to these views.
    target.toolbar = null;
    target.nameTv = null;
    target.timeTv = null;
    target.addressTv = null;
    target.costTv = null;
    target.countTv = null;
    target.nameEt = null;
    target.mobileEt = null;
    target.emailEt = null;
    target.schoolEt = null;
    target.addressEt = null;
    target.addTv = null;
  }
}
