/*
 * Wraps an AlertDialog.Builder whose view is a single inflated EditText, with chainable setters
 * for title, hint, content and buttons. init creates the EditText and the Builder first, so every
 * setter can work on both from construction on. Button callbacks hand back this wrapper, so a
 * listener can read the typed text through getContent. show creates a dialog from the Builder,
 * reattaches the same EditText and raises the soft keyboard.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.tools.DensityUtils;

/***
 * 封装一层AlertDialog 使得设置content时，生成editText光标会在最后面
 */
public class ZlInputDialog {

	private AlertDialog.Builder mAlertDialogBuilder;
	private EditText mEditText;

	private Context mContext;
	private String mTitle;
	private String mHint;
	private String mContent;

	public ZlInputDialog(Context context) {
		this.mContext = context;
		init();
	}

	public ZlInputDialog(Context context, String title, String hint, String content) {
		this.mContext = context;
		this.mTitle = title;
		this.mHint = hint;
		this.mContent = content;
		init();
	}

	/**
	 * init runs while title, hint and content are still null, so it sets an empty hint and empty
	 * text. The resource setters then overwrite them.
	 */
	public ZlInputDialog(Context context, int titleResId, int hintResId, int contentResId) {
		this.mContext = context;
		init();
		setTitle(titleResId);
		setHint(hintResId);
		setContent(contentResId);

	}

	/**
	 * 初始化dialog
	 */
	private void init() {
		mEditText = (EditText) LayoutInflater.from(mContext).inflate(R.layout.layout_input_alertdialog, null);
		// The view gets spacing of 20 dp on three sides and 25 dp on the last, each converted to
		// pixels by DensityUtils.dip2px.
		mAlertDialogBuilder = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(mEditText, DensityUtils.dip2px(mContext, 20),
				DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 20), DensityUtils.dip2px(mContext, 25));
		setHint(mHint);
		setContent(mContent);

	}

	/**
	 * 设置标题
	 * */
	public ZlInputDialog setTitle(String title) {
		mAlertDialogBuilder.setTitle(title);
		return this;
	}

	/**
	 * 设置标题
	 * */
	public ZlInputDialog setTitle(int resId) {
		mAlertDialogBuilder.setTitle(resId);
		return this;
	}

	/**
	 * 设置输入框提示
	 * */
	public ZlInputDialog setHint(String hint) {
		mEditText.setHint(hint);
		return this;
	}

	/**
	 * 设置输入框提示
	 * */
	public ZlInputDialog setHint(int resId) {
		mEditText.setHint(resId);
		return this;
	}

	/**
	 * 设置输入框内容
	 * */
	public ZlInputDialog setContent(String content) {
		mEditText.setText(content);
		// setText(null) has already cleared the field, and returning here avoids calling length()
		// on null. Otherwise the cursor moves to the end; for example, "abc" puts the selection at
		// position 3.
		if (content == null) {
			return this;
		}
		mEditText.setSelection(content.length());
		return this;
	}

	/**
	 * 设置输入框内容
	 * */
	public ZlInputDialog setContent(int resId) {
		// Unlike setContent(String), this does not call setSelection, so the cursor is not moved
		// to the end.
		mEditText.setText(resId);
		return this;
	}

	/** 获取输入内容 */
	public String getContent() {
		return mEditText.getText().toString();
	}

	/**
	 * 设置确定按钮文字
	 */
	public ZlInputDialog setPositiveButton(int textId, final OnButtonClickListener listener) {
		if (mAlertDialogBuilder == null) {
			return this;
		}
		mAlertDialogBuilder.setPositiveButton(textId, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener == null) {
					return;
				}
				// which is the AlertDialog button constant, such as
				// DialogInterface.BUTTON_POSITIVE. With a null listener, the click only closes the
				// dialog, as AlertDialog does by default.
				listener.onClick(ZlInputDialog.this, which);

			}
		});
		return this;
	}

	/**
	 * 设置确定按钮文字
	 */
	public ZlInputDialog setPositiveButton(CharSequence text, final OnButtonClickListener listener) {
		if (mAlertDialogBuilder == null) {
			return this;
		}
		mAlertDialogBuilder.setPositiveButton(text, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener == null) {
					return;
				}
				listener.onClick(ZlInputDialog.this, which);

			}
		});
		return this;
	}

	/**
	 * 设置取消按钮文字
	 */
	public ZlInputDialog setNegativeButton(int textId, final OnButtonClickListener listener) {
		if (mAlertDialogBuilder == null) {
			return this;
		}
		mAlertDialogBuilder.setNegativeButton(textId, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener == null) {
					return;
				}
				listener.onClick(ZlInputDialog.this, which);

			}
		});
		return this;
	}

	/**
	 * 设置取消按钮文字
	 */
	public ZlInputDialog setNegativeButton(CharSequence text, final OnButtonClickListener listener) {
		if (mAlertDialogBuilder == null) {
			return this;
		}
		mAlertDialogBuilder.setNegativeButton(text, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener == null) {
					return;
				}
				listener.onClick(ZlInputDialog.this, which);

			}
		});
		return this;
	}

	public void show() {
		if (mAlertDialogBuilder == null) {
			return;
		}
		// Each call to Builder.show creates a new dialog. Adding the EditText while it is still
		// attached to an earlier dialog's layout would throw IllegalStateException, so it is
		// detached first.
		if (mEditText.getParent() instanceof ViewGroup) {
			((ViewGroup) mEditText.getParent()).removeView(mEditText);
		}
		mAlertDialogBuilder.show();
		// The keyboard is requested 100 ms after the dialog window is shown, once the EditText
		// sits in that window.
		mEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEditText, 0);
			}
		}, 100);
	}

	public interface OnButtonClickListener {
		void onClick(ZlInputDialog dialog, int which);
	}
}
