package app.base;

import android.view.View;

/**
 * Back click calls finish() on the fragment's activity, ending that screen rather than removing the
 * fragment alone.
 */
public final class FragmentBackClickListener implements View.OnClickListener {
    public final BaseFragment fragment;

    public FragmentBackClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
