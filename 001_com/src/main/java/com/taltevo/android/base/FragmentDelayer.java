/*
 * Placeholder page that builds the real fragment only when the page first becomes visible. The
 * target class name travels in the arguments beside the caller's own. onCreateView supplies an
 * empty container with a fixed id, and attach instantiates the target into it once. attach runs
 * from onViewCreated or from setUserVisibleHint, whichever of the two first has both a view and
 * visibility.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in a pager for the fragment named by className and makes it, with the arguments, only
 * when the page is first shown.
 */
public class FragmentDelayer extends Fragment {

    private static final String KEY_CLASS_NAME = "fragment_delayer_class_name";
    private static final int CONTAINER_ID = 0x7f7f0001;

    public static FragmentDelayer newInstance(String className, Bundle args) {
        // The bundle is copied, so the caller's bundle never receives the class-name key.
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putString(KEY_CLASS_NAME, className);
        FragmentDelayer delayer = new FragmentDelayer();
        delayer.setArguments(bundle);
        return delayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(CONTAINER_ID);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The visibility hint can arrive before the view exists, and then attaching waits for this
        // call; if it arrives after, setUserVisibleHint attaches instead.
        if (getUserVisibleHint()) {
            attach();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            attach();
        }
    }

    /** The fragment it stands for, null until first shown. */
    public Fragment getFragment() {
        return isAdded() ? getChildFragmentManager().findFragmentById(CONTAINER_ID) : null;
    }

    private void attach() {
        // Already attached: a repeated visibility change must not replace the child and lose its
        // state.
        if (getFragment() != null) {
            return;
        }
        Bundle args = new Bundle(getArguments());
        String className = args.getString(KEY_CLASS_NAME);
        // The key is removed so that the real fragment sees only the caller's arguments.
        args.remove(KEY_CLASS_NAME);
        getChildFragmentManager().beginTransaction()
                .replace(CONTAINER_ID, Fragment.instantiate(getActivity(), className, args))
                .commitNowAllowingStateLoss();
    }
}
