/*
 * Binds one page of the file preview pager. inflate builds the page from its layout, and the
 * constructor then finds the photo view, the video view and the playback controls under that root.
 * Every page built this way holds both a photo view and a video view, and which one is used is up
 * to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import design.toall.ataseye.R;
import design.toall.ataseye.view.CircularProgressView;

/**
 * Views of one file page in the preview pager (layout file_preview_page).
 */
public final class PreviewBinding {
    public final View rootView;
    public final ImageView photoView;
    public final VideoView videoView;
    public final ImageView playButton;
    public final View coverLayout;
    public final CircularProgressView progressView;
    public final View controlsIcon;
    public final ImageView playPauseButton;
    public final TextView currentTimeView;
    public final TextView totalTimeView;
    public final SeekBar seekBar;

    public PreviewBinding(View rootView) {
        this.rootView = rootView;
        // findViewById infers each field's type, so a layout view of another type throws
        // ClassCastException here, and a missing id leaves the field null.
        photoView = rootView.findViewById(R.id.preview_photo);
        videoView = rootView.findViewById(R.id.preview_video);
        playButton = rootView.findViewById(R.id.preview_play);
        coverLayout = rootView.findViewById(R.id.preview_cover);
        progressView = rootView.findViewById(R.id.preview_progress);
        controlsIcon = rootView.findViewById(R.id.preview_controls);
        playPauseButton = rootView.findViewById(R.id.preview_play_pause);
        currentTimeView = rootView.findViewById(R.id.preview_current_time);
        totalTimeView = rootView.findViewById(R.id.preview_total_time);
        seekBar = rootView.findViewById(R.id.preview_seek);
    }

    public static PreviewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller adds the view itself.
        return new PreviewBinding(inflater.inflate(R.layout.file_preview_page, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
