/*
 * Renders group rows for the list screen from a list supplied through setDatas. The adapter reads
 * that list directly and does not copy it, so changes made by its owner show up after a notify
 * call. Each row shows the group image, the name with the member count, and the description. Taps
 * on the leave icon and on the card are both sent back through OnItemClickListener, carrying the
 * row's position.
 */
package com.cyvavio.business.friend.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.business.friend.domain.GroupListInfo;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.ImageUtil;

import java.util.List;

/**
 *
 * 群组列表适配器
 *
 * */
public class GroupListAdapter extends RecyclerView.Adapter{
    private Context context;

    private List<GroupListInfo>datas;
    private OnItemClickListener listener;

    /**
     * The listener receives row positions rather than items and looks them up in its own list.
     */
    public GroupListAdapter(Context context,OnItemClickListener listener) {
        this.context=context;
        this.listener=listener;
    }

    /**
     * This has to be called before the list is laid out, because getItemCount reads datas.size()
     * and fails while datas is still null.
     */
    public void setDatas(List<GroupListInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_group_list_item,parent,false);
        ContentHolder holder=new ContentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentHolder ch=(ContentHolder) holder;
        // Every bind resets the card's layout params so that it spans the full width and wraps its
        // height.
        RecyclerView.LayoutParams lp=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        ch.cardView.setLayoutParams(lp);

        final int index=position;

        GroupListInfo info=datas.get(position);
        if (!TextUtils.isEmpty(info.salon_img)) {
            ImageUtil.loadListImage2(ch.photoIv,info.salon_img,context);
        } else {
            // Holders are reused, so the image is cleared here; otherwise a row without an image
            // would show the previous row's picture.
            ch.photoIv.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(info.salon_name)) {
            // The name, a space and user_count are followed by a suffix from resources, e.g. name
            // "Run" with user_count 12 gives "Run 12" plus the suffix; when the name is empty, the
            // count is not shown either.
            ch.nameTv.setText(info.salon_name+" "+info.user_count+context.getString(R.string.group_count_text));
        } else {
            ch.nameTv.setText("");
        }
        if (!TextUtils.isEmpty(info.desc)) {
            ch.signatureTv.setText(info.desc);
        } else {
            ch.signatureTv.setText("");
        }

        //退群
        ch.isAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupClick(index);
            }
        });

        //打开聊天窗口
        ch.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(index);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ContentHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.group_list_photo_iv) RoundedImageView photoIv;
        @Bind(R.id.group_list_name_tv) AppCompatTextView nameTv;
        @Bind(R.id.group_list_signature_tv) AppCompatTextView signatureTv;
        @Bind(R.id.group_list_isadd_iv) AppCompatImageView isAddIv;
        @Bind(R.id.card_view) CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 点击监听器
     *
     */

    public interface OnItemClickListener{
        /**
         * In the list screen, onItemClick opens the group chat and onGroupClick asks whether to
         * leave the group; both take an adapter position.
         */
        void onItemClick(int index);
        void onGroupClick(int index);
    }
}
