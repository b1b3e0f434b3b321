package design.toall.ataseye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: brings up the stand-in server (stubs/standin) on this machine, then the app under
 * Robolectric as the host: MyBaseApp and the launcher activity come up from the manifest, and the
 * visible texts of the screen are printed. -Dsteps="a,b" takes these steps in turn and prints the
 * screen after each one: "Text" taps the view that shows it, "#name" the view with that id,
 * "Hint=value" types into the field that shows the hint, "=value" key by key into the focused field,
 * "restart" starts the launcher again; {code}
 * stands for the last code the stand-in server sent. Each step lets the server's answers under way
 * arrive and follows the screens the app starts before it prints.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            System.setProperty("ataseye.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
            System.setProperty("ataseye.objects", "http://127.0.0.1:" + free.getLocalPort() + "/ataseye/");
        }
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void run() throws java.io.IOException {
            standin.StandInServer server = standin.StandInServer.start(
                    java.net.URI.create(System.getProperty("ataseye.server")).getPort());
            System.setProperty("ataseye.socket", server.socketUrl());
            Activity activity = follow(launch());
            print(activity);
            steps(server, activity, System.getProperty("steps", ""));
            server.stop();
        }

        /** Takes the steps in turn from the screen shown, printing the screen after each; returns the last. */
        public static Activity steps(standin.StandInServer server, Activity activity, String steps) {
            for (String step : steps.split(",")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("> " + step);
                step = step.replace("{code}", String.valueOf(server.lastCode));
                if (step.equals("restart")) {
                    activity = launch();
                } else if (step.startsWith("=")) {
                    // Typed key by key into the focused field, as the code boxes take it.
                    for (char key : step.substring(1).toCharArray()) {
                        View focused = activity.getWindow().getDecorView().findFocus();
                        if (focused instanceof EditText) {
                            ((EditText) focused).setText(String.valueOf(key));
                        }
                    }
                    idle();
                } else if (step.contains("=")) {
                    View field = find(step.substring(0, step.indexOf('=')), activity);
                    if (field instanceof EditText) {
                        ((EditText) field).setText(step.substring(step.indexOf('=') + 1));
                    }
                    idle();
                } else {
                    View target = find(step, activity);
                    if (target == null) {
                        System.out.println("(nothing shows \"" + step + "\")");
                        continue;
                    }
                    target.performClick();
                }
                activity = follow(activity);
                print(activity);
            }
            return activity;
        }

        static Activity launch() {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            return start(intent);
        }

        /** Lets the answers under way arrive, and goes on to each screen the app starts meanwhile. */
        public static Activity follow(Activity activity) {
            Standin.settle();
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("(opens " + next.getAction() + ")");
                    continue;
                }
                activity = start(next);
                Standin.settle();
            }
            return activity;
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
            // The dialogs the screen shows, the newest first.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Context owner = dialog.getContext();
                while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (dialog.isShowing() && owner == activity) {
                    roots.add(0, dialog.getWindow().getDecorView());
                }
            }
            return roots;
        }

        /** The view that shows the text, or with the id "#name", in the screen's dialogs or the screen. */
        static View find(String text, Activity activity) {
            int id = text.startsWith("#") ? activity.getResources().getIdentifier(text.substring(1), "id", activity.getPackageName()) : 0;
            for (View root : roots(activity)) {
                View found = id != 0 ? root.findViewById(id) : find(text, root);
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
            if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                    || view instanceof EditText && ((EditText) view).getHint() != null
                    && text.contentEquals(((EditText) view).getHint()))) {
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
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
            List<View> roots = roots(activity);
            for (View root : roots) {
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
            if (view instanceof EditText) {
                EditText edit = (EditText) view;
                System.out.println(indent + "[" + (edit.length() > 0 || edit.getHint() == null ? edit.getText() : edit.getHint()) + "]");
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
