/*
 * Adapts ViewPager2's FragmentStateAdapter to a getCount/getItem pair: getItemCount and
 * createFragment just delegate, so a subclass supplies only those two. ViewPager2 asks
 * createFragment for positions below getItemCount.
 */
package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 adapter of fragments whose subclasses give the page count and the page fragment.
 */
public abstract class FragmentPagerBase extends FragmentStateAdapter {

    public FragmentPagerBase(FragmentActivity activity) {
        super(activity);
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    @Override
    public int getItemCount() {
        return getCount();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return getItem(position);
    }
}
