/*
 * An ActivityResultContract that opens the system content picker for openable items and returns
 * the picked item's Uri. The request's media type only chooses the MIME filter.
 */
package app.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import app.result.PickRequest;

/**
 * Picks one image from the device; the result is its Uri, or null when nothing was picked.
 */
public class PickImageContract extends ActivityResultContract<PickRequest, Uri> {

    @Override
    public Intent createIntent(Context context, PickRequest input) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only an ImageType request limits the picker to images; any other media type object
        // allows every type.
        intent.setType(input.mediaType instanceof ImageType ? "image/*" : "*/*");
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        // A cancel and a missing result Intent both give null, and an OK result that carries no
        // data also comes back as null.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return null;
        }
        return intent.getData();
    }

    /**
     * Media type: images only.
     */
    public static final class ImageType {
        public static final ImageType INSTANCE = new ImageType();
    }
}
