/*
 * Drives the community screens end to end against the test server, asserting on the views the user
 * would see. Small helpers post moments and register a posting user A and a following user B,
 * whose mobiles and uid are kept in fields for later assertions. Each test then opens the
 * community tab and waits for its list to hold the expected row count before touching rows.
 * Screens launched for a result are followed into, and their result is handed back by hand so the
 * opener can react.
 */
package com.cyvavio.business.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavio.AppHarness;
import com.cyvavio.R;
import com.cyvavio.business.community.ui.ActivityDetailActivity;
import com.cyvavio.business.community.ui.AddActivityActivity;
import com.cyvavio.business.login.ui.WelcomeActivity;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.business.person.ui.CommentActivity;
import com.cyvavio.business.person.ui.CommentListActivity;
import com.cyvavio.business.person.ui.LikeListActivity;
import com.cyvavio.business.person.ui.PersonInfoActivity;
import com.cyvavio.business.person.ui.PhotoGalleyActivity;
import com.cyvavio.uicomponent.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityJobsTest extends AppHarness {
    /**
     * Prefix for moment image URLs; several are joined with commas into one str_img_list value.
     */
    private static final String IMG = "http://api.service.example/img/c/";

    /**
     * Set by author() and follower() and read later to build expected display names; only valid
     * after those helpers ran in the same test.
     */
    private String mobileA;
    private String mobileB;
    /**
     * A's user id, read right after registering; follower() follows this uid, so author() must run
     * first.
     */
    private int uidA;

    /**
     * Posts a moment as the current session's user and returns the server's doing_id from the data
     * object; an empty imgs string posts text only.
     */
    private static int post(String desc, String imgs) throws Exception {
        return call("doing/moments", "doing_type", "7", "desc", desc, "str_img_list", imgs).getJSONObject("data").getInt("doing_id");
    }

    private static String name(String mobile) {
        // Expected default display name: for an 11-digit mobile such as 13800001234, substring(7)
        // gives 1234, so the name is 用户1234.
        return "用户" + mobile.substring(7);
    }

    /** A new user A, who posts a moment: returns its doing id. */
    private int author(String desc, String imgs) throws Exception {
        mobileA = newMobile();
        register(mobileA, "secret1");
        uidA = me().uid;
        return post(desc, imgs);
    }

    /** A new user B, following A, who opens the app again. */
    private MainActivity follower() {
        mobileB = newMobile();
        register(mobileB, "secret1");
        // B follows A before the relaunch, so A's moments are in B's friend feed from the first
        // load.
        call("doing/fans", "uid", "" + uidA);
        // Goes through the welcome screen into a fresh main screen so its tabs load with B's
        // session.
        return follow(launch(WelcomeActivity.class), MainActivity.class);
    }

    private static View communityTab(MainActivity main) {
        click(main, R.id.main_tab_community_tv);
        // Index 1 is the community tab's page in the main screen.
        return tab(main, 1);
    }

    /** The community tab's list once it holds n rows. */
    private static RecyclerView list(View tab, int n) {
        RecyclerView rv = list(tab);
        // The refresh indicator must also have stopped, so the count is the settled result of a
        // load, not a list that is still being filled.
        waitFor(n + " rows", () -> rv.getAdapter().getItemCount() == n && !((SwipeRefreshLayout) tab.findViewById(R.id.refreshLayout)).isRefreshing());
        return rv;
    }

    private static View shownRow(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view and waited for before its view is read.
        rv.scrollToPosition(pos);
        waitFor("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(Activity activity, int id) {
        return text(root(activity), id);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so its effects are visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens ShareActivity as started by from, taps the view with id, and hands its result back. */
    private static void share(Activity from, int id) {
        // The request intent is read before following into the share screen so the same intent can
        // be passed to receiveResult later.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        ShareActivity share = follow(from, ShareActivity.class);
        click(share, id);
        assertTrue(share.isFinishing());
        // Delivers the share screen's result code back to the opener's onActivityResult, which is
        // what triggers the actual share.
        shadowOf(from).receiveResult(intent, shadowOf(share).getResultCode(), null);
    }

    @Test
    public void friendFeedShowsMomentsRefreshesAndPages() throws Exception {
        // A posts 21 moments in all: 第0条 to 第19条, then 最新 with two images last, so it is the
        // newest.
        author("第0条", "");
        for (int i = 1; i < 20; i++) {
            post("第" + i + "条", "");
        }
        post("最新", IMG + "e57373.png," + IMG + "64b5f6.png");
        // A fresh user who follows nobody yet, so the friend feed starts empty and the empty view
        // shows.
        MainActivity main = newUser();
        View tab = communityTab(main);
        list(tab, 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_llay).getVisibility());

        // The new user follows A, then the fragment's refresh is called directly instead of a
        // swipe.
        call("doing/fans", "uid", "" + uidA);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("tab1")).onRefresh();
        // Only 20 of A's 21 moments arrive on the first load, newest first.
        RecyclerView rv = list(tab, 20);
        assertEquals(View.GONE, tab.findViewById(R.id.empty_llay).getVisibility());
        View first = shownRow(rv, 0);
        assertEquals(name(mobileA), text(first, R.id.dynamic_list_name_tv));
        assertEquals("最新", text(first, R.id.follower_list_content_tv));
        // Moments posted today show the date as yyyy-MM-dd, matching LocalDate's string form.
        assertEquals(LocalDate.now().toString(), text(first, R.id.dynamic_list_time_tv));
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.dynamic_list_photo_rv)).getAdapter().getItemCount());
        // With no likes or comments yet, the liker strip and comment block are hidden.
        assertEquals(View.GONE, first.findViewById(R.id.dynamic_userimg_llay).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.dynamic_comment_llay).getVisibility());

        rv.smoothScrollToPosition(19);
        // Three seconds of main-looper time let the smooth scroll finish and the load-more request
        // run; the second page adds the one remaining moment, 第0条, as row 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list(tab, 21);
        assertEquals("第0条", text(shownRow(rv, 20), R.id.follower_list_content_tv));
    }

    private static void assertOpensProfile(Activity from, View avatar, int uid) {
        avatar.performClick();
        assertEquals(uid, follow(from, PersonInfoActivity.class).getIntent().getIntExtra("uid", 0));
    }

    @Test
    public void likingAMomentReloadsTheFeedWithTheLiker() throws Exception {
        author("跑完了", "");
        MainActivity main = follower();
        RecyclerView rv = list(communityTab(main), 1);
        // B likes A's moment; the feed reloads, so each check below looks the row up again rather
        // than reuse a stale view.
        tap(shownRow(rv, 0), R.id.dynamic_list_like_llay);
        waitFor("the liker", () -> shownRow(rv, 0).findViewById(R.id.dynamic_userimg_llay).getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) shownRow(rv, 0).findViewById(R.id.dynamic_userimg_content_llay)).getChildCount());
        // A second like from the same user is refused with a toast, and the test waits for that
        // toast text.
        tap(shownRow(rv, 0), R.id.dynamic_list_like_llay);
        waitFor("the refusal", () -> "你已经赞过了".equals(lastToast()));
    }

    @Test
    public void commentIsSentWithTheKeyboardAndShowsInTheFeedAndTheMeTab() throws Exception {
        MainActivity main = newUser();
        int id = post("今天读完一本书", "");
        View tab = communityTab(main);
        // Switches to the first sub-tab of the community tab, where the user's own single moment
        // is listed.
        click(main, R.id.community_tab_tv_0);
        RecyclerView rv = list(tab, 1);
        tap(shownRow(rv, 0), R.id.dynamic_list_comment_llay);
        // The comment screen is started for a result with request code 1.
        assertEquals(1, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        CommentActivity comment = follow(main, CommentActivity.class);
        assertEquals(id, comment.getIntent().getIntExtra("doingId", 0));
        TextView content = comment.findViewById(R.id.content_et);
        // A blank comment sent from the keyboard's send action is rejected with a toast and the
        // screen stays open.
        content.setText("  ");
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(comment.getString(R.string.send_comment_text), lastToast());
        assertFalse(comment.isFinishing());
        content.setText("写得真好");
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("the comment", comment::isFinishing);
        // Result code 1 tells the opener a comment was sent.
        assertEquals(1, shadowOf(comment).getResultCode());

        // The list is fetched again inside the condition because the feed reloads after the
        // comment result.
        waitFor("the feed", () -> shownRow(list(tab, 1), 0).findViewById(R.id.dynamic_comment_llay).getVisibility() == View.VISIBLE);
        assertEquals("写得真好", text(shownRow(rv, 0), R.id.dynamic_comment_content_tv));
        click(main, R.id.main_tab_me_tv);
        RecyclerView me = list(tab(main, 3));
        // The Me tab's page (index 3) holds two items with the moment at position 1; both the
        // count and the comment block are waited for.
        waitFor("the Me tab", () -> me.getAdapter().getItemCount() == 2 && shownRow(me, 1).findViewById(R.id.dynamic_comment_llay).getVisibility() == View.VISIBLE);
        assertEquals("写得真好", text(shownRow(me, 1), R.id.dynamic_comment_content_tv));
    }

    @Test
    public void likersAndCommentsOpenTheirListsAndProfiles() throws Exception {
        int id = author("周末爬山", "");
        // Made as A, so A is both the liker and the commenter of A's own moment.
        call("doing/like/moments", "doing_id", "" + id);
        call("doing/comment/moments", "doing_id", "" + id, "content", "加油");
        MainActivity main = follower();
        RecyclerView rv = list(communityTab(main), 1);
        View moment = shownRow(rv, 0);
        // Both the moment's avatar and the liker avatar open A's profile with A's uid.
        assertOpensProfile(main, moment.findViewById(R.id.dynamic_list_photo_iv), uidA);
        assertOpensProfile(main, moment.findViewById(R.id.userimg_list_user_iv), uidA);

        tap(moment, R.id.dynamic_userimg_llay);
        LikeListActivity likes = follow(main, LikeListActivity.class);
        RecyclerView likeRv = likes.findViewById(R.id.recyclerView);
        waitFor("the likers", () -> likeRv.getAdapter().getItemCount() == 1);
        View liker = shownRow(likeRv, 0);
        assertEquals(name(mobileA), text(liker, R.id.like_list_name_tv));
        // B follows A, so the liker row starts with the followed icon.
        assertEquals(R.mipmap.person_follow, icon(liker, R.id.like_list_isfollow_iv));
        // Tapping the liker row unfollows A, then a second tap follows again; each switch is
        // checked in B's idol list on the server.
        liker.performClick();
        waitFor("the unfollow", () -> icon(shownRow(likeRv, 0), R.id.like_list_isfollow_iv) == R.mipmap.person_unfollow);
        assertEquals(0, call("user/idol/list").optJSONObject("data").optJSONArray("idol_list").length());
        shownRow(likeRv, 0).performClick();
        waitFor("the follow", () -> icon(shownRow(likeRv, 0), R.id.like_list_isfollow_iv) == R.mipmap.person_follow);
        assertEquals(1, call("user/idol/list").optJSONObject("data").optJSONArray("idol_list").length());
        assertOpensProfile(likes, shownRow(likeRv, 0).findViewById(R.id.like_list_photo_iv), uidA);

        tap(moment, R.id.dynamic_comment_llay);
        CommentListActivity comments = follow(main, CommentListActivity.class);
        RecyclerView commentRv = comments.findViewById(R.id.recyclerView);
        waitFor("the comments", () -> commentRv.getAdapter().getItemCount() == 1);
        assertEquals("加油", text(shownRow(commentRv, 0), R.id.comment_list_content_tv));
        assertEquals(name(mobileA), text(shownRow(commentRv, 0), R.id.comment_list_name_tv));
        assertOpensProfile(comments, shownRow(commentRv, 0).findViewById(R.id.comment_list_photo_iv), uidA);
    }

    @Test
    public void aPhotoOpensTheGalleryAtThatPhoto() throws Exception {
        MainActivity main = newUser();
        post("三张", IMG + "e57373.png," + IMG + "64b5f6.png," + IMG + "81c784.png");
        View tab = communityTab(main);
        click(main, R.id.community_tab_tv_0);
        RecyclerView photos = shownRow(list(tab, 1), 0).findViewById(R.id.dynamic_list_photo_rv);
        // Taps the second of three photos, so the gallery opens at item 1.
        tap(shownRow(photos, 1), R.id.photoimg_list_photo_iv);
        PhotoGalleyActivity gallery = follow(main, PhotoGalleyActivity.class);
        ViewPager pager = gallery.findViewById(R.id.goods_image_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ViewGroup points = gallery.findViewById(R.id.goods_image_vp_point_llay);
        assertEquals(3, points.getChildCount());
        // The dot for the current page uses the black drawable; pages 1 and then 2 are checked
        // after the pager moves.
        assertEquals(R.drawable.point_black_bg, shadowOf(((ImageView) points.getChildAt(1)).getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(2);
        assertEquals(R.drawable.point_black_bg, shadowOf(((ImageView) points.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.point_gray_bg, shadowOf(((ImageView) points.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheMomentLinkToWeChatChatOrMoments() throws Exception {
        MainActivity main = newUser();
        int id = post("分享这条", "");
        View tab = communityTab(main);
        click(main, R.id.community_tab_tv_0);
        View moment = shownRow(list(tab, 1), 0);
        tap(moment, R.id.dynamic_list_share_llay);
        // Sharing to chat sends scene 0 with the moment text as title and description and a link
        // carrying its doing_id.
        share(main, R.id.share_wechat_llay);
        String url = "http://api.app.example/sys/share/dynamic?doing_id=" + id;
        assertEquals("share scene=0 title=分享这条 description=分享这条 webpageUrl=" + url, lastShare());
        tap(moment, R.id.dynamic_list_share_llay);
        // The moments option sends scene 1.
        share(main, R.id.share_wechat_moment_llay);
        assertTrue(lastShare().startsWith("share scene=1 "));
        tap(moment, R.id.dynamic_list_share_llay);
        share(main, R.id.cancel_tv);
        // Cancelling sends nothing, so only the two earlier shares reach the WXAPI log.
        assertEquals(2, ShadowLog.getLogsForTag("WXAPI").size());
    }

    /** The activities tab's row pos, opened: its detail screen once loaded. */
    private static ActivityDetailActivity activity(MainActivity main, int pos) {
        View tab = communityTab(main);
        click(main, R.id.community_tab_tv_1);
        // The activities sub-tab lists four activities; the detail is ready once its sign-up count
        // text is filled in.
        shownRow(list(tab, 4), pos).performClick();
        ActivityDetailActivity detail = follow(main, ActivityDetailActivity.class);
        // The count text is empty until the detail request answers.
        waitFor("the detail", () -> !text(detail, R.id.activity_detail_count_tv).isEmpty());
        return detail;
    }

    @Test
    public void activitiesListOpenSignUpAndShare() throws Exception {
        MainActivity main = newUser();
        View tab = communityTab(main);
        click(main, R.id.community_tab_tv_1);
        RecyclerView rv = list(tab, 4);
        View night = shownRow(rv, 0);
        assertEquals("周末城市夜跑", text(night, R.id.activity_list_name_tv));
        assertEquals("免费", text(night, R.id.notification_list_tag_tv1));
        assertEquals("未开始", text(night, R.id.notification_list_tag_tv3));
        assertEquals("进行中", text(shownRow(rv, 1), R.id.notification_list_tag_tv3));
        assertEquals("已结束", text(shownRow(rv, 2), R.id.notification_list_tag_tv3));
        String count = text(shownRow(rv, 0), R.id.notification_list_tag_tv2);
        // Matches an ASCII-parenthesised count such as 已报名(12/30); the replace keeps only the
        // first number, so that example gives signed = 12.
        assertTrue(count, count.matches("已报名\\(\\d+/30\\)"));
        int signed = Integer.parseInt(count.replaceAll("\\D*(\\d+)/30\\)", "$1"));
        // a friend-feed refresh while the activities show leaves their list and empty view alone
        main.sendBroadcast(new Intent("REFRESH_FRIEND_DATA"));
        settle();
        assertEquals(View.GONE, tab.findViewById(R.id.empty_llay).getVisibility());

        ActivityDetailActivity detail = activity(main, 0);
        assertEquals("周末城市夜跑", text(detail, R.id.activity_detail_name_tv));
        assertEquals("北京市朝阳公园南门", text(detail, R.id.activity_detail_address_tv));
        assertEquals("免费", text(detail, R.id.activity_detail_cost_tv));
        assertEquals("沿公园环线夜跑5公里，跑后合影留念。", text(detail, R.id.activity_detail_content_tv));
        assertTrue(text(detail, R.id.activity_detail_time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The detail screen writes the same count with a full-width opening parenthesis.
        assertEquals("已报名（" + signed + "/30)", text(detail, R.id.activity_detail_count_tv));
        assertEquals("立即报名", text(detail, R.id.activity_detail_add_tv));
        assertTrue(detail.findViewById(R.id.activity_detail_add_tv).isEnabled());
        click(detail, R.id.activity_detail_add_tv);
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        AddActivityActivity form = follow(detail, AddActivityActivity.class);
        // The form checks the name first, then the mobile, each with its own toast, before it
        // submits.
        click(form, R.id.activity_add_tv);
        assertEquals(form.getString(R.string.check_name_text), lastToast());
        setText(form, R.id.activity_add_name_et, "张三");
        click(form, R.id.activity_add_tv);
        assertEquals(form.getString(R.string.check_amobile_text), lastToast());
        setText(form, R.id.activity_add_mobile_et, "13800000000");
        click(form, R.id.activity_add_tv);
        waitFor("the sign-up", form::isFinishing);
        // The form's result is passed back to the detail by hand; the detail then shows 已报名,
        // disables the button and counts one more.
        shadowOf(detail).receiveResult(request, shadowOf(form).getResultCode(), null);
        waitFor("signed up", () -> text(detail, R.id.activity_detail_add_tv).equals("已报名"));
        assertFalse(detail.findViewById(R.id.activity_detail_add_tv).isEnabled());
        assertEquals("已报名（" + (signed + 1) + "/30)", text(detail, R.id.activity_detail_count_tv));

        click(detail, R.id.activity_detail_share_iv);
        share(detail, R.id.share_wechat_llay);
        assertEquals("share scene=0 title=周末城市夜跑 description=沿公园环线夜跑5公里，跑后合影留念。 webpageUrl="
                + "http://api.community-host.example/activity/share/active_detail?activity_id=1", lastShare());
    }

    @Test
    public void signUpIsClosedOnceTheActivityEndedOrIsFull() throws Exception {
        // Two other users fill activity 4, whose capacity is 2.
        for (int i = 0; i < 2; i++) {
            newUser();
            call("activity/sign_up", "activity_id", "4", "name", "甲", "telephone", "13800000000");
        }
        MainActivity main = newUser();
        // A third sign-up through the API is refused with ret 1.
        assertEquals(1, call("activity/sign_up", "activity_id", "4", "name", "乙", "telephone", "13800000001").getInt("ret"));
        // Row 3 is activity 4: full at 2/2, its button keeps the sign-up text but is disabled; row
        // 2 has ended and says so.
        ActivityDetailActivity full = activity(main, 3);
        assertEquals("已报名（2/2)", text(full, R.id.activity_detail_count_tv));
        assertEquals("立即报名", text(full, R.id.activity_detail_add_tv));
        assertFalse(full.findViewById(R.id.activity_detail_add_tv).isEnabled());
        ActivityDetailActivity ended = activity(main, 2);
        assertEquals("活动已结束", text(ended, R.id.activity_detail_add_tv));
        assertFalse(ended.findViewById(R.id.activity_detail_add_tv).isEnabled());
    }

    @Test
    public void notificationsShowTheBadgeListClearItAndOpenTheirTarget() throws Exception {
        int id = author("第一次打卡", "");
        // B registers, follows A, then comments and likes A's moment, giving A three
        // notifications.
        follower();
        int uidB = me().uid;
        call("doing/comment/moments", "doing_id", "" + id, "content", "加油");
        call("doing/like/moments", "doing_id", "" + id);
        MainActivity main = logIn(mobileA, "secret1");
        View tab = communityTab(main);
        waitFor("the badge", () -> tab.findViewById(R.id.count_tv).getVisibility() == View.VISIBLE);
        click(main, R.id.community_tab_tv_2);
        // Opening the notifications sub-tab hides the unread badge, and the server's unread count
        // drops to 0.
        assertEquals(View.GONE, tab.findViewById(R.id.count_tv).getVisibility());
        RecyclerView rv = list(tab, 3);
        // Newest first: the like, the comment with its text, then the follow; each row names B.
        assertEquals("赞了你的动态", text(shownRow(rv, 0), R.id.notification_list_content_tv));
        assertEquals("评论了你的动态：加油", text(shownRow(rv, 1), R.id.notification_list_content_tv));
        assertEquals("关注了你", text(shownRow(rv, 2), R.id.notification_list_content_tv));
        assertEquals(name(mobileB), text(shownRow(rv, 0), R.id.notification_list_name_tv));
        assertOpensProfile(main, shownRow(rv, 2), uidB);
        assertEquals(0, call("user/count").getJSONObject("data").getInt("unread_notification_count"));

        // A signs up for activity 2, which after a refresh adds a fourth row at the top naming
        // that activity.
        call("activity/sign_up", "activity_id", "2", "name", "张三", "telephone", "13800000000");
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("tab1")).onRefresh();
        assertEquals("读书分享会", text(shownRow(list(tab, 4), 0), R.id.notification_list_name_tv));
        // rv is the same tab list, now with the activity row at position 0; it opens the detail
        // for activity 2.
        shownRow(rv, 0).performClick();
        assertEquals(2, follow(main, ActivityDetailActivity.class).getIntent().getIntExtra("activityId", 0));
    }
}
