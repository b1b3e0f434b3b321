/*
 * Handles the two video buttons of VideoPreviewFragment. Action 0 reveals the video view, loads
 * the file and starts a once-a-second ProgressTimerTask. Any other action toggles between paused
 * and playing and swaps the button and seek bar styles. Playback state lives in the fragment's
 * playing and timer fields, which the timer task and the prepared listener also use.
 */
package app.preview;

import android.net.Uri;
import android.view.View;

import java.util.Timer;

import app.log.DebugLog;

import design.toall.ataseye.R;

/**
 * 播放点击
 */
public final class PlayerClickListener implements View.OnClickListener {
	public final int action; // 0: 开始播放; 1: 播放/暂停
	public final VideoPreviewFragment fragment;

	public PlayerClickListener(VideoPreviewFragment fragment , int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch(action) {
			case 0: {
				view.setVisibility(View.GONE);
				VideoPreviewFragment me = fragment;

				me.binding.videoView.setVisibility(View.VISIBLE);
				me.binding.videoView.setVideoURI(Uri.fromFile(me.videoFile));
				// The timer is created only once, so repeated start clicks don't stack extra
				// progress tasks.
				if(me.timer == null){
					me.timer = new Timer();
					me.timerTask = new ProgressTimerTask(me);
					// 任务，延迟， 间隔
					me.timer.schedule(me.timerTask, 1000, 1000);
				}
				break;
			}

			default: {
				VideoPreviewFragment me = fragment;
				if(me.playing){
					me.playing = false;
					me.binding.videoView.pause();
					me.binding.playPauseButton.setImageResource(R.drawable.ic_play_circle_outline);
					me.binding.seekBar.setThumb(me.getContext().getDrawable(R.drawable.ic_seekbar_thumb_white));
					me.binding.seekBar.setProgressDrawable(me.getContext().getDrawable(R.drawable.seekbar_progress_white));
				}else{
					me.playing = true;
					me.binding.playPauseButton.setImageResource(R.drawable.ic_pause);

					me.binding.seekBar.setThumb(me.getContext().getDrawable(R.drawable.ic_seekbar_thumb));
					me.binding.seekBar.setProgressDrawable(me.getContext().getDrawable(R.drawable.seekbar_progress));

					// A null timer means the start button's path has not set the video up, so
					// resuming clicks that button instead of calling videoView.start().
					if(me.timer == null){
						DebugLog.log("重新开始播放");
						me.binding.playButton.performClick();
					}else{
						me.binding.videoView.start();
					}
				}
				break;
			}
		}
	}
}
