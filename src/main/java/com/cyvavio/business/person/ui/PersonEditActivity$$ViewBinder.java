/*
 * Generated binder that wires the views of PersonEditActivity's layout into its annotated fields
 * and routes clicks on its eight row layouts to the activity's click method. bind walks the layout
 * once, pairing each text view with the row layout that holds it. For every row layout it stores
 * the field and then attaches a debouncing listener. unbind later clears every field that bind
 * filled.
 */
package com.cyvavio.business.person.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class PersonEditActivity$$ViewBinder<T extends com.cyvavio.business.person.ui.PersonEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup runs against the given source, so the activity's layout must already be set before
   * this runs. A view absent from that layout makes the required lookup throw, using the quoted
   * description in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field for the error message, so it can be left as it is if
    // the id changes.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found view to the declared field type, such as Toolbar here, and fails
    // with the same description if the layout holds another class.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.photo_iv, "field 'photoIv'");
    // The description names both the field and the click method, because this one view feeds the
    // field and also gets the listener below.
    view = finder.findRequiredView(source, R.id.photo_llay, "field 'photoLlay' and method 'click'");
    target.photoLlay = finder.castView(view, R.id.photo_llay, "field 'photoLlay'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap opens one child
    // screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All eight rows go to the same click method, which tells them apart by view id. A new row
        // therefore needs both a binding here and a case there.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.nickname_tv, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.nickname_llay, "field 'nickNameLlay' and method 'click'");
    target.nickNameLlay = finder.castView(view, R.id.nickname_llay, "field 'nickNameLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_tv, "field 'genderTv'");
    target.genderTv = finder.castView(view, R.id.gender_tv, "field 'genderTv'");
    view = finder.findRequiredView(source, R.id.gender_llay, "field 'genderLlay' and method 'click'");
    target.genderLlay = finder.castView(view, R.id.gender_llay, "field 'genderLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthday_tv, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.birthday_llay, "field 'birthdayLlay' and method 'click'");
    target.birthdayLlay = finder.castView(view, R.id.birthday_llay, "field 'birthdayLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_tv, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.city_tv, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.city_llay, "field 'cityLlay' and method 'click'");
    target.cityLlay = finder.castView(view, R.id.city_llay, "field 'cityLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_tv, "field 'schoolTv'");
    target.schoolTv = finder.castView(view, R.id.school_tv, "field 'schoolTv'");
    view = finder.findRequiredView(source, R.id.school_llay, "field 'schoolLlay' and method 'click'");
    target.schoolLlay = finder.castView(view, R.id.school_llay, "field 'schoolLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trade_tv, "field 'tradeTv'");
    target.tradeTv = finder.castView(view, R.id.trade_tv, "field 'tradeTv'");
    view = finder.findRequiredView(source, R.id.trade_llay, "field 'tradeLlay' and method 'click'");
    target.tradeLlay = finder.castView(view, R.id.trade_llay, "field 'tradeLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.signature_llay, "field 'signatureLlay' and method 'click'");
    target.signatureLlay = finder.castView(view, R.id.signature_llay, "field 'signatureLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the seventeen bound fields are cleared. The listeners set in bind stay on the views, and
   * the activity must not use these fields after this call.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.photoIv = null;
    target.photoLlay = null;
    target.nickNameTv = null;
    target.nickNameLlay = null;
    target.genderTv = null;
    target.genderLlay = null;
    target.birthdayTv = null;
    target.birthdayLlay = null;
    target.cityTv = null;
    target.cityLlay = null;
    target.schoolTv = null;
    target.schoolLlay = null;
    target.tradeTv = null;
    target.tradeLlay = null;
    target.signatureTv = null;
    target.signatureLlay = null;
  }
}
