/*
 * Lets a result callback be written as one method: the raw onActivityResult passes the result
 * unchanged to onResult, with no type check.
 */
package app.result;

import androidx.activity.result.ActivityResultCallback;

/**
 * ActivityResultCallback for registerForActivityResult; the result arrives in onResult.
 */
@SuppressWarnings("rawtypes")
public interface ResultListener extends ActivityResultCallback {

    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
