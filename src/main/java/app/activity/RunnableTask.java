package app.activity;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.connection.ConnectionTask;
import app.loading.LoadingDialog;
import app.search.SearchController;
import app.stream.StreamUtils;
import app.transport.DataListener;
import app.ui.ActionRunnable;
import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.my.UserDelActivity;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

/**
 * Uses the same id dispatch as ClickHandler: f$0 must match the cast in the chosen branch.
 */
public final class RunnableTask implements Runnable {
    public final int $r8$classId;
    public final Object f$0;

    public RunnableTask(int id, Object target) {
        this.$r8$classId = id;
        this.f$0 = target;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                UserDelActivity userDelActivity = ((UserDelActivity.CountdownTask) this.f$0).owner;
                // Shows the remaining seconds, e.g. 5 gives "<label>(5s)".
                userDelActivity.binding.sendCodeButton.setText(userDelActivity.getString(2131755343) + "(" + userDelActivity.secondsLeft + "s)");
                // At zero the button is restyled and tagged, which lets ClickHandler case 0 open
                // code entry. Both the timer and the task are cancelled so no further ticks run.
                if (userDelActivity.secondsLeft == 0) {
                    userDelActivity.binding.sendCodeLayout.setBackgroundResource(2131558423);
                    userDelActivity.binding.sendCodeButton.setText(userDelActivity.getString(2131755343));
                    userDelActivity.binding.sendCodeButton.setTag(2131231469, userDelActivity.getString(2131755343));
                    userDelActivity.binding.sendCodeButton.setTextColor(Color.parseColor("#B51833"));
                    userDelActivity.countdownTimer.cancel();
                    userDelActivity.countdownTask.cancel();
                }
                return;
            case 1:
                ((androidx.activity.k_2) this.f$0).invalidateMenu();
                return;
            case 2:
                StreamUtils.readStream((ByteArrayInputStream) this.f$0);
                return;
            case 3:
                ConnectionTask connectionTask = (ConnectionTask) this.f$0;
                Semaphore semaphore = connectionTask.semaphore;
                DataListener listener = connectionTask.listener;
                if (listener != null) {
                    // The read and its delivery happen while the semaphore is held, so overlapping
                    // runs deliver one at a time. On any other throwable the permit is released
                    // before rethrowing.
                    try {
                        semaphore.acquire();
                        listener.onData(connectionTask.source.read());
                    } catch (InterruptedException ignored) {
                    } catch (Throwable th) {
                        semaphore.release();
                        throw th;
                    }
                    semaphore.release();
                }
                return;
            case 4:
                ((LoadingDialog) this.f$0).animator.start();
                return;
            case 5:
                SideSheetBehavior.c_2 tracker = (SideSheetBehavior.c_2) this.f$0;
                tracker.b = false;
                SideSheetBehavior sideSheetBehavior = tracker.this$0;
                u0.c_2 dragHelper = sideSheetBehavior.i;
                // b is cleared before the check. While the drag helper's f() is true, the tracker
                // re-runs a with the same target; otherwise s runs only when h equals 2.
                if (dragHelper != null && dragHelper.f()) {
                    tracker.a(tracker.a);
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(tracker.a);
                }
                return;
            case 6:
                ((Toolbar) this.f$0).n();
                return;
            case 7:
                ((SearchController) this.f$0).setActive(true);
                return;
            case 8:
                ((TextInputLayout) this.f$0).d.requestLayout();
                return;
            case 9:
                Activity controlActivity = (ControlActivity) this.f$0;
                String[] permissions = ControlActivity.PERMISSIONS;
                // runOnUiThread puts the follow-up on the UI thread, so this task can be posted
                // from any thread.
                controlActivity.runOnUiThread(new ActionRunnable(6, controlActivity));
                return;
            default:
                // Recreates the activity unless it is already finishing.
                Activity activity = (Activity) this.f$0;
                if (!activity.isFinishing()) {
                    Handler handler = z.f_2.g;
                    Method method = z.f_2.f;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 on, a plain recreate() is used.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26/27 the activity is relaunched through reflection; any failure falls back to recreate()
                    boolean isOreo = sdkInt == 26 || sdkInt == 27;
                    if ((!isOreo || method != null) && (z.f_2.e != null || z.f_2.d != null)) {
                        try {
                            Object token = z.f_2.c.get(activity);
                            if (token != null) {
                                Object thread = z.f_2.b.get(activity);
                                if (thread != null) {
                                    Application application = activity.getApplication();
                                    z.f_2.a_2 callbacks = new z.f_2.a_2(activity);
                                    // The callbacks are registered before the relaunch.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new z.d_2(callbacks, token));
                                    try {
                                        if (isOreo) {
                                            // Nine arguments: the token first, then nulls, 0 and
                                            // false flags.
                                            method.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted in finally, so the cleanup is queued even when
                                        // invoke throws.
                                        handler.post(new z.e_2(application, callbacks));
                                    }
                                    // Returning here skips the final recreate(). Any exception
                                    // above lands on it instead.
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    activity.recreate();
                }
                return;
        }
    }
}
