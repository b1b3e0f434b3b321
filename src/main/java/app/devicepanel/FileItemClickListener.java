/*
 * Handles a tap on a file row's overlay. In select mode it flips the file's selected flag and asks
 * the adapter to rebind that one row. Otherwise it switches the row into its in-progress look,
 * with the progress ring reset to zero, and posts an event carrying the file name on the default
 * EventBus. The views it changes are the ones captured when the adapter bound the row.
 */
package app.devicepanel;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;


import design.example.http.business.DeviceFileModel;
import design.toall.ataseye.view.CircularProgressView;
import design.toall.base.BaseEventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件点击事件监听器
 * 功能：选择模式下切换文件的选中状态；普通模式下显示进度并发送事件
 */
public final class FileItemClickListener implements View.OnClickListener {
    public final DeviceFileModel model;
    public final FileListAdapter adapter;
    public final ConstraintLayout container;
    public final ImageView checkIcon;
    public final CircularProgressView progressView;
    public final ImageView playIcon;

    /**
     * 构造函数
     *
     * @param fileListAdapter FileListAdapter 对象
     * @param fileModel       DeviceFileModel 对象
     * @param contentLayout   ConstraintLayout 对象，显示文件容器
     * @param checkIconView   选中图标
     * @param circularProgress 进度条
     * @param playIconView playIcon
     */
    public FileItemClickListener(FileListAdapter fileListAdapter, DeviceFileModel fileModel,
            ConstraintLayout contentLayout, ImageView checkIconView, CircularProgressView circularProgress,
            ImageView playIconView) {
        this.adapter = fileListAdapter;
        this.container = contentLayout;
        this.model = fileModel;
        this.checkIcon = checkIconView;
        this.progressView = circularProgress;
        this.playIcon = playIconView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectMode) {
            model.setSelect(!model.isSelect());//将该文件的选中状态取反
            // A null payload sends the row through a full convert, which redraws the selection
            // circle from the new flag.
            int position = adapter.getItemPosition(model);
            adapter.notifyItemRangeChanged(position, 1, null);
            return;
        }

        // This tint lasts until convert resets the container background to 0 on the next full
        // bind.
        final int color = Color.parseColor("#80988b7f");
        container.setBackgroundColor(color);
        checkIcon.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        progressView.setProgress(0);
        EventBus.getDefault().post(new BaseEventBean<>(430, model.getFileName()));
    }
}
