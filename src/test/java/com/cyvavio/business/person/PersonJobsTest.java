/*
 * Exercises the profile area against the server: the Me tab, another user's profile, editing each
 * profile row, the follow and fan lists, joining and leaving plans, and the daily reminder alarm.
 * Tests set up users and data through call, under whichever account was last registered, created
 * or logged in. They then drive the screens and check both the views and the server's answers.
 * RecyclerView rows are reached through laidOutList, which lays the list out tall enough that its
 * rows have bound holders; laidOutRow and clickRow build on it. Dialog buttons are pressed
 * directly, and the main looper is idled so that their posted work runs before the next assertion.
 */
package com.cyvavio.business.person;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvavio.AppHarness;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.business.clock.receiver.AlarmReceiver;
import com.cyvavio.business.clock.ui.CategoryActivity;
import com.cyvavio.business.login.ui.WelcomeActivity;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.business.person.ui.CityListActivity;
import com.cyvavio.business.person.ui.CommentActivity;
import com.cyvavio.business.person.ui.FansListActivity;
import com.cyvavio.business.person.ui.FollowerListActivity;
import com.cyvavio.business.person.ui.GenderActivity;
import com.cyvavio.business.person.ui.MeFragment;
import com.cyvavio.business.person.ui.NickNameEditActivity;
import com.cyvavio.business.person.ui.PersonEditActivity;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.business.person.ui.PlanListActivity;
import com.cyvavio.business.person.ui.ProvinceListActivity;
import com.cyvavio.business.person.ui.SchoolActivity;
import com.cyvavio.business.person.ui.SignatureActivity;
import com.cyvavio.business.person.ui.TradeListActivity;
import com.cyvavio.uicomponent.ShareActivity;
import com.cyvavio.util.DateUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonJobsTest extends AppHarness {

    /**
     * Returns another user's profile data. The tests read its fan and follow counts and its
     * is_fans flag to check that a toggle reached the server.
     */
    private static JSONObject home(int uid) throws Exception {
        return call("user/home", "uid", uid).getJSONObject("data");
    }

    /**
     * Clicking the tab first shows it, and its fragment is then found by the tag tab3 rather than
     * by position.
     */
    private static MeFragment meTab(MainActivity main) {
        click(main, R.id.main_tab_me_tv);
        return (MeFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    /** The screen's list, laid out tall enough to show every row. */
    private static RecyclerView laidOutList(View root) {
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.recyclerView);
        // Exact specs of 720 by 60000 pixels give the list room to bind a holder for each row that
        // fits. findViewHolderForAdapterPosition then returns one for any such row; a row below
        // 60000 pixels would have no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 60000);
        return rv;
    }

    private static View laidOutRow(View root, int pos) {
        // The list is laid out again on each call, so a row read after a reload reflects the
        // current data.
        return laidOutList(root).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void clickRow(View root, int pos, int id) {
        laidOutRow(root, pos).findViewById(id).performClick();
    }

    /** Drags the list, which is laid out to its end, and lets it come to rest. */
    private static void scrollToEnd(View root) {
        RecyclerView rv = laidOutList(root);
        // All three events share the down time t, as the events of one gesture must; the move
        // drags 400 pixels up, from y 800 to y 400.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        // Ending with ACTION_CANCEL instead of ACTION_UP stops the drag without a fling, and the
        // tests then wait for one more row to appear.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 100, 400, 0));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button click posted to the main looper before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTabShowsMyProfileAndMyMoments() throws Exception {
        // The calls below act as this new account.
        MainActivity main = newUser();
        String name = me().nickName;
        call("user/update", "desc", "每天进步一点");
        call("plan/join", "plan_id", 1);
        // Twenty-one moments give 21 rows on the first load and 22 after one scroll, which fits a
        // header row plus a first page of 20.
        for (int i = 1; i <= 21; i++) {
            call("doing/moments", "desc", "动态" + i);
        }
        MeFragment me = meTab(main);
        View root = me.getView();
        // onRefresh forces a load that includes the data posted through call after the tab was
        // created.
        me.onRefresh();
        waitFor("my first page", () -> count(root) == 21);
        View head = laidOutRow(root, 0);
        assertEquals(name, text(head, R.id.person_name_tv));
        assertEquals("每天进步一点", text(head, R.id.person_signature_tv));
        // The plan count is 1 from the single plan/join; the follow and fan counts are 0 for a new
        // account.
        assertEquals("1", text(head, R.id.person_plan_count_tv));
        assertEquals("0", text(head, R.id.person_follow_count_tv));
        assertEquals("0", text(head, R.id.person_fans_count_tv));
        // Row 1, just under the header, shows the last moment posted, so the list runs newest
        // first.
        assertEquals("动态21", text(laidOutRow(root, 1), R.id.follower_list_content_tv));
        scrollToEnd(root);
        waitFor("the next page", () -> count(root) == 22);

        clickRow(root, 1, R.id.dynamic_list_like_llay);
        // After the like, the list is back to 21 rows, a first page again, and row 1 shows its
        // dynamic_userimg_llay view.
        waitFor("my like", () -> count(root) == 21 && laidOutRow(root, 1).findViewById(R.id.dynamic_userimg_llay).getVisibility() == View.VISIBLE);

        clickRow(root, 1, R.id.dynamic_list_delete_tv);
        confirm();
        // Confirming the delete on row 1 moves the next-newest moment up into row 1, and the
        // server then lists 20 moments.
        waitFor("the moment to go", () -> text(laidOutRow(root, 1), R.id.follower_list_content_tv).equals("动态20"));
        assertEquals(20, call("user/moments/list", "ps", 50).getJSONObject("data").getJSONArray("moments_list").length());

        clickRow(root, 1, R.id.dynamic_list_share_llay);
        ShareActivity share = follow(main, ShareActivity.class);
        click(share, R.id.share_wechat_moment_llay);
        // The share result is handed back to MainActivity by hand with the code that ShareActivity
        // set. The recorded share must carry scene 1 and the moment's text as its title.
        shadowOf(main).receiveResult(share.getIntent(), shadowOf(share).getResultCode(), null);
        assertTrue(lastShare(), lastShare().startsWith("share scene=1 title=动态20"));
    }

    @Test
    public void anotherUsersProfileFollowLikeAndShare() throws Exception {
        // B is registered and filled first; newUser then makes A current, so the profile below is
        // viewed by A.
        String mobileB = newMobile();
        register(mobileB, "secret1");
        int uidB = me().uid;
        call("plan/join", "plan_id", 2);
        for (int i = 1; i <= 21; i++) {
            call("doing/moments", "desc", "B" + i);
        }
        newUser();
        int uidA = me().uid;
        PersonInfoActivity p = launch(PersonInfoActivity.class, new Intent().putExtra("uid", uidB));
        View root = root(p);
        waitFor("B's first page", () -> count(root) == 21);
        assertEquals("用户" + mobileB.substring(7), text(root, R.id.title_tv));
        // On someone else's profile the header's edit icon and the moments' delete link are
        // hidden.
        assertEquals(View.GONE, laidOutRow(root, 0).findViewById(R.id.person_edit_iv).getVisibility());
        assertEquals(View.GONE, laidOutRow(root, 1).findViewById(R.id.dynamic_list_delete_tv).getVisibility());
        scrollToEnd(root);
        waitFor("B's next page", () -> count(root) == 22);

        // Each tap toggles the follow: the first follows, checked through the icon and both users'
        // server counts, and the second unfollows.
        clickRow(root, 0, R.id.person_follow_iv);
        waitFor("followed", () -> icon(laidOutRow(root, 0), R.id.person_follow_iv) == R.mipmap.person_follow);
        assertEquals(1, home(uidB).getInt("is_fans"));
        assertEquals(1, home(uidB).getInt("user_fans_count"));
        assertEquals(1, home(uidA).getInt("user_idols_count"));
        clickRow(root, 0, R.id.person_follow_iv);
        waitFor("unfollowed", () -> icon(laidOutRow(root, 0), R.id.person_follow_iv) == R.mipmap.person_unfollow);
        assertEquals(0, home(uidB).getInt("user_fans_count"));

        clickRow(root, 1, R.id.dynamic_list_like_llay);
        waitFor("the like", () -> laidOutRow(root, 1).findViewById(R.id.dynamic_userimg_llay).getVisibility() == View.VISIBLE);

        ShadowLog.clear();
        clickRow(root, 1, R.id.dynamic_list_comment_llay);
        CommentActivity comment = follow(p, CommentActivity.class);
        // A comment screen result of 1 must share nothing, while the same code from ShareActivity
        // shares with scene 0.
        shadowOf(p).receiveResult(comment.getIntent(), 1, null);
        assertNull("a comment shared to WeChat", lastShare());
        clickRow(root, 1, R.id.dynamic_list_share_llay);
        ShareActivity share = follow(p, ShareActivity.class);
        shadowOf(p).receiveResult(share.getIntent(), 1, null);
        assertTrue(lastShare(), lastShare().startsWith("share scene=0 title=B21"));

        // B's plan list, opened from A's view, shows B's one plan without the delete, add or
        // reminder controls.
        clickRow(root, 0, R.id.person_plan_llay);
        PlanListActivity plans = follow(p, PlanListActivity.class);
        waitFor("B's plans", () -> count(root(plans)) == 1);
        assertEquals(View.GONE, laidOutRow(root(plans), 0).findViewById(R.id.plan_list_delete_iv).getVisibility());
        assertEquals(View.GONE, plans.findViewById(R.id.addplan_iv).getVisibility());
        assertEquals(View.GONE, plans.findViewById(R.id.plan_remind_llay).getVisibility());

        // Logging in as B makes B's notifications readable; the item at index 1 must carry A's uid
        // as fuid and the follow message.
        logIn(mobileB, "secret1");
        JSONObject noti = call("user/notification/list").getJSONObject("data").getJSONArray("notification_list").getJSONObject(1);
        assertEquals(uidA, noti.getInt("fuid"));
        assertEquals("关注了你", noti.getString("doing_message"));
    }

    /** Opens a row's edit screen, where saving it empty is refused, then saves value. */
    private static void editRow(PersonEditActivity edit, int row, Class<? extends Activity> screen, int field, int emptyText, String value) {
        // The editor is followed from edit, and an empty save must be refused with emptyText
        // before the value is typed and saved. The wait ends when the editor finishes.
        click(edit, row);
        Activity editor = follow(edit, screen);
        click(editor, R.id.save_tv);
        assertEquals(edit.getString(emptyText), lastToast());
        setText(editor, field, value);
        click(editor, R.id.save_tv);
        waitFor(value, editor::isFinishing);
    }

    /** Picks a birthday (month from 0) in the edit screen's date dialog, which saves it. */
    private static void pickBirthday(PersonEditActivity edit, int year, int month, int day) {
        click(edit, R.id.birthday_llay);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date picker months count from 0, so month 4 is May, which the screen shows as 05.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save behind the positive button finish before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editingTheProfileSavesEachRow() throws Exception {
        MainActivity main = newUser();
        MeFragment me = meTab(main);
        waitFor("my header", () -> laidOutRow(me.getView(), 0).findViewById(R.id.person_edit_iv).getVisibility() == View.VISIBLE);
        clickRow(me.getView(), 0, R.id.person_edit_llay);
        // The edit screen is built from the captured intent through an ActivityController, so the
        // test can pause and resume this same instance later.
        Intent editIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonEditActivity.class.getName(), editIntent.getComponent().getClassName());
        ActivityController<PersonEditActivity> ctl = Robolectric.buildActivity(PersonEditActivity.class, editIntent).setup();
        PersonEditActivity edit = ctl.get();

        pickBirthday(edit, 1995, 4, 23);
        assertEquals("1995-05-23", text(root(edit), R.id.birthday_tv));

        editRow(edit, R.id.nickname_llay, NickNameEditActivity.class, R.id.nickname_et, R.string.check_nickname_text, "小明");

        click(edit, R.id.gender_llay);
        GenderActivity gender = follow(edit, GenderActivity.class);
        click(gender, R.id.save_tv);
        assertEquals(edit.getString(R.string.check_gender_text), lastToast());
        click(gender, R.id.ms_rb);
        click(gender, R.id.save_tv);
        waitFor("the gender", gender::isFinishing);

        editRow(edit, R.id.school_llay, SchoolActivity.class, R.id.school_et, R.string.check_school_text, "北京大学");

        editRow(edit, R.id.signature_llay, SignatureActivity.class, R.id.signature_et, R.string.check_signature_text, "坚持就是胜利");

        click(edit, R.id.trade_llay);
        TradeListActivity trade = follow(edit, TradeListActivity.class);
        // The industry list has 6 entries. Picking row 1 finishes the screen, and reopening it
        // shows the check mark on row 1 only, so the choice was kept.
        waitFor("the industries", () -> count(root(trade)) == 6);
        clickRow(root(trade), 1, R.id.card_view);
        waitFor("the industry", trade::isFinishing);
        click(edit, R.id.trade_llay);
        TradeListActivity trade2 = follow(edit, TradeListActivity.class);
        waitFor("the industries", () -> count(root(trade2)) == 6);
        assertEquals(View.VISIBLE, laidOutRow(root(trade2), 1).findViewById(R.id.trade_list_check_iv).getVisibility());
        assertEquals(View.GONE, laidOutRow(root(trade2), 0).findViewById(R.id.trade_list_check_iv).getVisibility());

        click(edit, R.id.city_llay);
        ProvinceListActivity province = follow(edit, ProvinceListActivity.class);
        waitFor("the provinces", () -> count(root(province)) == 4);
        assertEquals("广东省", text(laidOutRow(root(province), 1), R.id.region_list_name_tv));
        // Picking row 1 of the 4 provinces opens its 3 cities. Row 1 of those is picked, and the
        // city screen's result is handed to the province screen, which then finishes too.
        clickRow(root(province), 1, R.id.card_view);
        CityListActivity city = follow(province, CityListActivity.class);
        waitFor("the cities", () -> count(root(city)) == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"广州市", "深圳市", "珠海市"}[i], text(laidOutRow(root(city), i), R.id.region_list_name_tv));
        }
        clickRow(root(city), 1, R.id.card_view);
        waitFor("the city", city::isFinishing);
        shadowOf(province).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), null);
        assertTrue(province.isFinishing());

        // Pausing and resuming the same edit screen makes it show the values saved by the
        // sub-screens.
        ctl.pause().resume();
        assertEquals("小明", text(root(edit), R.id.nickname_tv));
        assertEquals("女", text(root(edit), R.id.gender_tv));
        assertEquals("北京大学", text(root(edit), R.id.school_tv));
        assertEquals("坚持就是胜利", text(root(edit), R.id.signature_tv));
        assertEquals("教育", text(root(edit), R.id.trade_tv));
        assertEquals("广东省 深圳市", text(root(edit), R.id.city_tv));
        // A new PersonEditActivity must still show the first birthday, so that birthday was saved
        // and not only held by the first screen.
        PersonEditActivity again = launch(PersonEditActivity.class);
        assertEquals("1995-05-23", text(root(again), R.id.birthday_tv));

        click(edit, R.id.photo_llay);
        // The photo file returned here is compared byte for byte with the content at the server's
        // avatar URL below.
        File jpeg = pickPhoto(edit, "me.jpg");
        waitFor("the new avatar", () -> edit.getString(R.string.update_success_text).equals(lastToast()));

        JSONObject user = call("user/detail").getJSONObject("data").getJSONObject("user");
        assertEquals(me().avatar, user.getString("avatar"));
        try (InputStream in = new URL(user.getString("avatar")).openStream()) {
            assertArrayEquals(Files.readAllBytes(jpeg.toPath()), in.readAllBytes());
        }
        assertEquals("小明", user.getString("nickname"));
        // Picking the ms_rb button stored gender 2 on the server, the same choice the screen
        // showed in gender_tv above.
        assertEquals(2, user.getInt("gender"));
        assertEquals("北京大学", user.getString("school"));
        assertEquals("坚持就是胜利", user.getString("desc"));
        assertEquals("教育", user.getString("industry"));
        assertEquals("广东省", user.getString("province"));
        assertEquals("深圳市", user.getString("city"));
        // The birthday comes back as a timestamp, and DateUtil turns it into the same text the
        // screen showed.
        assertEquals("1995-05-23", DateUtil.getDateByTimestamp(user.getInt("birthday"), edit.getResources()));

        // a birthday saved after the upload keeps the new avatar; one that can't be sent is taken back
        long before = user.getLong("birthday");
        pickBirthday(edit, 1996, 5, 1);
        // me().birthday changing shows that the second pick reached the server; the avatar must
        // still be the uploaded one.
        waitFor("the birthday", () -> me().birthday != before);
        assertEquals(user.getString("avatar"), me().avatar);
        // With the server unreachable, this pick fails and the screen must return to the second
        // pick's date (month 5, June).
        offline(() -> pickBirthday(edit, 2000, 0, 1));
        assertEquals("1996-06-01", text(root(edit), R.id.birthday_tv));

        // saved while the app holds no user (a restored screen): the server takes it and the screen closes
        ((Plan101Application) RuntimeEnvironment.getApplication()).setUserInfo(null);
        // With no user held by the app, the launched screen still sends the signature and
        // finishes.
        SignatureActivity sign = launch(SignatureActivity.class);
        setText(sign, R.id.signature_et, "重新开始");
        click(sign, R.id.save_tv);
        waitFor("the signature", sign::isFinishing);
    }

    @Test
    public void fansAndFollowsToggleFromTheirLists() throws Exception {
        String mobileA = newMobile();
        register(mobileA, "secret1");
        int uidA = me().uid;
        MainActivity main = newUser();
        int uidB = me().uid;
        // B follows A on the server, so B's follow count and A's fan count each become 1.
        call("doing/fans", "uid", uidA);
        MeFragment me = meTab(main);
        me.onRefresh();
        waitFor("my follow count", () -> text(laidOutRow(me.getView(), 0), R.id.person_follow_count_tv).equals("1"));

        clickRow(me.getView(), 0, R.id.person_follow_llay);
        FollowerListActivity idols = follow(main, FollowerListActivity.class);
        View root = root(idols);
        waitFor("whom I follow", () -> count(root) == 1);
        assertEquals("用户" + mobileA.substring(7), text(laidOutRow(root, 0), R.id.follower_list_name_tv));
        assertEquals(R.mipmap.person_follow, icon(laidOutRow(root, 0), R.id.follower_list_isfollow_iv));
        // Tapping the card toggles the follow, and the server counts are checked after each
        // change.
        clickRow(root, 0, R.id.card_view);
        waitFor("unfollowed", () -> icon(laidOutRow(root, 0), R.id.follower_list_isfollow_iv) == R.mipmap.person_unfollow);
        assertEquals(0, home(uidB).getInt("user_idols_count"));
        clickRow(root, 0, R.id.card_view);
        waitFor("followed", () -> icon(laidOutRow(root, 0), R.id.follower_list_isfollow_iv) == R.mipmap.person_follow);
        assertEquals(1, home(uidA).getInt("user_fans_count"));
        // The photo opens A's profile, passing A's uid as the uid extra.
        clickRow(root, 0, R.id.follower_list_photo_iv);
        assertEquals(uidA, follow(idols, PersonInfoActivity.class).getIntent().getIntExtra("uid", 0));

        // Now acting as A: B shows in the fans list with the unfollow icon, since A does not
        // follow B yet. Tapping follows back, and A's follow count becomes 1.
        MainActivity mainA = logIn(mobileA, "secret1");
        MeFragment meA = meTab(mainA);
        waitFor("my fans count", () -> text(laidOutRow(meA.getView(), 0), R.id.person_fans_count_tv).equals("1"));
        clickRow(meA.getView(), 0, R.id.person_fans_llay);
        FansListActivity fans = follow(mainA, FansListActivity.class);
        View fansRoot = root(fans);
        waitFor("my fans", () -> count(fansRoot) == 1);
        assertEquals(R.mipmap.person_unfollow, icon(laidOutRow(fansRoot, 0), R.id.fans_list_isfollow_iv));
        clickRow(fansRoot, 0, R.id.card_view);
        waitFor("followed back", () -> icon(laidOutRow(fansRoot, 0), R.id.fans_list_isfollow_iv) == R.mipmap.person_follow);
        meA.onRefresh();
        waitFor("my follow count", () -> text(laidOutRow(meA.getView(), 0), R.id.person_follow_count_tv).equals("1"));
        clickRow(fansRoot, 0, R.id.fans_list_photo_iv);
        assertEquals(uidB, follow(fans, PersonInfoActivity.class).getIntent().getIntExtra("uid", 0));
    }

    /** Binds a holder to row from, then reuses it for row to, as a scrolled list does; returns its view. */
    @SuppressWarnings("unchecked")
    private static View reuse(View root, int from, int to) {
        // Creating a holder of from's view type and binding it twice copies what a scrolling list
        // does when it recycles a holder. Any field set only for the first row must be cleared by
        // the second bind.
        RecyclerView.Adapter adapter = list(root).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(root), adapter.getItemViewType(from));
        adapter.bindViewHolder(holder, from);
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }

    @Test
    public void aReusedRowShowsNoSignatureOfItsLastUser() throws Exception {
        String mobileA = newMobile();
        register(mobileA, "secret1");
        int uidA = me().uid;
        newUser();
        // C sets a signature while A and B leave theirs empty. B then follows both A and C, and A
        // ends up with C and B as fans.
        call("user/update", "desc", "每天跑步");
        int uidC = me().uid;
        call("doing/fans", "uid", uidA);
        newUser();
        int uidB = me().uid;
        call("doing/fans", "uid", uidA);
        call("doing/fans", "uid", uidC);

        View idols = root(launch(FollowerListActivity.class, new Intent().putExtra("uid", uidB)));
        waitFor("whom B follows", () -> count(idols) == 2);
        // The server's order is not assumed: if row 0's signature is empty, C is row 1, otherwise
        // C is row 0.
        int signed = text(row(idols, 0), R.id.follower_list_signature_tv).isEmpty() ? 1 : 0;
        assertEquals("每天跑步", text(row(idols, signed), R.id.follower_list_signature_tv));
        // Binding C's row and then the other row into one holder must leave the signature empty.
        assertEquals("", text(reuse(idols, signed, 1 - signed), R.id.follower_list_signature_tv));

        View fans = root(launch(FansListActivity.class, new Intent().putExtra("uid", uidA)));
        waitFor("A's fans", () -> count(fans) == 2);
        int fanSigned = text(row(fans, 0), R.id.fans_list_signature_tv).isEmpty() ? 1 : 0;
        assertEquals("每天跑步", text(row(fans, fanSigned), R.id.fans_list_signature_tv));
        assertEquals("", text(reuse(fans, fanSigned, 1 - fanSigned), R.id.fans_list_signature_tv));
    }

    /** Adds one plan not yet joined through CategoryActivity and hands its result back; returns its name. */
    private static String addPlan(PlanListActivity plans) {
        CategoryActivity cat = follow(plans, CategoryActivity.class);
        View root = root(cat);
        // The scan waits for more than two rows and starts at row 1. It moves on while a row's add
        // icon is plan_list_add and takes the first row whose icon differs.
        waitFor("the plans to pick from", () -> count(root) > 2);
        int pos = 1;
        while (icon(laidOutRow(root, pos), R.id.plan_list_add_iv) == R.mipmap.plan_list_add) {
            pos++;
        }
        String name = text(laidOutRow(root, pos), R.id.plan_list_name_tv);
        clickRow(root, pos, R.id.card_view);
        click(cat, R.id.save_tv);
        waitFor("the plan to be added", cat::isFinishing);
        // The category screen's result code is passed back to the plan list, as the framework
        // would do on return.
        shadowOf(plans).receiveResult(cat.getIntent(), shadowOf(cat).getResultCode(), null);
        return name;
    }

    @Test
    public void myPlansAddAndLeave() throws Exception {
        MainActivity main = newUser();
        MeFragment me = meTab(main);
        waitFor("my header", () -> laidOutRow(me.getView(), 0).findViewById(R.id.person_edit_iv).getVisibility() == View.VISIBLE);
        clickRow(me.getView(), 0, R.id.person_plan_llay);
        PlanListActivity plans = follow(main, PlanListActivity.class);
        View root = root(plans);
        // A new user has no plans, so the empty view shows first.
        waitFor("my empty plan list", () -> plans.findViewById(R.id.empty_llay).getVisibility() == View.VISIBLE);
        click(plans, R.id.addplan_iv);
        String first = addPlan(plans);
        waitFor("my plan", () -> count(root) == 1);
        assertEquals(first, text(laidOutRow(root, 0), R.id.plan_list_name_tv));
        assertTrue(text(laidOutRow(root, 0), R.id.plan_list_count_tv).endsWith("人参与"));
        click(plans, R.id.addplan_iv);
        // With one plan already joined, adding another asks for confirmation first.
        confirm();
        String second = addPlan(plans);
        waitFor("my two plans", () -> count(root) == 2);

        // The clock tab lists joined plans as well, and must follow both the adds above and the
        // leave below.
        View clock = tab(main, 0);
        waitFor("the clock tab's plans", () -> ((ViewGroup) clock.findViewById(R.id.clock_plan_llay)).getChildCount() == 2);
        // Which plan sits in row 0 is not assumed; the remaining row must be the other of the two
        // added.
        String leave = text(laidOutRow(root, 0), R.id.plan_list_name_tv);
        clickRow(root, 0, R.id.card_view);
        confirm();
        waitFor("the plan to be left", () -> count(root) == 1);
        assertEquals(leave.equals(first) ? second : first, text(laidOutRow(root, 0), R.id.plan_list_name_tv));
        waitFor("the clock tab to reload", () -> ((ViewGroup) clock.findViewById(R.id.clock_plan_llay)).getChildCount() == 1);
        me.onRefresh();
        waitFor("my plan count", () -> text(laidOutRow(me.getView(), 0), R.id.person_plan_count_tv).equals("1"));
    }

    @Test
    public void dailyReminderIsKeptAndFires() throws Exception {
        newUser();
        int uid = me().uid;
        call("plan/join", "plan_id", 3);
        Intent open = new Intent().putExtra("uid", uid);
        PlanListActivity plans = launch(PlanListActivity.class, open);
        waitFor("the reminder row", () -> plans.findViewById(R.id.plan_remind_llay).getVisibility() == View.VISIBLE);
        // Before any time is set, the reminder row shows its default text.
        assertEquals("设置提醒", text(root(plans), R.id.plan_remind_tv));
        click(plans, R.id.plan_remind_llay);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked time 7:05 is shown with a two-digit hour and minute joined by " : ".
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07 : 05", text(root(plans), R.id.plan_remind_tv));
        click(plans, R.id.save_tv);
        assertEquals("设置成功!", lastToast());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) plans.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The alarm repeats every 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, and its first run
        // falls within the next day.
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        long wait = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertTrue("fires in " + wait, wait > 0 && wait <= 24 * 60 * 60 * 1000L);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Reopening shows the saved time, and saving again without a change keeps it for the next
        // launch.
        PlanListActivity reopened = launch(PlanListActivity.class, open);
        assertEquals("07 : 05", text(root(reopened), R.id.plan_remind_tv));
        click(reopened, R.id.save_tv);
        assertEquals("07 : 05", text(root(launch(PlanListActivity.class, open)), R.id.plan_remind_tv));

        // Sending the alarm's pending intent and idling delivers it to AlarmReceiver. That must
        // post exactly one notification, with the reminder text, that opens WelcomeActivity.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) plans.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("今天还没有打卡，快去打卡吧！", shadowOf(shown.get(0)).getContentText());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
