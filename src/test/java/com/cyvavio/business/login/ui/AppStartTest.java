/*
 * Checks where the launcher screen leads on a fresh install and with a saved session. With nothing
 * saved, WelcomeActivity leads to LoginActivity in its login mode. A cookie written into the
 * loginInfo preferences beforehand sends it to MainActivity holding four tab fragments.
 */
package com.cyvavio.business.login.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvavio.AppHarness;
import com.cyvavio.R;
import com.cyvavio.business.clock.ui.ClockFragment;
import com.cyvavio.business.community.ui.CommunityFragment;
import com.cyvavio.business.friend.ui.FriendFragment;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.business.person.ui.MeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AppStartTest extends AppHarness {

    @Test
    public void withoutSavedLoginTheLauncherOpensTheLoginForm() {
        LoginActivity login = follow(launch(WelcomeActivity.class), LoginActivity.class);
        // Login mode shows the mobile and password fields, hides the SMS-code row and labels the
        // button for logging in.
        assertEquals(View.VISIBLE, login.findViewById(R.id.mobile_et).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.password_et).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.get_code_llay).getVisibility());
        assertEquals("登录", ((android.widget.TextView) login.findViewById(R.id.login_btn)).getText().toString());
    }

    @Test
    public void withASavedSessionTheLauncherOpensTheFourTabs() {
        // As anUnknownSessionOpensTheLoginScreen also shows, the welcome screen routes on the
        // saved cookie alone, whatever its value.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                .edit().putString("cookie", "session=abc").commit();
        MainActivity main = follow(launch(WelcomeActivity.class), MainActivity.class);
        List<Class<?>> tabs = new ArrayList<>();
        // getFragments lists fragments in the manager's order, so the assertion fixes both which
        // tabs exist and their order.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tabs.add(fragment.getClass());
        }
        assertEquals(Arrays.<Class<?>>asList(ClockFragment.class, CommunityFragment.class, FriendFragment.class,
                MeFragment.class), tabs);
    }
}
