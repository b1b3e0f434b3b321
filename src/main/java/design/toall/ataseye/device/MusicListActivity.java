/*
 * Lists audio entries in a RecyclerView. initData sets up the adapter and layout manager, reads an
 * AudioVo from the intent, requests the audio list through an EngineCallback created with 4, and
 * gives the adapter an ActivityHolder for this screen.
 */
package design.toall.ataseye.device;

import app.devicepanel.UserAudioAdapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import app.base.BaseActivity;

import ui.Toaster;

import design.example.http.business.AudioVo;
import design.toall.ataseye.view.CustomLayout;
import design.toall.base.BaseEventBean;

import app.holder.ActivityHolder;

import app.activity.EngineCallback;

import app.device.ActivityConnectTipsBinding;

public class MusicListActivity extends BaseActivity {

    public ActivityConnectTipsBinding binding;
    public UserAudioAdapter adapter;
    public AudioVo audio;

    @Override public final String getTitleText ()               {return getString(2131755496);}

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427373, null, false);
        // The two required views are looked up in order, and id names whichever is missing in the
        // exception.
        int id = 2131230940;
        CustomLayout musicLayout = (CustomLayout) Toaster.findChildViewById(2131230940, view);
        if (musicLayout != null) {
            id = 2131231343;
            RecyclerView musicList = (RecyclerView) Toaster.findChildViewById(2131231343, view);
            if (musicList != null) {
                LinearLayout root = (LinearLayout) view;
                this.binding = new ActivityConnectTipsBinding(root, musicLayout, musicList, 4);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        adapter = new UserAudioAdapter(2131427429, 1);
        // getSerializableExtra returns null when the launcher passes no audioVo extra; the value
        // is only stored here.
        audio = (AudioVo) getIntent().getSerializableExtra("audioVo");

        ((RecyclerView) binding.musicList).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) binding.musicList).setAdapter(adapter);

        ApiClient.getInstance().api.getAudioHouse().enqueue(new EngineCallback(4, this));

        adapter.holder = new ActivityHolder(this);

    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {

    }
}
