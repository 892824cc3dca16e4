/*
 * Renders a person's profile page as one RecyclerView list. Position 0 is a header built from a
 * UserHomeInfo, and each later position shows one MomentListInfo entry from datas, offset by one.
 * Callers set userHomeInfo and datas and then refresh the adapter themselves, since this class
 * never calls notify. Binding the header sets isMySelf by comparing the profile uid with the
 * application's userInfo uid, and content rows read that flag to show or hide their delete button.
 * Taps either go to the TopTabListener or open other activities directly, with row callbacks given
 * the moment's index in datas.
 */
package com.cyvavio.business.person.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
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
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.business.person.domain.UserHomeInfo;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.DateUtil;
import com.cyvavio.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item count is always datas.size() + 1 because of the header; adapter positions p >= 1 map to
 * datas index p - 1.
 */
public class PersonInfoAdapter extends RecyclerView.Adapter {
    /**
     * View type for position 0, the profile header inflated from activity_person_info_top.
     */
    public static final int H_TYPE = 0;
    /**
     * View type for every position after 0, each one moment row inflated from
     * activity_person_info_list_item.
     */
    public static final int C_TYPE = 1;
    private Context context;
    private List<MomentListInfo> datas;
    /**
     * Replaced by a new adapter for every row that has photos, so it only refers to the grid of
     * the most recently bound row.
     */
    private PersonInfoPhotoListAdapter photoAdapter;
    private TopTabListener listener;
    /**
     * True when the profile owner's uid equals the application's userInfo uid. It is written only
     * while binding position 0 and read by content rows, so rows bound before any header bind see
     * the default false.
     */
    private boolean isMySelf;
    private ProgressDialog progressDialog;
    private Plan101Application application;
    /**
     * Taken once in the constructor; compared by uid with the profile owner and used for the
     * header background image.
     */
    private UserInfo userInfo;
    private UserHomeInfo userHomeInfo;

    /**
     * context must be an Activity whose application is a Plan101Application, since both casts run
     * here; the same Activity is later used for startActivityForResult.
     */
    public PersonInfoAdapter(Context context, TopTabListener listener) {
        this.context = context;
        this.listener = listener;
        progressDialog = new ProgressDialog(context);
        application = (Plan101Application) ((Activity) context).getApplication();
        userInfo = application.getUserInfo();
    }

    /**
     * Only stores the reference; the caller must refresh the adapter for the header to bind again.
     */
    public void setUserHomeInfo(UserHomeInfo userHomeInfo) {
        this.userHomeInfo = userHomeInfo;
    }

    /**
     * Keeps the caller's list by reference, without copying it or notifying the adapter. It must
     * be non-null because size() is read here and in getItemCount.
     */
    public void setDatas(List<MomentListInfo> datas) {
        this.datas = datas;
        Log.d("PersonInfoAdapter", "datas===========" + datas.size());
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch (position) {
            case 0:
                viewType = H_TYPE;
                break;
            default:
                viewType = C_TYPE;
                break;
        }
        return viewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case H_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.activity_person_info_top, parent, false);
                holder = new TopHolder(view);
                break;
            case C_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.activity_person_info_list_item, parent, false);
                holder = new ContentHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the position's type rather than on the holder's class; the casts below hold
        // because onCreateViewHolder built the holder from the same getItemViewType.
        switch (getItemViewType(position)) {
            case H_TYPE: {
                TopHolder viewHolder = (TopHolder) holder;
                // If the profile, its user_info or the application's userInfo is missing, the
                // header bind does nothing. isMySelf and the header views then keep their previous
                // state.
                if (userHomeInfo != null && userHomeInfo.user_info != null && userInfo != null) {
                    if (userHomeInfo.user_info.uid == userInfo.uid) {
                        isMySelf = true;
                    } else {
                        isMySelf = false;
                    }
                    // The background image comes from the application's userInfo, not from
                    // userHomeInfo; when that value is empty, the me_bg drawable is set as the
                    // background instead.
                    if (!TextUtils.isEmpty(userInfo.getUserHomeImg())) {
                        ImageUtil.loadListImage2(viewHolder.userBgIv, userInfo.getUserHomeImg(), context);
                    } else {
                         viewHolder.userBgIv.setBackgroundResource(R.mipmap.me_bg);
                    }

                    if (!TextUtils.isEmpty(userHomeInfo.user_info.avatar)) {
                        ImageUtil.loadUserPhotoImage(viewHolder.photoIv, userHomeInfo.user_info.avatar, context);
                    }

                    if (!TextUtils.isEmpty(userHomeInfo.user_info.nickname)) {
                        viewHolder.nameTv.setText(userHomeInfo.user_info.nickname);
                    }

                    if (!TextUtils.isEmpty(userHomeInfo.user_info.nickname)) {
                        viewHolder.nameTv.setText(userHomeInfo.user_info.nickname);
                    }

                    if (!TextUtils.isEmpty(userHomeInfo.user_info.desc)) {
                        viewHolder.signatureTv.setText(userHomeInfo.user_info.desc);
                    }

                    // Appending "" turns the int counts into Strings; setText with a bare int
                    // would be read as a string resource id.
                    viewHolder.planCountTv.setText(userHomeInfo.user_plan_count + "");
                    viewHolder.followCountTv.setText(userHomeInfo.user_idols_count + "");
                    viewHolder.fansCountTv.setText(userHomeInfo.user_fans_count + "");

                    // On the user's own profile the edit area is enabled, its icon is shown and
                    // the follow button is hidden. On another user's profile, edit is disabled and
                    // the follow icon is shown: is_fans of 1 selects person_follow, and any other
                    // value selects person_unfollow.
                    if (isMySelf) {
                        viewHolder.editLlay.setEnabled(true);
                        viewHolder.editIv.setVisibility(View.VISIBLE);
                        viewHolder.isfollowIv.setVisibility(View.GONE);
                    } else {
                        viewHolder.editLlay.setEnabled(false);
                        viewHolder.editIv.setVisibility(View.GONE);
                        viewHolder.isfollowIv.setVisibility(View.VISIBLE);
                        if (userHomeInfo.is_fans == 1) {
                            viewHolder.isfollowIv.setImageResource(R.mipmap.person_follow);
                        } else {
                            viewHolder.isfollowIv.setImageResource(R.mipmap.person_unfollow);
                        }
                    }

                    viewHolder.editLlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onEditClick();
                        }
                    });

                    viewHolder.editLlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onEditClick();
                        }
                    });

                    // The listener is attached even when the view is hidden; the click only
                    // reaches the TopTabListener, which decides what following means.
                    viewHolder.isfollowIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onIsFollowClick();
                        }
                    });

                    viewHolder.planLlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onPlansClick();
                        }
                    });

                    viewHolder.followLlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onFollowsClick();
                        }
                    });

                    viewHolder.fansLlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onFansClick();
                        }
                    });
                }
                break;

            }
            case C_TYPE: {
                final ContentHolder viewHolder = (ContentHolder) holder;
                /** 使布局设置新的宽高生效 */
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.cardView.setLayoutParams(lp);
                // position is offset by one for the header, so position 1 reads datas.get(0);
                // index keeps that same value for the listener callbacks below.
                final MomentListInfo momentInfo = datas.get(position - 1);
                final int index = position - 1;
                // Avatar and name are set only when non-empty, so a recycled holder keeps the
                // previous row's avatar or name when these are missing.
                if (!TextUtils.isEmpty(momentInfo.tavatar)) {
                    ImageUtil.loadListImage2(viewHolder.photoIv, momentInfo.tavatar, context);
                }
                if (!TextUtils.isEmpty(momentInfo.tname)) {
                    viewHolder.nameTv.setText(momentInfo.tname);
                }

                // add_time is narrowed to int before DateUtil formats it with the app's resources.
                viewHolder.timeTv.setText(DateUtil.getDateByTimestamp((int) momentInfo.add_time, context.getResources()));
                // All remaining row content comes from doing_data. When it is empty this whole
                // block is skipped, and the description, photos, buttons, likes and comments keep
                // whatever state and listeners the recycled holder last had.
                if (!TextUtils.isEmpty(momentInfo.doing_data)) {
                    try {
                        // doing_data is first parsed as a JSONObject and its text is handed to
                        // Gson. A JSONException from this parse skips the rest of the block and is
                        // only printed.
                        JSONObject object = new JSONObject(momentInfo.doing_data.toString());
                        Gson gson = new Gson();
                        final MomentListInfo.DoingData doingData = gson.fromJson(object.toString(), new TypeToken<MomentListInfo.DoingData>() {
                        }.getType());

                        // sign_text and desc each toggle their own TextView, so either can be
                        // shown alone; for example, a moment with only desc shows contentTv and
                        // hides descTv.
                        if (!TextUtils.isEmpty(doingData.sign_text)) {
                            viewHolder.descTv.setVisibility(View.VISIBLE);
                            viewHolder.descTv.setText(doingData.sign_text);
                        } else {
                            viewHolder.descTv.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(doingData.desc)) {
                            viewHolder.contentTv.setVisibility(View.VISIBLE);
                            viewHolder.contentTv.setText(doingData.desc);
                        } else {
                            viewHolder.contentTv.setVisibility(View.GONE);
                        }

                        // A non-empty img_list gets a fresh PersonInfoPhotoListAdapter on a
                        // three-column grid; an empty one hides the grid.
                        if (doingData.img_list.size() != 0) {
                            viewHolder.photoRv.setVisibility(View.VISIBLE);
                            List<String> photoList = new ArrayList<String>();
                            photoList.addAll(doingData.img_list);
                            Log.d("PersonInfoAdapter", "photoList===" + photoList.size());

                            // The boolean is true only for exactly one photo, so one image passes
                            // true and three pass false. The list is copied first, so the photo
                            // adapter does not hold doingData's own list.
                            photoAdapter = new PersonInfoPhotoListAdapter(context, photoList, photoList.size() == 1 ? true : false);
                            viewHolder.photoRv.setHasFixedSize(true);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                            viewHolder.photoRv.setLayoutManager(gridLayoutManager);
                            viewHolder.photoRv.setAdapter(photoAdapter);
                        } else {
                            viewHolder.photoRv.setVisibility(View.GONE);
                        }

                        // The delete button appears only on the user's own profile and only for
                        // moments whose sign_text is empty; a moment with sign_text never shows
                        // it.
                        if (isMySelf) {
                            if (!TextUtils.isEmpty(doingData.sign_text)) {
                                viewHolder.deleteTv.setVisibility(View.GONE);
                            } else {
                                viewHolder.deleteTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.deleteTv.setVisibility(View.GONE);
                        }

                        // index is the position in datas, not the adapter position, so a listener
                        // that removes the item has to add one for the header when it notifies the
                        // adapter.
                        viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDeleteClick(index);
                            }
                        });

                        viewHolder.likeLlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onLikeClick(index);
                            }
                        });

                        viewHolder.commentLlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The result for request code 2 goes to the hosting Activity's
                                // onActivityResult.
                                Intent intentC = new Intent(context, CommentActivity.class);
                                intentC.putExtra("doingId", momentInfo.doing_id);
                                ((Activity) context).startActivityForResult(intentC, 2);
                            }
                        });

                        viewHolder.shareLlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onShareClick(index);
                            }
                        });

                        //点赞
                        if (doingData.like_list.size() != 0) {
                            viewHolder.userImgLlay.setVisibility(View.VISIBLE);
                            List<MomentListInfo.LikeList> likeList = new ArrayList<MomentListInfo.LikeList>();
                            likeList.addAll(doingData.like_list);
                            // The more-likes text shows for seven or more likes, and the loop
                            // below stops at i == 7, so at most seven avatars are drawn. For
                            // example, ten likes draw avatars 0 to 6 and show the more text.
                            if (likeList.size() > 6) {
                                viewHolder.userImgMoreTv.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.userImgMoreTv.setVisibility(View.GONE);
                            }
                            // Clearing first is needed because holders are recycled; without it
                            // each rebind would append another set of avatars after the old ones.
                            viewHolder.userImgContentLlay.removeAllViews();
                            for (int i = 0; i < likeList.size(); i++) {
                                if (i == 7) {
                                    break;
                                }
                                // The item is inflated with no parent, so its root's layout
                                // attributes are dropped and the WRAP_CONTENT params given to
                                // addView apply instead.
                                View itemView = LayoutInflater.from(context).inflate(R.layout.activity_person_info_list_userimg_item, null);
                                RoundedImageView userImgIv = (RoundedImageView) itemView.findViewById(R.id.userimg_list_user_iv);
                                final MomentListInfo.LikeList userImgInfo = likeList.get(i);
                                if (!TextUtils.isEmpty(userImgInfo.avatar)) {
                                    ImageUtil.loadListUserImage(userImgIv, userImgInfo.avatar, context);
                                } else {
                                    userImgIv.setImageResource(R.mipmap.person_default);
                                }
                                userImgIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each avatar opens that liker's profile, passing their
                                        // uid as the "uid" extra.
                                        Intent intentP = new Intent(context, PersonInfoActivity.class);
                                        intentP.putExtra("uid", userImgInfo.uid);
                                        context.startActivity(intentP);
                                    }
                                });
                                viewHolder.userImgContentLlay.addView(itemView, new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                            }
                        } else {
                            viewHolder.userImgLlay.setVisibility(View.GONE);
                        }

                        // Both the more text and the whole likes area open LikeListActivity for
                        // this moment's doing_id.
                        viewHolder.userImgMoreTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentC = new Intent(context, LikeListActivity.class);
                                intentC.putExtra("doingId", momentInfo.doing_id);
                                context.startActivity(intentC);
                            }
                        });

                        viewHolder.userImgLlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentC = new Intent(context, LikeListActivity.class);
                                intentC.putExtra("doingId", momentInfo.doing_id);
                                context.startActivity(intentC);
                            }
                        });

                        // Both the comments more text and the whole comments area open
                        // CommentListActivity for this moment's doing_id.
                        viewHolder.userCommentMoreTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentC = new Intent(context, CommentListActivity.class);
                                intentC.putExtra("doingId", momentInfo.doing_id);
                                context.startActivity(intentC);
                            }
                        });

                        viewHolder.userCommentLlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentC = new Intent(context, CommentListActivity.class);
                                intentC.putExtra("doingId", momentInfo.doing_id);
                                context.startActivity(intentC);
                            }
                        });

                        //评论
                        if (doingData.comment_list.size() != 0) {
                            viewHolder.userCommentLlay.setVisibility(View.VISIBLE);
                            List<MomentListInfo.CommentList> commentList = new ArrayList<MomentListInfo.CommentList>();
                            commentList.addAll(doingData.comment_list);
                            // The more-comments text shows for six or more comments, and the loop
                            // stops at i == 5, so at most five comment rows are drawn. For
                            // example, eight comments draw rows 0 to 4 plus the more text.
                            if (commentList.size() > 5) {
                                viewHolder.userCommentMoreTv.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.userCommentMoreTv.setVisibility(View.GONE);
                            }
                            // Cleared before re-adding for the same recycling reason as the like
                            // avatars.
                            viewHolder.userCommentContentLlay.removeAllViews();
                            for (int i = 0; i < commentList.size(); i++) {
                                if (i == 5) {
                                    break;
                                }
                                View itemView = LayoutInflater.from(context).inflate(R.layout.activity_person_info_list_comment_item, null);
                                RoundedImageView photoIv = (RoundedImageView) itemView.findViewById(R.id.dynamic_comment_photo_iv);
                                AppCompatTextView contentTv = (AppCompatTextView) itemView.findViewById(R.id.dynamic_comment_content_tv);
                                MomentListInfo.CommentList commentInfo = commentList.get(i);
                                // The "@400w" suffix is appended to the avatar URL before loading.
                                // A missing avatar or missing content leaves that part of the
                                // freshly inflated item at its layout default.
                                if (!TextUtils.isEmpty(commentInfo.avatar)) {
                                    ImageUtil.loadListUserImage(photoIv, commentInfo.avatar + "@400w", context);
                                }
                                if (!TextUtils.isEmpty(commentInfo.content)) {
                                    contentTv.setText(commentInfo.content);
                                }
                                viewHolder.userCommentContentLlay.addView(itemView, new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                            }
                        } else {
                            viewHolder.userCommentLlay.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header: three moments give four items, and an empty list still
        // gives one, so the header is always shown.
        return datas.size() + 1;
    }


    public static class TopHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_bg_iv)
        AppCompatImageView userBgIv;
        @Bind(R.id.person_photo_iv)
        RoundedImageView photoIv;
        @Bind(R.id.person_name_tv)
        AppCompatTextView nameTv;
        @Bind(R.id.person_edit_llay)
        LinearLayout editLlay;
        @Bind(R.id.person_edit_iv)
        AppCompatImageView editIv;
        @Bind(R.id.person_signature_tv)
        AppCompatTextView signatureTv;
        @Bind(R.id.person_follow_iv)
        AppCompatImageView isfollowIv;
        @Bind(R.id.person_plan_count_tv)
        AppCompatTextView planCountTv;
        @Bind(R.id.person_plan_llay)
        LinearLayout planLlay;
        @Bind(R.id.person_follow_count_tv)
        AppCompatTextView followCountTv;
        @Bind(R.id.person_follow_llay)
        LinearLayout followLlay;
        @Bind(R.id.person_fans_count_tv)
        AppCompatTextView fansCountTv;
        @Bind(R.id.person_fans_llay)
        LinearLayout fansLlay;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for one moment row, bound the same way; its like and comment containers are emptied
     * and refilled with inflated child views on every bind.
     */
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

    /**
     * Callbacks into the hosting screen. The first five take no argument and are fired from the
     * header. The last three carry the moment's index in datas, which is its adapter position
     * minus one.
     */
    public interface TopTabListener {
        void onEditClick();

        void onIsFollowClick();

        void onPlansClick();

        void onFollowsClick();

        void onFansClick();

        void onDeleteClick(int index);

        void onLikeClick(int index);

        void onShareClick(int index);

    }
}
