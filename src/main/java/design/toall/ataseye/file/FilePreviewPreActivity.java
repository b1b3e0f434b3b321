/*
 * Shows a device's files one page at a time in a ViewPager2. The title is the time encoded in the
 * first ten characters of each file name. Delete goes through a ConfirmDialog to FileSendCallback.
 * Share goes through openFile, which uses the local copy in the per-device folder if there is one.
 * Otherwise openFile remembers the name and posts event 430, which FileActivity's handler queues
 * as a download. When the matching 428 completion arrives, handleBaseEvent finishes the pending
 * save or share.
 */
package design.toall.ataseye.file;

import ui.Toaster;

import app.activity.ClickListener;
import app.devicepanel.FileDetailPagerAdapter;
import app.base.BaseActivity;
import app.dialog.ConfirmDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;

import databinding.FilePreviewPreBinding;

import design.example.http.business.DeviceFileModel;
import design.toall.ataseye.R;
import design.toall.base.BaseEventBean;

import app.log.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 设备文件列表详情
 ***/
public class FilePreviewPreActivity extends BaseActivity {

    /**
     * Also used as the start index when the title's timestamp is cut from a file name.
     */
    public static final int DEFAULT_PAGE = 0;
    public FilePreviewPreBinding binding;
    /**
     * Parsed from the "data" extra. FileSendCallback reads it by the current page index, so its
     * order must match the adapter's pages.
     */
    public List<DeviceFileModel> fileList;
    public File sdDir;

    /**
     * Name waiting for a download before it can be copied to Downloads; compared in the 428
     * branch.
     */
    public String pendingPictureName;
    /**
     * Name waiting for a download before it can be shared; compared in the 428 branch.
     */
    public String pendingVideoName;

    @Override
    public final View createContentView() {
        // The same hand-written binding as in FileActivity. The first ID is only checked for
        // presence and is not kept.
        View view = getLayoutInflater().inflate(2131427367, null, false);
        int missingId = 2131231182;
        if (Toaster.findChildViewById(2131231182, view) != null) {
            missingId = 2131231528;
            TextView deleteView = (TextView) Toaster.findChildViewById(2131231528, view);
            if (deleteView != null) {
                missingId = 2131231531;
                TextView cancelView = (TextView) Toaster.findChildViewById(2131231531, view);
                if (cancelView != null) {
                    missingId = 2131231532;
                    TextView tipView = (TextView) Toaster.findChildViewById(2131231532, view);
                    if (tipView != null) {
                        missingId = 2131231568;
                        TextView shareView = (TextView) Toaster.findChildViewById(2131231568, view);
                        if (shareView != null) {
                            missingId = 2131231619;
                            ViewPager2 viewPager = (ViewPager2) Toaster.findChildViewById(2131231619, view);
                            if (viewPager != null) {
                                ConstraintLayout root;
                                binding = new FilePreviewPreBinding(root = (ConstraintLayout) view, deleteView, cancelView,
                                        tipView, shareView, viewPager);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        String data = getIntent().getStringExtra("data");
        String fileName = getIntent().getStringExtra("name");
        String deviceNo = getIntent().getStringExtra("deviceNo");
        fileList = JSON.parseArray(data, DeviceFileModel.class);
        // The same per-device folder that FileActivity downloads into.
        String path = getExternalFilesDir(null).getPath() + "/SD/"+deviceNo+"/";
        sdDir = new File(path);

        // 页面
        FileDetailPagerAdapter adapter = new FileDetailPagerAdapter(this, fileList, deviceNo);
        // 图片适配器
        binding.viewPager.setAdapter(adapter);
        // 禁止页面滑动
        binding.viewPager.setUserInputEnabled(false);
        // A probe that holds only the file name. The page is found by DeviceFileModel.equals, and
        // if no entry matches, indexOf gives -1 and the get below throws.
        DeviceFileModel model = new DeviceFileModel();
        model.setFileName(fileName);

        // 设置页面 当前索引
        binding.viewPager.setCurrentItem(fileList.indexOf(model));
        DeviceFileModel fileModel = fileList.get(fileList.indexOf(model));
        // The first ten characters are read as seconds since the epoch and multiplied by 1000 for
        // Date. For example, "0000003600" gives 3600 s, or 3,600,000 ms, shown one hour after the
        // epoch in the device's time zone.
        String text = fileModel.getFileName().substring(DEFAULT_PAGE, 10);
        titleBar.setTitle(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(text) * 1000L)));


        // 监听对应的变化
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(final int index) {
                // 更新标题
                String dateText = fileList.get(index).getFileName().substring(DEFAULT_PAGE, 10);
                // Recomputes the title the same way for each newly selected page.
                titleBar.setTitle(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(dateText) * 1000L)));
            }
        });

        // 点击 删除
        binding.deleteView.setOnClickListener(v -> {
            // Only a confirmation reaches FileSendCallback.onConfirm, which sends the delete and
            // updates the pages.
            new ConfirmDialog(FilePreviewPreActivity.this, getString(R.string.remove_file), new FileSendCallback(this)).show();
        });
        // 点击 保存
        binding.saveView.setOnClickListener(new ClickListener(16, this));
        // 点击 分享
        binding.shareView.setOnClickListener(v -> {
            DeviceFileModel curFile = fileList.get(binding.viewPager.getCurrentItem());
            // Mode 2 makes openFile share the file; mode 1 copies it to Downloads.
            curFile.setSaveLocal(2);
            openFile(curFile);
        });
        binding.cancelView.setOnClickListener(v -> {
            // Cancel only hides the tip view and has no effect when it is already gone.
            if (binding.tipView.getVisibility() == View.GONE) {
                return;
            }

            binding.tipView.setVisibility(View.GONE);
        });
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {
        int code = event.code;
        // Both checks run, so a single completion can finish both a pending save and a pending
        // share for the same name. The pending names are not cleared afterwards.
        if (code == 428) {
            String fileName = (String) event.data;
            if (fileName.equals(pendingPictureName)) {
                saveToDownloads(new File(sdDir.getPath() + "/"+fileName));
                binding.tipView.setVisibility(View.GONE);
            }

            if (fileName.equals(pendingVideoName)) {
                shareFile(new File(sdDir.getPath() + "/" + fileName));
            }
        }
    }

    @Override
    public final String getTitleText() {
        // The title is set later, in initData and on each page change, from the file's timestamp.
        return null;
    }

    /**
     * Copies the file into the public Downloads/…/Pic folder, replacing any file of the same name,
     * and then asks the media scanner to index the copy. IOExceptions are logged and not passed
     * on, and both streams are closed in the finally block.
     */
    public final void saveToDownloads(File sourceFile) {
        // 获取公有的Downloads目录
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File appDownloadDir = new File(downloadDir +"/示例google/" + "Pic");
        if (!appDownloadDir.exists()) {
            appDownloadDir.mkdirs();
        }
        File destFile = new File(appDownloadDir, sourceFile.getName());

        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            // Either branch works, because FileOutputStream creates or truncates the destination
            // anyway.
            if (!destFile.exists()) {
                destFile.createNewFile();
            } else {
                destFile.delete();
            }

            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the file, which stops the loop; each pass writes
            // exactly the bytes that were read.
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }

            // 使用媒体扫描器通知系统媒体库更新
            DebugLog.info("File copied successfully to " + destFile.getAbsolutePath());
            scanMediaFile(destFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.error("Error copying file = " + e.getMessage());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.error("Error closing streams = " +e.getMessage());
            }
        }
    }

    /**
     * The local copy is used when it exists. Otherwise the name is recorded under its mode and a
     * download is requested, and the 428 branch of handleBaseEvent completes the action later. A
     * mode other than 1 or 2 does nothing locally but still asks for the download.
     */
    public final void openFile(DeviceFileModel model) {
        File file = new File(sdDir.getPath() + "/"+model.getFileName());
        if (file.exists()) {
            if (model.isSaveLocal() == 1) {
                saveToDownloads(file);
                // The tip is hidden 500 ms after the copy, on the main thread.
                new Handler().postDelayed(() -> binding.tipView.setVisibility(View.GONE), 500L);
            }else if (model.isSaveLocal() == 2){
                shareFile(file);
            }
        }else {
            if (model.isSaveLocal() == 1) {
                pendingPictureName = model.getFileName();
            }else if (model.isSaveLocal() == 2){
                pendingVideoName = model.getFileName();
            }
            // FileActivity's 430 branch either starts this download or puts it first in its queue.
            EventBus.getDefault().post(new BaseEventBean<>(430, model.getFileName()));
        }
    }

    // Method to notify the media scanner
    public final void scanMediaFile(String path) {
        // Notify the system's media scanner
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    public final void shareFile(File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (file.getName().contains("mov")) {
            shareIntent.setType("video/*");
        }else {
            shareIntent.setType("image/*");
        }

        // 使用file provider
        Uri uri = FileProvider.getUriForFile(this, "design.toall.ataseye.fileprovider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app chosen in the chooser read the content Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, ""));
    }
}
