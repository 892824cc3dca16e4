/*
 * Drives the friends tab and its screens: finding users, following and unfollowing them, friend
 * details with remarks and chats, and groups joined by invitation code. Helpers open the tab and
 * wait for its top bar, fake a pull to refresh, and count server requests from its log file.
 * Search results keep a header in row 0 and the found user in row 1. Screens that change data are
 * left through returnTo so the friends tab reloads before it is checked.
 */
package com.cyvavio.business.friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvavio.AppHarness;
import com.cyvavio.R;
import com.cyvavio.business.clock.ui.SendDynamicActivity;
import com.cyvavio.business.friend.ui.FriendDetailActivity;
import com.cyvavio.business.friend.ui.FriendFragment;
import com.cyvavio.business.friend.ui.GroupClockActivity;
import com.cyvavio.business.friend.ui.GroupListActivity;
import com.cyvavio.business.friend.ui.InvitationCodeActivity;
import com.cyvavio.business.friend.ui.NewFriendActivity;
import com.cyvavio.business.friend.ui.SetNickNameActivity;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.business.person.ui.SignatureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendJobsTest extends AppHarness {

    private static View friendTab(MainActivity main) {
        View tab = tab(main, 2);
        // The top bar showing is taken as the tab being ready.
        waitFor("the friends tab", () -> tab.findViewById(R.id.friend_top_llay).getVisibility() == View.VISIBLE);
        return tab;
    }

    /** A pull to refresh: the spinner turns on, then the listener runs. */
    private static void pull(View root, SwipeRefreshLayout.OnRefreshListener listener) {
        ((SwipeRefreshLayout) root.findViewById(R.id.refreshLayout)).setRefreshing(true);
        listener.onRefresh();
    }

    private static boolean spinning(View root) {
        return ((SwipeRefreshLayout) root.findViewById(R.id.refreshLayout)).isRefreshing();
    }

    private static int icon(View row) {
        return icon(row, R.id.fans_list_isfollow_iv);
    }

    /** How many times the server was asked for path (its log has a line per request). */
    private static long requests(String path) {
        try {
            // Counts log lines starting with GET and the path, so it only sees GET requests to
            // that exact path.
            return Files.readAllLines(LOG.toPath()).stream().filter(l -> l.startsWith("GET /" + path + " ")).count();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens "new friends" from the friends tab and searches for keywords. */
    private static NewFriendActivity search(MainActivity main, String keywords) {
        friendTab(main);
        click(main, R.id.friend_new_llay);
        NewFriendActivity nf = follow(main, NewFriendActivity.class);
        setText(nf, R.id.search_et, keywords);
        click(nf, R.id.search_tv);
        // Row 0 is the results header, so more than one row means at least one user was found.
        waitFor("the search results", () -> !spinning(root(nf)) && count(root(nf)) > 1);
        return nf;
    }

    /** Taps the first result to follow or unfollow it and waits for the icon to switch to want. */
    private static void tapFirst(NewFriendActivity nf, int want) {
        // Row 1 is the first found user; tapping the row toggles following.
        row(root(nf), 1).performClick();
        waitFor("the follow icon to switch", () -> icon(row(root(nf), 1)) == want);
    }

    /** Leaves "new friends" through its back arrow; the friends tab reloads. */
    private static void leave(MainActivity main, NewFriendActivity nf) {
        // Simulates the toolbar's up arrow, which finishes the screen.
        nf.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        returnTo(main, nf);
    }

    @Test
    public void withoutAUserAPullOnTheFriendsTabStops() {
        MainActivity guest = launch(MainActivity.class);
        FriendFragment none = (FriendFragment) guest.getSupportFragmentManager().findFragmentByTag("tab2");
        // A guest has no session, so the refresh has nothing to load and must turn the spinner
        // off.
        pull(none.getView(), none);
        assertFalse(spinning(none.getView()));
    }

    @Test
    public void leavingTheMainScreenWhileItsTabsLoadDropsTheirAnswers() {
        newUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is torn down before its tabs' requests answer; settle lets those answers
        // arrive afterwards, and the test passes only if handling them does not throw.
        main.pause().stop().destroy();
        settle();
    }

    @Test
    public void newFriendsSearchFollowAndUnfollowShowInTheFriendsList() {
        String mobileA = newMobile();
        register(mobileA, "secret1");
        int uidA = me().uid;
        MainActivity main = newUser();
        View tab = friendTab(main);
        assertEquals(0, count(tab));

        NewFriendActivity nf = search(main, mobileA);
        assertEquals(2, count(root(nf)));
        // The header shows the result count, here 1.
        assertEquals(nf.getString(R.string.search_result_text) + "(1)", ((TextView) row(root(nf), 0)).getText().toString());
        assertEquals("用户" + mobileA.substring(7), text(row(root(nf), 1), R.id.fans_list_name_tv));
        // B does not follow A yet, so the row shows the unfollowed icon.
        assertEquals(R.mipmap.person_unfollow, icon(row(root(nf), 1)));
        row(root(nf), 1).findViewById(R.id.fans_list_photo_iv).performClick();
        Intent profile = shadowOf(nf).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uidA, profile.getIntExtra("uid", 0));
        tapFirst(nf, R.mipmap.person_follow);

        // A blank keyword is rejected with a toast; a later pull still stops the spinner.
        setText(nf, R.id.search_et, " ");
        click(nf, R.id.search_tv);
        assertEquals(nf.getString(R.string.check_searchkey_text), lastToast());
        pull(root(nf), nf);
        assertFalse(spinning(root(nf)));

        leave(main, nf);
        waitFor("the friend in the list", () -> count(tab) == 1);
        assertEquals("用户" + mobileA.substring(7), text(row(tab, 0), R.id.friend_list_name_tv));
        // scrolled to the end, the next page (empty) is asked for, not the first again
        RecyclerView rv = list(tab);
        // Request count taken before the scroll, so the wait below only passes on a new request.
        long asked = requests("user/idol/list");
        stopScrollAtTheEnd(rv);
        waitFor("the next page", () -> requests("user/idol/list") > asked && !spinning(tab));
        // The next page is empty, so the single friend is still the only row.
        assertEquals(1, count(tab));

        nf = search(main, mobileA);
        assertEquals(R.mipmap.person_follow, icon(row(root(nf), 1)));
        tapFirst(nf, R.mipmap.person_unfollow);
        leave(main, nf);
        waitFor("the unfollowed friend to leave the list", () -> count(tab) == 0);
        nf = search(main, mobileA);
        assertEquals(R.mipmap.person_unfollow, icon(row(root(nf), 1)));
    }

    @Test
    public void friendDetailShowsTheProfileAndMomentsTakesARemarkAndOpensAChat() throws Exception {
        String mobileA = newMobile();
        MainActivity mainA = register(mobileA, "secret1");
        int uidA = me().uid;
        SignatureActivity sign = launch(SignatureActivity.class);
        setText(sign, R.id.signature_et, "坚持就是胜利");
        click(sign, R.id.save_tv);
        waitFor("the signature to be saved", sign::isFinishing);
        click(mainA, R.id.clock_camera_llay);
        SendDynamicActivity send = follow(mainA, SendDynamicActivity.class);
        click(send, R.id.add_iv);
        // A moment with one photo, so the friend detail shows one thumbnail and hides the second.
        pickPhoto(send, "a.jpg");
        click(send, R.id.send_tv);
        waitFor("the moment to be posted", send::isFinishing);

        MainActivity main = newUser();
        NewFriendActivity nf = search(main, mobileA);
        tapFirst(nf, R.mipmap.person_follow);
        leave(main, nf);
        View tab = friendTab(main);
        waitFor("the friend in the list", () -> count(tab) == 1);
        row(tab, 0).findViewById(R.id.friend_list_photo_iv).performClick();
        // The avatar in the friends list opens A's profile; the row itself opens the friend
        // detail.
        assertEquals(uidA, shadowOf(main).getNextStartedActivity().getIntExtra("uid", 0));
        row(tab, 0).performClick();
        FriendDetailActivity detail = follow(main, FriendDetailActivity.class);
        waitFor("the friend's profile", () -> text(root(detail), R.id.friend_detail_name_tv).equals("用户" + mobileA.substring(7)));
        assertEquals("坚持就是胜利", text(root(detail), R.id.friend_detail_signature_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.friend_detail_dynamic_llay).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.friend_detail_dynamic_iv1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.friend_detail_dynamic_iv2).getVisibility());
        for (int id : new int[]{R.id.friend_detail_photo_iv, R.id.friend_detail_dynamic_llay}) {
            click(detail, id);
            Intent profile = shadowOf(detail).getNextStartedActivity();
            assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(uidA, profile.getIntExtra("uid", 0));
        }
        click(detail, R.id.friend_detail_send_msg_tv);
        // The chat is opened with A's uid and display name; after the remark it uses the remark
        // instead.
        assertEquals("PRIVATE:" + uidA + ":用户" + mobileA.substring(7), RongIM.lastChat);

        click(detail, R.id.friend_detail_nickname_llay);
        SetNickNameActivity nick = follow(detail, SetNickNameActivity.class);
        // A blank remark is rejected with a toast and the screen stays open.
        setText(nick, R.id.nickname_et, "  ");
        click(nick, R.id.save_tv);
        assertEquals(nick.getString(R.string.nickname_empty_text), lastToast());
        assertFalse(nick.isFinishing());
        setText(nick, R.id.nickname_et, "跑友小王");
        click(nick, R.id.save_tv);
        waitFor("the remark to be saved", nick::isFinishing);
        returnTo(detail, nick);
        waitFor("the remark in the detail", () -> text(root(detail), R.id.friend_detail_name_tv).equals("跑友小王"));
        click(detail, R.id.friend_detail_send_msg_tv);
        assertEquals("PRIVATE:" + uidA + ":跑友小王", RongIM.lastChat);
        // The friends list only shows the remark after a pull to refresh.
        pull(tab, (FriendFragment) main.getSupportFragmentManager().findFragmentByTag("tab2"));
        waitFor("the remark in the friends list", () -> !spinning(tab) && text(row(tab, 0), R.id.friend_list_name_tv).equals("跑友小王"));
    }

    /** Opens "add group" from the friends tab, enters code and hands it back to the tab. */
    private static void join(MainActivity main, String code) {
        click(main, R.id.friend_add_group_llay);
        InvitationCodeActivity inv = follow(main, InvitationCodeActivity.class);
        setText(inv, R.id.invitation_et, code);
        click(inv, R.id.save_tv);
        // Returning hands the code screen's result to the main screen.
        returnTo(main, inv);
    }

    private static GroupClockActivity groupClock(int usId) {
        // Opens a group's check-in screen for the group id passed as usId.
        return launch(GroupClockActivity.class, new Intent().putExtra("usId", usId));
    }

    @Test
    public void groupsJoinByCodeListChatCheckInTextAndQuit() {
        MainActivity main = newUser();
        friendTab(main);
        click(main, R.id.friend_add_group_llay);
        InvitationCodeActivity inv = follow(main, InvitationCodeActivity.class);
        click(inv, R.id.save_tv);
        assertEquals("请输入邀请码", lastToast());
        assertFalse(inv.isFinishing());

        join(main, "NOPE123");
        awaitToast("邀请码无效");
        join(main, "RUN2024");
        awaitToast(main.getString(R.string.group_add_success_text));
        // The lower-case form of a joined code is taken as the same group, so it is refused as
        // already joined.
        join(main, "run2024");
        awaitToast("你已经在该群里了");
        join(main, "BOOK888");
        awaitToast(main.getString(R.string.group_add_success_text));

        GroupClockActivity clock = groupClock(1);
        waitFor("the group's check-in text", () -> text(root(clock), R.id.clock_content_tv).startsWith("晨跑俱乐部 今日打卡 "));

        click(main, R.id.friend_added_group_llay);
        GroupListActivity groups = follow(main, GroupListActivity.class);
        // Two groups, with the most recently joined one, 读书会, in row 0.
        waitFor("my groups", () -> count(root(groups)) == 2 && !spinning(root(groups)));
        assertTrue(text(row(root(groups), 0), R.id.group_list_name_tv).startsWith("读书会 "));
        assertEquals("每天早上六点一起跑步", text(row(root(groups), 1), R.id.group_list_signature_tv));
        row(root(groups), 0).performClick();
        // Tapping a group row opens the group chat with its id and name.
        assertEquals("GROUP:2:读书会", RongIM.lastChat);

        // Quitting asks for confirmation first; only the positive button removes group 1.
        row(root(groups), 1).findViewById(R.id.group_list_isadd_iv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the list without the group quit", () -> count(root(groups)) == 1 && !spinning(root(groups)));
        assertTrue(text(row(root(groups), 0), R.id.group_list_name_tv).startsWith("读书会 "));

        // After quitting, group 1's check-in screen refuses with a toast, and the same code joins
        // again.
        groupClock(1);
        awaitToast("你不在该群里");
        join(main, "RUN2024");
        awaitToast(main.getString(R.string.group_add_success_text));
    }
}
