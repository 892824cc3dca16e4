/*
 * Lets the logged-in user change the password, with fields for the old password and for the new
 * one twice, a clear icon per field, and a save action. onCreate binds the views and reads the
 * user info from the application. Every click goes through click. save checks the input locally
 * before posting the hashed old and new passwords. A successful reply writes the user info back to
 * the application and preferences, shows a confirmation and closes the screen.
 */
package com.cyvavio.business.setting.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.util.HashUtil;
import com.cyvavio.util.Plan101BaseJsonResponseHandler;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.SPUtil;
import com.cyvavio.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class EditPasswordActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.old_et)
    AppCompatEditText oldEt;

    @Bind(R.id.clear_iv1)
    AppCompatImageView clearIv1;

    @Bind(R.id.new_et1)
    AppCompatEditText newEt1;

    @Bind(R.id.clear_iv2)
    AppCompatImageView clearIv2;

    @Bind(R.id.new_et2)
    AppCompatEditText newEt2;

    @Bind(R.id.clear_iv3)
    AppCompatImageView clearIv3;

    @Bind(R.id.save_tv)
    AppCompatTextView saveTv;

    /**
     * Taken from the application in onCreate; when it is null, save skips the old-password
     * comparison.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        // Must run after setContentView so the ids exist, and before setSupportActionBar so
        // toolbar is not null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Plan101Application application = (Plan101Application) getApplication();
        userInfo = application.getUserInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls finish, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.clear_iv1, R.id.clear_iv2, R.id.clear_iv3, R.id.save_tv})
    void click(View v){
        // Tells the four bound views apart by id; each clear icon empties only its own field.
        switch (v.getId()){
            case R.id.save_tv:
                save();
                break;
            case R.id.clear_iv1:
                oldEt.setText("");
                break;
            case R.id.clear_iv2:
                newEt1.setText("");
                break;
            case R.id.clear_iv3:
                newEt2.setText("");
                break;
        }
    }

    private void save(){
        // All three values are trimmed, so leading or trailing spaces count toward neither the
        // length nor the comparisons.
        String oldPsd = oldEt.getText().toString().trim();
        String newPsd1 = newEt1.getText().toString().trim();
        String newPsd2 = newEt2.getText().toString().trim();
        // If any field is empty, save returns with no message.
        if(!TextUtils.isEmpty(oldPsd) && !TextUtils.isEmpty(newPsd1) && !TextUtils.isEmpty(newPsd2)){
            // Each trimmed value needs at least six characters; an old password of "abc12" (5
            // characters) falls to the else branch and shows the length warning.
            if(oldPsd.length() >= 6 && newPsd1.length() >= 6 && newPsd2.length() >= 6){
                // The old password is compared only when a stored password exists; typing "abcdef"
                // while "abcdeg" is stored stops here with the old-password warning.
                if(userInfo != null && !TextUtils.isEmpty(userInfo.getPassword()) && !oldPsd.equals(userInfo.getPassword())){
                    ToastUtil.showToast(EditPasswordActivity.this, getResources().getString(R.string.check_old_password_text));
                    return;
                }
                if(!newPsd1.equals(newPsd2)){
                    ToastUtil.showToast(EditPasswordActivity.this, getResources().getString(R.string.check_new_password_text));
                    return;
                }
                // Compares against newPsd2, which equals newPsd1 after the previous check, so a
                // new password identical to the old one is refused.
                if(oldPsd.equals(newPsd2)){
                    ToastUtil.showToast(EditPasswordActivity.this, getResources().getString(R.string.check_oldnew_password_text));
                    return;
                }

                // Only the HashUtil digests of the old and the confirmed new password go into the
                // request.
                RequestParams params = new RequestParams();
                params.add("old_password", HashUtil.encryptSHA256(oldPsd));
                params.add("password", HashUtil.encryptSHA256(newPsd2));
                Plan101Client.post(mContext, "https://api.app.example/user/password", params, new Plan101BaseJsonResponseHandler() {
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
                    protected Object parseResponse(final String rawJsonData, final boolean isFailure) throws Throwable {
                        Log.d(TAG, "parseResponse===" + rawJsonData);
                        // A reply with ret 0 is returned as the parsed JSONObject, which reaches
                        // onSuccess as response; any other ret is handed to the base handler's
                        // parsing, and malformed JSON makes this constructor throw.
                        JSONObject temObject = new JSONObject(rawJsonData);
                        if (temObject.getInt("ret") != 0){
                            return super.parseResponse(rawJsonData, isFailure);
                        }else{
                            return temObject;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                        // Nothing is stored or shown unless parsing produced an object.
                        if(response != null){
                            if(userInfo != null){
                                ((Plan101Application) getApplication()).setUserInfo(userInfo);
                                SPUtil.saveUserLoginInfo(EditPasswordActivity.this, userInfo);
                            }
                            ToastUtil.showToast(EditPasswordActivity.this, getResources().getString(R.string.edit_password_success_text));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                    }
                });
            }else{
                ToastUtil.showToast(EditPasswordActivity.this, getResources().getString(R.string.check_password_text));
            }
        }
    }

}
