/*
 * Creates the fragments for the file tabs once, up front, and keeps them in a list that
 * FragmentPagerBase reads for the page count and for each page. Each fragment's arguments hold
 * only the device number. Its file names therefore have to come in later through
 * DeviceFragment.setFiles.
 */
package app.devicepanel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.pager.FragmentPagerBase;
import app.preview.DeviceFragment;

import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.file.FileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The three file tabs of FileActivity (0 type-1 files, 1 type-0 files, 2 type-2 files), one
 * DeviceFragment each. All three pages exist even when FileActivity hides a tab (pageCount is the
 * number of tabs shown), so a tab index is always its page index.
 */
public final class DeviceTabPagerAdapter extends FragmentPagerBase {
    public final List<Fragment> fragments = new ArrayList<>();

    public DeviceTabPagerAdapter(FileActivity activity, String deviceNo, int pageCount, JavaDeviceBean device) {
        super(activity);
        for (int i = 0; i < 3; i++) {
            DeviceFragment fragment = new DeviceFragment();
            Bundle bundle = new Bundle();
            bundle.putString("deviceNo", deviceNo);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    @Override
    public int getCount() {
        // Always 3, since the constructor adds exactly three fragments.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
