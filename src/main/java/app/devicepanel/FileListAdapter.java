/*
 * Binds device files into rows. Files whose type is 1 get view type 1 and show only their name;
 * all others get view type 2 and a square thumbnail, with overlay handling for "mov" files.
 * convert resets reused views before a full bind, while convertPayloads only moves the progress
 * ring when an Integer payload arrives. The selectMode flag is set by the long-click listener and
 * read by the click listener, and it decides whether selection circles show and what an overlay
 * tap does.
 */
package app.devicepanel;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.ArgClickListener;
import app.adapter.BaseListAdapter;
import app.callbacks.ControlLongClickListener;
import app.device.DeviceUtils;
import app.device.ImageLoader;
import app.preview.DeviceFragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import design.example.http.business.DeviceFileModel;
import design.toall.ataseye.view.CircularProgressView;

import java.util.List;

public final class FileListAdapter extends BaseListAdapter<DeviceFileModel> {
    /**
     * host receives onSelectModeChanged when a long press turns on select mode.
     */
    public DeviceFragment host;
    public boolean selectMode;

    public String basePath;

    /**
     * Names of "mov" files that get the finished badges instead of the tappable overlay; it must
     * be set before "mov" rows bind.
     */
    public List<String> finishedFiles;

    @Override
    public int getItemViewType(int position) {
        if (data.get(position).getType() != 1) return 2;
        return 1;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DeviceFileModel $item1) {
        final DeviceFileModel $item = $item1;
        final String $basePath = basePath;
        ImageView imageView = baseViewHolder.getView(2131231055);
        ImageView finish = baseViewHolder.getView(2131231102);
        TextView finishText = baseViewHolder.getView(2131231533);
        ImageView circle = baseViewHolder.getView(2131231116);
        ConstraintLayout icon = baseViewHolder.getView(2131230913);
        ConstraintLayout button = baseViewHolder.getView(2131231617);
        TextView name = baseViewHolder.getView(2131231474);
        TextView size = baseViewHolder.getView(2131231516);
        ConstraintLayout container = baseViewHolder.getView(2131230912);
        CircularProgressView progress = baseViewHolder.getView(2131231333);
        ImageView playIcon = baseViewHolder.getView(2131231334);

        // Rows are reused, so the progress, play and finished views are hidden first and shown
        // again only by the branches below.
        progress.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        ImageView checkIcon = baseViewHolder.getView(2131231080);
        finish.setVisibility(View.GONE);
        finishText.setVisibility(View.GONE);

        baseViewHolder.setGone(2131231116, !selectMode);//控制框选的显示和隐藏
        circle.setImageResource($item.isSelect() ? 2131165473 : 2131165453);//根据select状态切换选取框的图标

        // Type-1 rows stop here, with no thumbnail and no listeners.
        if (baseViewHolder.getItemViewType() != 2) {
            icon.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            name.setText($item.getFileName());

            return;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // size 设置为屏幕宽度减去间距后的1/3
        int imageSize = (dm.widthPixels - DeviceUtils.dpToPx(20.0F)) / 3;
        // 每个图片正方形
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        // For a 1080-pixel-wide screen where dpToPx(20) returns 60, each side is (1080 - 60) / 3 =
        // 340 pixels.
        imageParams.height = imageSize;
        imageParams.width = imageSize;
        imageView.setLayoutParams(imageParams);
        // 0 is fully transparent, which clears the tint that a tap on the overlay left on a reused
        // row.
        container.setBackgroundColor(0);
        if ($item.getFileType().equals("mov")) {
            // The thumbnail is the first 10 characters of the file name plus ".jpg" under
            // basePath, so basePath "/p" and "0123456789.mov" give "/p/0123456789.jpg". Names
            // shorter than 10 characters make substring throw.
            ImageLoader.loadThumbnail(getContext(), new StringBuilder($basePath).append("/").append($item.getFileName().substring(0, 10)).append(".jpg").toString(), imageView);
            container.setVisibility(View.VISIBLE);
            // Finished files show the badges and hide the overlay, and they get no tap listener
            // here.
            if (finishedFiles.contains($item.getFileName())) {
                finish.setVisibility(View.VISIBLE);
                finishText.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
            } else {
                container.setOnClickListener(new FileItemClickListener(this, $item, container, checkIcon, progress, playIcon));
            }
        } else {
            ImageLoader.loadThumbnail(getContext(), new StringBuilder($basePath).append("/").append($item.getFileName()).toString(), imageView);
            container.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new ArgClickListener(this, 1, $item));
        imageView.setOnLongClickListener(new FileLongClickListener(this));
        container.setOnLongClickListener(new ControlLongClickListener(1, this));
    }

    @Override
    public void convertPayloads(BaseViewHolder baseViewHolder, DeviceFileModel t, List payloads) {
        DeviceFileModel $item = t;
        CircularProgressView progress = baseViewHolder.getView(2131231333);
        ImageView playIcon = baseViewHolder.getView(2131231334);
        ImageView finish = baseViewHolder.getView(2131231102);
        ImageView checkIcon = baseViewHolder.getView(2131231080);
        // Only an Integer first payload is handled, and it becomes the ring's progress value.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Integer) {
            //隐藏图标，显示progress
            checkIcon.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            progress.setProgress((int) payloads.get(0));
        }
    }

    public FileListAdapter(int layoutResId) {
        super(layoutResId);
    }
}
