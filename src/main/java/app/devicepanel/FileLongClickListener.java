/*
 * Long-pressing a thumbnail turns on the adapter's select mode, rebinds every row so the circles
 * appear, and notifies the host.
 */
package app.devicepanel;

import android.view.View;

/**
 * 文件长按监听器
 * 功能：处理文件预览图长按事件，进入选择模式，刷新列表并通知宿主页面
 */
public final class FileLongClickListener implements View.OnLongClickListener
{
    public final FileListAdapter adapter;

    public FileLongClickListener(FileListAdapter DeviceFileAdapter)
    {
        adapter = DeviceFileAdapter;
    }

    @Override
    public boolean onLongClick(View v)
    {
        adapter.selectMode = true;
        adapter.notifyDataSetChanged();
        adapter.host.onSelectModeChanged();
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
