/*
 * Shows toasts on the application context, so callers need no Activity, and finds child views by
 * id for the hand-written view bindings.
 */
package ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.base.BaseApplication;

/**
 * Toast helper and the view lookup used by the hand-written view bindings.
 */
public final class Toaster {

    public static void show(String text) {
        show(text, false);
    }

    /**
     * longDuration shows the toast for Toast.LENGTH_LONG.
     */
    public static void show(String text, boolean longDuration) {
        // BaseApplication.appContext must be set. Every helper here shows a short toast except
        // show(text, true).
        Toast.makeText(BaseApplication.appContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as show(text). showError below also gives the same short toast, with no separate look
     * for errors.
     */
    public static void showToast(String text) {
        show(text);
    }

    public static void showError(String text) {
        show(text);
    }

    /**
     * Finds the view with the id among the children of root (root itself is not matched), or null
     * when root is no ViewGroup or no child has it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        // Each child's findViewById searches that child and its whole subtree, so the first child
        // in order whose tree holds the id wins. The id of root itself is never compared.
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                // The cast is unchecked, so a wrong T fails with a ClassCastException where the
                // caller assigns the result.
                return (T) found;
            }
        }
        return null;
    }

    public static <T extends View> T findChildView(int id, View root) {
        return findChildViewById(id, root);
    }
}
