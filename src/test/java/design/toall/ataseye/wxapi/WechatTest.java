package design.toall.ataseye.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static design.toall.ataseye.my.MineTest.next;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import design.example.http.business.UserLoginInfo;
import design.toall.ataseye.AppStart;
import design.toall.ataseye.MainActivity;
import design.toall.ataseye.R;
import design.toall.ataseye.Standin;
import design.toall.ataseye.login.BindPhoneActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.ataseye.login.LoginActivity;
import design.toall.ataseye.my.MineActivity;
import prefs.PrefStore;
import session.UserSession;
import standin.AccountPaths;
import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** WeChat login with phone binding, and binding WeChat from the Mine page (job 19). */
@RunWith(RobolectricTestRunner.class)
public class WechatTest {

    StandInServer server;
    InputCodeActivity code;

    @Before
    public void start() {
        Standin.reset();
        server = Standin.server();
        server.appVersion = null;
        // commit() writes the flag synchronously, so the first activity a test builds already
        // reads the privacy terms as agreed.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putBoolean("agreed", true).commit();
        // Toasts are cleared so that assertions on the latest toast see only this test's toasts.
        ShadowToast.reset();
    }

    @After
    public void settle() {
        // Only the first test sets code; its timer is cancelled so it does not keep running after
        // the test ends.
        if (code != null) {
            code.timer.cancel();
        }
        Standin.settle();
    }

    /** WeChat answers the app's auth request the way it does: an intent to the app's WXEntryActivity. */
    static void wechatAnswers(int errCode, String authCode) {
        AppStart.Host.wechatAnswers(errCode, authCode, null);
        // The reply arrives as the next activity the application was asked to start. Building
        // WXEntryActivity from that intent with a full setup makes it handle the reply.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // WXEntryActivity must finish itself once it has passed the reply on.
        assertTrue(entry.isFinishing());
        Standin.settle();
    }

    @Test
    public void weChatCodeLeadsToBindPhoneThenLogin() {
        Context context = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        login.binding.ivPolicy.performClick();
        login.binding.tvWechat.performClick();
        // No WeChat app on this host: the app says so; WeChat's answer comes as it would from the app.
        assertEquals(login.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());

        // A cancel carries no auth code, and the login screen must stay where it is.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(login.getString(R.string.sig_out), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        // The auth code is made from the uid "union-login", which the final assertions expect as
        // the signed-in user's uid.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, AccountPaths.wechatAuth("union-login"));
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        // Only a whole phone number goes on.
        bind.binding.phoneEdit.setText("1360000000");
        bind.binding.submitButton.performClick();
        assertNull(Shadows.shadowOf(bind).getNextStartedActivity());
        // The 10-digit 1360000000 started nothing; the 11-digit 13600000001 opens the code screen.
        bind.binding.phoneEdit.setText("13600000001");
        bind.binding.submitButton.performClick();
        code = next(bind, InputCodeActivity.class);
        Standin.await(() -> server.codes.get("13600000001") != null);
        // Each digit goes into whichever EditText has focus, so focus has to move to the next box
        // after each digit, or every digit would land in the same box.
        for (char digit : server.codes.get("13600000001").toCharArray()) {
            ((EditText) code.binding.rootView.findFocus()).setText(String.valueOf(digit));
        }
        code.binding.tvSubmit.performClick();

        // Login completes asynchronously, and the code screen finishing marks it done.
        Standin.await(code::isFinishing);
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        // Reaching MainActivity closes the whole sign-in chain, including the bind and login
        // screens.
        assertTrue(bind.isFinishing() && login.isFinishing());
        UserLoginInfo user = UserSession.getUser();
        assertEquals("13600000001", user.getPhone());
        assertEquals("union-login", user.getUid());
        // The stored cookie must be a token that the server maps back to this user's id, so the
        // app holds a live login.
        assertEquals(user.getId(), server.tokens.get(PrefStore.getInstance().preferences.getString("cookie", "")));
    }

    @Test
    public void knownWeChatUserLogsStraightIntoTheDeviceList() {
        // Standin.user gives the JSON of a user with this phone and name. The uid is put on it
        // afterwards, and the test relies on the server seeing that change when the auth code
        // arrives.
        JSONObject user = Standin.user("13600000004", "Kim");
        user.put("uid", "union-known");
        Context context = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        login.binding.ivPolicy.performClick();
        login.binding.tvWechat.performClick();

        wechatAnswers(BaseResp.ErrCode.ERR_OK, AccountPaths.wechatAuth("union-known"));
        // There is no bind-phone step: the login screen finishes and MainActivity comes next,
        // showing the known user's name.
        Standin.await(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        assertEquals("Kim", main.binding.tvName.getText().toString());
        assertEquals(user.getString("id"), server.tokens.get(PrefStore.getInstance().preferences.getString("cookie", "")));
    }

    @Test
    public void bindWeChatFromMine() {
        // A signed-in user is set up by hand. It is put in server.users, given a token the server
        // maps to its id, saved to UserSession, and the token is stored as the cookie, so
        // MainActivity starts already logged in.
        JSONObject user = new JSONObject();
        user.put("id", UUID.randomUUID().toString());
        user.put("phone", "13600000002");
        user.put("userName", "Robin");
        server.users.put(user.getString("id"), user);
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, user.getString("id"));
        UserSession.save(user.toJavaObject(UserLoginInfo.class));
        PrefStore.getInstance().put("cookie", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.ivUser.performClick();
        MineActivity mine = next(main, MineActivity.class);
        assertEquals(mine.getString(R.string.not_bound_status), mine.binding.wechatText.getText().toString());
        // uidRow starts WeChat binding. With no WeChat app installed, the not-installed toast
        // shows, and the reply is then fed in through wechatAnswers.
        mine.binding.uidRow.performClick();
        assertEquals(mine.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());

        // A WeChat user that another account holds is refused.
        JSONObject other = new JSONObject();
        other.put("id", UUID.randomUUID().toString());
        other.put("phone", "13600000003");
        other.put("uid", "union-taken");
        server.users.put(other.getString("id"), other);
        wechatAnswers(BaseResp.ErrCode.ERR_OK, AccountPaths.wechatAuth("union-taken"));
        // The refusal is matched as a literal string, not as a string resource.
        Standin.await(() -> "this WeChat is bound to another account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mine.getString(R.string.not_bound_status), mine.binding.wechatText.getText().toString());
        // user is the same object the server holds, so a missing uid key shows that the server
        // left this account unbound.
        assertFalse(user.containsKey("uid"));

        wechatAnswers(BaseResp.ErrCode.ERR_OK, AccountPaths.wechatAuth("union-mine"));
        // Binding completes asynchronously, so the test waits for the status text to become
        // already_bound_status. It then checks that both the server's record and the session carry
        // the new uid.
        Standin.await(() -> mine.getString(R.string.already_bound_status).equals(mine.binding.wechatText.getText().toString()));
        assertEquals("union-mine", user.getString("uid"));
        assertEquals("union-mine", UserSession.getUser().getUid());
    }
}
