package app.preview;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	public final VideoPreviewFragment fragment;

	public SeekBarListener(VideoPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// 停止拖拽
		if(fragment.playing || fragment.timer != null){
			// While playing or paused (the video is loaded while its timer runs), seek
			// immediately, so play resumes from there.
			fragment.binding.videoView.seekTo(seekBar.getProgress());
		}else{
			// Before the video is loaded, keep the position; VideoPreparedListener applies it on
			// the next prepare.
			fragment.seekPosition = seekBar.getProgress();
		}
	}
}
