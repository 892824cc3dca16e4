/*
 * Startup screen that decides where to go next and then closes itself. It loads the saved login
 * record from SPUtil and opens MainActivity when that record holds non-empty cookies, otherwise
 * LoginActivity. On the way, getCookieText loads the persistent cookie store, hands it to
 * Plan101Client and finds the session cookie, whose value is only logged.
 */
package com.cyvavio.business.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.PersistentCookieStore;
import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.util.Plan101Client;
import com.cyvavio.util.SPUtil;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_activitye);
        checkLogin(savedInstanceState);
    }

    private void checkLogin(Bundle savedInstanceState){
        // Calling getCookieText is also what installs the persisted cookie store on Plan101Client,
        // so it runs even though its result only feeds a log line.
        String session = getCookieText();
        Log.d(TAG,"checkLogin session present===" + !TextUtils.isEmpty(session));
        final UserInfo loginedAccount = SPUtil.getUserLoginInfo(WelcomeActivity.this);
        Log.d(TAG,"mobile===" + loginedAccount.mobile);
        Log.d(TAG,"getLogin_type===" + loginedAccount.getLoginType());
        Log.d(TAG,"session_cookie present===" + !TextUtils.isEmpty(loginedAccount.getCookies()));

        /**
         * 欢迎界面进入逻辑如下：
         * 1. 如果本地存在session_cookie,则直接进入主界面
         */
        if (!TextUtils.isEmpty(loginedAccount.getCookies())){
            // Routing depends on the cookies string saved with the user record, not on the session
            // cookie read above.
            Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
            startActivity(intent);
            this.finish();
            // return keeps the login branch below from also starting.
            return;
        }

        /**
         * 2. 否则跳转到登录界面
         */
        startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        this.finish();
    }

    private String getCookieText(){
        String ret_cookies = null;
        PersistentCookieStore pcs = new PersistentCookieStore(this);
        List<Cookie> cookies = pcs.getCookies();
        Plan101Client.setCookieStore(pcs);
        // If several cookies are named session, the last one wins; with none, null is returned.
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            String cookiesName = cookie.getName();
            String cookiesValue =  cookie.getValue();
            if (cookiesName.equals("session")){
                ret_cookies = cookiesValue;
            }
        }

        return ret_cookies;
    }
}
