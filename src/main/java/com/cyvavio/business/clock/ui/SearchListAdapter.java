/*
 * Renders search results as one header row with the total count, followed by one card per plan,
 * and toggles the user's membership of a plan when its card is tapped. The adapter reads the
 * activity's list directly, so adapter position p maps to datas index p-1 and the item count is
 * datas.size()+1. A card counts as joined when up_id is non-empty, and a tap calls exitPlan or
 * addPlan accordingly. Each of those sends a GET behind a progress dialog; on success it
 * broadcasts REFRESH_CLOCK_DATA, sets result 1 on the host activity, updates up_id and redraws.
 */
package com.cyvavio.business.clock.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.business.clock.domain.AddPlanInfo;
import com.cyvavio.business.clock.domain.PlanListInfo;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SearchListAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list instance, not a copy, and it must be set before the RecyclerView asks for
     * the item count, since getItemCount dereferences it.
     */
    private List<PlanListInfo> datas;
    private Context context;
    /**
     * One dialog is shared by join and exit requests, shown in onStart and dismissed in onFinish.
     */
    private ProgressDialog progressDialog;

    public static final int C_TYPE=1;
    public static final int H_TYPE=0;

    public SearchListAdapter(Context ctx) {
        context = ctx;
        progressDialog = new ProgressDialog(context);
    }

    public void setDatas(List<PlanListInfo> datas) {
        this.datas = datas;
    }

    // Position 0 is a header row showing the result count
    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return H_TYPE;
            default:
                return C_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType){
            case H_TYPE:

                // The header is a plain TextView built in code, with no layout resource.
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                // RecyclerView.ViewHolder is abstract, so the header needs an anonymous subclass;
                // the toString override only delegates.
                vh=new RecyclerView.ViewHolder(textView){
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
                break;
            case C_TYPE:
                View view = LayoutInflater.from(context).inflate(R.layout.activity_search_list_item, parent, false);
                vh = new ContentHolder(view);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case H_TYPE:
                int sum = ((SearchListActivity)context).sum;
                // A sum of -1 (no count) or 0 hides the header; a sum of 37 shows
                // search_result_text followed by "(37)". Padding is given in raw pixels.
                if (sum==-1||sum==0){
                    holder.itemView.setVisibility(View.GONE);
                }
                else {
                    TextView textView = (TextView) holder.itemView;
                    textView.setText(context.getString(R.string.search_result_text)+"(" + sum + ")");
                    holder.itemView.setVisibility(View.VISIBLE);
                    textView.setPadding(48,36,36,36);
                }
                break;
            case C_TYPE:
                ContentHolder contentHolder = (ContentHolder)holder;
                // Fresh layout params make each card fill the row's width and wrap its height.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                contentHolder.cardView.setLayoutParams(lp);
                // The header shifts every data row by one, so position 1 reads datas[0].
                final PlanListInfo planInfo = datas.get(position - 1);
                final int index = position - 1;
                // An empty image or name clears what a recycled holder last showed.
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
                // An empty up_id, or the literal string "null", means not joined; isAdd is
                // recomputed from up_id on every bind, so changing up_id and notifying is enough
                // to flip the icon.
                if (TextUtils.isEmpty(planInfo.up_id) || planInfo.up_id.equals("null")) {
                    planInfo.setAdd(false);
                } else {
                    planInfo.setAdd(true);
                }
                if (planInfo.isAdd) {
                    contentHolder.isAddTv.setImageResource(R.mipmap.check_p);
                } else {
                    contentHolder.isAddTv.setImageResource(R.mipmap.plan_add);
                }
                // The listener captures this bind's planInfo and index; a recycled holder gets a
                // new listener on its next bind.
                contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (planInfo.isAdd) {
                            exitPlan(index);
                        } else {
                            addPlan(index);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty result still has one row, hidden when sum is 0
        // or -1.
        return datas.size() + 1;
    }

    private void addPlan(final int index) {
        RequestParams requestParams = new RequestParams();
        // Joining is keyed by plan_id, while leaving is keyed by the user-plan up_id.
        requestParams.add("plan_id", "" + datas.get(index).plan_id);
        Plan101Client.get(context, "https://api.service.example/plan/join", requestParams, new Plan101BaseJsonResponseHandler() {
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
                if (response != null) {
                    // The broadcast asks other screens to reload, and result 1 tells this screen's
                    // caller that something changed.
                    context.sendBroadcast(new Intent("REFRESH_CLOCK_DATA"));
                    ((Activity) context).setResult(1);
                    AddPlanInfo info = ((AddPlanInfo) response);
                    // Storing the returned up_id makes the card show as joined on the redraw.
                    datas.get(index).up_id = info.up_id;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                JSONObject jsonObject = new JSONObject(rawJsonData);
                // On ret 0 the data.user_plan object is parsed into AddPlanInfo; any other ret
                // goes to the base handler's parsing.
                if (jsonObject.getInt("ret") == 0) {
                    if (jsonObject.getInt("ret") == 0) {
                        Type type = new TypeToken<AddPlanInfo>() {
                        }.getType();
                        return new Gson().fromJson(jsonObject.getJSONObject("data").getJSONObject("user_plan").toString(), type);
                    }
                }
                return super.parseResponse(rawJsonData, isFailure);
            }
        });
    }

    private void exitPlan(final int index) {
        RequestParams requestParams = new RequestParams();
        // Sends the up_id recorded from the search data or from an earlier join.
        requestParams.add("up_id", datas.get(index).up_id);
        Plan101Client.get(context, "https://api.service.example/plan/exit", requestParams, new Plan101BaseJsonResponseHandler() {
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
                if (response != null) {
                    context.sendBroadcast(new Intent("REFRESH_CLOCK_DATA"));
                    ((Activity) context).setResult(1);
                    // An empty up_id makes the card show as not joined on the next bind.
                    datas.get(index).up_id = "";
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                JSONObject jsonObject = new JSONObject(rawJsonData);
                if (jsonObject.getInt("ret") == 0) {
                    // The JSON object is returned so onSuccess gets a non-null response; its
                    // contents are not read.
                    return jsonObject;
                }
                return super.parseResponse(rawJsonData, isFailure);
            }
        });
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.search_list_plan_iv)
        AppCompatImageView planIv;
        @Bind(R.id.search_list_name_tv)
        AppCompatTextView nameTv;
        @Bind(R.id.region_list_count_tv)
        AppCompatTextView countTv;
        @Bind(R.id.search_list_add_tv)
        AppCompatImageView isAddTv;
        @Bind(R.id.card_view)
        CardView cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            // Fills the bound fields from this holder's inflated row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
