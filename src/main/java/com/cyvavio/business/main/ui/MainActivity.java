package com.cyvavio.business.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cyvavio.R;
import com.cyvavio.base.ui.BaseActivity;
import com.cyvavio.business.clock.ui.ClockFragment;
import com.cyvavio.business.community.ui.CommunityFragment;
import com.cyvavio.business.friend.ui.FriendFragment;
import com.cyvavio.business.person.ui.MeFragment;
import com.cyvavio.business.setting.ui.EditPasswordActivity;

/**
 * 主界面：打卡、社区、好友、我的四个tab，它们的view和广播接收器一直保留。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int MENU_EDIT_PASSWORD = 1;

    private TextView[] tabTvs;
    private Fragment[] fragments = new Fragment[4];
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabTvs = new TextView[]{
                (TextView) findViewById(R.id.main_tab_clock_tv),
                (TextView) findViewById(R.id.main_tab_community_tv),
                (TextView) findViewById(R.id.main_tab_friend_tv),
                (TextView) findViewById(R.id.main_tab_me_tv)};
        for (TextView tabTv : tabTvs) {
            tabTv.setOnClickListener(this);
        }

        // 四个fragment只添加一次（重建时由FragmentManager恢复，按tag取回），之后只做show/hide
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newTab(i);
                ft.add(R.id.main_container, fragments[i], "tab" + i);
            }
        }
        ft.commitNow();
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentTab", 0);
        }
        selectTab(currentTab);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabTvs.length; i++) {
            if (tabTvs[i] == v) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
                tabTvs[i].setTextColor(getResources().getColor(R.color.main_color));
            } else {
                ft.hide(fragments[i]);
                tabTvs[i].setTextColor(getResources().getColor(R.color.black_color));
            }
        }
        ft.commit();
        currentTab = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return ClockFragment.newInstance();
            case 1:
                return CommunityFragment.newInstance();
            case 2:
                return FriendFragment.newInstance();
            default:
                return MeFragment.newInstance();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_EDIT_PASSWORD, Menu.NONE, "修改密码");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_EDIT_PASSWORD) {
            startActivity(new Intent(mContext, EditPasswordActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
