/*
 * Generic host activity for any fragment named in its intent. buildIntent merges the caller's
 * arguments and the fragment class name into the extras. The launch helpers differ only in how
 * that name is given and whether a result is awaited. onCreate passes all extras as the fragment's
 * arguments, so the fragment also receives the name key.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Hosts the fragment named by the extra "fragmentName"; the intent's extras are its arguments.
 */
public class FragmentLaunch extends BaseFragmentActivity {

    public static final String KEY_FRAGMENT_NAME = "fragmentName";

    public static Intent buildIntent(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // This is put after the args, so an args entry with the same key cannot replace the
        // fragment name.
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void launch(Context context, String fragmentName) {
        launch(context, fragmentName, null);
    }

    public static void launch(Context context, String fragmentName, Bundle args) {
        context.startActivity(buildIntent(context, fragmentName, args));
    }

    public static void launch(Context context, Class<? extends Fragment> clazz) {
        launch(context, clazz.getName(), null);
    }

    public static void launch(Context context, Class<? extends Fragment> clazz, Bundle args) {
        launch(context, clazz.getName(), args);
    }

    public static void launchForResult(Activity activity, String fragmentName, Bundle args, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, fragmentName, args), requestCode);
    }

    public static void launchForResult(Fragment fragment, String fragmentName, Bundle args, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), fragmentName, args), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already held; adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            Fragment fragment = Fragment.instantiate(this, args.getString(KEY_FRAGMENT_NAME), args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
