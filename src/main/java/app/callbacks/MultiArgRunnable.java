package app.callbacks;

import android.view.View;

import androidx.emoji2.text.EmojiCompatInitializer;

import app.device.ImageLoader;

import design.toall.ataseye.ControlActivity;

import java.util.concurrent.ThreadPoolExecutor;

public final class MultiArgRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int action;

    public MultiArgRunnable(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ControlActivity act = (ControlActivity) first;
                View animatedView = (View) second;
                String path = (String) third;
                String[] permissions = ControlActivity.RECORD_AUDIO_PERMISSIONS;
                animatedView.animate().translationX(0.0F).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(0L).start();
                animatedView.setVisibility(View.GONE);
                ImageLoader.load(act, path, act.binding.ivSnapshotPreview);
                act.binding.ivSnapshot.setClickable(true);
                return;
            default:
                EmojiCompatInitializer.b_2 loader = (EmojiCompatInitializer.b_2) first;
                androidx.emoji2.text.d_2.i_2 callback = (androidx.emoji2.text.d_2.i_2) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try {
                    androidx.emoji2.text.d_2.c_2 config = androidx.emoji2.text.a_2.a(loader.a);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.g.b_2 metadataLoader = (androidx.emoji2.text.g.b_2) config.a;
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = executor;
                    }
                    config.a.a(new androidx.emoji2.text.e_2(callback, executor));
                } catch (Throwable e) {
                    callback.a(e);
                    executor.shutdown();
                }
                return;
        }
    }
}
