/*
 * Fills the view fields of an ActivityListAdapter.ContentHolder from its item view and clears them
 * again. bind looks up each of the seven views by resource id and casts it to the field's type.
 * unbind sets the same seven fields back to null, so the holder no longer refers to those views.
 */
package com.cyvavio.business.community.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class ActivityListAdapter$ContentHolder$$ViewBinder<T extends ActivityListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the item layout, and the quoted field
    // name goes into that error message. castView fails the same way if the view is not of the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.activity_list_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.activity_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.activity_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.activity_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.notification_list_tag_tv1, "field 'tagTv1'");
    target.tagTv1 = finder.castView(view, R.id.notification_list_tag_tv1, "field 'tagTv1'");
    view = finder.findRequiredView(source, R.id.notification_list_tag_tv2, "field 'tagTv2'");
    target.tagTv2 = finder.castView(view, R.id.notification_list_tag_tv2, "field 'tagTv2'");
    view = finder.findRequiredView(source, R.id.notification_list_tag_tv3, "field 'tagTv3'");
    target.tagTv3 = finder.castView(view, R.id.notification_list_tag_tv3, "field 'tagTv3'");
    view = finder.findRequiredView(source, R.id.notification_list_address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.notification_list_address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    target.photoIv = null;
    target.nameTv = null;
    target.tagTv1 = null;
    target.tagTv2 = null;
    target.tagTv3 = null;
    target.addressTv = null;
    target.cardView = null;
  }
}
