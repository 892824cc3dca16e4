/*
 * Fills each view field of a PersonInfoAdapter.ContentHolder from its item layout, and clears
 * those fields again. bind looks up each id under source and casts the view to the field's type.
 * Each call passes a description that goes into the failure message when the id is missing or has
 * another type. unbind sets the same seventeen fields back to null so the holder stops referencing
 * the views. A field added to one method needs a matching line in the other.
 */
package com.cyvavio.business.person.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class PersonInfoAdapter$ContentHolder$$ViewBinder<T extends PersonInfoAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent under source, so a layout mismatch fails while
    // the holder is created rather than leaving a null field. castView then checks the view
    // against the field's declared type.
    view = finder.findRequiredView(source, R.id.dynamic_list_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.dynamic_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.dynamic_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.dynamic_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.dynamic_list_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.dynamic_list_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.follower_list_desc_tv, "field 'descTv'");
    target.descTv = finder.castView(view, R.id.follower_list_desc_tv, "field 'descTv'");
    view = finder.findRequiredView(source, R.id.follower_list_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.follower_list_content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.dynamic_list_photo_rv, "field 'photoRv'");
    target.photoRv = finder.castView(view, R.id.dynamic_list_photo_rv, "field 'photoRv'");
    view = finder.findRequiredView(source, R.id.dynamic_list_delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.dynamic_list_delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.dynamic_list_like_llay, "field 'likeLlay'");
    target.likeLlay = finder.castView(view, R.id.dynamic_list_like_llay, "field 'likeLlay'");
    view = finder.findRequiredView(source, R.id.dynamic_list_comment_llay, "field 'commentLlay'");
    target.commentLlay = finder.castView(view, R.id.dynamic_list_comment_llay, "field 'commentLlay'");
    view = finder.findRequiredView(source, R.id.dynamic_list_share_llay, "field 'shareLlay'");
    target.shareLlay = finder.castView(view, R.id.dynamic_list_share_llay, "field 'shareLlay'");
    view = finder.findRequiredView(source, R.id.dynamic_userimg_content_llay, "field 'userImgContentLlay'");
    target.userImgContentLlay = finder.castView(view, R.id.dynamic_userimg_content_llay, "field 'userImgContentLlay'");
    view = finder.findRequiredView(source, R.id.dynamic_userimg_more_tv, "field 'userImgMoreTv'");
    target.userImgMoreTv = finder.castView(view, R.id.dynamic_userimg_more_tv, "field 'userImgMoreTv'");
    view = finder.findRequiredView(source, R.id.dynamic_userimg_llay, "field 'userImgLlay'");
    target.userImgLlay = finder.castView(view, R.id.dynamic_userimg_llay, "field 'userImgLlay'");
    view = finder.findRequiredView(source, R.id.dynamic_comment_content_llay, "field 'userCommentContentLlay'");
    target.userCommentContentLlay = finder.castView(view, R.id.dynamic_comment_content_llay, "field 'userCommentContentLlay'");
    view = finder.findRequiredView(source, R.id.dynamic_comment_more_tv, "field 'userCommentMoreTv'");
    target.userCommentMoreTv = finder.castView(view, R.id.dynamic_comment_more_tv, "field 'userCommentMoreTv'");
    view = finder.findRequiredView(source, R.id.dynamic_comment_llay, "field 'userCommentLlay'");
    target.userCommentLlay = finder.castView(view, R.id.dynamic_comment_llay, "field 'userCommentLlay'");
    // card_view is bound as a LinearLayout; PersonInfoAdapter replaces its layout params on every
    // content bind.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's references are cleared here; the views themselves are not touched.
    target.photoIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.descTv = null;
    target.contentTv = null;
    target.photoRv = null;
    target.deleteTv = null;
    target.likeLlay = null;
    target.commentLlay = null;
    target.shareLlay = null;
    target.userImgContentLlay = null;
    target.userImgMoreTv = null;
    target.userImgLlay = null;
    target.userCommentContentLlay = null;
    target.userCommentMoreTv = null;
    target.userCommentLlay = null;
    target.cardView = null;
  }
}
