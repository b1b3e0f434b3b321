package app.preview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid column spans are read from DeviceFragment's fileAdapter item type at each position.
 */
public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
	public final DeviceFragment adapter;

	public GridSpanLookup(DeviceFragment adapter) {this.adapter = adapter;}

	@Override
	public int getSpanSize(int position) {
		int type = adapter.fileAdapter.getItemViewType(position);
		if(type == 1) {
			return 3; // 类型为1时占3列, 否则占1列
		}
		return 1;
	}
}
