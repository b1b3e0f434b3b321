/*
 * Supplies one video preview page per device file. The page count follows the files list, and each
 * page is a new fragment whose arguments carry that file under "data" and the device number under
 * "deviceNo".
 */
package app.devicepanel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;
import app.pager.FragmentPagerBase;
import app.preview.VideoPreviewFragment;

import design.example.http.business.DeviceFileModel;

import java.util.List;

public final class FileDetailPagerAdapter extends FragmentPagerBase {
    public String deviceNo;
    public List<DeviceFileModel> files;

    /**
     * Passes null to the base and leaves files and deviceNo unset, so both must be assigned before
     * the pager asks for a count or a page.
     */
    public FileDetailPagerAdapter() {
        super(null);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Fragment getItem(int i) {
        final Fragment fragment = new VideoPreviewFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("data", files.get(i));
        bundle.putString("deviceNo", deviceNo);

        fragment.setArguments(bundle);
        return fragment;
    }

    public FileDetailPagerAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public FileDetailPagerAdapter(BaseActivity baseActivity, List<DeviceFileModel> files, String deviceNo) {
        super(baseActivity);
        this.files = files;
        this.deviceNo = deviceNo;
    }
}
