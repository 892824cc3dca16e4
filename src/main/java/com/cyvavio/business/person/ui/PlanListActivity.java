/*
 * Shows the plans of the user whose uid comes in the intent. When that user is the logged-in user,
 * it also lets them add a plan, leave one and set a daily reminder. getData loads the list into
 * the datas list shared with PlanListAdapter, and its onSuccess decides which of the empty view,
 * add button and reminder controls are visible. Row clicks come back from the adapter to
 * onItemClick, which asks for confirmation and calls exitPlan; success there reloads through
 * getData. The reminder time lives in mHour and mMinute, read from SPUtil on create, changed by
 * the time picker, and on save written back and scheduled with AlarmManager.
 */
package com.cyvavio.business.person.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.clock.domain.PlanListInfo;
import com.cyvavio.business.clock.receiver.AlarmReceiver;
import com.cyvavio.business.clock.ui.CategoryActivity;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.SPUtil;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 计划列表
 */
public class PlanListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PlanListAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.empty_llay) LinearLayout emptyLlay;
    @Bind(R.id.addplan_iv) AppCompatImageView addplanIv;
    @Bind(R.id.plan_remind_line1) View remindLine1;
    @Bind(R.id.plan_remind_tv) AppCompatTextView remindTv;
    @Bind(R.id.plan_remind_line2) View remindLine2;
    @Bind(R.id.plan_remind_llay) LinearLayout remindLlay;
    @Bind(R.id.save_tv) AppCompatTextView saveTv;

    private Plan101Application application;
    private UserInfo userInfo;
    private int uid;
    private PlanListAdapter adapter;
    /**
     * Same list instance handed to the adapter in onCreate; getData clears and refills it in place
     * so the adapter sees each reload after notifyDataSetChanged, and exitPlan reads ids from it
     * by adapter position.
     */
    private List<PlanListInfo> datas=new ArrayList<>();
    /**
     * True only when a logged-in user's uid equals the uid passed in the intent; it decides
     * whether the add button, reminder row, save button and row delete actions are offered.
     */
    private boolean isMySelf;
    /**
     * Reminder hour and minute, with -1 meaning none chosen; loaded from SPUtil in onCreate,
     * replaced by the time picker and written back by the save button.
     */
    private int mHour = -1, mMinute = -1;
    /**
     * Display text for the reminder, in the form "HH : MM" with leading zeros.
     */
    String time="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        application = (Plan101Application)getApplicationContext();
        userInfo = application.getUserInfo();
        // A missing extra yields 0, which skips the user check and the saved reminder here and
        // makes getData return without a request.
        uid = getIntent().getIntExtra("uid", 0);
        if(userInfo!=null && uid!=0){
            if(userInfo.uid==uid){
                isMySelf = true;
            }
            else{
                isMySelf = false;
            }

            Log.d(TAG, "hour===" + SPUtil.getRemindInfo(this, 1));
            Log.d(TAG, "minute===" +SPUtil.getRemindInfo(this, 2));
            // A save without a new pick keeps the saved reminder.
            mHour = SPUtil.getRemindInfo(this, 1);
            mMinute = SPUtil.getRemindInfo(this, 2);
            // Both values -1 is treated as no saved reminder, so the prompt text is shown instead
            // of a time.
            if(SPUtil.getRemindInfo(this, 1) == -1 && SPUtil.getRemindInfo(this, 2)==-1){
                remindTv.setText("设置提醒");
            }else {
            // Each part below 10 gets a leading zero: hour 7 and minute 5 give "07 : 05", hour 14
            // and minute 30 give "14 : 30".
            if(SPUtil.getRemindInfo(this, 1)<10){
                if(SPUtil.getRemindInfo(this, 2)<10){
                    time="0"+SPUtil.getRemindInfo(this, 1)+" : "+"0"+SPUtil.getRemindInfo(this, 2);
                }else{
                    time="0"+SPUtil.getRemindInfo(this, 1)+" : "+ SPUtil.getRemindInfo(this, 2);
                }
            }else{
                if(SPUtil.getRemindInfo(this, 2)<10){
                    time=SPUtil.getRemindInfo(this, 1)+" : "+"0"+SPUtil.getRemindInfo(this, 2);
                }else{
                    time=SPUtil.getRemindInfo(this, 1)+" : "+SPUtil.getRemindInfo(this, 2);
                }
            }
                remindTv.setText(time);
            }
        }
        // The adapter gets isMySelf once, here, so rows follow the value set above; uid 0 or no
        // logged-in user leaves it false.
        adapter = new PlanListAdapter(mContext, isMySelf, this);
        adapter.setDatas(datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange_color, R.color.blue_color);
        // The views hidden below start hidden; onSuccess later shows or keeps them hidden from the
        // loaded list.
        getData();

        emptyLlay.setVisibility(View.GONE);
        remindLlay.setVisibility(View.GONE);
        remindLine1.setVisibility(View.GONE);
        remindLine2.setVisibility(View.GONE);
        saveTv.setVisibility(View.GONE);

        // With plans already present the user must confirm before choosing another; either way
        // CategoryActivity is started with request code 1, which onActivityResult checks.
        addplanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果用户已经添加过计划,需要给予提示
                if(datas!=null && datas.size()>0){
                    getResources();
                    AlertDialog dialog=new AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.alert_text))
                            .setPositiveButton(getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //用户确定后跳转到选择计划页面
                                    Intent intent=new Intent(PlanListActivity.this,CategoryActivity.class);
                                    startActivityForResult(intent,1);
                                }
                            }).setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                                }
                            }).setMessage(getString(R.string.plan_added_text)).create();
                    // Non-cancelable, so the dialog closes only through one of its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }else{
                    Intent intent=new Intent(PlanListActivity.this,CategoryActivity.class);
                    startActivityForResult(intent,1);
                }
            }
        });

        // The picker opens at 00:00 in 24-hour mode whatever time is saved; a pick only updates
        // mHour, mMinute and the label, and nothing is stored until save is tapped.
        remindLlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通过系统自带的时间对话框来获取提醒的时间
                TimePickerDialog dialog=new TimePickerDialog(PlanListActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.d(TAG,"hourOfDay==="+hourOfDay);
                        Log.d(TAG,"minute==="+minute);
                        mHour = hourOfDay;
                        mMinute = minute;
                        // Same zero padding as in onCreate, so 9:45 shows as "09 : 45".
                        if(hourOfDay<10){
                            if(minute<10){
                                time="0"+hourOfDay+" : "+"0"+minute;
                            }else{
                                time="0"+hourOfDay+" : "+minute;
                            }
                        }else{
                            if(minute<10){
                                time=hourOfDay+" : "+"0"+minute;
                            }else{
                                time=hourOfDay+" : "+minute;
                            }
                        }

                        remindTv.setText(time);
                    }
                },0,0,true);
                dialog.show();
            }
        });

        // Stores the time, then registers a daily repeating broadcast to AlarmReceiver on the
        // elapsed-realtime clock, waking the device.
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.saveRemindInfo(PlanListActivity.this, mHour, mMinute);
                Intent intent = new Intent(PlanListActivity.this, AlarmReceiver.class);
                // The same explicit intent with request code 0 gives the same PendingIntent on
                // each save, so AlarmManager replaces the earlier alarm instead of adding another.
                PendingIntent sender = PendingIntent.getBroadcast(PlanListActivity.this, 0, intent, 0);

                // 获得系统启动到现在的时间
                long firstTime = SystemClock.elapsedRealtime();
                // Wall-clock time is compared with the chosen hour, while elapsed time is what the
                // alarm type counts from.
                long systemTime = System.currentTimeMillis();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // 设置为东八区
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                // 选择的定时时间
                calendar.set(Calendar.MINUTE, mMinute);
                // The chosen hour and minute replace today's fields in the GMT+8 zone set above,
                // and seconds and milliseconds are zeroed.
                calendar.set(Calendar.HOUR_OF_DAY, mHour);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // 设定的提醒时间
                long selectTime = calendar.getTimeInMillis();
                // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
                if (systemTime > selectTime) {
                    // Example: at 21:00 with 08:30 chosen, today's 08:30 has already passed, so
                    // the target becomes tomorrow at 08:30.
                    calendar.add(Calendar.DATE, 1);
                    selectTime = calendar.getTimeInMillis();
                }

                // 计算现在时间到设定时间的时间差
                long time = selectTime - systemTime;
                // Adding the delay to elapsedRealtime turns the wall-clock target into an
                // ELAPSED_REALTIME value; in the example the delay is 11.5 hours, 41,400,000 ms,
                // and the repeat interval below is 86,400,000 ms, one day.
                firstTime += time;
                // 进行闹铃注册
                AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // 每天重复一次
                manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 24 * 60 * 60 *1000, sender);
                Log.d(TAG, "time ==== " + time + ", selectTime ===== " + selectTime + ", systemTime ==== " + systemTime + ", firstTime === " + firstTime);
                ToastUtil.showToast(PlanListActivity.this, "设置成功!");
            }
        });
    }


    /**
     * The toolbar's up arrow closes the activity; other items fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the plan list of uid and updates the list and the controls around it; called on
     * create, on pull-to-refresh, after a plan is picked and after one is left, and does nothing
     * when uid is 0.
     */
    private void getData(){
        if(uid==0){
            return;
        }
        RequestParams params = new RequestParams();
        params.add("uid", ""+uid);
        Plan101Client.get(mContext, "https://api.planner.example/user/plan/list", params, new Plan101BaseJsonResponseHandler() {
            // The swipe spinner spans the whole request, also for loads not started by a pull.
            @Override
            public void onStart() {
                super.onStart();
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // A null result leaves the current list and all visibility untouched.
                if(response!=null){
                    // Refilling the same list instead of replacing it keeps the adapter's
                    // reference valid.
                    if(datas.size()>0){
                        datas.clear();
                    }
                    datas.addAll((List<PlanListInfo>) response);
                    Log.d(TAG, "datas===========" + datas.size());
                    adapter.notifyDataSetChanged();
                    // Non-empty list: the empty view goes, and the reminder row, save and add
                    // buttons appear only for the owner. Empty list: the empty view shows, the
                    // reminder controls go, and only the owner keeps the add button.
                    if(datas!=null && datas.size()>0) {
                        emptyLlay.setVisibility(View.GONE);
                        if (isMySelf) {
                            remindLlay.setVisibility(View.VISIBLE);
                            remindLine1.setVisibility(View.VISIBLE);
                            remindLine2.setVisibility(View.VISIBLE);
                            saveTv.setVisibility(View.VISIBLE);
                            addplanIv.setVisibility(View.VISIBLE);
                        } else{
                            remindLlay.setVisibility(View.GONE);
                            remindLine1.setVisibility(View.GONE);
                            remindLine2.setVisibility(View.GONE);
                            saveTv.setVisibility(View.GONE);
                            addplanIv.setVisibility(View.GONE);
                        }
                    }else {
                        emptyLlay.setVisibility(View.VISIBLE);
                        remindLlay.setVisibility(View.GONE);
                        remindLine1.setVisibility(View.GONE);
                        remindLine2.setVisibility(View.GONE);
                        saveTv.setVisibility(View.GONE);
                        if (isMySelf) {
                            addplanIv.setVisibility(View.VISIBLE);
                        }else{
                            addplanIv.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            // Runs before onSuccess; with ret 0 it turns data.user_plan_list into a
            // List<PlanListInfo>, the type onSuccess casts to, and any other ret is left to the
            // base handler.
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable{
                Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
                JSONObject response = new JSONObject(rawJsonData);
                int ret = response.getInt("ret");
                if (ret == 0) {
                    return mGson.fromJson(response.getJSONObject("data").getJSONArray("user_plan_list").toString(), new TypeToken<List<PlanListInfo>>(){}.getType());
                } else {
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    /**
     * Pull-to-refresh just reloads the list.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * The adapter calls this only when isMySelf is true, passing the row's position as it was when
     * bound; leaving the plan needs a confirmation first.
     */
    @Override
    public void onItemClick(final int index) {
        getResources();
        AlertDialog dialog=new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.alert_text))
                .setPositiveButton(getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitPlan(index);
                    }
                }).setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage(getString(R.string.plan_delete_text)).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Leaves the plan at index by its up_id, so index must still match datas, which is read at
     * this point.
     */
    private void exitPlan(int index){
        RequestParams params = new RequestParams();
        params.add("up_id", datas.get(index).up_id);
        Plan101Client.get(this, "https://api.planner.example/plan/exit", params, new Plan101BaseJsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The activity's progress dialog stays up for the whole request.
                progressDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // On success other screens are told to reload and this list is fetched again, so
                // the left plan disappears.
                if(response!=null){
                    sendBroadcast(new Intent("REFRESH_CLOCK_DATA"));//成功后,给打卡界面发广播通知其刷新请求计划数据
                    getData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            // With ret 0 the parsed JSONObject itself is the result, which is non-null and lets
            // onSuccess run; other values go to the base handler.
            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable{
                JSONObject response = new JSONObject(rawJsonData);
                Object result = response;
                int ret = response.getInt("ret");
                if (ret != 0) {
                    result = super.parseResponse(rawJsonData, isFailure);
                }
                return result;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当用户选择了计划后就需要更新计划列表
        if(requestCode==1 && resultCode==1){
            getData();
        }
    }

}
