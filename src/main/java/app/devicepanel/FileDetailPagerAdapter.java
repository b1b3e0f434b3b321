package app.devicepanel;

import android.os.Bundle;

import app.base.BaseActivity;
import app.pager.FragmentPagerBase;
import app.preview.VideoPreviewFragment;

import design.example.http.business.DeviceFileModel;

import java.util.List;

public final class FileDetailPagerAdapter extends FragmentPagerBase {
    public String deviceNo;
    public List<DeviceFileModel> files;

    public FileDetailPagerAdapter() {
        super(null);
    }

    @Override
    public int getCount() {
        // files must be assigned before the pager asks for a count, or this throws.
        return files.size();
    }

    @Override
    public androidx.fragment.app.k_2 getItem(int i) {
        // A new fragment is built for every requested page, carrying the file at index i and the
        // device number.
        final androidx.fragment.app.k_2 fragment = new VideoPreviewFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("data", files.get(i));
        bundle.putString("deviceNo", deviceNo);

        fragment.E(bundle);
        return fragment;
    }

    public FileDetailPagerAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
