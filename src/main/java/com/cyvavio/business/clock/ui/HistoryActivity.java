/*
 * Shows a signed-in user's check-in history as a month calendar, with the moment posted on a
 * chosen day beneath it, and lets the user like or share that moment. Month changes reported by
 * the calendar call getData, which fetches that month's per-day records and colours them through
 * showHistory. Tapping a day of the shown month stores it in the date field and calls
 * getDynamicData, which loads that day's moments into datas and the list. A like reloads the
 * moments. A share stores url, title, content and img in fields, opens a chooser screen, and sends
 * them to WeChat from onActivityResult.
 */
package com.cyvavio.business.clock.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.clock.domain.HistoryInfo;
import com.cyvavio.business.community.ui.FriendDynamicAdapter;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.person.domain.MomentListInfo;
import com.cyvavio.uicomponent.CustomCalendarView;
import com.cyvavio.uicomponent.ShareActivity;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both network loaders return early, sending nothing, unless the application holds a user with a
 * non-zero uid; a signed-out user then sees an unmarked calendar with neither the list nor the
 * empty layout.
 */
public class HistoryActivity extends BaseActivity implements FriendDynamicAdapter.OnLikeListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;//工具栏
    @Bind(R.id.calendar_view)
    CustomCalendarView calendarView;//自定义日历控件
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;//动态列表控件
    @Bind(R.id.last_month_iv)
    AppCompatImageView lastMonthIv;//上一月按钮
    @Bind(R.id.current_date_tv)
    TextView currentDateTv;//当前日期
    @Bind(R.id.next_month_iv)
    AppCompatImageView nextMonthIv;//下一月按钮
    @Bind(R.id.history_photo_iv)
    RoundedImageView photoIv;//用户头像
    @Bind(R.id.history_name_tv)
    AppCompatTextView nameTv;//用户名
    @Bind(R.id.history_content_tv)
    AppCompatTextView contentTv;
    @Bind(R.id.history_empty_llay)
    LinearLayout emptyLlay;//空布局控件

    private Plan101Application application;//全局变量
    private UserInfo userInfo;//用户信息实体

    /**
     * Backing list handed to the adapter once; each response clears and refills this same
     * instance, so the adapter always sees the current items.
     */
    private List<MomentListInfo> datas = new ArrayList<>();//动态列表实体
    private FriendDynamicAdapter adapter;//动态列表适配器
    private Integer page = 1;//页码，默认为1
    private Integer pageSize = 20;//每页条数，默认20条
    /**
     * Day used for the moments query, as a yyyy-MM-dd string; it starts as today and changes only
     * when a day of the displayed month is tapped.
     */
    private String date = "";//日期

    /**
     * Per-day records of the last month fetched; showHistory splits them into the two date lists
     * below.
     */
    private List<HistoryInfo> historyDatas = new ArrayList<>();//打卡历史记录
    private List<String> greenList = new ArrayList<>();//绿色列表集合
    private List<String> orangeList = new ArrayList<>();//橙色列表集合

    /**
     * These four fields carry the share data from onShareClick to wechatShare across the round
     * trip through the share screen.
     */
    String url = null;// 分享的链接
    String title = null;// 打卡内容
    String content = null;// 随记内容
    String img = null;// 随记图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The user is read once here; the empty-result branch of getDynamicData reads it again
        // from the application.
        application = (Plan101Application) getApplicationContext();
        userInfo = application.getUserInfo();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date(System.currentTimeMillis());
        // Today's date sets both the calendar's visible month and the first two queries.
        date = formatter.format(currentDate);
        currentDateTv.setText(calendarView.getCalendarYear() + "年" + calendarView.getCalendarMonth() + "月");

        //显示当前月份的日历
        if (date != null) {
            // Year and month are cut out around the first and last hyphen of the yyyy-MM-dd
            // string; parseInt drops a leading zero, so a month written 03 becomes 3.
            int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
            int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
            currentDateTv.setText(years + "年" + month + "月");
            calendarView.showCalendar(years,
                    month);
        }
        calendarView.setOnCalendarClickListener(new CustomCalendarView.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The tapped cell's month is read the same way. The grid can show days of
                // neighbouring months: a difference of 1 means the previous month, and -11 covers
                // the year wrap, so displayed month 1 with tapped month 12 gives 1 - 12 = -11 and
                // pages back.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                if (calendarView.getCalendarMonth() - month == 1 || calendarView.getCalendarMonth() - month == -11) {
                    calendarView.lastMonth();//向前滑动一个月
                } else if (month - calendarView.getCalendarMonth() == 1 || month - calendarView.getCalendarMonth() == -11) {
                    calendarView.nextMonth();//向后滑动一个月
                } else {
                    // Only a day inside the displayed month becomes the query date; getDynamicData
                    // reads it from this field.
                    date = dateFormat;
                    Log.d(TAG, "setOnCalendarClickListener date===" + date);
                    getDynamicData();
                }
            }
        });


        calendarView.setOnCalendarDateChangedListener(new CustomCalendarView.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                currentDateTv.setText(year + "年" + month + "月");//更改年月显示

                Calendar now = Calendar.getInstance();
                int currentYear = now.get(Calendar.YEAR);
                int currentMonth = now.get(Calendar.MONTH) + 1;

                // This local date shadows the field, so paging months never changes the day used
                // for moments; it names the first of the month with the month unpadded, so month 3
                // gives year-3-01.
                String date = year + "-" + month + "-01";
                Log.d(TAG, "setOnCalendarDateChangedListener date===" + date);
                //只加载不晚于当前月份的记录
                if (year < currentYear || (year == currentYear && currentMonth >= month)) {
                    getData(date);
                }
            }
        });

        // The first history request sends today's full date, not a month-start string, as
        // date_str.
        getData(date);
        getDynamicData();//动态数据展示

        // The adapter gets the activity as its listener, so like and share taps on a row come back
        // to onLikeClick and onShareClick with the row index.
        adapter = new FriendDynamicAdapter(mContext, this);
        adapter.setDatas(datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);//list固定大小
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The list and the empty layout both stay hidden until the first moments response decides
        // which one to show.
        recyclerView.setVisibility(View.GONE);
        emptyLlay.setVisibility(View.GONE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(
            {
                    R.id.last_month_iv,
                    R.id.next_month_iv,
            })
    void click(final View view) {
        // Each arrow pages the calendar by one month; any other id is ignored.
        switch (view.getId()) {
            case R.id.last_month_iv:
                calendarView.lastMonth();//向前滑动一个月
                break;

            case R.id.next_month_iv:
                calendarView.nextMonth();//向后滑动一个月
                break;

            default:
                break;
        }
    }


    /**
     * Fetches the per-day sign records for the month containing date and redraws the calendar
     * marks; a progress dialog covers the request from start to finish.
     */
    private void getData(String date) {
        if (userInfo == null || userInfo.uid == 0) {
            return;
        }
        RequestParams params = new RequestParams();
        params.add("uid", "" + userInfo.uid);//登录者id
        params.add("date_str", date);//选择的月份

        Plan101Client.get(mContext, "https://api.app.example/sign/signed/history/month/days", params, new Plan101BaseJsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                if (response != null) {
                    // The list is cleared and refilled in place, then all marks are recomputed
                    // from it.
                    if (historyDatas != null) {
                        historyDatas.clear();
                    }
                    historyDatas.addAll((List<HistoryInfo>) response);
                    showHistory();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                // Only a reply whose ret is 0 is turned into a list from data.history_list; any
                // other ret is left to the base handler's parsing.
                if (object.getInt("ret") == 0) {
                    return mGson.fromJson(object.getJSONObject("data").getJSONArray("history_list").toString(), new
                            TypeToken<List<HistoryInfo>>() {
                            }.getType());
                }
                return super.parseResponse(rawJsonData, isFailure);
            }
        });
    }

    //标记结果显示
    private void showHistory() {
        // Both lists are rebuilt on each call, so dates from a month shown earlier are not passed
        // to the calendar again.
        orangeList.clear();
        greenList.clear();
        if (historyDatas != null && historyDatas.size() > 0) {
            for (int i = 0; i < historyDatas.size(); i++) {
                // is_sign 0 marks the day orange and 1 marks it green; any other value gives no
                // mark.
                if (historyDatas.get(i).is_sign == 0) {
                    orangeList.add(historyDatas.get(i).date);
                } else if (historyDatas.get(i).is_sign == 1) {
                    greenList.add(historyDatas.get(i).date);
                }
            }
        }
        calendarView.setGreenColor(greenList, 0);
        calendarView.setOrangeColor(orangeList, 0);
    }


    /**
     * Loads the moments for the day in the date field, asking for page 1 with a page size of 1.
     */
    private void getDynamicData() {
        if (userInfo == null || userInfo.uid == 0) {
            return;
        }
        RequestParams params = new RequestParams();
        params.add("uid", "" + userInfo.uid);
        params.add("date_str", date);//选择的日期
        params.add("p", "1");
        params.add("ps", "1");
        Plan101Client.get(mContext, "https://api.app.example/user/moments/list/for/sign", params, new Plan101BaseJsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                if (response != null) {
                    if (datas != null) {
                        datas.clear();
                    }
                    datas.addAll((List<MomentListInfo>) response);
                    Log.d(TAG, "datas===========" + datas.size());

                    // With items, the list is shown and the adapter is told to redraw; with none,
                    // the empty layout is shown instead.
                    if (datas != null && datas.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLlay.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyLlay.setVisibility(View.VISIBLE);

                        // The empty layout shows the current user's avatar and nickname, read
                        // again from the application; an empty avatar or nickname leaves that view
                        // as it was.
                        Plan101Application application = (Plan101Application) getApplication();
                        userInfo = application.getUserInfo();
                        if (userInfo != null) {
                            if (!TextUtils.isEmpty(userInfo.avatar)) {
                                ImageUtil.loadListImage2(photoIv, userInfo.avatar, HistoryActivity.this);
                            }
                            if (!TextUtils.isEmpty(userInfo.nickName)) {
                                nameTv.setText(userInfo.nickName);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "parseResponse===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                // Same ret check as the history loader, here reading data.moments_list.
                if (object.getInt("ret") == 0) {
                    return mGson.fromJson(object.getJSONObject("data").getJSONArray("moments_list").toString(), new
                            TypeToken<List<MomentListInfo>>() {
                            }.getType());
                }
                return super.parseResponse(rawJsonData, isFailure);
            }
        });
    }

    /**
     * 点击“点赞”执行的操作
     *
     * @param index 点击的位置
     */
    @Override
    public void onLikeClick(final int index) {
        // A moment whose doing_id is 0 sends no like request; index must be a valid position in
        // datas, since it is used without a check.
        if (datas.get(index).doing_id != 0) {
            RequestParams params = new RequestParams();//实例化请求参数
            params.add("doing_id", "" + datas.get(index).doing_id);//doing_id
            //url拼接传参（get）
            Log.d("PersonInfoAdapter", "save params===" + "https://api.app.example/doing/like/moments?" + params.toString());
            Plan101Client.get(mContext, "https://api.app.example/doing/like/moments", params, new Plan101BaseJsonResponseHandler() {
                //执行网络请求开始时
                @Override
                public void onStart() {
                    super.onStart();
                    //显示对话框
                    progressDialog.show();
                }

                //网络请求结束时
                @Override
                public void onFinish() {
                    super.onFinish();
                    //隐藏对话框
                    progressDialog.dismiss();
                }

                //成功时，response为实体类
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    Log.d("PersonInfoAdapter", "save onSuccess response===" + response);
                    if (response != null) {//返回数据不为空的情况下
                        // After a like is accepted, the day's moments are fetched again, so the
                        // like state shown comes from the server rather than being changed
                        // locally.
                        getDynamicData();
                    }
                }

                //失败时
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    Log.d("PersonInfoAdapter", "save onFailure rawJsonData===" + rawJsonData);
                }

                //解析返回数据
                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d("PersonInfoAdapter", "save parseResponse rawJsonData===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    // A reply with ret 0 is parsed from data.user_like; any non-null result counts
                    // as success in onSuccess.
                    if (object.getInt("ret") == 0) {
                        return new Gson().fromJson(object.getJSONObject("data").getJSONObject("user_like").toString(), new TypeToken<MomentListInfo.LikeList>() {
                        }.getType());
                    }
                    return super.parseResponse(rawJsonData, isFailure);
                }
            });
        }
    }

    //点击 “分享”执行的事件
    @Override
    public void onShareClick(int index) {
        // The share fields are reset first so nothing from an earlier share carries over; img
        // stays null when the moment has no image.
        url = "http://api.app.example/sys/share/dynamic?doing_id=" + datas.get(index).doing_id;
        title = null;
        content = null;
        img = null;

        if (!TextUtils.isEmpty(datas.get(index).doing_data)) {
            try {
                // doing_data holds a JSON string. title prefers sign_text and falls back to desc,
                // while content prefers desc and falls back to sign_text, so when only one is set
                // both fields get the same text. A parse failure is printed and leaves both null.
                JSONObject object = new JSONObject(datas.get(index).doing_data.toString());
                MomentListInfo.DoingData doingData = new Gson().fromJson(object.toString(), new TypeToken<MomentListInfo.DoingData>() {
                }.getType());
                if (!TextUtils.isEmpty(doingData.sign_text)) {
                    title = doingData.sign_text;
                } else {
                    title = doingData.desc;
                }
                if (!TextUtils.isEmpty(doingData.desc)) {
                    content = doingData.desc;
                } else {
                    content = doingData.sign_text;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(datas.get(index).doing_img)) {
            img = datas.get(index).doing_img;
        }

        Intent intent = new Intent(this, ShareActivity.class);
        // Request code 2 marks the return from the share screen in onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * 页面跳转后返回执行的操作
     *
     * @param requestCode 请求码，2是从分享页面返回
     * @param resultCode  回传标识
     * @param data        回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 1 reloads the moments. For code 2, result 1 shares to a
        // single chat (flag 0) and result 2 to the timeline (flag 1). Any other combination does
        // nothing.
        if (requestCode == 1 && resultCode == 1) {
            getDynamicData();
        } else if (requestCode == 2 && resultCode == 1) {
            wechatShare(0);
        } else if (requestCode == 2 && resultCode == 2) {
            wechatShare(1);
        }
    }

    /**
     * Builds a webpage message from the fields stored by onShareClick and hands it to the WeChat
     * app; flag 0 selects a chat session, and any other value the timeline.
     */
    private void wechatShare(final int flag) {//分享的方式
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // The thumbnail is decoded from the bundled share image.
        Bitmap thumb;
        if (TextUtils.isEmpty(img)) {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        } else {
            thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share);
        }
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag, so requests
        // sent in different milliseconds get distinct tags.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

}
