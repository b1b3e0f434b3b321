/*
 * Robolectric tests of the app's first start. Each test first clears Standin's state, then
 * launch() resolves the manifest's launcher intent, builds LoginActivity with it and drains the
 * main looper so that posted work, such as showing the privacy dialog, has run. shownDialog()
 * takes the last dialog Robolectric recorded and returns it only while it is still showing. The
 * tests click that dialog's buttons and links and check the intents they start; loadedUrl builds
 * the started WebViewActivity to read the page it loads. The last test drives a whole login
 * through AppStart.Host steps.
 */
package design.toall.ataseye.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.dialog.PrivacyDialog;
import com.alibaba.fastjson.JSONObject;
import design.toall.ataseye.AppStart;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.MyBaseApp;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The start: MyBaseApp and the launcher from the manifest, and the privacy dialog's choices. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        // Runs before every test, so each one starts as a first start;
        // firstStartShowsPrivacyDialogOverLogin depends on no earlier choice being kept.
        Standin.reset();
    }

    /** Starts the launcher activity the manifest names, as the system does. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so it names whatever the manifest marks as
        // the launcher. The build below always uses LoginActivity.class, which is why the first
        // test asserts that the two match.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Idling the main looper runs messages posted during setup. Without it, a dialog shown
        // through a posted message would not exist yet when the test looks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog keeps its latest dialog even after that dialog is dismissed. The isShowing
        // check lets assertNull detect a closed dialog as well as one that was never shown.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstStartShowsPrivacyDialogOverLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyBaseApp);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(LoginActivity.class.getName(), context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        Activity login = launch();
        assertTrue(login.findViewById(R.id.tv_next).isShown());
        assertTrue(shownDialog() instanceof PrivacyDialog);
    }

    @Test
    public void agreeIsKeptAndDisagreeCloses() {
        Activity login = launch();
        // cancel_btn is the refusing choice, and it finishes the login activity.
        shownDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(login.isFinishing());

        // Clearing the recorded dialog keeps the next launch's dialog from being confused with
        // this one.
        ShadowDialog.reset();
        launch();
        // After cancel_view the dialog closes. On the third launch no dialog appears and the
        // activity stays open, so this choice outlives the launch, while the refusal above did
        // not.
        shownDialog().findViewById(R.id.cancel_view).performClick();
        assertNull(shownDialog());

        ShadowDialog.reset();
        Activity again = launch();
        assertNull(shownDialog());
        assertFalse(again.isFinishing());
    }

    @Test
    public void linksOpenTheirPages() {
        Activity login = launch();
        shownDialog().findViewById(R.id.user_text).performClick();
        // Pops the intent that the agreement link started from the login activity.
        Intent agreement = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(agreement));

        // The second link is clicked on a new launch's dialog, and the next started intent is read
        // from that new activity.
        login = launch();
        shownDialog().findViewById(R.id.privacy_text).performClick();
        Intent policy = Shadows.shadowOf(login).getNextStartedActivity();
        // The policy link marks its intent with type 1. The default of 0 makes a missing extra
        // fail the check.
        assertEquals(1, policy.getIntExtra("type", 0));
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(policy));
    }

    @Test
    public void theStartTypesTheCodeLastSentAndComesBackToTheList() throws Exception {
        JSONObject user = Standin.user("13700000011", "Robin");
        JSONObject robot = new JSONObject();
        robot.put("userId", user.getString("id"));
        robot.put("deviceNo", "E5AA");
        Standin.bind(robot);
        // The script agrees and ticks the policy box. It asks a code for another number, restarts,
        // then asks one for the user's own number and enters the code last sent. Only the user for
        // 13700000011 has the robot bound above, so the list must hold exactly one row.
        Activity list = AppStart.Host.steps(Standin.server(), AppStart.Host.follow(launch()), "Agree,#iv_policy,"
                + "Phone number=13700000010,Get code,restart,#iv_policy,Phone number=13700000011,Get code,={code},Confirm");
        assertEquals(MainActivity.class, list.getClass());
        assertEquals(1, ((MainActivity) list).adapter.data.size());
        // A restart with the session kept lands on MainActivity again, not on login.
        assertTrue(AppStart.Host.steps(Standin.server(), list, "restart") instanceof MainActivity);
    }

    static String loadedUrl(Intent intent) {
        // Building the page from the started intent makes its WebView load what the intent names.
        // The shadow reports the last URL passed to it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.webView;
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }
}
