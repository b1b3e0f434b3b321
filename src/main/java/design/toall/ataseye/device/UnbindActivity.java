/*
 * Shows four manual unbinding steps rendered from HTML string resources, plus a ten-second
 * countdown. A Timer thread decrements remainingSeconds once a second and posts each update to the
 * timer text view, where updateCountdownText shows the count or, at zero, cancels the task and
 * tags the view as finished. handleBaseEvent adjusts the local device state or finishes the page,
 * and onDestroy cancels the Timer.
 */
package design.toall.ataseye.device;

import ui.Toaster;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.activity.ClickListener;
import app.base.BaseActivity;

import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.R;
import design.toall.base.BaseEventBean;

import java.util.Timer;
import java.util.TimerTask;

import views.ActivityUnbindBinding;

/**
 * 手动解绑页面
 */
public class UnbindActivity
        extends BaseActivity {

    /**
     * Decremented on the Timer's thread and read by the posted update on the UI thread; starting
     * at 10, the tenth tick, at about ten seconds, brings it to 0.
     */
    public int remainingSeconds = 10;
    public Timer timer;
    public TimerTask countdownTask;

    public JavaDeviceBean device;
    public ActivityUnbindBinding binding;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131427379, null, false);
        int id = 2131231179;
        LinearLayout btBack = (LinearLayout) Toaster.findChildViewById(2131231179, view);
        if (btBack != null) {
            id = 2131231551;
            TextView tvTimer = (TextView) Toaster.findChildViewById(2131231551, view);
            if (tvTimer != null) {
                id = 2131231580;
                TextView steps2 = (TextView) Toaster.findChildViewById(2131231580, view);
                if (steps2 != null) {
                    id = 2131231581;
                    TextView steps3 = (TextView) Toaster.findChildViewById(2131231581, view);
                    if (steps3 != null) {
                        id = 2131231582;
                        TextView steps4 = (TextView) Toaster.findChildViewById(2131231582, view);
                        if (steps4 != null) {
                            id = 2131231584;
                            TextView steps1 = (TextView) Toaster.findChildViewById(2131231584, view);
                            if (steps1 != null) {
                                LinearLayout root = (LinearLayout) view;
                                binding = new ActivityUnbindBinding(root, btBack, tvTimer, steps2, steps3, steps4, steps1);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        device = (JavaDeviceBean) getIntent().getSerializableExtra("data");
        // The tag under item_order_number starts as null and becomes 1 only when the countdown
        // reaches zero, so it marks whether the countdown has ended.
        binding.tvTimer.setTag(R.id.item_order_number, null);
        String steps_1 = getString(R.string.device_unbind_steps_1);
        String steps_2 = getString(R.string.device_unbind_steps_2);
        String steps_3 = getString(R.string.device_unbind_steps_3);
        String steps_4 = getString(R.string.device_unbind_steps_4);
        binding.steps1.setText(Html.fromHtml(steps_1, Html.FROM_HTML_MODE_LEGACY));
        binding.steps2.setText(Html.fromHtml(steps_2, Html.FROM_HTML_MODE_LEGACY));
        binding.steps3.setText(Html.fromHtml(steps_3, Html.FROM_HTML_MODE_LEGACY));
        binding.steps4.setText(Html.fromHtml(steps_4, Html.FROM_HTML_MODE_LEGACY));
        // 创建一个Timer对象
        timer = new Timer();
        // 创建一个TimerTask，用于实现倒数逻辑
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                // Inside this lambda, this is the anonymous TimerTask, so updateCountdownText can
                // cancel the very task that posted it; the post moves the view update onto the UI
                // thread.
                binding.tvTimer.post(() -> updateCountdownText(this));
            }
        };
        // The first run comes after one second and then every second, so the text view keeps its
        // layout text until that first tick.
        timer.schedule(countdownTask, 1000, 1000);
        //返回按钮
        binding.btBack.setOnClickListener(new ClickListener(14, this));
    }

    /**
     * 更新倒计时显示
     */
    private void updateCountdownText(@NonNull TimerTask currentTimerTask) {
        // Using <= 0 rather than == 0 means a tick already under way when cancel takes effect,
        // leaving the count below zero, still lands on the finished branch.
        if (remainingSeconds <= 0) {
            // 当倒数为0时停止Timer和TimerTask，并显示完成文本
            currentTimerTask.cancel();
            binding.tvTimer.setTag(R.id.item_order_number, 1);
            binding.tvTimer.setText("倒计时结束！");
        } else {
            binding.tvTimer.setText(""+remainingSeconds);
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.device_unbind_title);
    }

    @Override
    public final void handleBaseEvent(BaseEventBean baseEvent) {
        int code = baseEvent.code;
        // These codes only change the state field of the device object read from the intent in
        // this activity: 4391 clears it to an empty string and 439 sets "online".
        if (code == 4391) {
            device.setState("");
            return;
        }
        if (code == 439) {
            device.setState("online");
            return;
        }
        if (code == 418) {
            finish();
            return;
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The countdown's thread ends with the page.
        timer.cancel();
    }


}
