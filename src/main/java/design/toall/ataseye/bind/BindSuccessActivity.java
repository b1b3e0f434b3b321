/*
 * Screen shown after binding. It inflates a constraint layout whose one required child is an
 * action text, and it binds that text. It hands the text's clicks to a shared ClickListener,
 * returns no title text, reports back as disabled and ignores base events.
 */
package design.toall.ataseye.bind;

import ui.Toaster;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.ClickListener;
import app.base.BaseActivity;

import design.toall.base.BaseEventBean;

import views.ActivityBindSuccessBinding;

public class BindSuccessActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ActivityBindSuccessBinding binding;

    @Override
    public final View createContentView() {
        // Inflates with no parent. If the required text view is absent, the method throws at once
        // with a NullPointerException naming the missing resource. A layout edit that drops the
        // view therefore fails here rather than later.
        View view = getLayoutInflater().inflate(2131427358, null, false);
        TextView actionText = (TextView) Toaster.findChildView(2131231551, view);
        if (actionText == null) {
            String resourceName = view.getResources().getResourceName(2131231551);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new ActivityBindSuccessBinding(root, actionText);
        return root;
    }

    @Override
    public final void initData() {
        // The click behaviour lives in ClickListener, chosen by the code 8 and given this
        // activity.
        binding.actionText.setOnClickListener(new ClickListener(8, this));
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final boolean isBackEnabled() {
        return false;
    }

    @Override
    public final void handleBaseEvent(BaseEventBean eventBean) {

    }
}
