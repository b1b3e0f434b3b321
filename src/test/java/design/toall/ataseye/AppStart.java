package design.toall.ataseye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: brings up the stand-in server (stubs/standin) on this machine, then the app under
 * Robolectric as the host: MyBaseApp and the launcher activity come up from the manifest, and the
 * visible texts of the screen are printed. -Dsteps="a,b" taps the views showing those texts in turn
 * (the step "restart" starts the launcher again) and prints the screen after each one.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        standin.StandInServer server = standin.StandInServer.start(0);
        System.setProperty("ataseye.server", server.url());
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void run() {
            Activity activity = launch();
            print(activity);
            String steps = System.getProperty("steps", "");
            for (String step : steps.split(",")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("> " + step);
                if (step.equals("restart")) {
                    activity = launch();
                } else {
                    View target = find(step, activity);
                    if (target == null) {
                        System.out.println("(nothing shows \"" + step + "\")");
                        continue;
                    }
                    target.performClick();
                    idle();
                    Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                    if (next != null) {
                        activity = start(next);
                    }
                }
                print(activity);
            }
        }

        static Activity launch() {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            return start(intent);
        }

        static Activity start(Intent intent) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                idle();
                return activity;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        static void idle() {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        static List<View> roots(Activity activity) {
            List<View> roots = new ArrayList<>();
            roots.add(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
            return roots;
        }

        static View find(String text, Activity activity) {
            for (View root : roots(activity)) {
                View found = find(text, root);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }

        static View find(String text, View view) {
            if (!view.isShown()) {
                return null;
            }
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(text, group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        static void print(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            List<View> roots = roots(activity);
            for (View root : roots) {
                if (roots.size() > 1 && root == roots.get(0)) {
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
            if (view instanceof EditText) {
                EditText edit = (EditText) view;
                System.out.println(indent + "[" + (edit.length() > 0 ? edit.getText() : edit.getHint()) + "]");
            } else if (view instanceof TextView && ((TextView) view).length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    texts(group.getChildAt(i), indent);
                }
            }
        }
    }
}
