/*
 * Binds the five views of one follower-list row into a ContentHolder's fields and clears them on
 * unbind. findRequiredView fails, naming the field, when the row layout lacks an id. castView
 * converts the found view to the field's declared type. The ids here must therefore match both the
 * @Bind annotations on ContentHolder and the row layout.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;

public class FollowerListAdapter$ContentHolder$$ViewBinder<T extends FollowerListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.follower_list_photo_iv, "field 'photoIv'");
		target.photoIv = finder.castView(view, R.id.follower_list_photo_iv, "field 'photoIv'");
		view = finder.findRequiredView(source, R.id.follower_list_name_tv, "field 'nameTv'");
		target.nameTv = finder.castView(view, R.id.follower_list_name_tv, "field 'nameTv'");
		view = finder.findRequiredView(source, R.id.follower_list_signature_tv, "field 'signatureTv'");
		target.signatureTv = finder.castView(view, R.id.follower_list_signature_tv, "field 'signatureTv'");
		view = finder.findRequiredView(source, R.id.follower_list_isfollow_iv, "field 'isfollowIv'");
		target.isfollowIv = finder.castView(view, R.id.follower_list_isfollow_iv, "field 'isfollowIv'");
		view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
		target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
	}

	/**
	 * Only nulls the holder's fields; the row views and any listeners set on them are left as they
	 * are.
	 */
	@Override
	public void unbind(T target) {
		target.photoIv = null;
		target.nameTv = null;
		target.signatureTv = null;
		target.isfollowIv = null;
		target.cardView = null;
	}

}
