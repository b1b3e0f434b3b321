/*
 * Runs the app headless under Robolectric and drives it from a comma-separated list of steps,
 * printing each screen's visible texts. main reserves a free local port for the server and the
 * object URLs, then runs Host through JUnit. Host.run starts StandInServer on that port, sets up
 * phone() and launches the app. Host keeps its own screen stack in the static screens and
 * controllers, which open(), sweep(), adopt() and follow() change together. picker, pickerOwner
 * and wechatRequest hold outgoing requests until a pick= or wechat= step answers them.
 */
package design.toall.ataseye;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import standin.AccountPaths;

/**
 * The start: brings up the stand-in server (stubs/standin) on this machine, then the app under
 * Robolectric as the host, on a phone that sees two Wi-Fi networks and has a stand-in WeChat:
 * MyBaseApp and the launcher activity come up from the manifest, and the visible texts of the screen
 * are printed. -Dsteps="a,b" takes these steps in turn and prints the screen after each one (the
 * README lists them). The phone keeps the app's screens as a stack, allows the permissions the app
 * asks for, answers its picker and WeChat's request when a step says so, and prints what goes to
 * other apps. Each step lets the server's answers under way arrive and follows the screens the app
 * starts and finishes before it prints.
 */
public class AppStart {

    /**
     * The port-0 socket only asks the system for a free port number. It is closed at the end of
     * the try, before the server binds that port in Host.run. Both properties share the port, the
     * second with an ataseye/ path. The exit code is 0 only when the run had no failures, and each
     * failure's trace is printed first.
     */
    public static void main(String[] args) throws Exception {
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            System.setProperty("ataseye.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
            System.setProperty("ataseye.objects", "http://127.0.0.1:" + free.getLocalPort() + "/ataseye/");
        }
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The back key as the phone (SDK 35) ends it for a screen that leaves it to the system: the
     * screen finishes after its transition, through its own finish().
     */
    @Implements(Activity.class)
    public static class PhoneBack extends ShadowActivity {
        @Implementation
        protected void onBackPressed() {
            // realActivity is the activity this shadow wraps. Marking it finishing is all that
            // happens here; sweep() later sees isFinishing() and takes it off the stack.
            realActivity.finishAfterTransition();
        }
    }

    /** The stand-in WeChat's requests by content provider (customer service), printed as what it got. */
    public static class WeChatRequests extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] arguments, String order) {
            // arguments must not be null, since String.join reads every element. No cursor is
            // returned, so the caller gets null.
            System.out.println("(WeChat takes " + uri.getLastPathSegment() + ": " + String.join(", ", arguments) + ")");
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are accepted and dropped: nothing is stored, insert returns no Uri, and delete
         * and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] arguments) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] arguments) {
            return 0;
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = PhoneBack.class)
    public static class Host {
        /**
         * These are the action and extras of the intent that Activity.requestPermissions starts.
         * open() recognises a permission request by this action and answers it with the same names
         * and a result array.
         */
        static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
        static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
        /**
         * The package name is used both to install WeChat in phone() and to recognise intents sent
         * to it in open().
         */
        static final String WECHAT = "com.tencent.mm";

        /** The app's screens, the one shown last; a screen handed in from outside has no controller. */
        static final List<Activity> screens = new ArrayList<>();
        /**
         * Maps each screen built by open() to its Robolectric controller, which drives its
         * lifecycle. A screen adopted from outside is in screens but not here, so every lifecycle
         * call skips it.
         */
        static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
        /** The picker the app waits on, and the screen that opened it. */
        static Intent picker;
        static Activity pickerOwner;
        /** The request the app sent to WeChat, waiting for its answer. */
        static Intent wechatRequest;

        @Test
        public void run() throws Exception {
            // The port comes from the property main set. The socket URL is published before
            // phone() and launch(), so it is set before the app starts.
            standin.StandInServer server = standin.StandInServer.start(
                    java.net.URI.create(System.getProperty("ataseye.server")).getPort());
            System.setProperty("ataseye.socket", server.socketUrl());
            phone();
            Activity activity = follow(launch());
            print(activity);
            // With no steps property the default is empty, and only the first screen is printed.
            steps(server, activity, System.getProperty("steps", ""));
            server.stop();
        }

        /** What the phone has beside the app: two Wi-Fi networks in reach and a stand-in WeChat with its provider. */
        static void phone() throws ReflectiveOperationException {
            Context context = RuntimeEnvironment.getApplication();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The two networks differ in signal level, -40 being the stronger, so an app that
            // sorts by strength lists Home first.
            Shadows.shadowOf(wifi).setScanResults(List.of(
                    ShadowScanResult.newInstance("Home", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437),
                    ShadowScanResult.newInstance("Office", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -70, 5180)));
            // WeChat is known by the signature the SDK checks, which the SDK holds in its classes.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            // The field is private in the SDK, so it is opened by reflection; get(null) reads it
            // as a static field.
            signature.setAccessible(true);
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = WECHAT;
            wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
            // Installing the PackageInfo with that signature lets the SDK's package and signature
            // checks pass for com.tencent.mm.
            Shadows.shadowOf(context.getPackageManager()).installPackage(wechat);
            // Registering under this authority sends the SDK's content queries to
            // WeChatRequests.query, which prints them.
            Robolectric.setupContentProvider(WeChatRequests.class, "com.tencent.mm.sdk.comm.provider");
        }

        /** Takes the steps in turn from the screen shown, printing the screen after each; returns the last. */
        public static Activity steps(standin.StandInServer server, Activity activity, String steps) {
            // Resets the stack if the given activity is not its top, so a caller from outside may
            // hand in any screen.
            adopt(activity);
            // Steps are split on commas, so a step cannot contain one. Empty pieces, such as the
            // one the empty default yields, are skipped.
            for (String step : steps.split(",")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("> " + step);
                // The placeholder is replaced after the echo, so the printed line keeps "{code}".
                // With lastCode 123456, "={code}" types 123456.
                step = step.replace("{code}", String.valueOf(server.lastCode));
                // Steps always act on the current top, not on the activity parameter. The screen
                // is followed and printed only when the step reports that it did something.
                if (step(step, top())) {
                    print(follow(top()));
                }
            }
            return top();
        }

        /** Takes one step on the screen shown; false if nothing shows what it names. */
        static boolean step(String step, Activity activity) {
            // A null activity means every screen is closed, and only "restart" can act then.
            if (activity == null && !step.equals("restart")) {
                System.out.println("(the app is closed)");
                return false;
            } else if (step.equals("restart")) {
                // Every screen is marked finishing, sweep() pauses, stops and destroys those with
                // controllers, and then the launcher screen is opened fresh.
                for (Activity screen : screens) {
                    screen.finish();
                }
                sweep();
                launch();
            } else if (step.startsWith("wait ")) {
                // "wait 1.5" becomes 1500 ms, which pass() runs as 30 rounds of 50 ms.
                pass(Duration.ofMillis((long) (Double.parseDouble(step.substring(5).trim()) * 1000)));
            } else if (step.equals("back")) {
                // A shown dialog takes the back key before its screen; dialogs() lists the newest
                // first, so the top dialog gets it.
                List<Dialog> dialogs = dialogs(activity);
                if (dialogs.isEmpty()) {
                    activity.onBackPressed();
                } else {
                    dialogs.get(0).onBackPressed();
                }
            } else if (step.equals("pull")) {
                // The first shown RefreshLayout in the window is found depth first; autoRefresh
                // starts a refresh as a pull would.
                RefreshLayout layout = (RefreshLayout) find(activity.getWindow().getDecorView(), view -> view instanceof RefreshLayout);
                if (layout == null) {
                    System.out.println("(nothing to pull)");
                    return false;
                }
                layout.autoRefresh();
            } else if (step.startsWith("pick=")) {
                // Without an open picker the step fails and nothing is sent. The file path after
                // "pick=" is made absolute and returned as a file Uri.
                if (picker == null) {
                    System.out.println("(no picker is open)");
                    return false;
                }
                // The user's choice comes back to the screen that opened the picker.
                Shadows.shadowOf(pickerOwner).receiveResult(picker, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(step.substring(5)).getAbsoluteFile())));
                // Cleared so that a second pick reports that no picker is open.
                picker = null;
            } else if (step.startsWith("wechat=")) {
                if (wechatRequest == null) {
                    System.out.println("(WeChat has no request)");
                    return false;
                }
                // The state is read back from the request's extras so the answer carries the same
                // state. The text after "wechat=" (7 characters) goes to AccountPaths.wechatAuth
                // to make the code.
                SendAuth.Req request = new SendAuth.Req(wechatRequest.getExtras());
                wechatRequest = null;
                wechatAnswers(BaseResp.ErrCode.ERR_OK, AccountPaths.wechatAuth(step.substring(7)), request.state);
            } else if (step.startsWith("=")) {
                // Typed key by key into the focused field, as the code boxes take it.
                for (char key : step.substring(1).toCharArray()) {
                    // Each key replaces the whole text of the field that has focus with that one
                    // character. Focus is looked up again before every key, so if the app moves
                    // focus after a key, the next key lands in the new field. Keys are dropped
                    // while no EditText has focus.
                    View focused = activity.getWindow().getDecorView().findFocus();
                    if (focused instanceof EditText) {
                        ((EditText) focused).setText(String.valueOf(key));
                    }
                }
                // Runs the work the text changes posted on the main looper before the screen is
                // followed.
                idle();
            } else if (step.contains("=")) {
                View field = find(step.substring(0, step.indexOf('=')), activity);
                if (field instanceof EditText) {
                    ((EditText) field).setText(step.substring(step.indexOf('=') + 1));
                }
                idle();
            } else {
                // A plain step taps the view showing that text, a "~" prefix long-presses it, and
                // a ">up", ">down", ">left" or ">right" suffix drags it.
                boolean press = step.startsWith("~");
                // The regex splits only at a '>' followed by a direction at the very end.
                // "Item>left" becomes "Item" and "left", while "A>B" stays whole.
                String[] drag = step.split(">(?=(up|down|left|right)$)");
                View target = find(drag[0].substring(press ? 1 : 0), activity);
                if (target == null) {
                    System.out.println("(nothing shows \"" + drag[0].substring(press ? 1 : 0) + "\")");
                    return false;
                }
                // The drag is checked before the press, so "~Item>left" drags and does not
                // long-press.
                if (drag.length > 1) {
                    drag(target, drag[1]);
                } else if (press) {
                    taker(target, true).performLongClick();
                } else {
                    taker(target, false).performClick();
                }
            }
            return true;
        }

        /** WeChat's answer to the app's request, through the SDK's channel to the app's WXEntryActivity. */
        public static void wechatAnswers(int errCode, String authCode, String state) {
            // A SendAuth.Resp with the given code, state and error code is written into a bundle
            // and sent to the app's own package. Any screen that starts as a result is picked up
            // by follow() after this step.
            Context app = RuntimeEnvironment.getApplication();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            resp.code = authCode;
            resp.state = state;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.content = "weixin://sendresp";
            args.bundle = bundle;
            MMessageActV2.send(app, args);
        }

        /** The view that takes a tap (or a long press) on the view: the nearest that does, holding it. */
        static View taker(View view, boolean press) {
            // Walks up through the parents until a view accepts the tap or long press, so a text
            // inside a clickable row taps the row. If none accepts it, the view itself gets the
            // call.
            for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (press ? at.isLongClickable() : at.isClickable()) {
                    return at;
                }
            }
            return view;
        }

        /** A finger put down at the view's centre, moved across it that way, held a moment and lifted. */
        static void drag(View view, String direction) {
            // Coordinates are relative to the view. For a 200 by 100 view dragged "left", the
            // finger goes down at (100, 50) with dx = -90. It moves through x = 77.5, 55, 32.5 and
            // 10, and lifts at 10.
            float x = view.getWidth() / 2f;
            float y = view.getHeight() / 2f;
            // Most of the way to the edge it goes to.
            float dx = (direction.equals("left") ? -x : direction.equals("right") ? x : 0) * 0.9f;
            float dy = (direction.equals("up") ? -y : direction.equals("down") ? y : 0) * 0.9f;
            long down = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // Four moves 100 ms apart, then a 500 ms hold, so a drag takes 900 ms on the phone's
            // clock and in real time.
            for (int i = 1; i <= 4; i++) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
                pass(Duration.ofMillis(100));
            }
            pass(Duration.ofMillis(500));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }

        /** Lets the time pass on the phone's clock and, in real time, for the stand-ins' threads. */
        static void pass(Duration time) {
            // Time runs in 50 ms rounds, each sleeping 50 ms in real time and then advancing the
            // main looper 50 ms. A duration is rounded up to whole rounds: 120 ms runs 3 rounds,
            // or 150 ms, and 0 runs none.
            for (long passed = 0; passed < time.toMillis(); passed += 50) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }

        static Activity launch() {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher intent names the app's own component, so open() builds it as a new
            // screen on the stack.
            open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            return top();
        }

        /** Takes a screen handed in from outside as the one shown, unless it is the top of the stack. */
        static void adopt(Activity activity) {
            // Keeps the stack when the activity is already on top. Otherwise the stack becomes
            // just this screen, without a controller, so no lifecycle calls reach it.
            if (top() != activity) {
                screens.clear();
                controllers.clear();
                screens.add(activity);
            }
        }

        static Activity top() {
            // Returns null when the stack is empty, which step() and print() read as a closed app.
            return screens.isEmpty() ? null : screens.get(screens.size() - 1);
        }

        /**
         * Lets the answers under way arrive, and goes on with the screens the app starts and finishes
         * meanwhile, the way the phone keeps them; returns the screen shown.
         */
        public static Activity follow(Activity activity) {
            adopt(activity);
            // Each round lets 500 ms pass, opens what was started meanwhile and closes what
            // finished. Rounds repeat until one round changes nothing, so every call takes at
            // least 500 ms.
            boolean changed = true;
            while (changed) {
                // The phone's clock runs with the time the answers take.
                pass(Duration.ofMillis(500));
                List<Intent> started = new ArrayList<>();
                Intent next;
                while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    // Each intent drained is put in front, so open() runs them in the reverse of
                    // the order getNextStartedActivity hands them out.
                    started.add(0, next);
                }
                started.forEach(Host::open);
                changed = sweep() || !started.isEmpty();
            }
            return top();
        }

        /**
         * An intent the app started: a permission request is allowed, another app's screen is
         * printed (never opened), and the app's own screen covers the one shown.
         */
        static void open(Intent intent) {
            Context context = RuntimeEnvironment.getApplication();
            if (REQUEST_PERMISSIONS.equals(intent.getAction())) {
                String[] names = intent.getStringArrayExtra(PERMISSION_NAMES);
                // Every permission asked for is granted. The zero-filled result array holds
                // PERMISSION_GRANTED (0) for each name, and it is delivered to the screen on top
                // as the one that asked.
                Shadows.shadowOf((Application) context).grantPermissions(names);
                Shadows.shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, new int[names.length]));
                System.out.println("(allows " + String.join(", ", names) + ")");
                return;
            }
            ComponentName component = intent.getComponent();
            // An implicit intent, or one naming another package, is never started, only recorded
            // and printed. A second content request replaces the first as picker.
            if (component == null || !component.getPackageName().equals(context.getPackageName())) {
                if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                    picker = intent;
                    pickerOwner = top();
                }
                if (component != null && WECHAT.equals(component.getPackageName())
                        && intent.getIntExtra("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                    wechatRequest = intent;
                }
                System.out.println("(opens " + describe(intent) + ")");
                return;
            }
            Activity covered = top();
            // CLEAR_TASK marks every earlier screen finishing; they stay in the list until sweep()
            // removes them.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Activity screen : screens) {
                    screen.finish();
                }
            }
            if (covered != null && controllers.containsKey(covered)) {
                // The covered screen is paused before the new one is built and stopped after it,
                // in the same order the platform runs them.
                controllers.get(covered).pause();
            }
            try {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                // setup() takes the new screen through create, start and resume. A component class
                // that is not an Activity fails in asSubclass.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                screens.add(controller.get());
                controllers.put(controller.get(), controller);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (covered != null && controllers.containsKey(covered)) {
                controllers.get(covered).stop();
            }
            idle();
        }

        /** What an intent to another app carries: its type, data, stream, WeChat's request, or the intent it wraps. */
        static String describe(Intent intent) {
            // The text starts with the short component name or, for an implicit intent, the
            // action. The type, data and EXTRA_STREAM follow in that order when present.
            StringBuilder text = new StringBuilder(intent.getComponent() != null
                    ? intent.getComponent().flattenToShortString() : intent.getAction());
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            for (Object part : new Object[]{intent.getType(), intent.getData(), extras.get(Intent.EXTRA_STREAM)}) {
                if (part != null) {
                    text.append(' ').append(part);
                }
            }
            // The WeChat extras are sorted by key, so the printed text is the same from run to
            // run.
            for (String key : new TreeSet<>(extras.keySet())) {
                if (key.startsWith("_wxapi_") && extras.get(key) != null) {
                    text.append(' ').append(key).append('=').append(extras.get(key));
                }
            }
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // A wrapped intent, as a chooser carries, is described after a colon, recursively.
            return inner != null ? text + ": " + describe(inner) : text.toString();
        }

        /** Closes the screens that finished; the one that comes to the top again restarts. True if any closed. */
        static boolean sweep() {
            Activity top = top();
            List<Activity> finished = new ArrayList<>();
            for (Activity screen : screens) {
                if (screen.isFinishing()) {
                    finished.add(screen);
                }
            }
            if (finished.isEmpty()) {
                return false;
            }
            // If the top screen is closing, it is paused first, so it passes through pause, stop
            // and destroy in order.
            ActivityController<?> closing = controllers.get(top);
            if (closing != null && finished.contains(top)) {
                closing.pause();
            }
            screens.removeAll(finished);
            // When the old top closed and the new top has a controller, it runs restart and
            // resume, as a screen coming back into view does.
            if (finished.contains(top) && controllers.containsKey(top())) {
                controllers.get(top()).restart().resume();
            }
            // Only the old top was running, so only it is stopped before destroy. Screens below it
            // were already stopped when open() covered them. An adopted screen without a
            // controller is just dropped from the list.
            for (Activity screen : finished) {
                ActivityController<?> controller = controllers.remove(screen);
                if (controller != null) {
                    (screen == top ? controller.stop() : controller).destroy();
                }
            }
            idle();
            // True makes follow() run another round, since closing may start or finish more
            // screens.
            return true;
        }

        static void idle() {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        /** The dialogs the screen shows, the newest first. */
        static List<Dialog> dialogs(Activity activity) {
            // getShownDialogs also lists dialogs that were dismissed, so only those still showing
            // count. Inserting at the front reverses the listed order, giving the newest first.
            List<Dialog> dialogs = new ArrayList<>();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Context owner = dialog.getContext();
                // A dialog's context may wrap its activity, for example in a themed wrapper, so it
                // is unwrapped until an Activity or a plain context is reached.
                while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (dialog.isShowing() && owner == activity) {
                    dialogs.add(0, dialog);
                }
            }
            return dialogs;
        }

        /**
         * Dialog windows come first and the screen's own window last, so find() prefers a dialog's
         * views over the screen beneath it.
         */
        static List<View> roots(Activity activity) {
            List<View> roots = new ArrayList<>();
            for (Dialog dialog : dialogs(activity)) {
                roots.add(dialog.getWindow().getDecorView());
            }
            roots.add(activity.getWindow().getDecorView());
            return roots;
        }

        /** The shown view that shows the text, or with the id "#name", in the screen's dialogs or the screen. */
        static View find(String text, Activity activity) {
            // An unknown "#name" resolves to id 0, and the lookup then falls back to matching the
            // literal "#name" as a text.
            int id = text.startsWith("#") ? activity.getResources().getIdentifier(text.substring(1), "id", activity.getPackageName()) : 0;
            for (View root : roots(activity)) {
                // Text matches only when it is equal as a whole, either to a TextView's text or to
                // an empty-or-filled EditText's hint; contentEquals also compares styled text.
                View found = id != 0 ? find(root, view -> view.getId() == id) : find(root, view -> view instanceof TextView
                        && (text.contentEquals(((TextView) view).getText()) || view instanceof EditText
                        && ((EditText) view).getHint() != null && text.contentEquals(((EditText) view).getHint())));
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        /** The first view shown in the tree that matches. */
        static View find(View view, Predicate<View> match) {
            // A view that is not shown ends the search of its whole subtree. Shown views are
            // tested depth first, the parent before its children.
            if (!view.isShown()) {
                return null;
            }
            if (match.test(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), match);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        static void print(Activity activity) {
            if (activity == null) {
                System.out.println("== (the app is closed)");
                return;
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            // Only the latest toast since the last reset is printed, and the reset keeps it from
            // printing again after the next step.
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            List<View> roots = roots(activity);
            for (View root : roots) {
                // Dialogs print under "-- dialog:". The screen itself gets "-- under it:" only
                // when a dialog covers it.
                if (root != activity.getWindow().getDecorView()) {
                    System.out.println("-- dialog:");
                } else if (roots.size() > 1) {
                    System.out.println("-- under it:");
                }
                texts(root, "  ");
            }
        }

        static void texts(View view, String indent) {
            if (!view.isShown()) {
                return;
            }
            // EditText is checked before TextView, which it extends. An empty field with hint
            // "Phone" prints as "[Phone]", and a field holding text prints the text in brackets.
            if (view instanceof EditText) {
                EditText edit = (EditText) view;
                System.out.println(indent + "[" + (edit.length() > 0 || edit.getHint() == null ? edit.getText() : edit.getHint()) + "]");
            } else if (view instanceof TextView && ((TextView) view).length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            } else if (view.isClickable() && view.getId() >= 0x01000000 && find(view, shown -> shown instanceof TextView
                    && ((TextView) shown).length() > 0) == null) {
                // A button with no text, such as an icon, prints as the id it is tapped by (a resource id,
                // which a generated one is not).
                System.out.println(indent + "#" + view.getResources().getResourceEntryName(view.getId()));
            }
            // Children print at the same indent as their parent, so the output is a flat list in
            // tree order.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    texts(group.getChildAt(i), indent);
                }
            }
        }
    }
}
