/*
 * Wires the views of one post row into a FriendDynamicAdapter.ContentHolder, and later releases
 * them. ButterKnife.bind(this, itemView) in the holder's constructor finds this binder by class
 * name and calls bind with the row's root view as the source. unbind clears the same fields. Each
 * of the seventeen fields is looked up by its resource id and then cast to the field's declared
 * type, so the row layout and the holder must agree on both the id and the view class.
 */
package com.cyvavio.business.community.ui;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;

public class FriendDynamicAdapter$ContentHolder$$ViewBinder<T extends FriendDynamicAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs the lookups in field order. findRequiredView throws as soon as an id is absent from the
     * inflated row, and names the field from the description string, so a missing view fails when
     * the holder is created, not later in onBindViewHolder. castView casts to the target field's
     * type, so a layout element of the wrong class also fails here.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Reused as scratch space for every lookup; only the cast result is kept in the holder.
        View view;
        view = finder.findRequiredView(source, R.id.dynamic_list_photo_iv, "field 'photoIv'");
        target.photoIv = finder.castView(view, R.id.dynamic_list_photo_iv, "field 'photoIv'");
        view = finder.findRequiredView(source, R.id.dynamic_list_name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.dynamic_list_name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.dynamic_list_time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.dynamic_list_time_tv, "field 'timeTv'");
        // The description and content text views use follower_list ids while the rest use
        // dynamic_list ids, so the row layout must contain both sets.
        view = finder.findRequiredView(source, R.id.follower_list_desc_tv, "field 'descTv'");
        target.descTv = finder.castView(view, R.id.follower_list_desc_tv, "field 'descTv'");
        view = finder.findRequiredView(source, R.id.follower_list_content_tv, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.follower_list_content_tv, "field 'contentTv'");
        // Must be a RecyclerView in the layout, because the adapter later gives it a grid layout
        // manager and a photo adapter.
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
        // card_view is cast to LinearLayout here, while the same id in the notification row is
        // cast to CardView, so each row layout declares its own element type under this id.
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    }

    /**
     * Clears every field set by bind so the holder no longer references the row's views; reading
     * any of them afterwards yields null.
     */
    @Override
    public void unbind(T target) {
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
