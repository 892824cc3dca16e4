/*
 * Binds the photo list row holder's two view fields to their views by id, and nulls them on unbind
 * so the holder no longer references the row views.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class PersonInfoPhotoListAdapter$ContentHolder$$ViewBinder<T extends PersonInfoPhotoListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row layout; the string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.photoimg_list_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.photoimg_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    target.photoIv = null;
    target.cardView = null;
  }
}
