/*
 * Checks the download tab and VideoDownloader against the OnlineUi server with Robolectric's
 * paused looper. Results are read both from the list's DownloadAdapter and, through the DAO, from
 * the database. A local broadcast receiver records, in order, the status and percent carried by
 * each ACTION_UPDATE_DOWNLOAD_STATUS update, for the tests to check afterwards. The first test
 * walks one download from the permission request, through a failure for lack of space, to a
 * finished file that plays and is deleted. The second seeds rows and a temporary file to cover
 * refusal, failure, retry, dropping and deleting. Status 4 is treated as failed and 3 as done.
 */
package com.lannotra.fragment;

import static com.alsavio.HostMedia.chooseFromMenu;
import static com.alsavio.HostMedia.waitFor;
import static com.lannotra.fragment.OnlineUi.dialog;
import static com.lannotra.fragment.OnlineUi.press;
import static com.lannotra.fragment.OnlineUi.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.alsavio.activity.PlayerActivity;
import com.lannotra.adapter.DownloadAdapter;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.controller.VideoDownloader;
import com.lannotra.entity.DownloadVideo;
import com.lannotra.entity.DownloadVideoDao;
import com.lannotra.util.StorageUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.marysanchez.floatingtube.player.R;
import com.marysanchez.floatingtube.stub.VideoFileService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadTest {
    private final OnlineUi ui = new OnlineUi();
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadVideoDao dao;

    @Before
    public void setUp() throws Exception {
        ui.start();
        dao = DatabaseManager.getInstance(app).getDaoSession().getDownloadVideoDao();
    }

    @After
    public void tearDown() {
        ui.server.stop();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private DownloadVideo row(String id) {
        // detachAll drops the entities the DAO holds in memory, so load reads the row as stored
        // now.
        dao.detachAll();
        return dao.load(id);
    }

    private List<String> rows() {
        List<String> ids = new ArrayList<>();
        for (DownloadVideo v : ((DownloadAdapter) ui.list().getAdapter()).getItems()) ids.add(v.getId());
        return ids;
    }

    /**
     * Filled by the receiver on the main thread, one entry per update, in arrival order.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private final List<Integer> percents = new ArrayList<>();

    private void recordStatuses() {
        // Only updates sent after this call are recorded, so where a test calls it decides which
        // statuses it sees.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadVideo video = (DownloadVideo) intent.getSerializableExtra("KEY_DOWNLOAD_VIDEO");
                statuses.add(video.getDownloadStatus());
                percents.add(video.getPercent());
            }
        }, new IntentFilter("ACTION_UPDATE_DOWNLOAD_STATUS"));
    }

    @Test
    public void downloadFromAListPlayAndDelete() throws Exception {
        recordStatuses();
        ui.open(0);
        RecyclerView top = ui.list();
        waitFor("top videos", () -> top.getAdapter().getItemCount() > 1);

        // Without storage permission the first choice only asks for it, and index 1 of that
        // request must be write access.
        chooseFromMenu(ui.row(top, 0).findViewById(R.id.menuBtn), R.id.item_download);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(ui.activity).getLastRequestedPermission().requestedPermissions[1]);

        grantStorage();
        // The host's part: FileDownloader's service, bound as the system would bind it.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        ComponentName name = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent().setComponent(name)));
        chooseFromMenu(ui.row(top, 0).findViewById(R.id.menuBtn), R.id.item_download);
        // The confirm text ends with " ?", and the positive button starts the download.
        assertTrue(dialog().getContentView().getText().toString().endsWith(" ?"));
        press(DialogAction.POSITIVE);

        ((ViewPager) ui.activity.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        // The file's length is known before it comes: with no free space on the host the download fails.
        waitFor("no room: failed", () -> rows().size() == 1 && ((DownloadAdapter) ui.list().getAdapter()).getItem(0).getDownloadStatus() == 4);
        // Registering 1000 total, free and available blocks for the download folder gives the
        // retry room to finish.
        ShadowStatFs.registerStats(StorageUtils.getDownloadFolderPath(), 1000, 1000, 1000);
        chooseFromMenu(ui.row(ui.list(), 0).findViewById(R.id.menuBtn), R.id.item_download);
        waitFor("done", () -> rows().size() == 1 && ((DownloadAdapter) ui.list().getAdapter()).getItem(0).getDownloadStatus() == 3);
        // The first update of all, from the failed attempt, carried status 1.
        assertEquals(1, (int) statuses.get(0));
        // Every reported percent stays within 0 to 100.
        for (int percent : percents) assertTrue("percent " + percent, percent >= 0 && percent <= 100);
        DownloadVideo done = row(rows().get(0));
        File file = new File(StorageUtils.getDownloadDirectory(), done.getId() + ".mp4");
        assertEquals(file.getPath(), done.getLocalPath());
        // The finished file must have VideoFileService's full FILE_SIZE and be handed to the media
        // scanner.
        assertEquals(VideoFileService.FILE_SIZE, file.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));

        // Tapping a finished row opens PlayerActivity.
        ui.row(ui.list(), 0).performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(ui.activity).getNextStartedActivity().getComponent().getClassName());

        chooseFromMenu(ui.row(ui.list(), 0).findViewById(R.id.menuBtn), R.id.item_delete);
        press(DialogAction.POSITIVE);
        // Deleting removes the adapter row, the database row and the file.
        waitFor("deleted with its file", () -> rows().isEmpty() && dao.count() == 0 && !file.exists());
    }

    @Test
    public void refusedWhileRunningFailedRetriedMissingDroppedUnfinishedDeleted() throws Exception {
        grantStorage();
        String folder = StorageUtils.getDownloadFolderPath();
        // kb02 is seeded together with a temporary file for it below, which the test treats as a
        // running download; kb03 points at a file that does not exist.
        dao.insert(new DownloadVideo("kb02", "Running", "", "Chan", "1:00", 1, 2, null, 40, 7, "kb02.mp4"));
        dao.insert(new DownloadVideo("kb03", "Gone", "", "Chan", "1:00", 2, 3, folder + "/kb03.mp4", 100, 8, "kb03.mp4"));
        // FileDownloadUtils.getTempPath gives the path FileDownloader uses for a file still being
        // written.
        File temp = new File(FileDownloadUtils.getTempPath(folder + File.separator + "kb02.mp4"));
        assertTrue(temp.createNewFile());

        new VideoDownloader(app).download(video("kb02", 0));
        // The real pause gives any request time to reach the server; the count must stay 0.
        Thread.sleep(300);
        assertEquals("a running download is refused", 0, ui.server.requests);
        // zz99 gets an info error, so its row is stored as failed.
        new VideoDownloader(app).download(video("zz99", 0));
        waitFor("an info error marks it failed", () -> row("zz99").getDownloadStatus() == 4);

        ui.open(4);
        // Opening the tab drops kb03, whose local file is missing, leaving zz99 and kb02.
        waitFor("a done row without its file is dropped", () -> rows().size() == 2 && row("kb03") == null);
        assertEquals("zz99", rows().get(0));
        assertEquals("Failed", ((TextView) ui.row(ui.list(), 0).findViewById(R.id.percentText)).getText().toString());

        // Recording starts here so only the retry's updates are seen: 1 when it starts, then 4
        // when it fails again.
        recordStatuses();
        chooseFromMenu(ui.row(ui.list(), 0).findViewById(R.id.menuBtn), R.id.item_download);
        waitFor("retried", () -> statuses.size() == 2 && statuses.get(0) == 1 && statuses.get(1) == 4);

        // Row 1 is kb02; deleting it must take its temporary file too.
        chooseFromMenu(ui.row(ui.list(), 1).findViewById(R.id.menuBtn), R.id.item_delete);
        press(DialogAction.POSITIVE);
        waitFor("an unfinished one goes with its temporary file", () -> rows().equals(java.util.Arrays.asList("zz99"))
                && row("kb02") == null && !temp.exists());
    }
}
