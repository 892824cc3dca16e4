/*
 * Opens the login screen from any Context by starting LoginActivity with an explicit Intent.
 */
package com.cyvavio;

import android.content.Context;
import android.content.Intent;

import com.cyvavio.business.login.ui.LoginActivity;

public class LoginHelper {


    /**
     * 跳转到登录界面
     *
     * @param context
     */
    public static void intentLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Needed when context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
