/*
 * Thin wrappers over Glide that bind a path or URL to an ImageView, each request tied to the
 * lifecycle of the given context; loadImage is only an alias of load.
 */
package app.device;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (URLs or local paths; a local video gives its first frame) into image views with
 * Glide.
 */
public final class ImageLoader {

    public static void load(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // circleCropTransform cuts the picture to a circle, while loadThumbnail's centerCrop fills
        // the view and crops the edges that overflow.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadThumbnail(Context context, String localPath, ImageView imageView) {
        Glide.with(context).load(localPath).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
