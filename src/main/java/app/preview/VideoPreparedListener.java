/*
 * Once the video is prepared, marks the fragment as playing and starts playback. It then seeks to
 * any position stored earlier by the seek bar and clears that position. Finally it sizes the seek
 * bar to the video's duration in milliseconds and applies the playing styles.
 */
package app.preview;

import android.media.MediaPlayer;

import design.toall.ataseye.R;

/**
 * 准备监听
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	public final VideoPreviewFragment fragment;

	public VideoPreparedListener(VideoPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		fragment.playing = true;
		fragment.binding.playPauseButton.setImageResource(R.drawable.ic_pause);
		fragment.binding.videoView.start();
		fragment.binding.videoView.seekTo(fragment.seekPosition);
		fragment.seekPosition = 0;
		fragment.binding.seekBar.setMax(fragment.binding.videoView.getDuration());

		fragment.binding.seekBar.setThumb(fragment.getContext().getDrawable(R.drawable.ic_seekbar_thumb));
		fragment.binding.seekBar.setProgressDrawable(fragment.getContext().getDrawable(R.drawable.seekbar_progress));
	}
}
