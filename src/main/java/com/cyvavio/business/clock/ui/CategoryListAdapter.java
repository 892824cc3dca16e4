/*
 * Shows a category page as one RecyclerView: position 0 is a header holding a horizontal tab list,
 * and each later position is a square card for datas.get(position - 1). Tapping a card toggles
 * that plan's isAdd selection, unless up_id shows the plan is already joined. The whole list is
 * then redrawn so the card's icon follows. The save view passed to setSaveTv gathers the ids of
 * the selected plans and sends them in one request. On success the adapter broadcasts a refresh,
 * sets result 1 and finishes the host. The context must be an Activity, because it is cast to one
 * in the constructor and again in onSuccess.
 */
package com.cyvavio.business.clock.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.business.clock.domain.PlanListInfo;
import com.cyvavio.util.DensityUtil;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryListAdapter extends RecyclerView.Adapter {
    public static final int C_TYPE = 1;    //内容类型
    public static final int H_TYPE = 0;    //头部导航类型
    private Context context;
    private List<PlanListInfo> datas;
    /**
     * After the constructor this is half the screen width minus 20 pixels, the base size used for
     * every card.
     */
    private int deviceW = 0;
    private int screenWidth = 0;
    /**
     * 5dp converted to pixels. Cards use this value or twice it on each side.
     */
    private int margin;
    /**
     * Starts true and is cleared after the first header bind, so the tab list is wired only once.
     */
    private boolean canUpdateHeader = true;
    /**
     * Shown while the join request runs and dismissed when it finishes.
     */
    private ProgressDialog progressDialog;
    private CategoryTabListAdapter cateTabAdapter;


    /**
     * Reads the display width through the Activity's window manager, so passing a context that is
     * not an Activity throws ClassCastException.
     */
    public CategoryListAdapter(Context context, List<PlanListInfo> datas) {
        this.context = context;
        this.datas = datas;
        progressDialog = new ProgressDialog(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceW = dm.widthPixels;
        screenWidth = deviceW;
        // Example: a 1080px wide screen gives (1080 - 40) / 2 = 520.
        deviceW = (deviceW - 40) / 2;
        margin = DensityUtil.dip2px(context, 5);
    }

    /**
     * Only swaps the list reference. Nothing is redrawn until a notify method is called.
     */
    public void setDatas(List<PlanListInfo> datas) {
        this.datas = datas;
    }

    public void setCateTabAdapter(CategoryTabListAdapter cateTabAdapter) {
        this.cateTabAdapter = cateTabAdapter;
    }

    /**
     * Position 0 is always the header, and every other position is a card.
     */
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
        View view;
        switch (viewType) {
            case H_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.activity_category_tab_layout, parent, false);
                holder = new TabHolder(view);
                break;
            case C_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.activity_category_list_item, parent, false);
                holder = new ContentHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case H_TYPE:
                // Later binds of the header, including those from notifyDataSetChanged, leave the
                // tab list as first wired. setCateTabAdapter must therefore be called before the
                // first bind, or the header keeps whatever adapter it got then.
                if (canUpdateHeader) {
                    TabHolder tabHolder = (TabHolder) holder;
                    tabHolder.tabView.setHasFixedSize(true);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    tabHolder.tabView.setLayoutManager(mLayoutManager);
                    tabHolder.tabView.setAdapter(cateTabAdapter);
                    canUpdateHeader = false;
                }
                break;
            case C_TYPE:
                final ContentHolder contentHolder = (ContentHolder) holder;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(params);
                // Odd positions get a double left margin and even positions a double right margin.
                // With a 15px margin, position 1 gets left 30 and right 15, and position 2 gets
                // left 15 and right 30.
                if (position % 2 == 1) {
                    lp.leftMargin = margin * 2;
                    lp.rightMargin = margin;
                } else {
                    lp.leftMargin = margin;
                    lp.rightMargin = margin * 2;
                }

                // Positions 1 and 2, the first two cards after the header, get double top spacing.
                if (position == 1 || position == 2) {
                    lp.topMargin = margin * 2;
                } else {
                    lp.topMargin = margin;
                }
                lp.bottomMargin = margin;
                contentHolder.cardView.setLayoutParams(lp);
                // Subtracts one because the header occupies position 0, so card position 1 shows
                // datas.get(0).
                final PlanListInfo planInfo = datas.get(position - 1);
                final int index = position - 1;

                // Width and height are equal, so the card is square. With deviceW 520 and margin
                // 15 the side is 520 - 30 = 490.
                contentHolder.cardView.getLayoutParams().width = deviceW - margin * 2;
                contentHolder.cardView.getLayoutParams().height = deviceW - margin * 2;

                if (!TextUtils.isEmpty(planInfo.plan_img)) {
                    ImageUtil.loadListImage2(contentHolder.planIv, planInfo.plan_img, context);
                } else {
                    contentHolder.planIv.setImageDrawable(null);
                }

                if (!TextUtils.isEmpty(planInfo.plan_name)) {
                    contentHolder.nameTv.setText(planInfo.plan_name);
                } else {
                    contentHolder.nameTv.setText("");
                }

                contentHolder.countTv.setText(planInfo.join_count + context.getString(R.string.plan_count_text));

                // The joined flag is recomputed from up_id on every bind. An empty value and the
                // literal text "null" both count as not joined.
                if (!TextUtils.isEmpty(planInfo.up_id) && !planInfo.up_id.equals("null")) {
                    planInfo.setAdded(true);
                } else {
                    planInfo.setAdded(false);
                }

                // Joined plans and selected plans share the plan_list_add icon. Only unselected,
                // unjoined plans show plan_list_exit.
                if (planInfo.added) {
                    contentHolder.isAddIv.setImageResource(R.mipmap.plan_list_add);
                } else if (planInfo.isAdd) {
                    contentHolder.isAddIv.setImageResource(R.mipmap.plan_list_add);
                } else {
                    contentHolder.isAddIv.setImageResource(R.mipmap.plan_list_exit);
                }

                // planInfo and index are captured at bind time. Joined plans only show a toast.
                // Otherwise type 2 clears the selection and type 1 sets it.
                contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (planInfo.added) {
                            ToastUtil.showToast(context, context.getString(R.string.plan_add_text));
                        } else if (planInfo.isAdd) {
                            isAddPlan(2, index);
                        } else {
                            isAddPlan(1, index);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row, so datas must not be null.
        return datas.size() + 1;
    }


    /**
     * Holds the nested RecyclerView that the header wires to the tab adapter.
     */
    public static class TabHolder extends RecyclerView.ViewHolder {
        RecyclerView tabView;

        public TabHolder(View itemView) {
            super(itemView);
            tabView = (RecyclerView) itemView.findViewById(R.id.category_tab_view);
        }
    }

    /**
     * The fields are package-private so the ViewBinder can assign them when ButterKnife.bind runs
     * in the constructor.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.plan_list_plan_iv)
        AppCompatImageView planIv;
        @Bind(R.id.plan_list_name_tv)
        AppCompatTextView nameTv;
        @Bind(R.id.plan_list_count_tv)
        AppCompatTextView countTv;
        @Bind(R.id.plan_list_add_iv)
        AppCompatImageView isAddIv;
        @Bind(R.id.card_view)
        CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Any type other than 1 or 2 changes nothing. A full notifyDataSetChanged redraws every card,
     * so the tapped card's icon updates.
     */
    private void isAddPlan(int type, final int index) {
        if (type == 1) {
            datas.get(index).setAdd(true);
            notifyDataSetChanged();
        } else if (type == 2) {
            datas.get(index).setAdd(false);
            notifyDataSetChanged();
        }
    }


    /**
     * Attaches the save action to the given view. Each tap rebuilds the selection from the current
     * datas.
     */
    public void setSaveTv(AppCompatTextView saveTv) {
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PlanListInfo> addDatas = new ArrayList<>();
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isAdd()) {
                            addDatas.add(datas.get(i));
                        }
                    }
                }

                StringBuilder planIdList = new StringBuilder();
                if (addDatas != null && addDatas.size() > 0) {
                    for (int i = 0; i < addDatas.size(); i++) {
                        // Plans with plan_id 0 are skipped. Ids are comma-joined, so selected ids
                        // 3, 0 and 7 give "3,7".
                        if (addDatas.get(i).isAdd() && addDatas.get(i).plan_id != 0) {
                            if (planIdList.length() > 0) {
                                planIdList.append(",");
                            }
                            planIdList.append(addDatas.get(i).plan_id);
                        }
                    }
                    addPlans(planIdList.toString());
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.plan_want_add_text));
                }
            }
        });
    }

    /**
     * Sends the comma-separated ids as the plan_id_list parameter of a GET request. The dialog
     * covers the span from onStart to onFinish.
     */
    private void addPlans(String planIdList) {
        RequestParams params = new RequestParams();
        params.add("plan_id_list", planIdList);
        Plan101Client.get(context, "https://api.sample-host.example/plan/join/bacth", params, new Plan101BaseJsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // The broadcast, setResult(1) and finish run only when parseResponse produced a
                // non-null object.
                if (response != null) {
                    context.sendBroadcast(new Intent("REFRESH_CLOCK_DATA"));
                    ((Activity) context).setResult(1);
                    ((Activity) context).finish();
                }
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // A body whose ret is 0 is returned as the parsed JSONObject. Any other ret is
                // left to the base handler's parsing. A body that is not JSON makes the JSONObject
                // constructor throw.
                JSONObject object = new JSONObject(rawJsonData);

                if (object.getInt("ret") == 0) {
                    return object;
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }
        });

    }
}
