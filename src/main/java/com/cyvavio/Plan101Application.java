package com.cyvavio;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.util.SPUtil;

public class Plan101Application extends Application {
    private static Context context;
    private UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 当前用户，内存中没有时从本地读取（可能为null）
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = SPUtil.getUserInfo(this);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        SPUtil.saveUserInfo(this, userInfo);
    }
}
