/*
 * Wraps an inflated evaluation layout that holds a hint text and a star RatingBar. The constructor
 * inflates the layout and looks up both views once. Callers place getView() in their own layout
 * and then set or read the hint and rating through this object.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevo.android.R;

public class EvaluateView {

	private static final String TAG = EvaluateView.class.getSimpleName();

	private Context mContext;
	private View mView;

	private TextView mEvaluateHint;
	private RatingBar mEvaluateStar;

	public EvaluateView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.view_evaluate, null);
		mEvaluateHint = (TextView) mView.findViewById(R.id.evaluate_hint);
		mEvaluateStar = (RatingBar) mView.findViewById(R.id.evaluate_star);
	}

	public View getView() {
		return mView;
	}

	public void setEvaluateHint(String hint) {
		// A null hint is ignored, so the hint already in the layout stays on screen.
		if (hint != null) {
			mEvaluateHint.setText(hint);
		}
	}

	public void setRating(float score) {
		mEvaluateStar.setRating(score);
	}

	public float getRating() {
		return mEvaluateStar.getRating();
	}

	public void setIsIndicator(boolean flag) {
		// Passing true makes the RatingBar a display-only indicator that the user cannot change.
		mEvaluateStar.setIsIndicator(flag);
	}
}
