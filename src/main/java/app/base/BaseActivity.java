/*
 * Base for the app's screens: it fixes locale and font scale, registers each screen in a shared
 * activity stack and on the EventBus, makes the status bar transparent, and builds the layout
 * through PageLayout. onCreate applies the saved language before super.onCreate, then hands
 * content creation to PageLayout, whose onContentCreated callback sets the content view,
 * configures the title bar and then calls initData. Subclasses supply createContentView,
 * getTitleText, initData and handleBaseEvent, and sticky BaseEventBean posts reach handleBaseEvent
 * on the main thread. onDestroy unregisters from the bus and removes the screen from the stack,
 * and startActivitySafely drops launches that come within 200 ms of the previous attempt.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import app.device.DeviceUtils;
import app.compat.CompatActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.log.DebugLog;
import app.ui.LoadingDialog;
import app.ui.PageLayout;
import app.ui.TitleBar;
import app.util.LocaleHelper;

import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.R;
import design.toall.base.BaseEventBean;

import java.util.Locale;
import java.util.Stack;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends BasePresenter> extends CompatActivity {
    public P presenter;
    public LoadingDialog loadingDialog;
    public static final int defaultValue = 0x000000;
    /**
     * Epoch milliseconds of the last startActivitySafely attempt, dropped ones included; starting
     * at 0 means the first call always passes the 200 ms check.
     */
    public long lastClickTime = 0;//标识上次点击时间的

    /**
     * 公共标题栏
     */
    public TitleBar titleBar;


    /**
     * Every screen's base context goes through LocaleHelper.wrap; the method is final, so
     * subclasses cannot bypass it.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    /**
     * 跳转页面动画
     */
    @Override
    public void finish() {
        // super.finish runs first, and the keyboard hide and exit animation follow, because
        // overridePendingTransition has to come right after finish to apply to this closing.
        super.finish();

        //隐藏键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null && getCurrentFocus() != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless the user forced it open; without a focused
            // view there is no window token, so the step is skipped.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        overridePendingTransition(R.anim.slide_in_stay, R.anim.slide_to_left);

    }

    //固定字体缩放，防止修改字体大小出现问题
    @Override
    public final Resources getResources() {
        // Every resource lookup passes here, so a system font scale such as 1.3 is reset to 1.0 on
        // the configuration before the resources are returned, keeping text sizes fixed;
        // updateConfiguration runs only when the scale differs from 1.0.
        Resources mResources = super.getResources();
        if (mResources != null && mResources.getConfiguration().fontScale != 1.0f) {
            Configuration config = mResources.getConfiguration();
            config.fontScale = 1.0f;
            mResources.updateConfiguration(config, mResources.getDisplayMetrics());
        }
        return mResources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /**多语言设置**/
        SharedPreferences settings = getSharedPreferences("", Context.MODE_PRIVATE);
        // A stored value of -1 means no choice was saved, 0 selects Chinese, and any other stored
        // value selects US English.
        int lang = settings.getInt("lang", -1);
        Locale userLocale;
        // With no saved choice, a system locale whose language is zh gives Chinese, and anything
        // else, for example a French system, falls back to US English.
        if (lang == -1) {
            int defaultLang = LocaleHelper.defaultLanguage;
            if ("zh".equals(Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage())) {
                userLocale = new Locale("zh");
            } else {
                userLocale = new Locale("en", "US");
            }
        } else if (lang == 0) {
            userLocale = new Locale("zh");
        } else {
            userLocale = new Locale("en", "US");
        }

        //设置应用语言类型
        Locale.setDefault(userLocale);
        // The fresh Configuration carries only the locale and is applied before super.onCreate, so
        // layouts created afterwards resolve strings for userLocale.
        final Configuration configuration = new Configuration();
        configuration.setLocale(userLocale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        super.onCreate(savedInstanceState);

        // 加入页面栈
        if (DeviceUtils.instance == null) {
            DeviceUtils.instance = new DeviceUtils(11);
        }
        if (DeviceUtils.activityStack == null) {
            DeviceUtils.activityStack = new Stack<>();
        }
        DeviceUtils.activityStack.add(this);

        final Window window = getWindow();

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect. The
        // mask keeps only the existing light-status-bar bit and adds LAYOUT_STABLE and
        // LAYOUT_FULLSCREEN, so content is drawn under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        //设置状态栏为透明色 , 也就是说可以看到主窗口的颜色, 这是一个穿透效果
        ViewGroup contentLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        // A view tagged TAG_STATUS_BAR reserves status-bar height in the content frame. An
        // existing one is reused and made visible; otherwise one is created using the system
        // status_bar_height dimension, so repeated runs do not stack spacers.
        View statusBarView = contentLayout.findViewWithTag("TAG_STATUS_BAR");
        if (statusBarView != null) {
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            View v = new View(this);
            Resources systemResources = Resources.getSystem();
            v.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    systemResources.getDimensionPixelSize(
                            systemResources.getIdentifier("status_bar_height", "dimen", "android"))));
            v.setBackgroundColor(Color.TRANSPARENT);
            v.setTag("TAG_STATUS_BAR");
            contentLayout.addView(v);
        }
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // The light-status-bar flag is added last, which makes the status icons dark over the
            // transparent bar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // One loading dialog per screen, with no title and a transparent window; touches outside
        // it do not close it.
        loadingDialog = new LoadingDialog(this, R.style.load_dialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loadding_progress);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCanceledOnTouchOutside(false);

        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        // isRegistered is checked under the bus lock so the same screen is never registered twice,
        // which EventBus would reject with an exception.
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        // setContentView与PageLayout建立双向引用
        new PageLayout(this) {
            @Override
            public final View createContent() {
                return createContentView();
            }

            @Override
            public final void onContentCreated(PageLayout pageLayout) {
                BaseActivity.this.setContentView(pageLayout);
                titleBar = pageLayout.getHeaderView();
                // The back icon and text are hidden when isBackEnabled is false, which by default
                // is only the case on ControlActivity.
                boolean backEnabled = isBackEnabled();
                TitleBar header = pageLayout.header;
                header.leftIcon.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
                header.leftText.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
                titleBar.setTitle(getTitleText());
                titleBar.setLeftClick(new BackClickListener(BaseActivity.this));

                // initData runs after the content view and title bar exist, so subclasses can use
                // both there.
                initData();
            }
        };
    }

    /**
     * 创建 setContentView
     *
     * @return 主页面，不包括标题
     */
    public abstract View createContentView();

    /**
     * 页面可以默认实现返回功能
     */
    public boolean isBackEnabled() {
        // Any screen other than ControlActivity shows a back button unless a subclass overrides
        // this.
        return !(this instanceof ControlActivity);
    }

    /**
     * Back click of the title bar (BackClickListener): closes the page. Pages override it to go
     * back inside themselves first.
     */
    public void navigateBack() {
        finish();
    }

    /**
     * 获取标题文本
     */
    public abstract String getTitleText();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * Because the subscription is sticky, the latest sticky BaseEventBean posted before
     * registration is delivered as soon as the screen registers, and every event arrives on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBean event) {
        handleBaseEvent(event);
    }

    public abstract void handleBaseEvent(BaseEventBean baseEventBean);

    @Override
    public void onDestroy() {

        // After unregistering, the bus no longer references this screen. finish also hides the
        // keyboard and plays the exit animation, and the screen is then removed from the stack.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (DeviceUtils.instance == null) {
            DeviceUtils.instance = new DeviceUtils(11);
        }
        finish();
        // remove matches by equals, so this instance is taken out wherever it sits in the stack.
        DeviceUtils.activityStack.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DeviceUtils.instance == null) {
            DeviceUtils.instance = new DeviceUtils(11);
        }
        Stack stack = DeviceUtils.activityStack;
        // The top of the stack is the most recently created screen still alive, which can differ
        // from the screen being resumed; only its class name is logged.
        Activity activity = stack != null && !stack.empty() ? (Activity) stack.lastElement() : null;
        Log.d(BaseActivity.class.getSimpleName(), "onCreate: " + activity.getClass().getSimpleName());

    }


    /**
     * Guards against double taps. A call within 200 ms of the previous attempt is logged and
     * dropped but still updates lastClickTime. For example, with calls at 1000, 1150 and 1300 ms,
     * the first launches, and the second and third are both dropped because each comes 150 ms
     * after the one before.
     */
    public final void startActivitySafely(Class<?> clazz, Bundle bundle) {


        if (System.currentTimeMillis() - lastClickTime < 200) {
            DebugLog.log("isRepeatClick  ======>连续点击");
            DebugLog.log("clickTime = " + lastClickTime);
            lastClickTime = System.currentTimeMillis();

            DebugLog.log("System.currentTimeMillis() = " + System.currentTimeMillis());
            return;
        }
        lastClickTime = System.currentTimeMillis();

        //具体跳转
        Intent intent = new Intent(this, clazz);

        // A null bundle launches the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);

        // The enter animation is overridden right after startActivity so it applies to this
        // transition.
        overridePendingTransition(R.anim.slide_to_right, R.anim.slide_out_stay);
    }



}
