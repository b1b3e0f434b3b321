/*
 * Previews a device file cached under SD/<device number>/ in the app's external files directory.
 * The cover image is always loaded, and for mov files already on disk the play controls and total
 * duration are shown. The playing, timer, timerTask and seekPosition fields are shared with
 * PlayerClickListener, ProgressTimerTask, VideoPreparedListener and SeekBarListener. Event 431
 * shows download progress and event 428 refreshes the preview, both only when the file name
 * matches. onDestroy cancels the progress timer.
 */
package app.preview;

import android.media.MediaMetadataRetriever;
import android.view.View;

import app.activity.ClickHandler;
import app.base.BaseFragment;
import app.bind.VideoCompletionListener;
import app.device.ImageLoader;

import design.example.http.business.DeviceFileModel;
import design.toall.ataseye.bean.DownloadVideoPre;
import design.toall.base.BaseEventBean;

import databinding.PreviewBinding;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/** 视频预览 */
public class VideoPreviewFragment extends BaseFragment {

	public DeviceFileModel fileModel;
	public File cacheDir;
	public File videoFile;
	public PreviewBinding binding;
	public boolean playing = false;
	public Timer timer = null;
	public ProgressTimerTask timerTask = null;
	/**
	 * Holds the position in ms picked on the seek bar before the video is loaded.
	 * VideoPreparedListener seeks to it and resets it to 0.
	 */
	public int seekPosition = 0;

	@Override
	public View createContentView() {
		binding = PreviewBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void initData() {
		String dno = getArguments().getString("deviceNo");
		fileModel = (DeviceFileModel) getArguments().getSerializable("data");
		cacheDir = new File(getActivity().getExternalFilesDir(null).getPath() + "/SD/" + dno + "/" );

		// 刷新预览
		refreshPreview();

		// 点击预览
		binding.coverLayout.setOnClickListener(new ClickHandler(this , 11));

		// 播放监听器
		binding.playButton.setOnClickListener(new PlayerClickListener(this , 0));
		// 视频播放完毕
		binding.videoView.setOnCompletionListener(new VideoCompletionListener(1, this));
		//视频准备完毕
		binding.videoView.setOnPreparedListener(new VideoPreparedListener(this));
		// 暂停/播放
		binding.playPauseButton.setOnClickListener(new PlayerClickListener(this , 1));
		// 进度条监听
		binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	/**
	 * 事件
	 */
	@Override
	public void handleBaseEvent(BaseEventBean e) {
		if(e.code == 431){
			DownloadVideoPre d = (DownloadVideoPre)e.data;

			String name = d.getName();
			if(fileModel.getFileName().equals(name)){
				// The progress view replaces the cover only for names containing "mov", so
				// progress for other files is not shown here.
				if(name.contains("mov")){

					binding.progressView.setVisibility(View.VISIBLE);
					binding.coverLayout.setVisibility(View.GONE);

					binding.progressView.setProgress(d.getPre());
				}
			}
		}else if(e.code == 428){
			String name = (String)e.data;

			if(fileModel.getFileName().equals(name)){
				refreshPreview();
			}
		}
	}

	// 刷新预览
	public void refreshPreview() {
		// 刷新封面
		File cover = new File(cacheDir.getPath() + "/" + fileModel.getFileName());
		// The cover path is the same cached path used for the video file, so for a mov file
		// ImageLoader is given the video itself.
		ImageLoader.load(getContext(), cover.getAbsolutePath(), binding.photoView);

		if(fileModel.getFileType().equals("mov")){
			videoFile = new File(cacheDir.getPath() + "/" + fileModel.getFileName());

			// 视频文件是否存在
			if(videoFile.exists()){
				binding.progressView.setVisibility(View.GONE);
				binding.playButton.setVisibility(View.VISIBLE);
				binding.controlsIcon.setVisibility(View.VISIBLE);

				MediaMetadataRetriever mmr = null;
				try {
					String path = videoFile.getPath();
					// If the duration can't be read, the value stays -1 and the label shows
					// "00:00". For example, 65000 ms shows as "01:05".
					int totalDuration = -1;
					mmr = new MediaMetadataRetriever();
					try {
						mmr.setDataSource(path);
						String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						totalDuration = Integer.parseInt(duration);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						mmr.release();
					}

					binding.totalTimeView.setText(String.format("%02d:%02d"
							, totalDuration / 1000 / 60, totalDuration / 1000 % 60));

				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				binding.coverLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDestroy() {
		if(timer != null){
			// The task and the timer are both cancelled, so the timer thread stops scheduling
			// progress updates once the fragment is destroyed.
			timerTask.cancel();
			timer.cancel();
		}

		super.onDestroy();
	}
}
