/*
 * Updates a file pager after the item at position is removed. It notifies the adapter of the
 * removal and of the shift of later pages. If the last page went, it moves back one page. It then
 * removes the same index from the activity's file list.
 */
package app.preview;

import androidx.viewpager2.widget.ViewPager2;

import app.devicepanel.FileDetailPagerAdapter;

import design.example.http.business.DeviceFileModel;
import design.toall.ataseye.file.FilePreviewPreActivity;

import java.util.List;

public final class RemoveItemTask implements Runnable {
	public final FilePreviewPreActivity activity;
	public final ViewPager2 pager;
	public final FileDetailPagerAdapter adapter;
	public final int position;

	public RemoveItemTask(FilePreviewPreActivity activity, FileDetailPagerAdapter adapter, int position
			, ViewPager2 pager) {
		this.activity = activity;
		this.adapter = adapter;
		this.position = position;
		this.pager = pager;
	}

	@Override
	public void run() {
		FileDetailPagerAdapter ad = adapter;
		int minPos = FilePreviewPreActivity.DEFAULT_PAGE;
		int index = position;

		List<DeviceFileModel> list = ad.files;

		if(index >= 0 && index < list.size()){
			ad.notifyItemRemoved(index);
			if(index < list.size()){
				ad.notifyItemRangeChanged(index, list.size() - index, null);
			}
		}

		// 删除的是最后一页时切到前一页
		if(index == list.size() && list.size() > 0){
			// For example, with 3 entries left and index 3, the pager jumps without animation to
			// page 2.
			int size = list.size() - 1;
			pager.setCurrentItem(size, false);
		}

		activity.fileList.remove(index);
		return;
	}
}
