/*
 * Base fragment that sets up the support action bar, reports page start and end to Umeng
 * analytics, shows a progress dialog the back key cannot close, routes network requests, and
 * debounces options-menu clicks. onCreate reads the host intent's "displayName" extra into
 * mActionBarTitle before enabling the options menu. Requests added with this fragment as owner are
 * cancelled in onDestroyView. Subclasses override onOptionsItemMildSelected rather than
 * onOptionsItemSelected to receive debounced clicks.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.app.Constant;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment implements Constant {

    protected String mActionBarTitle;

	protected ProgressDialog mProgressDialog;
	/**
	 * Maps a menu item id to the time in milliseconds of its last accepted click.
	 */
	private Map<Integer, Long> mClickTimeMap = new HashMap<Integer, Long>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        parseArguments();
        setHasOptionsMenu(true);
        // The host may have no action bar, in which case the elevation step is skipped.
        if(getSupportActionBar() == null)
            return;
        getSupportActionBar().setElevation(0f);
	}

	public ActionBar getSupportActionBar() {
		// Casts the host to AppCompatActivity, so the host must be one; the result can be null.
		return ((AppCompatActivity)getActivity()).getSupportActionBar();
	}

	public void setTitle(int titleResId) {
		getSupportActionBar().setTitle(titleResId);
	}

	public void setTitle(String title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.openActivityDurationTrack(false);// false 代表当前的Activity不做为主Activity的统计
		MobclickAgent.onPageStart(getClass().getName()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(getClass().getName());
	}

    @Override
    public void onDestroyView() {
        // Cancels requests queued with this fragment before the view is torn down, so their
        // responses do not arrive for a view that is gone.
        RestRequestManager.cancelAll(this);
        super.onDestroyView();
    }

    protected boolean isFinishing() {
        return (getActivity()==null) || getActivity().isFinishing();
    }

    protected final View findViewById(int id) {
		// A negative id or a fragment without a view yields null instead of throwing.
		return id < 0 || getView() == null ? null : getView().findViewById(id);
	}

	protected void showProgress() {
		showProgress(7);
	}

    protected void showProgress(int type) {
        showProgress(Utils.getProgressDialogMsg(type));
    }

    protected void showProgress(String title) {
        if (!isAdded())
            return;
        // The dialog is created once and reused by later calls.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(title);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Together with disabling outside touches, this leaves hideProgress as the way to close
        // the dialog.
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    protected void hideProgress() {
        // Does nothing if showProgress never created the dialog.
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.dismiss();
    }

    // Consumes the back key so the progress dialog cannot be dismissed with it
    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    };

    protected void executeRequest(Request request) {
        Activity activity = getActivity();
        // A BaseFragmentActivity host runs the request itself; otherwise, even when detached, it
        // is added directly with this fragment as owner.
        if (activity == null) {
            RestRequestManager.addRequest(request, this);
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).executeRequest(request);
        } else {
            RestRequestManager.addRequest(request, this);
        }
    }

    private void parseArguments() {
        if (getActivity() == null)
            return;
        if (getActivity().getIntent()==null)
            return;
        mActionBarTitle = getActivity().getIntent().getStringExtra("displayName");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;

        long currTime = System.currentTimeMillis();
        long lastTime = 0l;
        if(mClickTimeMap.containsKey(item.getItemId()) && mClickTimeMap.get(item.getItemId()) != null)
            lastTime = mClickTimeMap.get(item.getItemId());
        // The first click passes because lastTime is 0. For example, a click at 1000 is accepted
        // and recorded; one at 1300 (gap 300) is ignored without updating the time, so one at 1360
        // passes.
        if(currTime - lastTime > 350l) {
            mClickTimeMap.put(item.getItemId(), currTime);
            flag = onOptionsItemMildSelected(item);
        }

        return flag;
    }

    /**
     * Hook for subclasses; the default reports the item as unhandled.
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return false;
    }

    /**
     * The default reports the back press as not handled by this fragment.
     */
    public boolean onBackPressed() {
        return false;
    }
}
