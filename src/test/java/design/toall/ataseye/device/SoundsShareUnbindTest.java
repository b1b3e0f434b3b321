package design.toall.ataseye.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import design.example.http.business.AudioVo;
import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.login.InputCodeActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sounds and the music library, sharing a device by phone, and unbinding with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SoundsShareUnbindTest {

    StandInServer server;
    JSONObject user;
    JSONObject device;

    @Before
    public void logInWithADevice() throws Exception {
        Standin.reset();
        server = Standin.server();
        user = user("137" + (int) (1e7 + Math.random() * 8e7));
        Standin.logIn(user);
        post("eqshares/device/add", null, "{\"userId\":\"" + user.getString("id") + "\",\"deviceNo\":\"" + String.format("%06X", (int) (Math.random() * 0xffffff)) + "\"}");
        device = server.devices.get(server.devices.size() - 1);
    }

    @After
    public void settle() {
        Standin.settle();
    }

    JSONObject user(String phone) {
        return Standin.user(phone, "User " + phone);
    }

    JSONObject post(String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        return JSONObject.parseObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Object data) {
        Intent intent = new Intent().putExtra("data", (java.io.Serializable) data);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    JavaDeviceBean bean() {
        return device.toJavaObject(JavaDeviceBean.class);
    }

    @Test
    public void aSoundPickedFromTheLibraryIsTheUsersSound() {
        ActivityController<SoundsActivity> controller = open(SoundsActivity.class, bean());
        SoundsActivity sounds = controller.get();
        TextView name = (TextView) sounds.binding.audioNameText;
        Standin.await(() -> name.getText().toString().equals("Chirp"));
        ((View) sounds.binding.backMusic).performClick();
        MusicListActivity music = next(sounds, MusicListActivity.class);
        Standin.await(() -> music.adapter.data.size() == 4);
        List<?> library = music.adapter.data;
        assertTrue(((AudioVo) library.get(0)).isCheck());

        row((RecyclerView) music.binding.musicList, 2).performClick();
        Standin.await(() -> music.getString(R.string.operation_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("a3"), server.users.get(user.getString("id")).getJSONArray("audioIds"));
        assertEquals(1, library.stream().filter(a -> ((AudioVo) a).isCheck()).count());
        assertTrue(row((RecyclerView) music.binding.musicList, 2).findViewById(R.id.iv_audio_check).isShown());

        controller.pause().resume();
        Standin.await(() -> name.getText().toString().equals("Bark"));
        controller.pause().stop().destroy();
    }

    @Test
    public void sharingRefusesABadNumberOneselfAndAnUnknownUser() {
        ShareActivity share = open(ShareActivity.class, bean()).get();
        share.binding.phoneInput.setText("1391234");
        share.binding.rightAction.performClick();
        assertEquals(View.VISIBLE, share.binding.phoneError.getVisibility());
        share.binding.phoneInput.setText(user.getString("phone"));
        share.binding.rightAction.performClick();
        assertEquals(share.getString(R.string.share_self_phone), ShadowToast.getTextOfLatestToast());
        share.binding.phoneInput.setText("13600000000");
        share.binding.rightAction.performClick();
        Standin.await(() -> "no user with this phone".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isFinishing());
        assertFalse(share.loadingDialog.isShowing());
        assertTrue(server.notices.stream().noneMatch(n -> n.getString("deviceId").equals(device.getString("id"))));
    }

    /** The unbind screen after its countdown; tapping on opens code entry for an online device. */
    UnbindActivity unbind() {
        UnbindActivity unbind = open(UnbindActivity.class, bean()).get();
        unbind.binding.btBack.performClick();
        assertNull(Shadows.shadowOf(unbind).getNextStartedActivity());
        unbind.remainingSeconds = 1;
        Standin.await(() -> unbind.binding.tvTimer.getTag(R.id.item_order_number) != null);
        unbind.binding.btBack.performClick();
        return unbind;
    }

    InputCodeActivity enter(UnbindActivity unbind, boolean right) {
        InputCodeActivity code = next(unbind, InputCodeActivity.class);
        Standin.await(() -> server.codes.get(user.getString("phone")) != null);
        String sent = server.codes.get(user.getString("phone"));
        for (char digit : (right ? sent : String.format("%04d", (Integer.parseInt(sent) + 1) % 10000)).toCharArray()) {
            ((EditText) code.binding.rootView.findFocus()).setText(String.valueOf(digit));
        }
        code.binding.tvSubmit.performClick();
        return code;
    }

    @Test
    public void unbindingWithTheCodeRemovesTheDevice() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Standin.await(() -> main.get().adapter.data.size() == 1);
        UnbindActivity unbind = unbind();
        InputCodeActivity code = enter(unbind, true);
        Standin.await(unbind::isFinishing);
        assertTrue(code.isFinishing());
        assertFalse(server.devices.contains(device));
        code.timer.cancel();
        main.pause().resume();
        Standin.await(() -> main.get().adapter.data.isEmpty());
    }

    @Test
    public void unbindingRefusesAWrongCodeAndAnOfflineDevice() {
        InputCodeActivity code = enter(unbind(), false);
        Standin.await(() -> code.binding.tvError.getVisibility() == View.VISIBLE);
        assertEquals("wrong code", code.binding.tvError.getText().toString());
        assertEquals("", code.binding.etCode1.getText().toString());
        assertTrue(server.devices.contains(device));
        code.timer.cancel();

        device.put("state", "");
        UnbindActivity offline = unbind();
        assertNull(Shadows.shadowOf(offline).getNextStartedActivity());
        assertEquals(offline.getString(R.string.unbind_device_offline), ShadowToast.getTextOfLatestToast());
    }
}
