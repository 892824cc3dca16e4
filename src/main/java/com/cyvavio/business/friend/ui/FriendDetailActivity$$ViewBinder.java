/*
 * Wires the friend detail screen's views to its fields and click handler. bind looks up each view
 * by resource id in the given source, casts it to the field's type and stores it on the target,
 * and unbind clears the same fields afterwards. Four views (photo, moments row, send-message text
 * and nickname row) get a debouncing listener that forwards to the target's single click method,
 * which tells them apart by view id.
 */
package com.cyvavio.business.friend.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class FriendDetailActivity$$ViewBinder<T extends FriendDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted description naming the field. Binding must run after the content view is set. The local
   * view variable is reused, so each listener attaches to the view found just before it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.friend_detail_photo_iv, "field 'photoIv' and method 'click'");
    target.photoIv = finder.castView(view, R.id.friend_detail_photo_iv, "field 'photoIv'");
    // DebouncingOnClickListener drops further clicks until the first has been handled, so a quick
    // double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_detail_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.friend_detail_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.friend_detail_signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.friend_detail_signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.friend_detail_dynamic_iv1, "field 'dynamicIv1'");
    target.dynamicIv1 = finder.castView(view, R.id.friend_detail_dynamic_iv1, "field 'dynamicIv1'");
    view = finder.findRequiredView(source, R.id.friend_detail_dynamic_iv2, "field 'dynamicIv2'");
    target.dynamicIv2 = finder.castView(view, R.id.friend_detail_dynamic_iv2, "field 'dynamicIv2'");
    view = finder.findRequiredView(source, R.id.friend_detail_dynamic_iv3, "field 'dynamicIv3'");
    target.dynamicIv3 = finder.castView(view, R.id.friend_detail_dynamic_iv3, "field 'dynamicIv3'");
    view = finder.findRequiredView(source, R.id.friend_detail_dynamic_llay, "field 'dynamicLlay' and method 'click'");
    target.dynamicLlay = finder.castView(view, R.id.friend_detail_dynamic_llay, "field 'dynamicLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_detail_send_msg_tv, "field 'sendMsgTv' and method 'click'");
    target.sendMsgTv = finder.castView(view, R.id.friend_detail_send_msg_tv, "field 'sendMsgTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_detail_nickname_tv, "field 'nickNameTv'");
    target.nickNameTv = finder.castView(view, R.id.friend_detail_nickname_tv, "field 'nickNameTv'");
    view = finder.findRequiredView(source, R.id.friend_detail_nickname_llay, "field 'nickNameLlay' and method 'click'");
    target.nickNameLlay = finder.castView(view, R.id.friend_detail_nickname_llay, "field 'nickNameLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Plain View fields need no cast, so the found view is assigned directly.
    view = finder.findRequiredView(source, R.id.line_view1, "field 'lineView1'");
    target.lineView1 = view;
    view = finder.findRequiredView(source, R.id.line_view2, "field 'lineView2'");
    target.lineView2 = view;
  }

  /**
   * Sets every field bound above to null and releases the view references. The click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.photoIv = null;
    target.nameTv = null;
    target.signatureTv = null;
    target.dynamicIv1 = null;
    target.dynamicIv2 = null;
    target.dynamicIv3 = null;
    target.dynamicLlay = null;
    target.sendMsgTv = null;
    target.nickNameTv = null;
    target.nickNameLlay = null;
    target.lineView1 = null;
    target.lineView2 = null;
  }
}
