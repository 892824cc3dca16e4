package com.cyvavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavio.business.login.domain.UserInfo;
import com.cyvavio.business.login.ui.LoginActivity;
import com.cyvavio.business.login.ui.WelcomeActivity;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.business.person.ui.PhotoEditActivity;
import com.cyvavio.util.Plan101Client;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;

import org.json.JSONObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in API server (stubs/server), which it starts
 * as its own process once per JVM unless one already listens on port 80.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected static final File LOG = new File("target/stub-server/server.log");
    private static final Map<String, Integer> SMS_SEEN = new HashMap<>();

    static {
        if (!listening()) {
            try {
                LOG.getParentFile().mkdirs();
                final Process server = new ProcessBuilder("bash", "stubs/server/run.sh")
                        .redirectErrorStream(true).redirectOutput(LOG).start();
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                long end = System.currentTimeMillis() + 120_000;
                while (!listening()) {
                    if (!server.isAlive() || System.currentTimeMillis() > end) {
                        throw new IllegalStateException("stub server did not start, see " + LOG);
                    }
                    Thread.sleep(200);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Each test is a new start of the app's process: the login screen's tab and ButterKnife's click
     * gate are reset, and what the last test's requests still start is dropped.
     */
    @Before
    public void newProcess() throws Exception {
        Field loginType = LoginActivity.class.getDeclaredField("LOGIN_TYPE");
        loginType.setAccessible(true);
        loginType.setInt(null, 1);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        dropStarted();
    }

    /** The test's requests end with it: an answer that came during the next test's setup would find no app. */
    @After
    public void endRequests() {
        settle();
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 80), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until cond holds, while the HTTP client's threads answer. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the activity that from started last, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from, intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    /** Waits until from has started an activity, which must be of class expected, and starts it. */
    protected static <T extends Activity> T awaitStarted(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The resource the image view with id shows. */
    protected static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The view of MainActivity's tab i (0 clock, 1 community, 2 friends, 3 me). */
    protected static View tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    protected static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    protected static int count(View root) {
        return list(root).getAdapter().getItemCount();
    }

    /** Binds row pos of the screen's list as the list would and returns the row's view. */
    @SuppressWarnings("unchecked")
    protected static View row(View root, int pos) {
        RecyclerView.Adapter adapter = list(root).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(root), adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** Lays the list out whole on a tall screen and ends a drag there, as a user who scrolled to its end. */
    protected static void stopScrollAtTheEnd(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        ReflectionHelpers.callInstanceMethod(rv, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(rv, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    /** Hands the result child finished with back to parent, which started it for a result. */
    protected static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the PhotoEditActivity that from started as it would: a JPEG file handed back with result 16. */
    protected static File pickPhoto(Activity from, String name) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(PhotoEditActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(291, pick.requestCode);
        File file = new File(from.getCacheDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(from).receiveResult(pick.intent, 16, new Intent().putExtra("pic", file.getPath()));
        return file;
    }

    /** The logged-in user as the app holds it. */
    protected static UserInfo me() {
        return ((Plan101Application) RuntimeEnvironment.getApplication()).getUserInfo();
    }

    /** Lets the requests under way finish and their answers reach the app. */
    protected static void settle() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) Plan101Client.getClient().getThreadPool();
        int[] quiet = {0};
        waitFor("the requests under way", () -> (requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                ? ++quiet[0] : (quiet[0] = 0)) >= 5);
    }

    /** Runs what, and lets its requests end, with the app's requests failing to connect as on a network that is down. */
    protected static void offline(Runnable what) {
        AsyncHttpClient client = Plan101Client.getClient();
        client.setMaxRetriesAndTimeout(0, 0);
        client.setProxy("127.0.0.1", 9);
        try {
            what.run();
            settle();
        } finally {
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            client.setMaxRetriesAndTimeout(5, 1500);
        }
    }

    /** After settle(), drops the activities that the last run left started. */
    private static void dropStarted() {
        settle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /**
     * Forgets the saved login and session, as a fresh install, once the requests under way have
     * finished (a request sent after the session is gone would open the login screen).
     */
    protected static void clearLogin() {
        dropStarted();
        for (String prefs : new String[]{"loginInfo", "CookiePrefsFile"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /** Registers a new user through the app's start (as a fresh install) and its register tab; returns the main screen. */
    protected static MainActivity register(String mobile, String password) {
        clearLogin();
        LoginActivity login = follow(launch(WelcomeActivity.class), LoginActivity.class);
        click(login, R.id.register_tv);
        setText(login, R.id.mobile_et, mobile);
        click(login, R.id.get_code_tv);
        setText(login, R.id.code_et, smsCode(mobile, 1));
        setText(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        return awaitStarted(login, MainActivity.class);
    }

    /** Logs in through the app's start as on a fresh install (no saved login); returns the login screen. */
    protected static LoginActivity submitLogin(String mobile, String password) {
        clearLogin();
        LoginActivity login = follow(launch(WelcomeActivity.class), LoginActivity.class);
        click(login, R.id.login_tv);
        setText(login, R.id.mobile_et, mobile);
        setText(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        return login;
    }

    /** Logs in as that user through the app's start; returns the main screen. */
    protected static MainActivity logIn(String mobile, String password) {
        return awaitStarted(submitLogin(mobile, password), MainActivity.class);
    }

    /** A new user, registered and logged in through the app; returns the main screen. */
    protected static MainActivity newUser() {
        return register(newMobile(), "secret1");
    }

    /** Calls the server as the logged-in user through the app's client, to set up or read state; returns its answer. */
    protected static JSONObject call(String path, Object... kv) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < kv.length; i += 2) {
            params.add((String) kv[i], String.valueOf(kv[i + 1]));
        }
        JSONObject[] out = new JSONObject[1];
        boolean[] failed = {false};
        Plan101Client.post("http://api.app.example/" + path, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                out[0] = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                failed[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                failed[0] = true;
            }
        });
        waitFor(path, () -> out[0] != null || failed[0]);
        assertNotNull(path + " failed", out[0]);
        return out[0];
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void awaitToast(String text) {
        waitFor("the toast " + text, () -> text.equals(lastToast()));
    }

    /** What the WeChat stand-in was last asked to share, as it logs it. */
    protected static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WXAPI");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    protected static String newMobile() {
        return "13" + String.format("%09d", new Random().nextInt(1_000_000_000));
    }

    /** Waits for a new SMS code the server printed for mobile and checkType, and returns it. */
    protected static String smsCode(String mobile, int checkType) {
        String prefix = "SMS code " + mobile + " " + checkType + " ";
        int seen = SMS_SEEN.getOrDefault(prefix, 0);
        List<String> codes = new ArrayList<>();
        waitFor("the SMS code for " + mobile, () -> {
            codes.clear();
            try {
                for (String line : Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8)) {
                    if (line.startsWith(prefix)) {
                        codes.add(line.substring(prefix.length()).trim());
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return codes.size() > seen;
        });
        SMS_SEEN.put(prefix, codes.size());
        return codes.get(codes.size() - 1);
    }
}
