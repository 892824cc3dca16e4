/*
 * Lets the user sign up for one activity. The screen shows the ActivityListInfo passed under the
 * extra "activityInfo" and collects a name, telephone, email, school and address. add checks this
 * input and posts it with the activity id to the sign-up endpoint. The request handler shows a
 * progress dialog while it runs and parses the reply. When ret is 0, the screen returns result
 * code 1 and closes.
 */
package com.cyvavio.business.community.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.community.domain.ActivityListInfo;
import com.cyvavio.util.DateUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AddActivityActivity extends BaseActivity {

    /**
     * Set once in onCreate from the intent. It is null when the extra is absent, and in that case
     * add does nothing.
     */
    private ActivityListInfo activityInfo;


    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.activity_add_name_tv) AppCompatTextView nameTv;
    @Bind(R.id.activity_add_time_tv) AppCompatTextView timeTv;
    @Bind(R.id.activity_add_address_tv) AppCompatTextView addressTv;
    @Bind(R.id.activity_add_cost_tv) AppCompatTextView costTv;
    @Bind(R.id.activity_add_count_tv) AppCompatTextView countTv;

    @Bind(R.id.activity_add_name_et) AppCompatEditText nameEt;
    @Bind(R.id.activity_add_mobile_et) AppCompatEditText mobileEt;
    @Bind(R.id.activity_add_email_et) AppCompatEditText emailEt;
    @Bind(R.id.activity_add_school_et) AppCompatEditText schoolEt;
    @Bind(R.id.activity_add_address_et) AppCompatEditText addressEt;
    @Bind(R.id.activity_add_tv) AppCompatTextView addTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity);
        // The views must be bound before setSupportActionBar, because toolbar stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activityInfo = (ActivityListInfo)getIntent().getSerializableExtra("activityInfo");
        if(activityInfo != null) {
            if(!TextUtils.isEmpty(activityInfo.activity_name)) {
                nameTv.setText(activityInfo.activity_name);
            }

            // Unlike the other fields, the time is always written, formatted from start_time.
            timeTv.setText(DateUtil.getFullTimeString(activityInfo.start_time,getResources()));

            if(!TextUtils.isEmpty(activityInfo.address)) {
                addressTv.setText(activityInfo.address);
            }

            if(!TextUtils.isEmpty(activityInfo.cost)) {
                costTv.setText(activityInfo.cost);
            }

        }

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The toolbar's up arrow closes the screen, and the event still goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void add() {
        String name = nameEt.getText().toString();
        String mobile = mobileEt.getText().toString();
        String email = emailEt.getText().toString();
        String school = schoolEt.getText().toString();
        String address = addressEt.getText().toString();

        // With no activity, or with id 0, there is nothing to sign up for, so the click is ignored
        // without a message.
        if(activityInfo == null || activityInfo.activity_id == 0) {
            return;
        }

        // Only name and mobile are required; email, school and address may be sent as empty
        // strings.
        if(TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this,getString(R.string.check_name_text));
            return;
        }

        if(TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(this,getString(R.string.check_amobile_text));
            return;
        }

        RequestParams rp = new RequestParams();
        rp.add("activity_id",""+activityInfo.activity_id);
        rp.add("name",name);
        rp.add("telephone",mobile);
        rp.add("email",email);
        rp.add("school",school);
        // institutions is always sent, with an empty value.
        rp.add("institutions","");
        rp.add("address",address);

        Plan101Client.post(mContext, "https://api.events.example/activity/sign_up", rp, new Plan101BaseJsonResponseHandler() {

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
                // Result code 1 differs from the canceled code 0 that the caller gets on back or
                // up, so the launching screen can tell when a sign-up has completed.
                if(response != null) {
                    setResult(1);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG,"parseResponse rawJsonData==="+rawJsonData);
                // A body that is not a JSON object, or that lacks an integer ret, throws here.
                // With ret 0, the parsed object itself becomes the handler's response; any other
                // value is left to the base handler.
                JSONObject response = new JSONObject(rawJsonData);
                int ret = response.getInt("ret");
                if(0 == ret) {
                    return response;
                }
                else{
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

}
