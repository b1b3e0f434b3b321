/*
 * Tests phone-code login on Robolectric against the StandInServer: next fills the phone field and
 * opens the code screen, and type enters the digits box by box. Each test starts from a reset,
 * with the privacy preference already agreed, and reads the code issued for a phone from
 * server.codes. The countdown timer of the last code screen is cancelled after every test.
 */
package design.toall.ataseye.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefStore;
import session.UserSession;
import standin.StandInServer;

/** Code login from the login screen against the stand-in server: login, wrong code, no agreement, resend. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    StandInServer server;
    LoginActivity login;
    InputCodeActivity screen;

    @Before
    public void start() {
        Standin.reset();
        server = Standin.server();
        // Setting the agreed flag before launch lets StartTest.launch reach the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putBoolean("agreed", true).commit();
        login = (LoginActivity) StartTest.launch();
    }

    @After
    public void stopCountdown() {
        if (screen != null) {
            // Cancelling the timer stops a running countdown from posting into later tests.
            screen.timer.cancel();
        }
    }

    /** Ticks the agreement (if asked), types the phone and taps next; returns the code screen it opened, or null. */
    InputCodeActivity next(String phone, boolean agree) {
        if (agree) {
            login.binding.ivPolicy.performClick();
        }
        login.binding.etPhone.setText(phone);
        login.binding.tvNext.performClick();
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        // No started activity means the screen refused to continue, for example because the policy
        // box was left unticked.
        if (intent == null) {
            return null;
        }
        screen = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        // The test goes on only once the server has issued a code for this phone, so callers can
        // read it straight away.
        Standin.await(() -> server.codes.get(phone) != null);
        return screen;
    }

    /** Types the digits one by one into the box that has the focus, then taps submit. */
    void type(String code) {
        for (char digit : code.toCharArray()) {
            ((EditText) screen.binding.rootView.findFocus()).setText(String.valueOf(digit));
        }
        screen.binding.tvSubmit.performClick();
    }

    @Test
    public void codeLoginOpensDeviceListWithSessionSaved() {
        next("13800000001", true);
        type(server.codes.get("13800000001"));
        Standin.await(screen::isFinishing);
        assertEquals("13800000001", UserSession.getUser().getPhone());
        // A login that succeeded must leave a non-empty cookie stored in PrefStore.
        assertFalse(PrefStore.getInstance().preferences.getString("cookie", "").isEmpty());
        assertTrue(login.isFinishing());
        Intent main = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity list = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(list.binding.rvDevices.isShown());
    }

    @Test
    public void wrongCodeShowsErrorAndClearsBoxes() {
        next("13800000002", true);
        String sent = server.codes.get("13800000002");
        // One is added modulo 10000 and the result is padded to four digits, so it always differs
        // from the sent code: 0420 becomes 0421 and 9999 becomes 0000.
        type(String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        Standin.await(() -> screen.binding.tvError.getVisibility() == View.VISIBLE);
        assertEquals("wrong code", screen.binding.tvError.getText().toString());
        assertEquals("", screen.binding.etCode1.getText().toString() + screen.binding.etCode2.getText()
                + screen.binding.etCode3.getText() + screen.binding.etCode4.getText());
        // After the error the boxes are empty and focus is back on the first box, ready for a new
        // attempt.
        assertTrue(screen.binding.etCode1.isFocused());
        assertFalse(screen.isFinishing());
        assertNull(UserSession.getUser());
    }

    @Test
    public void nextWithoutAgreementStaysOnLogin() {
        assertNull(next("13800000003", false));
        assertEquals(login.getString(R.string.policy_unchecked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resendAfterCountdownAsksForNewCode() {
        next("13800000004", true);
        // Removing the old code means the final await passes only when the resend has issued a new
        // one.
        server.codes.remove("13800000004");
        String resend = screen.getString(R.string.inputcode_resend);
        assertTrue(screen.binding.tvResendCode.getText().toString().startsWith(resend + "("));
        // Setting the count to 1 makes the next tick end the countdown, so the test need not wait
        // a full minute.
        screen.countdown = 1; // the clock's last second
        Standin.await(() -> screen.binding.tvResendCode.getText().toString().equals(resend));
        screen.binding.tvResendCode.performClick();
        // A tap restarts the countdown at 60 straight away.
        assertEquals(resend + "(60)", screen.binding.tvResendCode.getText().toString());
        Standin.await(() -> server.codes.get("13800000004") != null);
    }
}
