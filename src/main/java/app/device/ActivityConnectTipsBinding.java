/*
 * Holds a root layout and two child views, storing the children in whichever pair of fields
 * matches the screen kind.
 */
package app.device;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding shared by three screens (written by hand), the kind telling which: 3 the connect
 * tips (actionLayout, videoView), 4 the music list (listContainer, musicList), 5 the Wi-Fi list
 * (listView, refreshLayout). Callers cast the views to their types.
 */
public final class ActivityConnectTipsBinding {
    public final LinearLayout root;
    public View actionLayout;
    public View videoView;
    public View listContainer;
    public View musicList;
    public View listView;
    public View refreshLayout;

    public ActivityConnectTipsBinding(LinearLayout root, View first, View second, int kind) {
        this.root = root;
        switch (kind) {
            case 3:
                actionLayout = first;
                videoView = second;
                break;
            case 4:
                listContainer = first;
                musicList = second;
                break;
            // Kind 5 and every value other than 3 or 4 land here; the fields of the other kinds
            // stay null, so a caller reading the wrong pair gets null.
            default:
                listView = first;
                refreshLayout = second;
                break;
        }
    }

    public LinearLayout getRoot() {
        return root;
    }
}
