package design.toall.ataseye.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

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
    public void aDeviceSharedByPhoneIsInvitedListedEditedAndCancelled() throws Exception {
        JSONObject friend = user("13912345678");
        ActivityController<PersonActivity> controller = open(PersonActivity.class, bean());
        PersonActivity people = controller.get();
        Standin.await(() -> people.adapter.data.size() == 1);
        people.titleBar.rightIcon.performClick();
        ShareActivity share = next(people, ShareActivity.class);
        share.binding.phoneInput.setText("13912345678");
        share.binding.controlSwitch.setChecked(true);
        share.binding.rightAction.performClick();
        Standin.await(share::isFinishing);
        assertEquals(share.getString(R.string.share_sent), ShadowToast.getTextOfLatestToast());
        JSONObject notice = server.notices.stream().filter(n -> n.getString("toUserId").equals(friend.getString("id"))).findFirst().get();
        assertEquals(device.getString("id"), notice.getString("deviceId"));

        controller.pause().resume();
        Standin.await(() -> people.adapter.data.size() == 2);
        View waiting = row(people.binding.personList, 1);
        assertEquals(people.getString(R.string.share_waiting), ((TextView) waiting.findViewById(R.id.tv_share_state)).getText().toString());
        waiting.performClick();
        assertNull(Shadows.shadowOf(people).getNextStartedActivity());

        String token = UUID.randomUUID().toString();
        server.tokens.put(token, friend.getString("id"));
        assertEquals(200, post("eqshares/device/optDeviceShare", token, "{\"msgId\":\"" + notice.getString("id") + "\",\"opt\":2}").getIntValue("code"));
        controller.pause().resume();
        // The row shows the accepted share once its state line is gone.
        Standin.await(() -> people.adapter.data.size() == 2
                && row(people.binding.personList, 1).findViewById(R.id.tv_share_state).getVisibility() == View.GONE);
        assertEquals("User 13912345678", ((TextView) row(people.binding.personList, 1).findViewById(R.id.tv_share_name)).getText().toString());
        // Tapped again if the list was still taking the reloaded rows.
        Standin.await(() -> {
            row(people.binding.personList, 1).performClick();
            return Shadows.shadowOf(people).peekNextStartedActivity() != null;
        });
        ShareDetailsActivity details = next(people, ShareDetailsActivity.class);
        assertTrue(details.binding.switchControl.isChecked());
        JSONObject copy = server.devices.stream().filter(d -> d.getString("userId").equals(friend.getString("id"))).findFirst().get();
        details.binding.switchRecorder.performClick();
        Standin.await(() -> copy.getIntValue("switchRecorder") == 1);

        details.binding.shareActionText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The details close 500 ms after the server's answer.
        Standin.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return details.isFinishing();
        });
        assertFalse(server.devices.contains(copy));
        controller.pause().resume();
        Standin.await(() -> people.adapter.data.size() == 1);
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
