/*
 * Drives the account flows through the app's screens: registering with an SMS code, logging in,
 * resetting and changing a password, and the social login buttons. Each test works on a fresh
 * mobile number or a fresh install from the harness. It fills forms with setText, submits them
 * with click, and reads the outcome from toasts, the next started activity or the preference
 * files. The helpers askCode, submitPasswordChange and changePassword hold steps that several
 * tests share. Steps must run in screen order, because each one acts on the activity the step
 * before it followed to.
 */
package com.cyvavio.business.login.ui;

import android.content.Context;

import com.cyvavio.AppHarness;
import com.cyvavio.R;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.business.setting.ui.EditPasswordActivity;
import com.cyvavio.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppHarness {

    /** On a fresh install: the register tab with the mobile filled in and its code asked for. */
    private static LoginActivity askCode(String mobile) {
        // Saved login state is cleared first, since a saved session sends the welcome screen to
        // MainActivity and the follow to LoginActivity would not match.
        clearLogin();
        LoginActivity login = follow(launch(WelcomeActivity.class), LoginActivity.class);
        click(login, R.id.register_tv);
        setText(login, R.id.mobile_et, mobile);
        click(login, R.id.get_code_tv);
        return login;
    }

    /** The password itself is kept in neither of the app's preference files. */
    private static void assertPasswordNotStored(String password) {
        // Every stored value in both files is compared, so the password kept under any key in
        // either file fails the test; the keys themselves are not checked.
        for (String file : new String[]{"loginInfo", "userInfo"}) {
            assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                    .getAll().containsValue(password));
        }
    }

    @Test
    public void registeringLogsInAndTheNextStartSkipsTheLoginScreen() {
        // The relaunch through WelcomeActivity must reach MainActivity without a login step, which
        // depends on the session that registering left behind.
        register(newMobile(), "secret1");
        assertPasswordNotStored("secret1");
        follow(launch(WelcomeActivity.class), MainActivity.class);
    }

    @Test
    public void registeringIsRefusedForAWrongCodeAndForATakenMobile() {
        String mobile = newMobile();
        LoginActivity login = askCode(mobile);
        String code = smsCode(mobile, 1);
        // Picks a code sure to differ from the one sent: if the SMS code is "1111" the form gets
        // "2222", otherwise it gets "1111".
        setText(login, R.id.code_et, code.equals("1111") ? "2222" : "1111");
        setText(login, R.id.password_et, "secret1");
        click(login, R.id.login_btn);
        awaitToast("验证码错误");
        // A refused registration must not move on to any other screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Once the mobile is properly registered, a new code request for it must be refused at the
        // request itself.
        register(mobile, "secret1");
        askCode(mobile);
        awaitToast("该手机号已注册");
    }

    @Test
    public void logInChecksTheFormThenThePasswordAtTheServer() {
        String mobile = newMobile();
        register(mobile, "secret1");
        // Dropping the first character leaves the mobile one digit short. The toast is read at
        // once with lastToast rather than awaited, since the form's own check rejects it.
        LoginActivity login = submitLogin(mobile.substring(1), "secret1");
        assertEquals(login.getString(R.string.check_mobile_text), lastToast());
        login = submitLogin(mobile, "short");
        assertEquals(login.getString(R.string.check_password_text), lastToast());
        // A well-formed but wrong password goes to the server, so this toast is awaited instead of
        // read at once.
        login = submitLogin(mobile, "wrong-password");
        awaitToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());

        logIn(mobile, "secret1");
        assertPasswordNotStored("secret1");
        // The client's log line holds the request URI, which shows that the sign-in went to the
        // server's signin endpoint.
        assertTrue(ShadowLog.getLogsForTag("Plan101Client").stream()
                .anyMatch(log -> log.msg.equals("requestURI===https://api.app.example/user/signin")));
        follow(launch(WelcomeActivity.class), MainActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String mobile = newMobile();
        register(mobile, "secret1");
        // A failed login leaves the login screen open, and the forgotten-password link is reached
        // from there.
        LoginActivity login = submitLogin(mobile, "wrong-password");
        click(login, R.id.forget_password_tv);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        setText(forget, R.id.mobile_et, mobile);
        click(forget, R.id.get_code_tv);
        setText(forget, R.id.code_et, smsCode(mobile, 3));
        setText(forget, R.id.password_et, "newsecret");
        click(forget, R.id.login_btn);
        // A successful reset returns to LoginActivity; the old password must then fail and the new
        // one must work.
        awaitStarted(forget, LoginActivity.class);

        submitLogin(mobile, "secret1");
        awaitToast("密码错误");
        logIn(mobile, "newsecret");
    }

    /** Opens the password screen from the main screen's menu and saves the form filled in. */
    private static EditPasswordActivity submitPasswordChange(MainActivity main, String oldPassword, String newPassword) {
        // Menu item index 1 opens EditPasswordActivity. Both new-password fields get the same
        // value so that their match check passes.
        shadowOf(main).clickMenuItem(1);
        EditPasswordActivity edit = follow(main, EditPasswordActivity.class);
        setText(edit, R.id.old_et, oldPassword);
        setText(edit, R.id.new_et1, newPassword);
        setText(edit, R.id.new_et2, newPassword);
        click(edit, R.id.save_tv);
        return edit;
    }

    private static void changePassword(MainActivity main, String oldPassword, String newPassword) {
        EditPasswordActivity edit = submitPasswordChange(main, oldPassword, newPassword);
        // The screen finishing marks the end of the save, and only after that is the success toast
        // checked.
        waitFor("the change", edit::isFinishing);
        assertEquals(edit.getString(R.string.edit_password_success_text), lastToast());
    }

    @Test
    public void passwordChangesTwiceFromTheMainScreen() {
        String mobile = newMobile();
        MainActivity main = register(mobile, "secret1");
        changePassword(main, "secret1", "secret2");
        // The second change starts from the first change's result, so it passes only if the server
        // kept secret2.
        changePassword(main, "secret2", "secret3");
        assertPasswordNotStored("secret3");

        // A wrong old password must be refused, and the login with secret3 afterwards shows that
        // the failed attempt changed nothing.
        submitPasswordChange(main, "not-secret3", "secret4");
        awaitToast("原密码错误");
        logIn(mobile, "secret3");
    }

    @Test
    public void anUnknownSessionOpensTheLoginScreen() {
        // A cookie the server does not know is written straight into loginInfo, so the welcome
        // screen still routes to MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE)
                .edit().putString("cookie", "forgotten").commit();
        follow(launch(WelcomeActivity.class), MainActivity.class);
        // The login screen is started from the application context, not from MainActivity. The
        // wait peeks at the application's started-activity queue, and getNextStartedActivity then
        // takes that intent off it.
        waitFor("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLoginIsRefusedAndQqAndWeiboAreInDevelopment() {
        LoginActivity login = follow(launch(WelcomeActivity.class), LoginActivity.class);
        // QQ and Weibo show the same toast and open nothing, while WeChat starts WXEntryActivity,
        // which toasts auth_failure and finishes at once.
        click(login, R.id.qq_iv);
        assertEquals("正在开发中，敬请期待！", lastToast());
        click(login, R.id.weibo_iv);
        assertEquals("正在开发中，敬请期待！", lastToast());
        click(login, R.id.wechat_iv);
        WXEntryActivity wx = follow(login, WXEntryActivity.class);
        assertEquals(wx.getString(R.string.auth_failure), lastToast());
        assertTrue(wx.isFinishing());
    }
}
