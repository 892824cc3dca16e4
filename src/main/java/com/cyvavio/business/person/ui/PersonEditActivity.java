/*
 * Shows the signed-in user's profile as rows and lets each row lead to editing it. Most rows open
 * another screen, while the photo and birthday rows edit in place. On create and on every resume
 * the user is read from the application object and written into the rows. A picked photo is shown
 * from the local file at once, uploaded with retries, and then followed by a fetch of the user
 * detail, which replaces the user both here and in the application. A picked birthday is written
 * into its row first and then posted from that row's text.
 */
package com.cyvavio.business.person.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;
import com.cyvavio.util.DateUtil;
import com.cyvavio.util.ImageUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.Plan101JsonResponseHandler;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class PersonEditActivity extends BaseActivity {

  /**
   * Created once in onCreate and reused each time the birthday row is tapped.
   */
  private TimePickerView birthdayPv;
  OptionsPickerView<String> cityPv;

  /**
   * Holds the picked photo as a file URI, kept apart from the plain path that the upload needs.
   */
  private String headImg;
  private UserInfo userInfo;
  /**
   * Counts failed avatar uploads. The field is shared by every upload this activity starts and
   * goes back to 0 only after a success.
   */
  private int retryTimes = 0;

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.photo_iv) RoundedImageView photoIv;
  @Bind(R.id.photo_llay) LinearLayout photoLlay;
  @Bind(R.id.nickname_tv) AppCompatTextView nickNameTv;
  @Bind(R.id.nickname_llay) LinearLayout nickNameLlay;
  @Bind(R.id.gender_tv) AppCompatTextView genderTv;
  @Bind(R.id.gender_llay) LinearLayout genderLlay;
  @Bind(R.id.birthday_tv) AppCompatTextView birthdayTv;
  @Bind(R.id.birthday_llay) LinearLayout birthdayLlay;
  @Bind(R.id.city_tv) AppCompatTextView cityTv;
  @Bind(R.id.city_llay) LinearLayout cityLlay;
  @Bind(R.id.school_tv) AppCompatTextView schoolTv;
  @Bind(R.id.school_llay) LinearLayout schoolLlay;
  @Bind(R.id.trade_tv) AppCompatTextView tradeTv;
  @Bind(R.id.trade_llay) LinearLayout tradeLlay;
  @Bind(R.id.signature_tv) AppCompatTextView signatureTv;
  @Bind(R.id.signature_llay) LinearLayout signatureLlay;

  private Plan101Application application;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_person_edit);
    // Binding must come before setSupportActionBar and showDatas, because both use the bound
    // fields, which are null until this call.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    application = (Plan101Application) getApplicationContext();
    // May be null. In that case the rows keep their layout text until onResume finds a user.
    userInfo = application.getUserInfo();
    if (userInfo != null) {
      showDatas();
    }

    birthdayPv = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
    Calendar calendar = Calendar.getInstance();
    // The wheel spans 200 years. The current year sits 116 years after the start and 84 years
    // before the end.
    birthdayPv.setRange(calendar.get(Calendar.YEAR) - 116, calendar.get(Calendar.YEAR) + 84);
    // 时间转轮默认日期
    birthdayPv.setTime(new Date());
    // A cyclic wheel lets day and month scroll past their last value straight back to the first.
    birthdayPv.setCyclic(true);
    birthdayPv.setCancelable(true);
    // 选择时间
    birthdayPv.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
      // The row text is set before save because save reads the value to send from that text, not
      // from the date passed in here.
      @Override public void onTimeSelect(Date date) {
        birthdayTv.setText(getTime(date));
        save();
      }
    });

    cityPv = new OptionsPickerView<>(this);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    // Back in the toolbar closes this screen. The item is still handed to super afterwards.
    if(item.getItemId() == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }

  @OnClick({ R.id.photo_llay, R.id.nickname_llay, R.id.gender_llay, R.id.birthday_llay,
      R.id.city_llay, R.id.school_llay, R.id.trade_llay, R.id.signature_llay }) void click(View view) {
    // Only the photo row asks for a result, and its request code matches the one checked in
    // onActivityResult. The other child screens return no result, and their rows are filled again
    // from the application's user in onResume.
    switch (view.getId()) {
      case R.id.photo_llay:
        Intent intentP = new Intent(this, PhotoEditActivity.class);
        startActivityForResult(intentP,291);
        break;
      case R.id.nickname_llay:
        Intent intentN = new Intent(this, NickNameEditActivity.class);
        startActivity(intentN);
        break;
      case R.id.gender_llay:
        Intent intentG = new Intent(this, GenderActivity.class);
        startActivity(intentG);
        break;
      case R.id.birthday_llay:
        // The birthday row edits in place: its picker listener updates the row and posts the
        // change to the server.
        birthdayPv.show();
        break;
      case R.id.city_llay:
        Intent intentPv = new Intent(this, ProvinceListActivity.class);
        startActivity(intentPv);
        break;
      case R.id.school_llay:
        Intent intentS = new Intent(this, SchoolActivity.class);
        startActivity(intentS);
        break;
      case R.id.trade_llay:
        Intent intentT = new Intent(this, TradeListActivity.class);
        startActivity(intentT);
        break;
      case R.id.signature_llay:
        Intent intentSt = new Intent(this, SignatureActivity.class);
        startActivity(intentSt);
        break;
    }
  }

  private void showDatas() {
    // Every field is checked before it is written, so an empty value leaves whatever text the row
    // already holds.
    if(!TextUtils.isEmpty(userInfo.avatar)) {
      ImageUtil.loadListImage2(photoIv,userInfo.avatar,mContext);
    }
    if (!TextUtils.isEmpty(userInfo.nickName)) {
      nickNameTv.setText(userInfo.nickName);
    }
    // Gender 0 leaves the row unchanged, 1 shows the first string, and any other value, such as 2,
    // shows the second.
    if (userInfo.gender != 0) {
      if (userInfo.gender == 1) {
        genderTv.setText(getString(R.string.gender_mr_text));
      } else {
        genderTv.setText(getString(R.string.gender_ms_text));
      }
    }
    if (userInfo.birthday != 0) {
     // The stored birthday is narrowed to int before it is formatted, so only values that fit in
     // an int come out unchanged.
     birthdayTv.setText(DateUtil.getDateByTimestamp((int) userInfo.birthday, getResources()));
    }
    // The city row is written only when both parts are present, joined by a space into "province
    // city".
    if (!TextUtils.isEmpty(userInfo.province) && !TextUtils.isEmpty(userInfo.city)) {
      cityTv.setText(userInfo.province + " " + userInfo.city);
    }
    if (!TextUtils.isEmpty(userInfo.school)) {
      schoolTv.setText(userInfo.school);
    }
    if (!TextUtils.isEmpty(userInfo.industry)) {
      tradeTv.setText(userInfo.industry);
    }
    if (!TextUtils.isEmpty(userInfo.desc)) {
      signatureTv.setText(userInfo.desc);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Reloaded on each resume so that a user stored in the application while a child screen was in
    // front appears in the rows.
    userInfo = application.getUserInfo();
    if (userInfo != null) {
      showDatas();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 16 is handled. Any other result, including a cancel, changes nothing.
    if (resultCode == 16) {
      String path = data.getStringExtra("pic");
      switch (requestCode) {
        case 291:
          headImg = "file://" + path;
          ImageUtil.loadListImage2(photoIv, headImg, mContext);
          try {
            uploadPic(path);
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
          break;
      }
    }
  }

  private void uploadPic(final String path) throws FileNotFoundException {
    // An empty path sends nothing, so no dialog appears and no retry is counted.
    if (!TextUtils.isEmpty(path)) {
      final File pathF = new File(path);
      Log.d(TAG, "path===" + path);
      Log.d(TAG, "pathF===" + pathF);
      RequestParams params = new RequestParams();
      // The file goes in a multipart part named avatar and is declared as JPEG whatever its real
      // format.
      params.put("avatar", pathF, "image/jpeg");
      Log.d(TAG, "params===http://api.app.example/user/update?" + params);

      Plan101Client.post(mContext, "https://api.app.example/user/update", params, new Plan101JsonResponseHandler() {
        @Override public void onStart() {
          super.onStart();
          // The dialog shows on each attempt and is cancelled in onFinish, so during retries it
          // closes and opens again.
          progressDialog.show();
        }

        @Override public void onFinish() {
          super.onFinish();
          progressDialog.cancel();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
          super.onFailure(statusCode, headers, responseString, throwable);
          // A failed upload is tried again at most 5 times.
          if (retryTimes++ < 5) {
            // Each retry starts a new request for the same path. The post-increment compares the
            // old count, so counts 0 through 4 retry and the sixth failure stops at count 5.
            try {
              uploadPic(path);
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            }
          }
        }

        @Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          super.onSuccess(statusCode, headers, response);
          Log.d(TAG, "response===========" + response);
          Log.d(TAG, "path===========" + path);
          retryTimes = 0;
          // A successful upload is followed by a detail fetch, which replaces the user and its
          // avatar with the server's copy.
          getUserInfo();
        }

        @Override public void onProgress(long bytesWritten, long totalSize) {
          super.onProgress(bytesWritten, totalSize);
          Log.d(TAG, bytesWritten + "/" + totalSize);

        }
      });
    }
  }

  /**
   * 获取用户信息
   */
  private void getUserInfo() {
    // Without a user or with uid 0 no request is made, so the avatar stays as the local preview.
    if (userInfo != null && userInfo.uid != 0) {
      RequestParams params = new RequestParams();
      params.add("uid", "" + userInfo.uid);
      Plan101Client.get(mContext, "https://api.app.example/user/detail", params, new Plan101BaseJsonResponseHandler() {
        @Override public void onStart() {
          super.onStart();
          showProgressDialog();
        }

        @Override public void onFinish() {
          super.onFinish();
          dismissProgressDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
          if (response != null) {
            ToastUtil.showToast(PersonEditActivity.this,getResources().getString(R.string.update_success_text));

            // The new user replaces the activity's field too, so a later birthday save stores it
            // and not the user from before the upload.
            UserInfo myInfo = (UserInfo) response;
            Plan101Application application = (Plan101Application) getApplication();
            userInfo = UserInfo.getUserInfo(myInfo);
            application.setUserInfo(userInfo);
            if(!TextUtils.isEmpty(userInfo.avatar)) {
              ImageUtil.loadListImage2(photoIv,userInfo.avatar,PersonEditActivity.this.mContext);
            }
          }
        }

        // A failed fetch is ignored. The row keeps showing the local preview, and the
        // application's user stays as it was.
        @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
            Object errorResponse) {

        }

        @Override protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
          Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
          JSONObject object = new JSONObject(rawJsonData);
          // When ret is 0 only the nested data.user object is turned into a UserInfo. Any other
          // ret goes to the base handler, and onSuccess then does its work only if that result is
          // not null.
          if (object.getInt("ret") == 0) {
            return mGson.fromJson(object.getJSONObject("data").getJSONObject("user").toString(), new TypeToken<UserInfo>() {}.getType());
          } else {
            return super.parseResponse(rawJsonData, isFailure);
          }
        }
      });
    }
  }


  private void save(){
    // The text set by the picker listener, in yyyy-MM-dd form, is what gets posted, with spaces
    // trimmed.
    final String birthday = birthdayTv.getText().toString().trim();

    RequestParams params = new RequestParams();
    params.add("birthday", birthday);
    Plan101Client.post(mContext, "https://api.app.example/user/update", params, new Plan101BaseJsonResponseHandler() {
      @Override public void onStart() {
        super.onStart();
        showProgressDialog();
      }

      @Override public void onFinish() {
        super.onFinish();
        dismissProgressDialog();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
        if (response != null) {
          // The row's date text is turned back into the stored unixtime so the cached user agrees
          // with what was sent.
          if (userInfo != null) userInfo.birthday = DateUtil.getCurrentUnixtime(birthday);
          application.setUserInfo(userInfo);
        } else if (userInfo != null) {
          // Refused: the rows show the saved user again.
          showDatas();
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
          Object errorResponse) {
        // The same restore as the refused branch above: the rows are filled again from the user
        // held here.
        if (userInfo != null) showDatas();
      }

      @Override protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        Log.d(TAG, "parseResponse rawJsonData===" + rawJsonData);
        JSONObject object = new JSONObject(rawJsonData);
        // A ret of 0 returns the JSON object itself, so a non-null response in onSuccess means the
        // server accepted the change.
        if (object.getInt("ret") != 0) {
          return super.parseResponse(rawJsonData, isFailure);
        } else {
          return object;
        }
      }
    });
  }


  public static String getTime(Date date) {
    // The pattern gives a zero-padded year-month-day string, so the fifth day of March comes out
    // as the year followed by -03-05.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return format.format(date);
  }
}
