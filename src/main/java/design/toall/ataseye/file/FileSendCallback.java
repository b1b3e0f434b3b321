/*
 * Handles the confirmed delete of the current preview page. It posts event 441 twice. The first
 * post carries a JSON list, which FileActivity turns into the device delete command. The second
 * carries the model itself, for the file tabs. It then closes the preview if that was the only
 * file, or moves back one page and removes the deleted page after a delay.
 */
package design.toall.ataseye.file;

import androidx.viewpager2.widget.ViewPager2;

import app.devicepanel.FileDetailPagerAdapter;
import app.dialog.ConfirmDialog;
import app.preview.RemoveItemTask;

import com.alibaba.fastjson.JSON;

import design.example.http.business.DeviceFileModel;
import design.toall.base.BaseEventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class FileSendCallback implements ConfirmDialog.ConfirmListener {
    /**
     * The preview activity whose file list and pager this callback reads.
     */
    public final FilePreviewPreActivity name;

    public FileSendCallback(FilePreviewPreActivity activity) {
        name = activity;
    }

    @Override
    public final void onConfirm() {
        List<DeviceFileModel> models = new ArrayList<>();
        // The current page index selects the file in fileList, so the list and the pager must stay
        // in step.
        DeviceFileModel model = name.fileList.get(name.binding.viewPager.getCurrentItem());
        models.add(model);
        EventBus.getDefault().post(new BaseEventBean<>(441, JSON.toJSONString(models)));

        final ViewPager2 viewPager = name.binding.viewPager;
        final FileDetailPagerAdapter adapter = (FileDetailPagerAdapter) viewPager.getAdapter();
        // Without an adapter, or with no files, only the delete request is sent.
        if (adapter == null || adapter.files.size() == 0) {
            return;
        }

        // 获取当前页面数据 并删除
        int currentItem = viewPager.getCurrentItem();
        DeviceFileModel fileModel = name.fileList.get(currentItem);
        // The same model as the one in the JSON list, posted without conversion.
        EventBus.getDefault().post(new BaseEventBean<>(441, fileModel));

        // 只剩下一张 直接退出
        if (name.fileList.size() == 1) {
            name.finish();
            return;
        }

        // 获取 前一页
        int previousItem = Math.max(FilePreviewPreActivity.DEFAULT_PAGE, currentItem - 1);
        viewPager.setCurrentItem(previousItem, true);
        viewPager.postDelayed(new RemoveItemTask(name, adapter, currentItem, viewPager), 300L);
    }

    @Override
    public final void onCancel() {}
}
