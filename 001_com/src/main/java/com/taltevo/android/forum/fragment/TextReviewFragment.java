/*
 * Full-screen text viewer that shows a passed string with selectable text, auto-detected links and
 * zoom buttons whose chosen size is kept in shared preferences. action launches it through
 * FragmentLaunch with the fragment class name and the text as extras. onCreateView reads the text
 * from the arguments, restores the saved size and wires both buttons to zoom through one click
 * listener.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StringUtils;

public class TextReviewFragment extends BaseFragment {

    private static final String KEY_CONTENT = "key_content";
    private static final String SHARED_PREFERENCE_KEY = "text_review_text_size";

    private TextView textView;
    private float maxSize;
    private float minSize;

    public static void action(Context context, String content) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", TextReviewFragment.class.getName());
        intent.putExtra(TextReviewFragment.KEY_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing text falls back to an empty string.
        String content = getArguments().getString(KEY_CONTENT, "");
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // The cast requires an AppCompatActivity host with a support action bar, which is hidden
        // for the viewer.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.hide();
        View view = inflater.inflate(R.layout.text_review, container, false);
        view.findViewById(R.id.zoom_in).setOnClickListener(mMildClickListener);
        view.findViewById(R.id.zoom_out).setOnClickListener(mMildClickListener);
        textView = (TextView) view.findViewById(R.id.text);
        // Bounds come from the layout's own text size, read before the saved size is applied, so
        // they do not drift: a 30px default gives 15px to 60px whatever size was stored.
        maxSize = textView.getTextSize() * 2;
        minSize = textView.getTextSize() / 2;
        // getTextSize is in pixels, so the saved value matches the COMPLEX_UNIT_PX unit below;
        // with nothing saved the layout size is kept.
        float size = SharedPreferenceManager.getFloat(getActivity(), SHARED_PREFERENCE_KEY, textView.getTextSize());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setText(StringUtils.transferred(getActivity(), content));
        textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        textView.setTextIsSelectable(true);
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setLinksClickable(true);
        return view;
    }

    /**
     * Created with the fragment, so it exists before onCreateView attaches it.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.zoom_in:
                    zoom(true);
                    break;
                case R.id.zoom_out:
                    zoom(false);
                    break;
            }
        }
    };

    final void zoom(boolean into) {
        // Each tap changes the size by one pixel, then clamps it: at 60px with a 60px maximum,
        // zoom in gives 61, cut back to 60.
        float size = into ? textView.getTextSize() + 1 : textView.getTextSize() - 1;

        if (size > maxSize) {
            size = maxSize;
        } else if (size < minSize) {
            size = minSize;
        }

        // Saved before applying, so the next opening of the viewer restores this size.
        SharedPreferenceManager.saveFloat(getActivity(), SHARED_PREFERENCE_KEY, size);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
