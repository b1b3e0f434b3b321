/*
 * Drives the robot-files screen end to end on Robolectric: each test registers a device, places
 * files in the robot's folders, opens the file screen from the device list and then works its
 * tabs, cells, dialogs and preview pages. Two static helpers are shared by all tests: tab reaches
 * a DeviceFragment through the pager adapter, and cell forces a layout so that a row's views exist
 * before they are clicked. Progress is driven by polling conditions with Standin.await or by
 * stepping the main looper by hand. Files are checked on disk under the app's external SD folder
 * and under Downloads.
 */
package design.toall.ataseye.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import app.dialog.ConfirmDialog;
import app.preview.DeviceFragment;
import app.preview.VideoPreviewFragment;
import design.example.http.business.DeviceFileModel;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.control.LiveScreens;
import design.toall.ataseye.file.FileActivity;
import design.toall.ataseye.file.FilePreviewPreActivity;
import design.toall.ataseye.view.CircularProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The robot's files, opened from the device list's file button. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest extends LiveScreens {

    /**
     * Index 0 holds what the robot keeps in folder 1, index 1 holds folder 0 and index 2 holds
     * folder 2, as the first test shows.
     */
    static DeviceFragment tab(FileActivity files, int index) {
        return (DeviceFragment) files.mPagerAdapter.fragments.get(index);
    }

    /** The view with the id in the tab's cell for the file. */
    static View cell(DeviceFragment tab, String name, int id) {
        RecyclerView list = tab.binding.recyclerView;
        // Without an explicit measure and layout the RecyclerView binds no holders, so
        // findViewHolderForAdapterPosition would return null; 4000 pixels of height leave room for
        // every cell these tests create.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The lookup key is a model that carries only the file name, so the name alone must find
        // the row.
        int position = tab.fileAdapter.getItemPosition(new DeviceFileModel(name));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsDownloadsSavesDeletesAndPreviews() throws Exception {
        // The device id string is used as it stands; it also names the local folder under SD that
        // downloads land in.
        device(user, "46494C31", 80);
        robot.putFile(1, "1765000000.jpg", "photo 1".getBytes());
        robot.putFile(1, "1765000100.jpg", "cover 2".getBytes());
        robot.putFile(1, "1765000100.mov", "video 2".getBytes());
        robot.putFile(0, "1765000200.jpg", "photo 3".getBytes());
        robot.putFile(2, "1765000300.mov", "video 4".getBytes());
        FileActivity files = fromList("46494C31", R.id.view_click_mask, R.id.ll_file);
        // Tab 2 is awaited because it fills last; waiting on it, and on the loading dialog
        // closing, makes the two assertions that follow see complete lists.
        Standin.await(() -> tab(files, 2).files.size() == 1 && !files.loadingDialog.isShowing());
        assertEquals(List.of("1765000000.jpg", "1765000100.jpg", "1765000100.mov"), tab(files, 0).files);
        assertEquals(List.of("1765000200.jpg"), tab(files, 1).files);
        // The pictures come down by themselves.
        File sd = new File(files.getExternalFilesDir(null), "SD/46494C31");
        // Pictures download without a tap, but videos do not: the .mov with the same stamp stays
        // absent until it is saved explicitly.
        Standin.await(() -> new File(sd, "1765000200.jpg").exists());
        assertEquals("photo 1", new String(Files.readAllBytes(new File(sd, "1765000000.jpg").toPath())));
        assertFalse(new File(sd, "1765000100.mov").exists());

        // Select a picture and a video, save: the video comes down, both land in Downloads.
        DeviceFragment first = tab(files, 0);
        Standin.await(() -> first.fileAdapter != null && !first.fileAdapter.getData().isEmpty());
        // The long press starts select mode, and the taps that follow mark the picture and the
        // video.
        cell(first, "1765000000.jpg", R.id.item_file_download).performLongClick();
        cell(first, "1765000000.jpg", R.id.item_file_download).performClick();
        cell(first, "1765000100.mov", R.id.item_file_download).performClick();
        first.binding.saveView.performClick();
        // Saving copies into a fixed folder under the public Downloads directory, and a video that
        // is not yet local is fetched first.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "示例google/Pic");
        Standin.await(() -> new File(saved, "1765000100.mov").exists());
        assertEquals("video 2", new String(Files.readAllBytes(new File(saved, "1765000100.mov").toPath())));
        assertEquals("photo 1", new String(Files.readAllBytes(new File(saved, "1765000000.jpg").toPath())));

        // Delete asks first, then the robot and the grid drop the files.
        first.binding.deleteView.performClick();
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The listener is called directly instead of clicking a dialog button, so only the confirm
        // path is tested.
        ask.listener.onConfirm();
        Standin.await(() -> !robot.files.get(1).containsKey("1765000000.jpg"));
        assertFalse(robot.files.get(1).containsKey("1765000100.mov"));
        // Of folder 1 only the cover picture is left, because the selected picture and video were
        // deleted on the robot and dropped from the tab.
        assertEquals(List.of("1765000100.jpg"), first.files);

        // Back leaves select mode; a tap on a picture opens its preview.
        files.titleBar.leftIcon.performClick();
        assertEquals(View.GONE, first.binding.selectBar.getVisibility());
        cell(first, "1765000100.jpg", R.id.item_file_download).performClick();
        Intent preview = Shadows.shadowOf(files).getNextStartedActivity();
        assertEquals(FilePreviewPreActivity.class.getName(), preview.getComponent().getClassName());
        FilePreviewPreActivity page = open(FilePreviewPreActivity.class, preview);
        // The title comes from the file name read as seconds: 1765000100 times 1000 gives
        // 1765000100000 ms, formatted in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1765000100000L)), page.titleBar.titleText.getText().toString());
        page.binding.shareView.performClick();
        // Sharing goes through a chooser, and the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent share = Shadows.shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("1765000100.jpg"));
    }

    @Test
    public void aVideoShowsItsProgressRisingThenTheFinishedFile() throws Exception {
        device(user, "46494C34", 80);
        // A nonzero last byte means a copy with a truncated or zero-filled tail fails the
        // byte-for-byte comparison at the end.
        byte[] video = new byte[40000];
        video[39999] = 7;
        robot.putFile(2, "1765000400.mov", video);
        FileActivity files = fromList("46494C34", R.id.view_click_mask, R.id.ll_file);
        Standin.await(() -> tab(files, 2).fileAdapter != null && !tab(files, 2).fileAdapter.getData().isEmpty() && !files.loadingDialog.isShowing());
        DeviceFragment recordings = tab(files, 2);
        cell(recordings, "1765000400.mov", R.id.item_file_container).performClick();
        // The robot sends the video in parts: the ring rises with each, then the cell shows it done.
        List<Integer> seen = new ArrayList<>();
        // The looper is stepped one task at a time, at most 50, so that intermediate ring values
        // can be caught before the finish icon appears.
        for (int i = 0; i < 50 && cell(recordings, "1765000400.mov", R.id.item_file_finish).getVisibility() != View.VISIBLE; i++) {
            CircularProgressView ring = (CircularProgressView) cell(recordings, "1765000400.mov", R.id.item_file_progress);
            // A value is recorded only while the ring is shown and only when it differs from the
            // last one, so seen holds distinct steps in order.
            if (ring.getVisibility() == View.VISIBLE && (seen.isEmpty() || seen.get(seen.size() - 1) != ring.progress)) {
                seen.add(ring.progress);
            }
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, cell(recordings, "1765000400.mov", R.id.item_file_finish).getVisibility());
        // At least three distinct values, beginning at 0, show that the video arrived in several
        // parts.
        assertTrue(seen.toString(), seen.size() >= 3 && seen.get(0) == 0);
        for (int i = 1; i < seen.size(); i++) {
            // The values must rise strictly and stay under 100, because a complete file shows the
            // finish icon instead of the ring.
            assertTrue(seen.toString(), seen.get(i) > seen.get(i - 1) && seen.get(i) < 100);
        }
        assertArrayEquals(video, Files.readAllBytes(new File(files.getExternalFilesDir(null), "SD/46494C34/1765000400.mov").toPath()));
    }

    @Test
    public void aPausedVideoGoesOnFromWhereItsBarIsDragged() {
        device(user, "46494C37", 80);
        robot.putFile(2, "1765000800.mov", "video 8".getBytes());
        FileActivity files = fromList("46494C37", R.id.view_click_mask, R.id.ll_file);
        DeviceFragment recordings = tab(files, 2);
        Standin.await(() -> recordings.fileAdapter != null && !recordings.fileAdapter.getData().isEmpty() && !files.loadingDialog.isShowing());
        cell(recordings, "1765000800.mov", R.id.item_file_container).performClick();
        Standin.await(() -> cell(recordings, "1765000800.mov", R.id.item_file_finish).getVisibility() == View.VISIBLE);
        cell(recordings, "1765000800.mov", R.id.item_file_download).performClick();
        FilePreviewPreActivity page = open(FilePreviewPreActivity.class, Shadows.shadowOf(files).getNextStartedActivity());
        Standin.settle();
        VideoPreviewFragment video = (VideoPreviewFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Played (Robolectric's player does not prepare by itself: the play key starts it), then
        // paused; the bar is dragged to its middle and play pressed again.
        video.binding.playButton.performClick();
        video.binding.playPauseButton.performClick();
        video.binding.playPauseButton.performClick();
        SeekBar bar = video.binding.seekBar;
        // The bar is laid out 1000 pixels wide, so the drag from x=100 to x=500 ends at its
        // middle.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 60);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, 30, 0));
        video.binding.playPauseButton.performClick();
        assertTrue(bar.getProgress() > 0);
        // After play resumes, the player's position must equal the position the bar was dragged
        // to.
        assertEquals(bar.getProgress(), video.binding.videoView.getCurrentPosition());
    }

    @Test
    public void aFileMissingOnTheRobotHoldsUpNoLaterDownload() {
        device(user, "46494C35", 80);
        robot.putFile(2, "1765000500.mov", "video 5".getBytes());
        robot.putFile(2, "1765000600.mov", "video 6".getBytes());
        FileActivity files = fromList("46494C35", R.id.view_click_mask, R.id.ll_file);
        Standin.await(() -> tab(files, 2).files.size() == 2 && !files.loadingDialog.isShowing());
        DeviceFragment recordings = tab(files, 2);
        Standin.await(() -> recordings.fileAdapter != null && !recordings.fileAdapter.getData().isEmpty());
        // The robot no longer has the first video: its download goes unanswered, the next one waits.
        robot.files.get(2).remove("1765000500.mov");
        cell(recordings, "1765000500.mov", R.id.item_file_container).performClick();
        cell(recordings, "1765000600.mov", R.id.item_file_container).performClick();
        // A second tap while the first download is still pending is queued, and a toast says so.
        assertEquals(files.getString(R.string.download_queued), ShadowToast.getTextOfLatestToast());
        File sd = new File(files.getExternalFilesDir(null), "SD/46494C35");
        Standin.settle();
        assertFalse(new File(sd, "1765000600.mov").exists());
        // Once the first is given up for lost, the next one comes down.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Standin.await(() -> new File(sd, "1765000600.mov").exists());
        assertEquals(View.VISIBLE, cell(recordings, "1765000600.mov", R.id.item_file_finish).getVisibility());
        assertFalse(new File(sd, "1765000500.mov").exists());
    }

    @Test
    public void saveInAPicturesPreviewPutsItInDownloads() throws Exception {
        device(user, "46494C36", 80);
        robot.putFile(1, "1765000700.jpg", "photo 7".getBytes());
        FileActivity files = fromList("46494C36", R.id.view_click_mask, R.id.ll_file);
        DeviceFragment photos = tab(files, 0);
        Standin.await(() -> photos.fileAdapter != null && !photos.fileAdapter.getData().isEmpty() && !files.loadingDialog.isShowing());
        cell(photos, "1765000700.jpg", R.id.item_file_download).performClick();
        FilePreviewPreActivity page = open(FilePreviewPreActivity.class, Shadows.shadowOf(files).getNextStartedActivity());
        page.binding.saveView.performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "示例google/Pic/1765000700.jpg");
        assertEquals(View.VISIBLE, page.binding.tipView.getVisibility());
        Standin.await(saved::exists);
        assertEquals("photo 7", new String(Files.readAllBytes(saved.toPath())));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page.binding.tipView.getVisibility());
    }

    @Test
    public void aWatcherGetsTheTabsTheShareAllowsAndNoCardIsSaid() {
        // Shared without the control files: the tab and its list are left out.
        JSONObject shared = sharedBy(user("13900000008", "Ann"), "46494C32");
        shared.put("switchControl", 0);
        robot.putFile(0, "1765000200.jpg", "photo".getBytes());
        robot.putFile(2, "1765000300.mov", "video".getBytes());
        FileActivity watcher = openShared(FileActivity.class, shared);
        Standin.await(() -> !watcher.loadingDialog.isShowing());
        assertEquals(View.GONE, watcher.binding.controlTab.getVisibility());
        assertEquals(List.of("1765000300.mov"), tab(watcher, 2).files);
        assertTrue(tab(watcher, 1).files.isEmpty());
        // The count stays at 2 after the card-less device below is opened, which shows that no
        // further list request was sent.
        assertEquals(2, sent(27));
        close();

        // No card in the robot: said, and no list is asked for.
        robot.sdCard = false;
        device(user, "46494C33", 80);
        FileActivity files = fromList("46494C33", R.id.view_click_mask, R.id.ll_file);
        Standin.await(() -> files.getString(R.string.remove_sd_tips).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(files.loadingDialog.isShowing());
        assertEquals(2, sent(27));
    }
}
