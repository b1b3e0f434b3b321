/*
 * Shows one tab of the device's files. Names arrive through setFiles. showFiles sorts them, reads
 * each name's leading timestamp to insert a header row at every change of day, and hands the rows
 * to FileListAdapter together with the names already downloaded. Selected rows are saved or
 * deleted through updateList. Downloads are requested with event 430 and followed through events
 * 431 (progress) and 428 (done).
 */
package app.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.activity.ClickListener;
import app.activity.DispatchClickListener;
import app.base.BaseFragment;
import app.devicepanel.FileListAdapter;
import app.devicepanel.FileNameFunction;
import app.log.DebugLog;

import databinding.DeviceFileBinding;

import design.example.http.business.DeviceFileModel;
import design.toall.ataseye.R;
import design.toall.ataseye.bean.DownloadVideoPre;
import design.toall.ataseye.file.FileActivity;
import design.toall.base.BaseEventBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * One file tab of FileActivity: the device's files of one kind as a grid, newest first, with a
 * date header before each day. Long press enters select mode (save / delete the selected files).
 */
public class DeviceFragment extends BaseFragment {
    public DeviceFileBinding binding;
    /**
     * Null until initData runs; setFiles and handleBaseEvent test it to know whether the grid
     * exists yet.
     */
    public FileListAdapter fileAdapter;
    public String deviceNo;
    /** Local folder of downloaded files, <external files>/SD/<deviceNo>/. */
    public File sdDir;
    /** Names of this tab's files on the device, as the last 427 reply gave them. */
    public List<String> files = new ArrayList<>();

    @Override
    public View createContentView() {
        binding = DeviceFileBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Needs the deviceNo argument that DeviceTabPagerAdapter puts in. The same value names the
        // local folder, so each device's downloads stay apart.
        deviceNo = getArguments().getString("deviceNo");
        sdDir = new File(getActivity().getExternalFilesDir(null).getPath() + "/SD/" + deviceNo + "/");
        fileAdapter = new FileListAdapter(R.layout.device_file_item);
        fileAdapter.host = this;
        fileAdapter.basePath = sdDir.getPath();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridSpanLookup(this));
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(fileAdapter);
        // 保存 / 删除 选中的文件
        binding.saveView.setOnClickListener(new ClickListener(17, this));
        binding.deleteView.setOnClickListener(new DispatchClickListener(19, this));
        showFiles();
    }

    /**
     * Takes the file names of this tab. They are shown at once if the view exists, else when it is
     * created.
     */
    public void setFiles(List<String> names) {
        // Copied, so later changes to the caller's list do not reach this tab.
        files = new ArrayList<>(names);
        if (fileAdapter != null) {
            showFiles();
        }
    }

    public void showFiles() {
        List<String> names = new ArrayList<>(files);
        names.sort(new FileNameComparator(this));
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<DeviceFileModel> models = new ArrayList<>();
        String lastDay = null;
        for (String name : names) {
            // The first ten characters are read as seconds since the epoch, multiplied by 1000 for
            // Date and formatted in the device's time zone. A shorter name throws
            // StringIndexOutOfBoundsException and a non-digit throws NumberFormatException, and
            // either stops the whole list.
            String day = dayFormat.format(new Date(Long.parseLong(name.substring(0, 10)) * 1000L));
            // Only the previous row's day is compared, so a day gets a single header only if the
            // sort keeps its names together.
            if (!day.equals(lastDay)) {
                DeviceFileModel header = new DeviceFileModel(day);
                // Type 1 marks a header row and type 2 a file row; a header's text is the day
                // instead of a file name.
                header.setType(1);
                header.setFileType("");
                models.add(header);
                lastDay = day;
            }
            DeviceFileModel model = new DeviceFileModel(name);
            model.setType(2);
            // The extension is whatever follows the last dot, so "a.mp4" gives "mp4". With no dot,
            // lastIndexOf is -1 and the whole name is used.
            model.setFileType(name.substring(name.lastIndexOf('.') + 1));
            models.add(model);
        }
        // listFiles returns null while the folder does not exist yet, which gives an empty list of
        // finished downloads.
        File[] localFiles = sdDir.listFiles();
        fileAdapter.finishedFiles = localFiles == null ? new ArrayList<>()
                : (List<String>) Arrays.stream(localFiles).map(new FileNameFunction()).collect(Collectors.toList());
        fileAdapter.setList(models);
    }

    /** Long press: shows the save / delete bar; FileActivity's back then leaves select mode (503). */
    public void onSelectModeChanged() {
        binding.selectBar.setVisibility(View.VISIBLE);
        FileActivity activity = (FileActivity) getActivity();
        activity.binding.tabBar.setVisibility(View.GONE);
        activity.mBackFlag = true;
    }

    /**
     * Mode 0 saves the files to Downloads, asking for a download (430) of those not yet here;
     * any other mode drops the files from the grid after a delete.
     */
    public void updateList(int mode, List list) {
        if (mode == 0) {
            for (Object item : list) {
                DeviceFileModel model = (DeviceFileModel) item;
                // A file already in the local folder is copied now. Any other file is requested
                // with event 430 and is copied when its 428 arrives, if its row is still marked 1.
                if (new File(sdDir, model.getFileName()).exists()) {
                    saveFile(model);
                } else {
                    EventBus.getDefault().post(new BaseEventBean<>(430, model.getFileName()));
                }
            }
            hideTipWhenSaved();
        } else {
            for (Object item : list) {
                // List.remove(Object) drops only the first equal name, so a name listed twice
                // keeps one copy. The grid is then rebuilt from files.
                files.remove(((DeviceFileModel) item).getFileName());
            }
            showFiles();
        }
    }

    /** Copies a downloaded file into Downloads, as FilePreviewPreActivity.saveToDownloads does. */
    public void saveFile(DeviceFileModel model) {
        // Cleared before the copy so hideTipWhenSaved no longer counts this row as waiting. A
        // failed copy only logs, and the row stays cleared.
        model.setSaveLocal(0);
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File appDownloadDir = new File(downloadDir + "/示例google/" + "Pic");
        appDownloadDir.mkdirs();
        File destFile = new File(appDownloadDir, model.getFileName());
        try {
            Files.copy(new File(sdDir, model.getFileName()).toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(destFile));
            getActivity().sendBroadcast(mediaScanIntent);
        } catch (IOException e) {
            DebugLog.error("Error copying file = " + e.getMessage());
        }
    }

    public void hideTipWhenSaved() {
        // Any row still marked 1 keeps the tip shown. With no such row, including when the grid is
        // empty, the tip is hidden.
        for (DeviceFileModel model : fileAdapter.getData()) {
            if (model.isSaveLocal() == 1) {
                return;
            }
        }
        binding.tipText.setVisibility(View.GONE);
    }

    @Override
    public void handleBaseEvent(BaseEventBean event) {
        // Events can come before the view is created; the list is built then from files.
        if (fileAdapter == null) {
            return;
        }
        if (event.code == 503) {
            // 退出选择模式
            fileAdapter.selectMode = false;
            fileAdapter.getData().forEach(new DeselectConsumer());
            binding.selectBar.setVisibility(View.GONE);
            fileAdapter.notifyDataSetChanged();
        } else if (event.code == 431) {
            // 下载进度
            DownloadVideoPre pre = (DownloadVideoPre) event.data;
            // A row is found by comparing it with a model built from the event's name. A negative
            // position means this tab does not show that file, so the event is ignored.
            int position = fileAdapter.getItemPosition(new DeviceFileModel(pre.getName()));
            if (position >= 0) {
                // The progress value goes in as a change payload, so only that row is redrawn.
                fileAdapter.notifyItemChanged(position, pre.getPre());
            }
        } else if (event.code == 428) {
            // 下载完成
            String name = (String) event.data;
            int position = fileAdapter.getItemPosition(new DeviceFileModel(name));
            if (position >= 0) {
                fileAdapter.finishedFiles.add(name);
                DeviceFileModel model = fileAdapter.getData().get(position);
                // A row still marked 1 was waiting for this download before it could be saved, so
                // it is copied now.
                if (model.isSaveLocal() == 1) {
                    saveFile(model);
                    hideTipWhenSaved();
                }
                fileAdapter.notifyItemChanged(position);
            }
        } else if (event.code == 441 && event.data instanceof DeviceFileModel) {
            // 预览页删除的文件
            List<DeviceFileModel> deleted = new ArrayList<>();
            // Only a DeviceFileModel payload reaches here. The 441 that FileDeleteCallback posts
            // carries a JSON string, so a delete confirmed in this tab does not remove its rows
            // twice.
            deleted.add((DeviceFileModel) event.data);
            updateList(1, deleted);
        }
    }
}
