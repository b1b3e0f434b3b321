/*
 * Serves two media completions, chosen by kind. With kind 0, target is a ConnectTipsActivity, and
 * its video is started again so it loops. With any other kind, target is a VideoPreviewFragment,
 * whose player is reset to the stopped state: the play button is shown and the video hidden. Its
 * timer is stopped, the progress goes back to zero and the pause button and seek bar drawables are
 * restored.
 */
package app.bind;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import app.preview.VideoPreviewFragment;

import design.toall.ataseye.bind.ConnectTipsActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public VideoCompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // kind must match the real type of target, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ConnectTipsActivity activity = (ConnectTipsActivity) target;
                VideoView videoView = (VideoView) (activity).binding.videoView;
                videoView.start();
                break;
            default:
                VideoPreviewFragment fragment = (VideoPreviewFragment) target;
                //一次播放结束，取消定时器
                fragment.playing = false;
                ((ImageView) fragment.binding.playButton).setVisibility(View.VISIBLE);
                ((VideoView) fragment.binding.videoView).setVisibility(View.GONE);
                // Both the timer and its task are cancelled, but only timer is set to null
                // afterwards.
                fragment.timer.cancel();
                fragment.timerTask.cancel();
                fragment.timer = null;
                ((SeekBar) fragment.binding.seekBar).setProgress(0);
                fragment.binding.currentTimeView.setText("00:00/");
                fragment.binding.playPauseButton.setImageResource(2131165481);
                ((SeekBar) fragment.binding.seekBar).setThumb(fragment.getContext().getDrawable(2131165471));
                ((SeekBar) fragment.binding.seekBar).setProgressDrawable(fragment.getContext().getDrawable(2131165777));
                break;
        }
    }
}
