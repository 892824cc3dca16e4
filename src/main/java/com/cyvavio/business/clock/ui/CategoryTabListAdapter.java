/*
 * Renders a horizontal row of category tabs and highlights the one at selectItem. The highlighted
 * tab uses main_color for both its text and its underline, while the others use black text and a
 * common_bg_color line. A tap only reports its position to the OnCategoryTabListener. The
 * highlight moves only when the owner calls setSelectItem and then notifies the adapter. The
 * listener must be set before any tab is tapped, since it is called without a null check.
 */
package com.cyvavio.business.clock.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvavio.R;
import com.cyvavio.business.clock.domain.CategaryListInfo;

import java.util.List;

public class CategoryTabListAdapter extends RecyclerView.Adapter<CategoryTabListAdapter.ViewHolder> {
    private Context context;
    private List<CategaryListInfo> datas;
    private OnCategoryTabListener listener;
    /**
     * Defaults to 0, so the first tab starts highlighted.
     */
    private int selectItem = 0;

    public CategoryTabListAdapter(Context context, List<CategaryListInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<CategaryListInfo> datas) {
        this.datas = datas;
    }

    /**
     * Stores the index without redrawing. A notify call is needed for the highlight to move.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void setTabListener(OnCategoryTabListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_category_tab_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tabTv.setText(datas.get(position).category_name);
        if (position == selectItem) {
            holder.tabTv.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tabLine.setBackgroundColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.tabTv.setTextColor(context.getResources().getColor(R.color.black_color));
            holder.tabLine.setBackgroundColor(context.getResources().getColor(R.color.common_bg_color));
        }

        holder.tabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTabSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, with one tab per category.
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tabTv;
        View tabLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tabTv = (TextView) itemView.findViewById(R.id.category_tab_list_item_text);
            tabLine = itemView.findViewById(R.id.category_tab_list_item_line);
        }
    }

    /**
     * Receives the adapter position of the tapped tab.
     */
    public interface OnCategoryTabListener {
        void onTabSelect(int position);
    }
}
