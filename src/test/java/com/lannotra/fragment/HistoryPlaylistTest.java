/*
 * Covers the history tab and the playlists tab over the app's DAO session, seeding rows straight
 * through the DAOs and checking both the lists and the tables. History rows are read from the
 * HistoryAdapter in display order. A local ACTION_RELOAD_HISTORY broadcast makes that tab load
 * again without reopening it. Playlist rows sit in a plain ListView that must be measured and laid
 * out before its children can be read. MaterialDialogs prompts are answered by setting their text
 * and pressing their buttons. The looper runs in PAUSED mode.
 */
package com.lannotra.fragment;

import static com.alsavio.HostMedia.chooseFromMenu;
import static com.alsavio.HostMedia.waitFor;
import static com.lannotra.fragment.OnlineUi.dialog;
import static com.lannotra.fragment.OnlineUi.idle;
import static com.lannotra.fragment.OnlineUi.press;
import static com.lannotra.fragment.OnlineUi.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lannotra.adapter.HistoryAdapter;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.entity.DaoSession;
import com.lannotra.entity.Playlist;
import com.lannotra.entity.VideoItem;
import com.lannotra.entity.VideoPlaylistDao;
import com.marysanchez.floatingtube.player.R;
import com.norledor.lib.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HistoryPlaylistTest {
    private final OnlineUi ui = new OnlineUi();
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        ui.start();
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession();
    }

    @After
    public void tearDown() {
        ui.server.stop();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (VideoItem v : ((HistoryAdapter) list.getAdapter()).getItems()) ids.add(v.getId());
        return ids;
    }

    private void reloadHistory() {
        LocalBroadcastManager.getInstance(ui.activity).sendBroadcast(new Intent("ACTION_RELOAD_HISTORY"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void historyTabListsNewestFirstPlaysAndDeletes() throws Exception {
        // The second argument rises with the id, and the tab is expected to show the highest
        // first.
        for (int i = 1; i <= 3; i++) db.getVideoItemDao().insert(video("kb0" + i, i));
        ui.open(2);
        RecyclerView list = ui.list();
        waitFor("newest first", () -> ids(list).equals(Arrays.asList("kb03", "kb02", "kb01")));

        // Tapping row 1, kb02, plays it and moves it to the top.
        ui.tap(list, 1);
        waitFor("the played row moves to the top", () -> ids(list).equals(Arrays.asList("kb02", "kb03", "kb01")));
        for (int row : new int[]{2, 1, 0}) { // with the player showing, each row is scrolled to and the tap lands on it
            // From kb02, kb03, kb01 the taps play kb01 at row 2, then kb02 at row 1, then kb02 at
            // row 0, which keeps the order but must still raise its timestamp.
            String id = ids(list).get(row);
            long before = db.getVideoItemDao().load(id).getTimeStamp();
            // The 5 ms pause makes the new timestamp differ from the old one.
            Thread.sleep(5);
            ui.tap(list, row);
            waitFor("row " + row + " played", () -> ids(list).get(0).equals(id)
                    && db.getVideoItemDao().load(id).getTimeStamp() > before);
        }
        // A video played from outside the list still shows at its top while the tab stays open.
        ui.activity.playVideos(Arrays.asList(video("kb04", 0)), 0);
        waitFor("a new video shows without leaving the tab", () -> ids(list).get(0).equals("kb04"));

        chooseFromMenu(ui.row(list, 0).findViewById(R.id.popup_button), R.id.item_delete);
        // Deleting row 0 leaves the three older rows in both the list and the table.
        waitFor("row deleted", () -> ids(list).size() == 3 && db.getVideoItemDao().count() == 3);

        // Delete all asks for confirmation first.
        chooseFromMenu(ui.row(list, 0).findViewById(R.id.popup_button), R.id.item_delete_all);
        press(DialogAction.POSITIVE);
        waitFor("all deleted", () -> ids(list).isEmpty() && db.getVideoItemDao().count() == 0);
    }

    @Test
    public void historyShows200AndTrimsTheRestOnceADay() throws Exception {
        // Timestamps 1000 to 1229 make v229 the newest and v0 the oldest.
        for (int i = 0; i < 230; i++) db.getVideoItemDao().insert(video("v" + i, 1000 + i));
        ui.open(2);
        RecyclerView list = ui.list();
        // Opening the tab keeps the newest 200, so v0 to v29 go and v30 is the oldest left.
        waitFor("200 shown, 30 oldest trimmed", () -> ids(list).size() == 200 && db.getVideoItemDao().count() == 200);
        assertEquals("v229", ids(list).get(0));
        assertTrue(db.getVideoItemDao().load("v30") != null && db.getVideoItemDao().load("v29") == null);

        // Ten newer rows take the table to 210.
        for (int i = 0; i < 10; i++) db.getVideoItemDao().insert(video("n" + i, 5000 + i));
        reloadHistory();
        waitFor("reloaded", () -> ids(list).get(0).equals("n9"));
        assertEquals("no second trim the same day", 210, db.getVideoItemDao().count());

        // Setting the delete_history time 25 hours back, 90,000,000 ms, makes the last trim more
        // than a day old, so the next reload trims to 200 again.
        SharedPrefs.getInstance().putLong("delete_history", System.currentTimeMillis() - 25 * 3600 * 1000L);
        reloadHistory();
        waitFor("trimmed a day later", () -> db.getVideoItemDao().count() == 200);
    }

    private View playlistRow(ListView lv, int position) {
        // Raw ints used as measure specs have mode bits 0, UNSPECIFIED; the 5000 px height leaves
        // room for the few rows these tests create before getChildAt is used.
        lv.measure(1000, 5000);
        lv.layout(0, 0, 1000, 5000);
        return lv.getChildAt(position);
    }

    private String rowText(ListView lv, int position, int id) {
        return ((TextView) playlistRow(lv, position).findViewById(id)).getText().toString();
    }

    /** History row menu, "add to playlist", a tap on the entry, OK. */
    private void addToPlaylist(RecyclerView history, int row, int entry) throws Exception {
        chooseFromMenu(ui.row(history, row).findViewById(R.id.popup_button), R.id.item_add_playlist);
        RecyclerView entries = dialog().getRecyclerView();
        ui.row(entries, entry).performClick();
        press(DialogAction.POSITIVE);
    }

    private long links(Playlist playlist) {
        // Counts the VideoPlaylistDao join rows for the playlist, one per linked video.
        return db.getVideoPlaylistDao().queryBuilder().where(VideoPlaylistDao.Properties.PlaylistId.eq(playlist.getId())).count();
    }

    private void typeAndOk(String text) {
        dialog().getInputEditText().setText(text);
        press(DialogAction.POSITIVE);
    }

    @Test
    public void playlistsCreateAddCountRenameOpenRemoveDelete() throws Exception {
        db.getVideoItemDao().insert(video("kb01", 1));
        db.getVideoItemDao().insert(video("kb02", 2));
        ui.open(3);
        ListView lv = ui.page().findViewById(R.id.listView);
        RecyclerView history = ui.tab(2).getView().findViewById(R.id.recyclerView);
        waitFor("history loaded", () -> history.getAdapter().getItemCount() == 2);

        ui.page().findViewById(R.id.create_playlist).performClick();
        idle();
        // Surrounding spaces are trimmed from the name.
        typeAndOk("  Rock  ");
        waitFor("created from the trimmed name", () -> lv.getCount() == 1 && rowText(lv, 0, R.id.title).equals("Rock"));
        ui.page().findViewById(R.id.create_playlist).performClick();
        idle();
        typeAndOk("   ");
        // The real pause and idle give any playlist creation time to land before the count is
        // checked.
        Thread.sleep(200);
        idle();
        assertEquals("a blank name makes none", 1, db.getPlaylistDao().count());
        Playlist rock = db.getPlaylistDao().loadAll().get(0);

        // History shows kb02 then kb01, so row 1 is kb01; entry 0 of the dialog is Rock.
        addToPlaylist(history, 1, 0);
        waitFor("linked", () -> links(rock) == 1);
        // Adding the same video to the same playlist again must not make a second link.
        addToPlaylist(history, 1, 0);
        Thread.sleep(200);
        assertEquals("linked once", 1, links(rock));
        // With one playlist, entry 1 leads to a name prompt, so this creates Jazz holding kb01.
        addToPlaylist(history, 1, 1);
        typeAndOk("Jazz");
        waitFor("new playlist with the video", () -> db.getPlaylistDao().count() == 2);
        // kb02 joins Rock, which then has 2 videos and Jazz 1, with singular and plural wording.
        addToPlaylist(history, 0, 0);
        waitFor("counts", () -> lv.getCount() == 2 && rowText(lv, 0, R.id.number_of_video).equals("2 videos")
                && rowText(lv, 1, R.id.number_of_video).equals("1 video"));
        Playlist jazz = db.getPlaylistDao().loadAll().get(1);

        chooseFromMenu(playlistRow(lv, 0).findViewById(R.id.popup_button), R.id.rename);
        MaterialDialog rename = dialog();
        View ok = rename.getActionButton(DialogAction.POSITIVE);
        // OK starts disabled before any name is typed.
        assertFalse(ok.isEnabled());
        ((TextView) rename.getCustomView().findViewById(R.id.create_playlist_editText)).setText("  ");
        assertFalse("blank name: OK stays off", ok.isEnabled());
        ((TextView) rename.getCustomView().findViewById(R.id.create_playlist_editText)).setText("Pop");
        press(DialogAction.POSITIVE);
        // The new name is written to the database as soon as OK is pressed.
        assertEquals("Pop", db.getPlaylistDao().load(rock.getId()).getPlaylistName());

        lv.performItemClick(playlistRow(lv, 0), 0, 0);
        // dialog() != rename makes sure the videos dialog is read, not the closed rename one.
        waitFor("its videos from the video service", () -> dialog() != rename && dialog().getRecyclerView() != null
                && dialog().getRecyclerView().getAdapter().getItemCount() == 2);
        MaterialDialog videos = dialog();
        ui.row(videos.getRecyclerView(), 0).findViewById(R.id.removeBtn).performClick();
        waitFor("removed from this playlist only", () -> links(rock) == 1 && links(jazz) == 1);
        // Tapping a remaining row plays it.
        ui.row(videos.getRecyclerView(), 0).performClick();
        idle();
        assertFalse("playing closes the dialog", videos.isShowing());

        // Row 1 is Jazz; deleting it asks for confirmation.
        chooseFromMenu(playlistRow(lv, 1).findViewById(R.id.popup_button), R.id.item_delete);
        press(DialogAction.POSITIVE);
        waitFor("deleted with its links", () -> lv.getCount() == 1 && db.getPlaylistDao().count() == 1 && links(jazz) == 0);
    }
}
