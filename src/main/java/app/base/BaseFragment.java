/*
 * Base for fragments: each instance registers on the default EventBus in onCreate, unregisters in
 * onDestroy, and receives sticky BaseEventBean events on the main thread in handleBaseEvent.
 * onCreateView returns a PageLayout wrapping the subclass view from createContentView. When
 * PageLayout reports that the content has been created, the title is emptied, the back icon and
 * text are hidden, and initData is called.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.ui.PageLayout;
import app.ui.TitleBar;

import design.toall.ataseye.R;
import design.toall.base.BaseEventBean;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    public TitleBar titleBar;
    public long lastClickTime = 0;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEventBean event) {
        handleBaseEvent(event);
    }

    public abstract void handleBaseEvent(BaseEventBean event);

    /**
     * This method is final so subclasses cannot skip bus registration, and the isRegistered check
     * under the bus lock keeps the same fragment from being registered twice.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }
    }



    /**
     * Unregistering in onDestroy matches the registration in onCreate, so events keep arriving
     * while the fragment's view is destroyed and rebuilt.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setContentView与PageLayout建立双向引用
        final BaseFragment baseFragment= this;
        // The host activity is the layout context, so the fragment must be attached when its view
        // is created.
        return new PageLayout(getActivity()) {
            @Override
            public final View createContent() {

                return createContentView();
            }

            @Override
            public final void onContentCreated(PageLayout pageLayout) {

                titleBar = pageLayout.getHeaderView();
                TitleBar header = pageLayout.header;
                header.leftIcon.setVisibility(View.GONE);
                header.leftText.setVisibility(View.GONE);
                titleBar.setTitle("");
                // The back listener is set even though the back controls are hidden; if they are
                // shown, a click finishes the whole host activity.
                titleBar.setLeftClick(new FragmentBackClickListener(baseFragment));

                Context context = baseFragment.getActivity();
                new WeakReference<Context>(context);
                int c_theme = context.getResources().getColor(R.color.c_theme);
                int fill_other = context.getResources().getColor(R.color.main_title_color);

                // initData runs only after the title bar has been configured.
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
     * 初始化数据
     */
    public abstract void initData();

}
