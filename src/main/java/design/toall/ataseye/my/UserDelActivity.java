/*
 * Shows the account deletion page with four HTML-formatted notes and a confirm button, and runs a
 * once-per-second countdown from 10 while the page is open. initData starts a Timer whose
 * CountdownTask lowers secondsLeft and posts a RunnableTask to the notice view for the screen
 * update. onDestroy cancels the timer.
 */
package design.toall.ataseye.my;

import ui.Toaster;

import app.activity.ClickHandler;
import app.activity.RunnableTask;
import app.base.BaseActivity;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import design.toall.ataseye.R;
import design.toall.base.BaseEventBean;

import java.util.Timer;
import java.util.TimerTask;

import viewbinding.UserDelBinding;

public class UserDelActivity extends BaseActivity {
    public UserDelBinding binding;
    public Timer countdownTimer;
    public CountdownTask countdownTask;
    /**
     * Starts at 10 and drops by one on each CountdownTask tick.
     */
    public int secondsLeft = 10;

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.user_del, null, false);
        // Tracks the id just looked up, so the exception names the first required view that was
        // not found.
        int id;
        LinearLayout confirmButton = Toaster.findChildViewById(id = R.id.confirm_button, view);
        if (confirmButton != null) {
            TextView noticeView = Toaster.findChildViewById(id = R.id.notice_view, view);
            if (noticeView != null) {
                TextView noteOne = Toaster.findChildViewById(id = R.id.note_one, view);
                if (noteOne != null) {
                    TextView noteTwo = Toaster.findChildViewById(id = R.id.note_two, view);
                    if (noteTwo != null) {
                        TextView noteThreeText = Toaster.findChildViewById(id = R.id.note_three, view);
                        if (noteThreeText != null) {
                            TextView noteFourText = Toaster.findChildViewById(id = R.id.note_four, view);
                            if (noteFourText != null) {
                                binding = new UserDelBinding((LinearLayout) view, confirmButton, noticeView, noteOne, noteTwo, noteThreeText, noteFourText);
                                return view;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // Removes any value stored under tag_enable on the notice view before the countdown
        // starts.
        binding.noticeView.setTag(R.id.tag_enable, null);
        String str1 = getString(R.string.del_account_note1);
        String str2 = getString(R.string.del_account_note2);
        String str3 = getString(R.string.del_account_note3);
        String str4 = getString(R.string.del_account_note4);
        // The note resources contain HTML markup, and fromHtml turns each into styled text before
        // it is set.
        binding.noteFour.setText(Html.fromHtml(str4, Html.FROM_HTML_MODE_LEGACY));
        binding.noteOne.setText(Html.fromHtml(str1, Html.FROM_HTML_MODE_LEGACY));
        binding.noteTwo.setText(Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY));
        binding.noteThree.setText(Html.fromHtml(str3, Html.FROM_HTML_MODE_LEGACY));

        this.countdownTimer = new Timer();
        this.countdownTask = new CountdownTask();
        // The first tick comes after 1000 ms and then every 1000 ms, so secondsLeft is 9 after one
        // second and 7 after three.
        this.countdownTimer.schedule(countdownTask, 1000, 1000);

        this.binding.confirmButton.setOnClickListener(new ClickHandler(this, 0));
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.del_user);
    }

    @Override
    public final void handleBaseEvent(BaseEventBean event) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The countdown's thread ends with the page.
        countdownTimer.cancel();
    }

    // 每秒递减剩余秒数并在界面线程刷新
    public final class CountdownTask extends TimerTask {
        /**
         * Refers to the enclosing activity, which is how code given this task can reach it.
         */
        public final UserDelActivity owner = UserDelActivity.this;

        @Override
        public final void run() {
            // TimerTask.run executes on the Timer's own thread, not the UI thread, and views may
            // only be changed on the UI thread, which is why the update goes through post.
            secondsLeft--;
            binding.noticeView.post(new RunnableTask(0, this));
        }
    }
}
