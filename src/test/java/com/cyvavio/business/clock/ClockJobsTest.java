/*
 * Drives the app's check-in flows end to end on top of AppHarness. Each test starts from
 * newUser(), reaches a screen by clicking and calling follow(), acts on it, then polls with
 * waitFor until the server's answer shows in views, toasts, dialogs or logs. The clock tab view
 * that clockTab finds is held for the whole test and read again after other screens act, so its
 * updates are checked without reopening it. The history calendar draws its days rather than
 * holding a view per day. So cell() maps a date to a grid position, dayColour() reads the circle
 * drawn there through an intercepting Canvas, and tapDay() touches that position.
 */
package com.cyvavio.business.clock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvavio.AppHarness;
import com.cyvavio.Plan101Application;
import com.cyvavio.R;
import com.cyvavio.business.clock.ui.CategoryActivity;
import com.cyvavio.business.clock.ui.CustomPlanActivity;
import com.cyvavio.business.clock.ui.HistoryActivity;
import com.cyvavio.business.clock.ui.SearchListActivity;
import com.cyvavio.business.clock.ui.SendDynamicActivity;
import com.cyvavio.business.main.ui.MainActivity;
import com.cyvavio.business.person.ui.CommentActivity;
import com.cyvavio.business.person.ui.PlanListActivity;
import com.cyvavio.uicomponent.ShareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.LocalDate;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The check-in jobs from a fresh user's clock tab; the history's calendar is read from what it draws. */
public class ClockJobsTest extends AppHarness {

    /**
     * Returns the visibility constant of the child with this id. An id missing from root throws
     * NullPointerException rather than reading as hidden.
     */
    private static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /** Waits for the clock tab's answer (one of its two panels shows) and returns the tab. */
    private static View clockTab(MainActivity main) {
        View clock = tab(main, 0);
        // The tab has loaded once either the plans panel or the empty panel is visible, so callers
        // read the count and button text only after this returns.
        waitFor("the clock tab", () -> shown(clock, R.id.clock_llay) == View.VISIBLE || shown(clock, R.id.empty_llay) == View.VISIBLE);
        return clock;
    }

    /** The names of the plans the clock tab lists, joined by ",". */
    private static String clockPlans(View clock) {
        ViewGroup plans = (ViewGroup) clock.findViewById(R.id.clock_plan_llay);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < plans.getChildCount(); i++) {
            // Names are read from every child even while the plans panel is hidden; the check
            // below decides whether they count.
            names.append(i == 0 ? "" : ",").append(text(plans.getChildAt(i), R.id.plan_list_plan_tv));
        }
        // Children left in the plan container are ignored once the plans panel is no longer
        // visible, so a tab showing the empty panel reads as "". searchJoinsAndLeavesAPlan relies
        // on this after leaving its only plan.
        return shown(clock, R.id.clock_llay) == View.VISIBLE ? names.toString() : "";
    }

    /** Picks a photo for the moment through its add button. */
    private static void addPhoto(Activity send, String name) throws Exception {
        click(send, R.id.add_iv);
        pickPhoto(send, name);
    }

    /**
     * Checks in with text only and returns once the send screen is finishing, so the caller's next
     * read can look for the posted moment.
     */
    private static void checkIn(MainActivity main, String text) {
        click(main, R.id.clock_tv);
        SendDynamicActivity send = follow(main, SendDynamicActivity.class);
        setText(send, R.id.content_et, text);
        click(send, R.id.send_tv);
        waitFor("the check-in to be sent", send::isFinishing);
    }

    /** Opens the categories the way the plan list's add button does (for a user without plans). */
    private static CategoryActivity categories(PlanListActivity plans) {
        click(plans, R.id.addplan_iv);
        return follow(plans, CategoryActivity.class);
    }

    private static PlanListActivity planList() {
        // Opens the plan list of the signed-in user by passing that user's uid as the "uid" extra.
        return launch(PlanListActivity.class, new Intent().putExtra("uid", me().uid));
    }

    /** The cell of day in the calendar's shown month: {row, column}. */
    private static int[] cell(LocalDate day) {
        // The grid starts on Sunday: getValue() gives Monday 1 to Sunday 7, and % 7 turns Sunday
        // into column 0. For a month whose 1st is a Wednesday (3), day 10 gives index 3 + 9 = 12,
        // which is row 1, column 5.
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        return new int[]{index / 7, index % 7};
    }

    private static int dayColour(View calendar, LocalDate day) {
        // The row count comes from the month's last day. In a 31-day month starting on a Saturday,
        // day 31 sits at index 6 + 30 = 36, row 5, so there are six rows and each is height/6
        // tall.
        int rows = (cell(day.withDayOfMonth(day.lengthOfMonth()))[0]) + 1;
        float w = calendar.getWidth() / 7f, h = calendar.getHeight() / (float) rows;
        int[] c = cell(day);
        int[] colour = {0};
        // This Canvas subclass keeps only the drawCircle calls centred within 1 px of the cell's
        // centre. The last such circle's paint colour wins, and 0 is returned when no circle lands
        // there.
        calendar.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (Math.abs(cx - (w * c[1] + w / 2)) < 1 && Math.abs(cy - (h * c[0] + h / 2)) < 1) {
                    colour[0] = paint.getColor();
                }
            }
        });
        return colour[0];
    }

    private static void tapDay(View calendar, LocalDate day) {
        int rows = (cell(day.withDayOfMonth(day.lengthOfMonth()))[0]) + 1;
        int[] c = cell(day);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP at the cell centre is sent, using the same row layout as dayColour, so
        // the calendar has to pick a day on release alone for the tap to register.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                calendar.getWidth() / 7f * (c[1] + 0.5f), calendar.getHeight() / (float) rows * (c[0] + 0.5f), 0));
        // Idling the main looper runs the work the tap posted before the caller starts polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new user first sees the empty panel, a count of 0 and the first status text. After the
     * check-in, the button shows the second status text and is disabled, and the count is 1.
     */
    @Test
    public void theClockTabShowsTheDayAndACheckInWithPhotosUpdatesIt() throws Exception {
        MainActivity main = newUser();
        View clock = clockTab(main);
        assertEquals(View.VISIBLE, shown(clock, R.id.empty_llay));
        assertEquals("0", text(clock, R.id.clock_count_tv));
        assertEquals(main.getString(R.string.clock_status_text1), text(clock, R.id.clock_tv));

        click(main, R.id.clock_tv);
        SendDynamicActivity send = follow(main, SendDynamicActivity.class);
        assertEquals("打卡", text(root(send), R.id.title_tv));
        setText(send, R.id.content_et, "晨跑五公里");
        addPhoto(send, "a.jpg");
        addPhoto(send, "b.jpg");
        addPhoto(send, "c.jpg");
        ViewGroup images = (ViewGroup) send.findViewById(R.id.image_llay);
        // Three picks leave four children, and clicking the first child removes one. That is why
        // the posted moment later carries two photos.
        assertEquals(4, images.getChildCount());
        images.getChildAt(0).performClick();
        assertEquals(3, images.getChildCount());
        click(send, R.id.send_tv);
        waitFor("the check-in to be sent", send::isFinishing);

        waitFor("the clock tab to show the check-in", () -> text(clock, R.id.clock_tv).equals(main.getString(R.string.clock_status_text2)));
        assertFalse(clock.findViewById(R.id.clock_tv).isEnabled());
        assertEquals("1", text(clock, R.id.clock_count_tv));
        assertEquals(View.VISIBLE, shown(clock, R.id.clock_userimg_llay));

        View feed = tab(main, 1);
        waitFor("the moment in the feed", () -> count(feed) == 1);
        View moment = row(feed, 0);
        assertEquals("晨跑五公里", text(moment, R.id.follower_list_content_tv));
        assertTrue(text(moment, R.id.follower_list_desc_tv).startsWith("已连续打卡1天"));
        assertEquals(2, ((RecyclerView) moment.findViewById(R.id.dynamic_list_photo_rv)).getAdapter().getItemCount());

        // one check-in a day: a second one is refused and posts nothing
        SendDynamicActivity again = launch(SendDynamicActivity.class, new Intent().putExtra("doingType", "1"));
        // The screen is opened directly with doingType "1", on the same day as the check-in. The
        // server refuses it, so the screen stays open and the clock count stays at 1.
        click(again, R.id.send_tv);
        waitFor("the refusal", () -> "今天已经打过卡了".equals(lastToast()));
        assertFalse(again.isFinishing());
        assertEquals("1", text(clock, R.id.clock_count_tv));
    }

    /**
     * With neither text nor a photo, the send is stopped locally with a toast. One photo is enough
     * to send. Such a moment has its desc line GONE and leaves the check-in button's text
     * unchanged.
     */
    @Test
    public void theCameraBlockPostsAMomentThatNeedsTextOrAPhoto() throws Exception {
        MainActivity main = newUser();
        View clock = clockTab(main);
        click(main, R.id.clock_camera_llay);
        SendDynamicActivity send = follow(main, SendDynamicActivity.class);
        assertEquals("动态", text(root(send), R.id.title_tv));
        click(send, R.id.send_tv);
        assertEquals(main.getString(R.string.send_empty_text), lastToast());
        assertFalse(send.isFinishing());

        addPhoto(send, "c.jpg");
        click(send, R.id.send_tv);
        waitFor("the moment to be sent", send::isFinishing);
        View feed = tab(main, 1);
        waitFor("the moment in the feed", () -> count(feed) == 1);
        View moment = row(feed, 0);
        assertEquals(View.GONE, shown(moment, R.id.follower_list_desc_tv));
        assertEquals(1, ((RecyclerView) moment.findViewById(R.id.dynamic_list_photo_rv)).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.clock_status_text1), text(clock, R.id.clock_tv));
    }

    @Test
    public void anUploadThatKeepsFailingOrIsRefusedClosesItsProgressDialog() throws Exception {
        MainActivity main = newUser();
        clockTab(main);
        click(main, R.id.clock_camera_llay);
        SendDynamicActivity send = follow(main, SendDynamicActivity.class);
        addPhoto(send, "d.jpg");
        // settle() before going offline lets the work from the photo pick finish online, so only
        // the send itself meets the network failure.
        settle();
        offline(() -> click(send, R.id.send_tv));
        assertEquals(main.getString(R.string.common_loading_net_error), lastToast());
        // When the error toast appears, the latest dialog must be the send's ProgressDialog and
        // must already be closed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(send.isFinishing());

        // a photo gone before sending: the server refuses the upload and the dialog closes as well
        new File(send.getCacheDir(), "d.jpg").delete();
        // awaitToast waits for the server's refusal, and settle() then lets the dialog close
        // before it is checked.
        click(send, R.id.send_tv);
        awaitToast("请选择图片");
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(send.isFinishing());
    }

    @Test
    public void historyShowsTheMonthAndTheChosenDaysMomentToLikeShareAndComment() throws Exception {
        MainActivity main = newUser();
        clockTab(main);
        checkIn(main, "读书一小时");
        click(main, R.id.clock_histiry_llay);
        HistoryActivity history = follow(main, HistoryActivity.class);
        View screen = root(history);
        LocalDate today = LocalDate.now();
        // The title is built as year + "年" + month number + "月", with no zero padding.
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(screen, R.id.current_date_tv));
        waitFor("the day's moment", () -> shown(screen, R.id.recyclerView) == View.VISIBLE && count(screen) == 1);
        assertEquals("读书一小时", text(row(screen, 0), R.id.follower_list_content_tv));

        // checked-in days green, missed days orange
        View calendar = history.findViewById(R.id.calendar_view);
        waitFor("today in green", () -> dayColour(calendar, today) == 0xFF4CAF50);
        // Yesterday lies in the shown month only from the 2nd onward; on the 1st this check is
        // skipped.
        if (today.getDayOfMonth() > 1) {
            assertEquals(0xFFFF9800, dayColour(calendar, today.minusDays(1)));
        }

        row(screen, 0).findViewById(R.id.dynamic_list_like_llay).performClick();
        // A like is confirmed by the row's avatar strip turning visible.
        waitFor("the like", () -> shown(row(screen, 0), R.id.dynamic_userimg_llay) == View.VISIBLE);

        // Clearing the log first makes get(0) under the "WXAPI" tag the request sent by this
        // share.
        ShadowLog.clear();
        row(screen, 0).findViewById(R.id.dynamic_list_share_llay).performClick();
        ShareActivity share = follow(history, ShareActivity.class);
        click(share, R.id.share_wechat_llay);
        returnTo(history, share);
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("webpageUrl=http://api.app.example/sys/share/dynamic?doing_id="));

        row(screen, 0).findViewById(R.id.dynamic_list_comment_llay).performClick();
        CommentActivity comment = follow(history, CommentActivity.class);
        setText(comment, R.id.content_et, "加油");
        ((TextView) comment.findViewById(R.id.content_et)).onEditorAction(4);
        waitFor("the comment to be sent", comment::isFinishing);
        returnTo(history, comment);
        waitFor("the comment", () -> shown(row(screen, 0), R.id.dynamic_comment_llay) == View.VISIBLE);

        // another day of the month without a moment: the empty view with the user
        tapDay(calendar, today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1));
        // Day 1, or day 2 when today is the 1st, is never today. A new user has no moment on it,
        // so the empty view shows with the user's nickname.
        waitFor("the empty day", () -> shown(screen, R.id.history_empty_llay) == View.VISIBLE);
        assertEquals(me().nickName, text(screen, R.id.history_name_tv));

        click(history, R.id.last_month_iv);
        // minusMonths clamps to the month's end, so 31 March gives the last day of February. That
        // is a day the shown month really has, and with no check-in in that month it draws orange.
        LocalDate last = today.minusMonths(1);
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(screen, R.id.current_date_tv));
        waitFor("last month's days", () -> dayColour(calendar, last) == 0xFFFF9800);
        // Going forward again restores the current month's title.
        click(history, R.id.next_month_iv);
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(screen, R.id.current_date_tv));

        // opened again while the app holds no user (a restored screen): it stays open and asks nothing
        ((Plan101Application) RuntimeEnvironment.getApplication()).setUserInfo(null);
        // With setUserInfo(null) the application holds no user, and a freshly launched history
        // screen must still not finish.
        assertFalse(launch(HistoryActivity.class).isFinishing());
    }

    /**
     * The category screen uses a two-column grid. Row 0 holds a five-tab strip whose first tab is
     * the hot tab, and saving with nothing chosen shows plan_want_add_text.
     */
    @Test
    public void categoriesJoinTheChosenPlansInOneCall() {
        MainActivity main = newUser();
        View clock = clockTab(main);
        PlanListActivity plans = planList();
        CategoryActivity cats = categories(plans);
        View screen = root(cats);
        waitFor("the hot plans", () -> count(screen) > 1);
        assertEquals(2, ((GridLayoutManager) list(screen).getLayoutManager()).getSpanCount());
        RecyclerView tabs = (RecyclerView) list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_tab_view);
        assertEquals(5, tabs.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.plan_hot_text), text(tabs.getChildAt(0), R.id.category_tab_list_item_text));
        click(cats, R.id.save_tv);
        assertEquals(main.getString(R.string.plan_want_add_text), lastToast());

        tabs.getChildAt(1).findViewById(R.id.category_tab_list_item_text).performClick();
        // Tab 1 loads four rows with "跑步" at row 1. Rows 1 and 3 are then chosen, and the icons on
        // rows 3 and 2 are checked before saving.
        waitFor("the first category", () -> count(screen) == 4 && text(row(screen, 1), R.id.plan_list_name_tv).equals("跑步"));
        row(screen, 1).findViewById(R.id.card_view).performClick();
        row(screen, 3).findViewById(R.id.card_view).performClick();
        assertEquals(R.mipmap.plan_list_add, icon(row(screen, 3), R.id.plan_list_add_iv));
        assertEquals(R.mipmap.plan_list_exit, icon(row(screen, 2), R.id.plan_list_add_iv));
        click(cats, R.id.save_tv);
        waitFor("the plans to be joined", cats::isFinishing);
        returnTo(plans, cats);
        // The clock tab found before the plan list opened lists both joined plans as "跑步,瑜伽". The
        // plan list, shown again after returnTo, has two rows.
        waitFor("the clock tab to list them", () -> clockPlans(clock).equals("跑步,瑜伽"));
        waitFor("the plan list to list them", () -> count(root(plans)) == 2);

        // a joined plan can't be chosen again; a pull reloads the tab
        CategoryActivity again = launch(CategoryActivity.class);
        View screen2 = root(again);
        // Waiting for the refresh spinner to stop, and not only for rows, keeps a late first load
        // from replacing the rows read below.
        waitFor("the hot plans", () -> count(screen2) > 1 && !((SwipeRefreshLayout) screen2.findViewById(R.id.refreshLayout)).isRefreshing());
        RecyclerView tabs2 = (RecyclerView) list(screen2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_tab_view);
        tabs2.getChildAt(1).findViewById(R.id.category_tab_list_item_text).performClick();
        waitFor("the first category", () -> count(screen2) == 4 && text(row(screen2, 1), R.id.plan_list_name_tv).equals("跑步"));
        row(screen2, 1).findViewById(R.id.card_view).performClick();
        // Choosing an already joined plan is refused with plan_add_text. A pull through onRefresh
        // then reloads the same four rows.
        assertEquals(main.getString(R.string.plan_add_text), lastToast());
        again.onRefresh();
        waitFor("the reload", () -> !((SwipeRefreshLayout) screen2.findViewById(R.id.refreshLayout)).isRefreshing());
        assertEquals(4, count(screen2));

        // two tabs chosen before either answers: the first one's late answer is dropped, so the
        // next page asked for at the end of the list is page 2
        View screen3 = root(launch(CategoryActivity.class));
        waitFor("the hot plans", () -> count(screen3) > 1 && !((SwipeRefreshLayout) screen3.findViewById(R.id.refreshLayout)).isRefreshing());
        RecyclerView tabs3 = (RecyclerView) list(screen3).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_tab_view);
        // This clear makes the count below see only the answers to the two tab clicks.
        ShadowLog.clear();
        tabs3.getChildAt(2).findViewById(R.id.category_tab_list_item_text).performClick();
        tabs3.getChildAt(1).findViewById(R.id.category_tab_list_item_text).performClick();
        // Two "parseResponse" logs show that both tabs' answers were read, the late one included.
        waitFor("both answers read", () -> ShadowLog.getLogsForTag("CategoryActivity").stream()
                .filter(log -> log.msg.startsWith("parseResponse")).count() == 2);
        settle();
        // This second clear leaves only the requests made by scrolling to the end of the list.
        ShadowLog.clear();
        RecyclerView rv = list(screen3);
        stopScrollAtTheEnd(rv);
        settle();
        // The pattern accepts p=2 as a whole parameter anywhere in the query.
        // "…/plan/list?cid=3&p=2" matches, while "p=20" fails because only "&" or the end may
        // follow the 2.
        assertTrue(ShadowLog.getLogsForTag("Plan101Client").stream().anyMatch(log -> log.msg.matches("requestURI===.*/plan/list\\?(.*&)?p=2(&.*)?")));
    }

    /**
     * The search screen joins and leaves a plan and reports empty keys and empty results.
     */
    @Test
    public void searchJoinsAndLeavesAPlan() {
        MainActivity main = newUser();
        View clock = clockTab(main);
        CategoryActivity cats = categories(planList());
        click(cats, R.id.search_llay);
        SearchListActivity search = follow(cats, SearchListActivity.class);
        View screen = root(search);
        click(search, R.id.search_tv);
        // An empty key is rejected with check_searchkey_text before any request.
        assertEquals(main.getString(R.string.check_searchkey_text), lastToast());
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) search.findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true);
        search.onRefresh();
        // A spinner switched on by hand is switched off again by onRefresh while the key is still
        // empty.
        assertFalse(refresh.isRefreshing());

        setText(search, R.id.search_et, "早");
        click(search, R.id.search_tv);
        // Three rows come back: a header row whose text ends in "(2)", then the two results. Row 1
        // starts unjoined with the plan_add icon.
        waitFor("the results", () -> count(screen) == 3);
        assertEquals(main.getString(R.string.search_result_text) + "(2)", ((TextView) row(screen, 0)).getText().toString());
        assertEquals("早起", text(row(screen, 1), R.id.search_list_name_tv));
        assertEquals(R.mipmap.plan_add, icon(row(screen, 1), R.id.search_list_add_tv));

        row(screen, 1).findViewById(R.id.card_view).performClick();
        // Tapping the card toggles the plan. Joining shows check_p and the clock tab lists the
        // plan; tapping again restores plan_add and the clock tab falls back to its empty panel.
        waitFor("the join", () -> icon(row(screen, 1), R.id.search_list_add_tv) == R.mipmap.check_p);
        waitFor("the clock tab to list it", () -> clockPlans(clock).equals("早起"));
        row(screen, 1).findViewById(R.id.card_view).performClick();
        waitFor("the exit", () -> icon(row(screen, 1), R.id.search_list_add_tv) == R.mipmap.plan_add);
        waitFor("the clock tab to drop it", () -> shown(clock, R.id.empty_llay) == View.VISIBLE);

        setText(search, R.id.search_et, "没有这个");
        click(search, R.id.search_tv);
        waitFor("the empty view", () -> shown(screen, R.id.search_empty_llay) == View.VISIBLE);
        // The empty view repeats the searched key inside its message.
        assertEquals("没有找到与“没有这个”相关的结果", text(screen, R.id.search_empty_tv));
    }

    /**
     * A plan the search can't find is created from the search screen's custom button.
     */
    @Test
    public void aCustomPlanIsCreatedJoinedAndShownBackThroughSearchAndCategories() {
        MainActivity main = newUser();
        View clock = clockTab(main);
        PlanListActivity plans = planList();
        CategoryActivity cats = categories(plans);
        click(cats, R.id.search_llay);
        SearchListActivity search = follow(cats, SearchListActivity.class);
        setText(search, R.id.search_et, "没有这个");
        click(search, R.id.search_tv);
        waitFor("the empty view", () -> shown(root(search), R.id.search_empty_llay) == View.VISIBLE);
        click(search, R.id.custom_tv);
        CustomPlanActivity custom = follow(search, CustomPlanActivity.class);

        click(custom, R.id.add_tv);
        // An empty name is refused with check_planname_text, and the clear button empties the
        // field.
        assertEquals(main.getString(R.string.check_planname_text), lastToast());
        setText(custom, R.id.plan_et, "跳绳");
        click(custom, R.id.clear_iv);
        assertEquals("", text(root(custom), R.id.plan_et));
        // The random suffix, 0 to 999,999, makes the plan name differ between runs.
        String name = "晨读" + new Random().nextInt(1_000_000);
        setText(custom, R.id.plan_et, name);
        click(custom, R.id.add_tv);
        waitFor("the plan to be created", custom::isFinishing);

        // returnTo unwinds the screens in the reverse order they were opened: custom, search,
        // categories, then back to the plan list. Afterwards the clock tab and the plan list both
        // show exactly the new plan.
        returnTo(search, custom);
        returnTo(cats, search);
        returnTo(plans, cats);
        waitFor("the clock tab to list it", () -> clockPlans(clock).equals(name));
        waitFor("the plan list to list it", () -> count(root(plans)) == 1);
    }
}
