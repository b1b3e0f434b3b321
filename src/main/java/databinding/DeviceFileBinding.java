/*
 * Binds one file-list page. inflate builds the root from the layout, and the constructor then
 * looks up each child under that root once, so later code reads fields instead of calling
 * findViewById again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import design.toall.ataseye.R;

/**
 * Views of one file tab of FileActivity (layout device_file_list): the file grid, the select-mode
 * bar with save and delete, and the tip text.
 */
public final class DeviceFileBinding {
    public final View rootView;
    public final RecyclerView recyclerView;
    public final TextView tipText;
    public final LinearLayout selectBar;
    public final TextView saveView;
    public final TextView deleteView;

    public DeviceFileBinding(View rootView) {
        this.rootView = rootView;
        // An id the layout lacks leaves its field null, and a view of another type under that id
        // throws ClassCastException here.
        recyclerView = rootView.findViewById(R.id.file_list);
        tipText = rootView.findViewById(R.id.file_tip_text);
        selectBar = rootView.findViewById(R.id.file_select_bar);
        saveView = rootView.findViewById(R.id.file_save);
        deleteView = rootView.findViewById(R.id.file_delete);
    }

    public static DeviceFileBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the page goes, for
        // example as a ViewPager2 page.
        return new DeviceFileBinding(inflater.inflate(R.layout.device_file_list, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
