/*
 * Robolectric tests of the Mine page opened from the device list. logIn creates a user with a
 * random phone on Standin's server, gives it a token and opens MainActivity. Each test reaches
 * MineActivity through openMine, which uses next() to build whatever screen the previous one
 * started. Results are checked three ways: in the server's own records (the user object, codes,
 * users, tokens), in UserSession, and, through statusWith, in the answer a direct OkHttp call gets
 * with the token. Standin.await polls for asynchronous results, and Standin.settle lets pending
 * work finish, including after each test.
 */
package design.toall.ataseye.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.login.LoginActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import session.UserSession;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The Mine page (job 18), account deletion and logout (job 20), from the device list. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    StandInServer server;
    JSONObject user;
    String token;
    MainActivity main;

    /** A user with a token, as code login leaves it, and the device list open. */
    @Before
    public void logIn() {
        Standin.reset();
        server = Standin.server();
        server.appVersion = null;
        // 1e7 plus up to 9e7 gives an integer from 10000000 to 99999999, so the phone always has
        // eleven digits. For example, a random value of 0.5 gives 55000000 and the phone
        // 13755000000.
        user = Standin.user("137" + (int) (1e7 + Math.random() * 9e7), "Robin");
        token = Standin.logIn(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void settle() {
        Standin.settle();
    }

    /** Builds the screen the activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the intent the activity queued last. The class check fails with a clear message
        // instead of building the wrong screen, and the intent is null if nothing was started.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    MineActivity openMine() {
        main.binding.ivUser.performClick();
        return next(main, MineActivity.class);
    }

    /** The status a call with the token gets from the server. */
    int statusWith(String token) throws Exception {
        // The user id goes in the query and the token in a header. The method returns the code
        // field of the JSON body, not the HTTP status: the tests expect 200 while the token is
        // live and 416 after logout.
        Request request = new Request.Builder().url(server.url() + "eqshares/user/getUserInfo?userId=" + user.getString("id"))
                .header("token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSONObject.parseObject(response.body().string()).getIntValue("code");
        }
    }

    @Test
    public void nicknameChangeIsShownAndKeptOnTheServer() {
        MineActivity mine = openMine();
        assertEquals("Robin", mine.binding.nicknameText.getText().toString());
        // The nickname dialog opens from phoneRow, filled in with the current name.
        mine.binding.phoneRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.dialog_content);
        assertEquals("Robin", field.getText().toString());
        field.setText("Kai");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("Kai", mine.binding.nicknameText.getText().toString());
        // The label changes as soon as the dialog closes, but UserSession and the server record
        // change only after the request returns, so both are polled; the list header in
        // MainActivity follows as well.
        Standin.await(() -> "Kai".equals(UserSession.getUser().getUserName()));
        assertEquals("Kai", user.getString("userName"));
        Standin.await(() -> main.binding.tvName.getText().toString().equals("Kai"));

        // An empty name is refused on the spot and never sent.
        mine.binding.phoneRow.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(mine.getString(R.string.user_nick_empty), ShadowToast.getTextOfLatestToast());
        // Settling lets any request that might still go out land before the server record is read
        // again.
        Standin.settle();
        assertEquals("Kai", user.getString("userName"));
    }

    @Test
    public void pickedAvatarIsCroppedAndUploadedToTheProfile() throws Exception {
        MineActivity mine = openMine();
        ShadowActivity shadow = Shadows.shadowOf(mine);
        // A cancelled pick leaves the page as it is.
        mine.binding.avatarRow.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // Clearing the queue leaves only what the cancelled result itself starts for the check
        // below.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        CroppingActivity crop = pickAndCrop(mine);
        assertTrue(crop.isFinishing());

        Standin.await(() -> user.getString("headImage") != null && !user.getString("headImage").isEmpty());
        // headImage holds a full URL under server.url() plus "ataseye/". Removing that prefix
        // leaves the object key, which must be "head/", eight digits, an underscore, six digits
        // and ".jpg". substring(5) drops "head/" to find the local copy under image_select.
        String key = user.getString("headImage").replaceFirst("^" + server.url() + "ataseye/", "");
        assertTrue(key, key.matches("head/\\d{8}_\\d{6}\\.jpg"));
        File saved = new File(crop.getExternalFilesDir("Pictures"), "image_select/" + key.substring(5));
        // Fetching the key back must return exactly the bytes saved locally, which shows the
        // cropped file was uploaded unchanged.
        try (Response object = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "ataseye/" + key).build()).execute()) {
            assertEquals(200, object.code());
            assertArrayEquals(Files.readAllBytes(saved.toPath()), object.body().bytes());
        }
        Standin.await(() -> user.getString("headImage").equals(UserSession.getUser().getHeadImage()));
    }

    /** Picks a photo for the avatar and takes the crop as it is; the upload starts. */
    static CroppingActivity pickAndCrop(MineActivity mine) throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(mine);
        File photo = new File(mine.getCacheDir(), "photo.png");
        // A 400 by 300 opaque single-colour bitmap, written as a PNG to the cache directory, gives
        // the pick result a real file to read.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mine.binding.avatarRow.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.clearNextStartedActivities();
        // The OK result carries a file Uri to the photo, which makes the page start
        // CroppingActivity.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CroppingActivity crop = next(mine, CroppingActivity.class);
        // This click finishes the crop screen, as pickedAvatarIsCroppedAndUploadedToTheProfile
        // asserts.
        crop.binding.cancelView.performClick();
        return crop;
    }

    /**
     * Whether the view shows a picture Glide decoded from the bytes it fetched: Robolectric names a
     * bitmap from a resource (the placeholder) or a file after it, one decoded from a stream by nothing.
     */
    static boolean showsFetchedPicture(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && !Shadows.shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription().contains(" for ");
    }

    @Test
    public void uploadedAvatarShowsOnMineAndInTheListHeader() throws Exception {
        MineActivity mine = openMine();
        Standin.settle();
        // Neither view may show a fetched picture before the upload, so the await below can pass
        // only once both have loaded the new avatar.
        assertFalse(showsFetchedPicture(mine.binding.avatar) || showsFetchedPicture(main.binding.ivUser));
        pickAndCrop(mine);
        Standin.await(() -> showsFetchedPicture(mine.binding.avatar) && showsFetchedPicture(main.binding.ivUser));
    }

    @Test
    public void deletingTheAccountTakesTheCodeThenGoesBackToLogin() {
        MineActivity mine = openMine();
        mine.binding.accountRow.performClick();
        UserDelActivity del = next(mine, UserDelActivity.class);
        // Until the countdown ends the button does nothing.
        del.binding.confirmButton.performClick();
        assertNull(Shadows.shadowOf(del).getNextStartedActivity());
        // The button stays dead while secondsLeft counts down. Setting it to 1 ends the countdown
        // on the next tick, and the tag_enable tag on noticeView marks that it has ended.
        del.secondsLeft = 1;
        Standin.await(() -> del.binding.noticeView.getTag(R.id.tag_enable) != null);
        del.binding.confirmButton.performClick();
        InputCodeActivity code = next(del, InputCodeActivity.class);
        // server.codes maps each phone to the last code sent to it.
        Standin.await(() -> server.codes.get(user.getString("phone")) != null);
        String sent = server.codes.get(user.getString("phone"));

        // The wrong code is the sent one plus one, wrapped at 10000 and padded to four digits, so
        // it always differs. For example, 0420 parses to 420 and becomes 0421, and 9999 becomes
        // 0000.
        type(code, String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        Standin.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        // After the wrong code the account must still exist.
        assertTrue(server.users.containsKey(user.getString("id")));

        type(code, sent);
        Standin.await(code::isFinishing);
        assertFalse(server.users.containsKey(user.getString("id")));
        assertFalse(server.tokens.containsKey(token));
        // Deleting the account sends MainActivity to login, removes the user and its token from
        // the server, and clears UserSession.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getUser());
        // Stops the code screen's timer before the test ends.
        code.timer.cancel();
    }

    static void type(InputCodeActivity screen, String code) {
        // Clearing toasts first makes the caller's await wait for the toast this submit produces,
        // not an earlier one.
        ShadowToast.reset();
        // Box by box: after a wrong code the boxes keep it, and the focus stays where it was.
        EditText[] boxes = {screen.binding.etCode1, screen.binding.etCode2, screen.binding.etCode3, screen.binding.etCode4};
        // The code must have at least four characters, since charAt throws otherwise.
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(String.valueOf(code.charAt(i)));
        }
        screen.binding.tvSubmit.performClick();
    }

    @Test
    public void logoutGoesBackToLoginAndTheTokenNoLongerWorks() throws Exception {
        MineActivity mine = openMine();
        // Cancelling the question keeps the session.
        mine.binding.nicknameRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Standin.settle();
        // The server still accepts the token after the cancel.
        assertEquals(200, statusWith(token));
        assertFalse(mine.isFinishing());

        mine.binding.nicknameRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Standin.await(mine::isFinishing);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getUser());
        // The same call now gets 416 instead of 200, so the server has dropped the token.
        assertEquals(416, statusWith(token));
    }
}
