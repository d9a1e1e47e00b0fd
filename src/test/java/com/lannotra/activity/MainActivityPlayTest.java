/*
 * Exercises the online player activity through OnlineUi, which setUp starts and tearDown shuts
 * down by stopping its server. Each test calls start() to open the activity on tab 0 and keep it
 * in the activity field. It then drives tabs and player with clicks, scrolls and main-looper
 * idling, waiting with waitFor for answers that come back off the main thread. Rows are read
 * through the RecyclerView's view holders, and the player's Info, Playing and Related pages
 * through OnlineUi.item on the player pager. Tests cover top-list paging and refresh, search with
 * suggestions and a cache kept across a restart, queue controls and sharing.
 */
package com.lannotra.activity;

import static com.alsavio.HostMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v7.widget.CardView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotra.controller.DatabaseManager;
import com.lannotra.entity.VideoItem;
import com.lannotra.fragment.OnlineUi;
import com.lannotra.fragment.SearchFragment;
import com.lannotra.fragment.TopVideoFragment;
import com.marysanchez.floatingtube.player.R;
import com.marysanchez.floatingtube.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPlayTest {
    private final OnlineUi ui = new OnlineUi();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivityPlay activity;

    @Before
    public void setUp() throws Exception {
        ui.start();
    }

    @After
    public void tearDown() {
        ui.server.stop();
    }

    private void start() {
        ui.open(0);
        activity = ui.activity;
    }

    /**
     * Unchecked cast: the caller's target type picks the fragment class, and a wrong type fails
     * with ClassCastException at the assignment.
     */
    private <T> T fragment(int tab) {
        return (T) ui.tab(tab);
    }

    /**
     * The first page counts as in once 20 items show, so callers can rely on rows 0 to 19.
     */
    private RecyclerView topList() throws InterruptedException {
        final RecyclerView list = ((TopVideoFragment) fragment(0)).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        return list;
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Scrolling and idling lets the list bind a holder for the position; an off-screen row has
        // none, and the lookup would return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView)).getText().toString();
    }

    /** Five tabs; nothing plays (no player shown) until a video is chosen. */
    @Test
    public void showsFiveTabsAndNoPlayer() {
        start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"Top", "Search", "History", "Playlists", "Downloads"};
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        // Any state but VISIBLE passes, so the player may be GONE or INVISIBLE.
        assertTrue(activity.findViewById(R.id.playerLayout).getVisibility() != View.VISIBLE);
    }

    private static List<VideoItem> videos(int count) {
        List<VideoItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(OnlineUi.video("x" + i, 0));
        return list;
    }

    /** Most popular 20 a page, more on scroll until a short page, at most 200, refresh, failure. */
    @Test
    public void topVideosPageAndRefresh() throws Exception {
        start();
        final TopVideoFragment top = fragment(0);
        final RecyclerView list = topList();
        assertEquals("Ocean waves for sleep", rowTitle(list, 0)); // most viewed first
        assertEquals(21, list.getAdapter().getItemCount()); // 20 and the loading row
        // Scrolling far past the end reaches the loading row and asks for page two; the 38 awaited
        // next is 20 plus a page of 18, fewer than 20, so the list stops asking.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 38); // a short page: no loading row
        TextView noResult = top.getView().findViewById(R.id.no_result_text);
        assertEquals(View.GONE, noResult.getVisibility());

        top.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The port is kept so the server can come back where the stored server_url still points.
        int port = ui.server.port();
        ui.server.stop();
        list.scrollBy(0, 100000); // the next page fails
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        ui.server = AppServer.start(port);
        // Moving up a little first gives the next scroll to the end a real movement, which the
        // test uses to trigger the retry.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000); // and is asked for again
        waitFor(() -> list.getAdapter().getItemCount() == 38);

        top.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Pages go straight into showVideos without the server: 20 after the refresh plus 8 × 20
        // gives 180.
        for (int i = 0; i < 8; i++) top.showVideos(videos(20));
        assertEquals(181, list.getAdapter().getItemCount()); // 180, still loading more
        top.showVideos(videos(20));
        assertEquals(200, list.getAdapter().getItemCount()); // 200: no more

        ui.server.stop();
        SwipeRefreshLayout pulled = top.getView().findViewById(R.id.swipe_container);
        // The spinner is turned on by hand so the failure path can be seen turning it off.
        pulled.setRefreshing(true);
        top.onRefresh();
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertFalse(pulled.isRefreshing());
    }

    /** Suggestions while typing, a chosen one searches, pages of 10, cache of the results for the next start. */
    @Test
    public void searchSuggestsPagesAndCaches() throws Exception {
        start();
        final SearchFragment search = fragment(1);
        View root = search.getView();
        final RecyclerView suggestions = root.findViewById(R.id.search_suggestions);
        final RecyclerView results = root.findViewById(R.id.recyclerView);
        ((EditText) root.findViewById(R.id.search_edit)).setText("guitar ch");
        // A partial query shows the suggestions once they arrive; the fuller query narrows them to
        // a single entry.
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() > 0);
        ((EditText) root.findViewById(R.id.search_edit)).setText("guitar chords");
        waitFor(() -> suggestions.getChildCount() == 1);
        // Choosing a suggestion copies its text into the box, hides the list and runs the search.
        suggestions.getChildAt(0).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 11); // 10 and the loading row
        assertEquals("guitar chords for beginners", ((EditText) root.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals("Guitar chords for beginners", rowTitle(results, 0));
        results.scrollBy(0, 100000);
        waitFor(() -> results.getAdapter().getItemCount() == 14); // 12 on guitar, 2 more on beginners

        // The test expects stopping the activity to put the 14 results into VideoCache, read
        // through a static accessor, so they are there when start() builds a new activity.
        ui.controller.pause().stop();
        waitFor(() -> com.lannotra.cache.VideoCache.getVideos().size() == 14);
        ui.controller.destroy();
        start();
        RecyclerView cached = ((SearchFragment) fragment(1)).getView().findViewById(R.id.recyclerView);
        // Checked without waitFor: the restarted tab must show the cached results without asking
        // the server.
        assertEquals(14, cached.getAdapter().getItemCount());
    }

    /** An empty query or no network searches nothing; no results show the text. */
    @Test
    public void searchSkipsEmptyTextAndNoNetworkAndShowsNoResult() throws Exception {
        start();
        View root = ((SearchFragment) fragment(1)).getView();
        EditText edit = root.findViewById(R.id.search_edit);
        root.findViewById(R.id.search_button).performClick(); // empty text
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the search must not run.
        shadowOf(cm).setActiveNetworkInfo(null);
        edit.setText("guitar");
        root.findViewById(R.id.search_button).performClick();
        // The real pause and idle give any search that did start time to land before the empty
        // list is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount()); // nothing searched

        // Wi-Fi is restored as connected; the query zzzz then finds nothing and the no-result text
        // shows.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        edit.setText("zzzz");
        root.findViewById(R.id.search_button).performClick();
        final View noResult = root.findViewById(R.id.no_result_text);
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
    }

    private android.support.v4.app.Fragment page(int position) {
        // Position 0 is read as Info, 1 as the Playing queue and 2 as Related.
        return OnlineUi.item((ViewPager) activity.findViewById(R.id.playerPager), position);
    }

    private String infoTitle() {
        return ((TextView) page(0).getView().findViewById(R.id.video_title)).getText().toString();
    }

    private android.widget.ListAdapter queue() {
        return ((ListView) page(1).getView().findViewById(R.id.listView)).getAdapter();
    }

    /** Taps a row of the top videos and waits for the player's pages to follow. */
    private void play(int row) throws InterruptedException {
        final RecyclerView list = topList();
        final String title = rowTitle(list, row);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The Info title matching the tapped row shows the player has switched to it.
        waitFor(() -> title.equals(infoTitle()));
    }

    /** A tap plays the list from the row: player, history, Info, Playing (highlighted), Related. */
    @Test
    public void tappingAVideoPlaysItsList() throws Exception {
        start();
        RecyclerView list = topList();
        final String title = rowTitle(list, 1);
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // its related videos come after the next choice
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> title.equals(infoTitle()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerLayout).getVisibility());
        WebView web = activity.findViewById(R.id.webView);
        // The embed address is built from server_url, which also shows that row 1 of the top list
        // is gt01.
        assertEquals(ui.server.url() + "/youtube/embed/gt01", shadowOf(web).getLastLoadedUrl());
        // Playing records the video in history; the DAO lookup sees it once that write lands.
        waitFor(() -> DatabaseManager.getInstance(app).getDaoSession().getVideoItemDao().load("gt01") != null);
        assertEquals("Garage Tunes", ((TextView) page(0).getView().findViewById(R.id.channelName)).getText().toString());
        // The view count is shown with grouping separators.
        assertEquals("5,400,000", ((TextView) page(0).getView().findViewById(R.id.video_view_count)).getText().toString());

        // The queue is the whole first page of 20; row 1, the playing one, gets cyan_100 and row 2
        // does not.
        assertEquals(20, queue().getCount());
        ListView playing = page(1).getView().findViewById(R.id.listView);
        int cyan = app.getResources().getColor(R.color.cyan_100);
        assertEquals(cyan, ((CardView) queue().getView(1, null, playing).findViewById(R.id.card_view)).getCardBackgroundColor().getDefaultColor());
        assertTrue(cyan != ((CardView) queue().getView(2, null, playing).findViewById(R.id.card_view)).getCardBackgroundColor().getDefaultColor());

        final ListView related = page(2).getView().findViewById(R.id.listView);
        // Related fills with 10 items; the pause and idle then check that no later answer, such as
        // one for the earlier tap, changes that count.
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 10);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, related.getAdapter().getCount());
        // Its first item sharing gt01's channel shows the list belongs to the playing video.
        assertEquals("Garage Tunes", ((VideoItem) related.getAdapter().getItem(0)).getChannelName());
        // Selecting the last of the 10 rows asks for more related videos.
        related.setSelection(9);
        waitFor(() -> related.getAdapter().getCount() > 10);
    }

    /** Next / previous wrap at both ends, shuffle mode is stored and picks from the queue, a queue row plays. */
    @Test
    public void queueControls() throws Exception {
        start();
        // Row 0 plays, so previous wraps from the first queue item to the last, index 19, and next
        // wraps back to index 0.
        play(0);
        final VideoItem last = (VideoItem) queue().getItem(19);
        activity.findViewById(R.id.media_previous).performClick();
        waitFor(() -> last.getTitle().equals(infoTitle()));
        final VideoItem first = (VideoItem) queue().getItem(0);
        activity.findViewById(R.id.media_next).performClick();
        waitFor(() -> first.getTitle().equals(infoTitle()));

        ListView playing = page(1).getView().findViewById(R.id.listView);
        final VideoItem fifth = (VideoItem) queue().getItem(5);
        // Clicking queue position 5 plays that item.
        playing.performItemClick(null, 5, 5);
        waitFor(() -> fifth.getTitle().equals(infoTitle()));

        activity.findViewById(R.id.media_play_mode).performClick();
        // One press of the play-mode button stores 1 under KEY_MEDIA_PLAY_MODE, read here with 0
        // as the fallback.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("KEY_MEDIA_PLAY_MODE", 0));
        // Shuffle picks any row of the queue, the playing one included: pressed until another plays.
        for (int i = 0; i < 30 && fifth.getTitle().equals(infoTitle()); i++) {
            // With up to 30 presses over a 20-item queue, every pick landing on the playing row
            // has a chance of (1/20)^30.
            activity.findViewById(R.id.media_shuffle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < queue().getCount(); i++) titles.add(((VideoItem) queue().getItem(i)).getTitle());
        assertTrue(!fifth.getTitle().equals(infoTitle()) && titles.contains(infoTitle()));
    }

    /** Info's share sends the watch address of the playing video. */
    @Test
    public void shareSendsTheWatchAddress() throws Exception {
        start();
        // Row 1 of the top list is gt01, as the embed check above shows, so the shared text must
        // name it.
        play(1);
        page(0).getView().findViewById(R.id.shareBtn).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("watch?v=gt01"));
    }
}
