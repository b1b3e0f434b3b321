/*
 * Builds a vertical page with a TitleBar on top and the subclass's content below, all inside the
 * constructor, so subclasses supply createContent and onContentCreated instead of adding views
 * themselves.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A page: the title bar on top and the content below it. The constructor asks for the content
 * (createContent) and then hands the finished page to onContentCreated.
 */
public abstract class PageLayout extends LinearLayout {
    public final TitleBar header;

    public PageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        header = new TitleBar(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This is called from the superclass constructor, before the subclass's own field
        // initializers run, so createContent must not rely on them. Returning null leaves a page
        // with only the title bar.
        View content = createContent();
        if (content != null) {
            // Height 0 with weight 1 makes the content fill whatever height the title bar leaves.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        onContentCreated(this);
    }

    public abstract View createContent();

    public abstract void onContentCreated(PageLayout pageLayout);

    public TitleBar getHeaderView() {
        return header;
    }
}
