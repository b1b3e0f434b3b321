/*
 * Runs on a Timer thread. While the fragment is playing, it posts to the UI thread to move the
 * seek bar to the current position and show that position as mm:ss.
 */
package app.preview;

import java.util.TimerTask;

/**
 * 进度视图更新任务
 */
public final class ProgressTimerTask extends TimerTask {

	public final VideoPreviewFragment fragment;

	public ProgressTimerTask(VideoPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		VideoPreviewFragment me = fragment;
		if(me.playing){
			me.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int currentPosition = me.binding.videoView.getCurrentPosition();

					me.binding.seekBar.setProgress(currentPosition);

					// For example, 125000 ms is 125 s and shows as "02:05/".
					me.binding.currentTimeView.setText(String.format("%02d:%02d"
							, currentPosition / 1000 / 60, currentPosition / 1000 % 60) +"/" );
				}
			});
		}
	}
}
