/*
 * Shows a list of posts (MomentListInfo items) in a RecyclerView, one card per post with avatar,
 * name, time, text, photo grid, liker avatars and comment previews. setDatas supplies the list
 * that getItemCount and onBindViewHolder read by position. onCreateViewHolder inflates a row, and
 * ContentHolder binds its views through ButterKnife. Each bind parses the post's doing_data JSON
 * into a DoingData and fills the card from it. Like and share taps are passed back through
 * OnLikeListener with the bound position, while comment, liker and avatar taps start other
 * activities with the post id or a user id.
 */
package com.cyvavio.business.community.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvavio.R;
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.business.person.ui.CommentActivity;
import com.cyvavio.business.person.ui.CommentListActivity;
import com.cyvavio.business.person.ui.LikeListActivity;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.business.person.ui.PersonInfoPhotoListAdapter;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.DateUtil;
import com.cyvavio.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendDynamicAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Receives like and share taps. It must be non-null, because the click handlers call it
     * without a check.
     */
    private OnLikeListener listener;

    private ProgressDialog progressDialog;

    /**
     * Reassigned on every bind of a post with images, so it only references the photo adapter of
     * the most recently bound row with photos.
     */
    private PersonInfoPhotoListAdapter photoAdapter;

    /**
     * Set only through setDatas. getItemCount and onBindViewHolder dereference it, so setDatas
     * must be called before the RecyclerView asks for items.
     */
    private List<MomentListInfo> datas;

    /**
     * Each callback receives the position the row had when it was last bound.
     */
    public interface OnLikeListener{
        public void onLikeClick(int position);

        public void onShareClick(int position);
    }

    /**
     * Keeps the caller's list by reference, without copying, and logs its size, so a null list
     * throws here. It does not notify the RecyclerView, so the caller has to trigger a redraw
     * after replacing the list.
     */
    public void setDatas(List<MomentListInfo> datas) {
        this.datas = datas;
        Log.d("PersonInfoAdapter", "datas===========" + datas.size());
    }


    /**
     * context is used for inflation, image loading, resources and starting activities. The comment
     * button casts it to Activity, so an Activity is expected.
     */
    public FriendDynamicAdapter(Context context, OnLikeListener listener) {
        this.context = context;
        this.listener = listener;

        progressDialog = new ProgressDialog(context);
    }

    /**
     * Every row uses the same layout whatever the viewType. Inflating with the parent but with
     * attachToRoot false gives the row layout params for the parent without adding it yet.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.activity_person_info_list_item, parent, false);

        RecyclerView.ViewHolder holder = new ContentHolder(view);

        return holder;
    }

    /**
     * Fills a new or recycled holder from datas.get(position). Avatar, name and time are always
     * set. All other content and every click handler are set only when doing_data is non-empty and
     * parses as JSON.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ContentHolder contentHolder = (ContentHolder) holder;

        // Replaces the card's layout params on each bind so the card spans the list width and
        // takes its content's height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentHolder.cardView.setLayoutParams(lp);


        final MomentListInfo momentInfo = datas.get(position);
        // Copied to a final local so the anonymous click listeners can capture the position at
        // bind time.
        final int index = position;
        // Clearing the drawable when there is no avatar keeps a recycled holder from showing the
        // previous post's image; the name below is cleared for the same reason.
        if (!TextUtils.isEmpty(momentInfo.tavatar)) {
            ImageUtil.loadListImage2(contentHolder.photoIv, momentInfo.tavatar, context);
        } else {
            contentHolder.photoIv.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(momentInfo.tname)) {
            contentHolder.nameTv.setText(momentInfo.tname);
        } else {
            contentHolder.nameTv.setText("");
        }
        // add_time is narrowed to int before DateUtil formats it with the app resources.
        contentHolder.timeTv.setText(DateUtil.getDateByTimestamp((int)momentInfo.add_time, context.getResources()));
        if (!TextUtils.isEmpty(momentInfo.doing_data)) {
            try {
                // The string is first parsed by JSONObject, which throws JSONException on
                // malformed text. It is then serialized again and mapped by Gson onto DoingData.
                // On an exception, the catch below skips the rest of this bind.
                JSONObject object = new JSONObject(momentInfo.doing_data.toString());
                MomentListInfo.DoingData doingData = new Gson().fromJson(object.toString(), new TypeToken<MomentListInfo.DoingData>(){}.getType());
                if (!TextUtils.isEmpty(doingData.sign_text)) {
                    contentHolder.descTv.setVisibility(View.VISIBLE);
                    contentHolder.descTv.setText(doingData.sign_text);
                } else {
                    contentHolder.descTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(doingData.desc)) {
                    contentHolder.contentTv.setVisibility(View.VISIBLE);
                    contentHolder.contentTv.setText(doingData.desc);
                } else {
                    contentHolder.contentTv.setVisibility(View.GONE);
                }
                // img_list, like_list and comment_list are read with size() without a null check,
                // so the parsed DoingData must carry all three lists, which may be empty.
                if (doingData.img_list.size() == 0) {
                    contentHolder.photoRv.setVisibility(View.GONE);
                } else {
                    contentHolder.photoRv.setVisibility(View.VISIBLE);
                    List<String> photoList = new ArrayList<String>();
                    photoList.addAll(doingData.img_list);
                    Log.d("PersonInfoAdapter", "photoList===" + photoList.size());
                    boolean isOne;
                    // isOne is true for exactly one image. For example, one URL gives true and
                    // three give false. The photo adapter receives the flag together with a copy
                    // of the URLs.
                    if (photoList.size() == 1) {
                        isOne = true;
                    } else {
                        isOne = false;
                    }
                    // A new adapter and a three-column GridLayoutManager are built on every bind,
                    // replacing whatever the recycled holder's grid showed. setHasFixedSize tells
                    // the grid that its own size does not depend on the adapter's contents.
                    photoAdapter = new PersonInfoPhotoListAdapter(context, photoList, isOne);
                    contentHolder.photoRv.setHasFixedSize(true);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    contentHolder.photoRv.setLayoutManager(gridLayoutManager);

                    contentHolder.photoRv.setAdapter(photoAdapter);
                }
                // The delete action is always hidden in this list.
                contentHolder.deleteTv.setVisibility(View.GONE);
                // Listeners are reassigned on each bind, so a recycled holder reports the new
                // index rather than the old one.
                contentHolder.likeLlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLikeClick(index);
                    }
                });
                contentHolder.commentLlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the comment screen for this post with doingId, using
                        // startActivityForResult with request code 1. That call is why context
                        // must be an Activity; the result is delivered to that Activity's
                        // onActivityResult.
                        Intent intentC = new Intent(context, CommentActivity.class);
                        intentC.putExtra("doingId", momentInfo.doing_id);

                        ((Activity) context).startActivityForResult(intentC, 1);
                    }
                });
                contentHolder.shareLlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareClick(index);
                    }
                });

                // The liker strip is hidden when the post has no likes.
                if (doingData.like_list.size() == 0) {
                    contentHolder.userImgLlay.setVisibility(View.GONE);
                } else {
                    contentHolder.userImgLlay.setVisibility(View.VISIBLE);
                    List<MomentListInfo.LikeList> likeList = new ArrayList<MomentListInfo.LikeList>();
                    likeList.addAll(doingData.like_list);
                    // More than six likers shows the more link. The loop below stops at index 7,
                    // so at most seven avatars appear. For example, 10 likers show the more link
                    // and avatars for entries 0 to 6.
                    if (likeList.size() > 6) {
                        contentHolder.userImgMoreTv.setVisibility(View.VISIBLE);
                    } else {
                        contentHolder.userImgMoreTv.setVisibility(View.GONE);
                    }
                    // Holders are reused, so the old avatars must be removed first; otherwise each
                    // rebind would append another set.
                    contentHolder.userImgContentLlay.removeAllViews();
                    for (int i = 0; i < likeList.size(); i ++) {
                        if (i == 7) {
                            break;
                        }
                        // Inflated with a null parent, so the item's own root layout params are
                        // dropped and the WRAP_CONTENT params passed to addView apply instead.
                        final View v = LayoutInflater.from(context).inflate(R.layout.activity_person_info_list_userimg_item, null);
                        RoundedImageView userIv = (RoundedImageView) v.findViewById(R.id.userimg_list_user_iv);
                        final MomentListInfo.LikeList userImgInfo = likeList.get(i);
                        if (!TextUtils.isEmpty(userImgInfo.avatar)) {
                            ImageUtil.loadListUserImage(userIv, userImgInfo.avatar, context);
                        } else {
                            // Likers without an avatar get the default person image instead of an
                            // empty view.
                            userIv.setImageResource(R.mipmap.person_default);
                        }
                        // Each avatar captures its own LikeList entry, so a tap opens
                        // PersonInfoActivity for that liker's uid.
                        userIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intentP = new Intent(context, PersonInfoActivity.class);
                                intentP.putExtra("uid", userImgInfo.uid);

                                context.startActivity(intentP);
                            }
                        });
                        contentHolder.userImgContentLlay.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }

                // Both the more link and the whole liker strip open LikeListActivity for this
                // post's doingId.
                contentHolder.userImgMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentC = new Intent(context, LikeListActivity.class);
                        intentC.putExtra("doingId", momentInfo.doing_id);

                        context.startActivity(intentC);
                    }
                });
                contentHolder.userImgLlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentC = new Intent(context, LikeListActivity.class);
                        intentC.putExtra("doingId", momentInfo.doing_id);

                        context.startActivity(intentC);
                    }
                });
                // Both the more link and the comment area open CommentListActivity for this post's
                // doingId.
                contentHolder.userCommentMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentC = new Intent(context, CommentListActivity.class);
                        intentC.putExtra("doingId", momentInfo.doing_id);

                        context.startActivity(intentC);
                    }
                });
                contentHolder.userCommentLlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentC = new Intent(context, CommentListActivity.class);
                        intentC.putExtra("doingId", momentInfo.doing_id);

                        context.startActivity(intentC);
                    }
                });

                // The comment area is hidden when the post has no comments.
                if (doingData.comment_list.size() == 0) {
                    contentHolder.userCommentLlay.setVisibility(View.GONE);
                } else {
                    contentHolder.userCommentLlay.setVisibility(View.VISIBLE);
                    List<MomentListInfo.CommentList> commentList = new ArrayList<MomentListInfo.CommentList>();
                    commentList.addAll(doingData.comment_list);
                    // More than five comments shows the more link, and the loop breaks at index 5,
                    // so at most five rows appear. For example, 8 comments give rows 0 to 4 plus
                    // the link.
                    if (commentList.size() > 5) {
                        contentHolder.userCommentMoreTv.setVisibility(View.VISIBLE);
                    } else {
                        contentHolder.userCommentMoreTv.setVisibility(View.GONE);
                    }
                    // Cleared before refilling, for the same reuse reason as the liker strip.
                    contentHolder.userCommentContentLlay.removeAllViews();
                    for (int i = 0; i < commentList.size(); i ++) {

                        if (i == 5) {
                            break;
                        }
                        View v = LayoutInflater.from(context).inflate(R.layout.activity_person_info_list_comment_item, null);
                        RoundedImageView photoIv = (RoundedImageView) v.findViewById(R.id.dynamic_comment_photo_iv);
                        AppCompatTextView contentTv = (AppCompatTextView) v.findViewById(R.id.dynamic_comment_content_tv);
                        MomentListInfo.CommentList commentInfo = commentList.get(i);
                        if (!TextUtils.isEmpty(commentInfo.avatar)) {
                            // Each comment row is freshly inflated, so an empty avatar or empty
                            // content leaves that row's view at its layout default. The avatar URL
                            // has "@500w" appended before loading.
                            ImageUtil.loadListUserImage(photoIv, commentInfo.avatar + "@500w", context);
                        }
                        if (!TextUtils.isEmpty(commentInfo.content)) {
                            contentTv.setText(commentInfo.content);
                        }
                        contentHolder.userCommentContentLlay.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }

                // Tapping the poster's avatar opens PersonInfoActivity for the post author's tuid.
                // Like the other listeners, it is set only when doing_data parsed.
                contentHolder.photoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentC = new Intent(context, PersonInfoActivity.class);
                        intentC.putExtra("uid", momentInfo.tuid);

                        context.startActivity(intentC);
                    }
                });

            } catch (JSONException e) {
                // A parse failure is only printed; nothing after the parse step runs for this row.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads datas directly, so setDatas must have been called with a non-null list.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.dynamic_list_photo_iv)
        RoundedImageView photoIv;

        @Bind(R.id.dynamic_list_name_tv)
        AppCompatTextView nameTv;

        @Bind(R.id.dynamic_list_time_tv)
        AppCompatTextView timeTv;

        @Bind(R.id.follower_list_desc_tv)
        AppCompatTextView descTv;

        @Bind(R.id.follower_list_content_tv)
        AppCompatTextView contentTv;

        @Bind(R.id.dynamic_list_photo_rv)
        RecyclerView photoRv;

        @Bind(R.id.dynamic_list_delete_tv)
        AppCompatTextView deleteTv;

        @Bind(R.id.dynamic_list_like_llay)
        LinearLayout likeLlay;

        @Bind(R.id.dynamic_list_comment_llay)
        LinearLayout commentLlay;

        @Bind(R.id.dynamic_list_share_llay)
        LinearLayout shareLlay;

        @Bind(R.id.dynamic_userimg_content_llay)
        LinearLayout userImgContentLlay;

        @Bind(R.id.dynamic_userimg_more_tv)
        AppCompatTextView userImgMoreTv;

        @Bind(R.id.dynamic_userimg_llay)
        LinearLayout userImgLlay;

        @Bind(R.id.dynamic_comment_content_llay)
        LinearLayout userCommentContentLlay;

        @Bind(R.id.dynamic_comment_more_tv)
        AppCompatTextView userCommentMoreTv;

        @Bind(R.id.dynamic_comment_llay)
        LinearLayout userCommentLlay;

        @Bind(R.id.card_view)
        LinearLayout cardView;


        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
