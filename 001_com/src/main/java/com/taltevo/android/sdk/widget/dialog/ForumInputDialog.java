/*
 * Hosts a ForumInputView in a dialog with no title, a transparent background and no dimming,
 * anchored to the bottom of the screen, and forwards its text and voice-record sends to a
 * registered OnForumInputListener. Construction sets up the window and builds the input view,
 * initialised either through a fragment or through an activity. On API 23 and above, show()
 * registers a global layout listener that lifts the window above the visible display frame, so the
 * box rides on top of the soft keyboard. dismiss() removes that listener, then collapses the input
 * panels and hides the keyboard before the window closes. Most other public methods delegate to
 * the input view.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.tools.DensityUtils;

import java.util.List;

/**
 * 得到焦点的铺满EditText的Dialog
 * 
 */
public class ForumInputDialog extends Dialog {
    /**
     * Created in initViews, so it is set once the constructor returns; the null guards further
     * down only matter if construction failed.
     */
    ForumInputView mInputView;
    /**
     * Set only by the fragment constructor; when it is non-null, the input view is initialised
     * against the fragment instead of the activity.
     */
    private BaseFragment mFragment;
    /**
     * Used to build the input view, read strings, drive the soft keyboard and measure the host
     * window for keyboard offsets.
     */
    private Activity mActivity;
    private View mView;
    /**
     * May be null, in which case sends from the input view are dropped.
     */
    OnForumInputListener mOnForumInputListener;

    public interface OnForumInputListener {
        void sendText(String text);

        void sendRecord(String file, int length);
    }

    public ForumInputDialog(BaseFragmentActivity context, View view) {
        super(context);
        this.mActivity = context;
        this.mView = view;
        initViews();
    }

    /**
     * The fragment must already be attached, because both its context and its activity are read
     * here.
     */
    public ForumInputDialog(BaseFragment fragment, View view) {
        super(fragment.getContext());
        mFragment = fragment;
        mActivity = fragment.getActivity();
        this.mView = view;
        initViews();
    }

    /**
     * Window features must be requested before setContentView, so the window is set up first and
     * the content is set last.
     */
    private void initViews() {
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = 0;
        wmlp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(wmlp);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.shape_transparent);
        // A dim amount of zero leaves the screen behind the dialog at full brightness.
        window.setDimAmount(0);

        // The anonymous subclass turns the view's send actions into listener calls; sendText
        // passes along the view's current text.
        mInputView = new ForumInputView(mActivity) {
            @Override
            public void sendText() {
                if (mOnForumInputListener != null) {
                    mOnForumInputListener.sendText(getTextContent());
                }
            }

            @Override
            public void sendRecord(String path, int time) {
                if (mOnForumInputListener != null) {
                    mOnForumInputListener.sendRecord(path, time);
                }
            }
        };
        // Both branches pass the same view, voice player and flag; only the owner handed to init
        // differs.
        if (mFragment != null) {
            mInputView.init(mFragment, mView, TaltevoApp.getPlayVoice(), false);
        } else {
            mInputView.init(mActivity, mView, TaltevoApp.getPlayVoice(), false);
        }
        mInputView.setEditHintText(mActivity.getString(R.string.write_comment_hint));

        // The minimum width is far beyond usual screen widths, so the content stretches across the
        // dialog.
        mInputView.setMinimumWidth(10000);
        setContentView(mInputView);
    }

    public String getTextContent() {
        return mInputView.getTextContent();
    }

    /**
     * 外部设置EditText默认文字
     *
     * @param m
     */
    public void setTextContent(CharSequence m) {
        // Replaces the text, gives the field focus and places the cursor after the last character,
        // so typing continues the preset text.
        mInputView.getEditText().setText(m);
        mInputView.getEditText().setFocusable(true);
        mInputView.getEditText().requestFocus();

        //将光标移至文字末尾
        mInputView.getEditText().setSelection(mInputView.getEditText().length());
    }

    /**
     * 清除内容及清除选中的文件
     *
     * @param content
     */
    public void clearInput(String content) {
        mInputView.clearTextContent(content);
    }

    /**
     * 清除选中的图片文件
     */
    public void clearPreviewImg() {
        mInputView.clearPreviewImg();
    }

    public String getCameraPicturePath() {
        // Reads the path straight from the view's attachment panel field.
        return mInputView.mConversationAttachView.getCameraPicturePath();
    }

    public OnForumInputListener getOnForumInputListener() {
        return mOnForumInputListener;
    }

    public void setOnForumInputListener(OnForumInputListener onForumInputListener) {
        mOnForumInputListener = onForumInputListener;
    }

    @Override
    public void show() {
        // The window must be shown before the listener is added, because the listener repositions
        // that window on each layout pass.
        super.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mInputView.getEditText().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void dismiss() {

        // Removes the listener registered in show(), so showing the dialog again does not stack a
        // second listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mInputView.getEditText().getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            } else {
                mInputView.getEditText().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
        }
        // Collapsing the panels and hiding the keyboard happens while the window is still
        // attached, before super.dismiss tears it down.
        needInput(false);
        super.dismiss();
    }

    /**
     * true shows the keyboard on the text field; false closes the expression, voice and attachment
     * panels, restores the input state and hides the keyboard only if it is currently open.
     */
    private void needInput(boolean show) {
        if (show) {
            SmileyUtils.showKeyBoard(mActivity, mInputView.mEtContent);
        } else {
            mInputView.hideAll();
            mInputView.inputRevert();

            if (!SmileyUtils.isKeyBoardShow(mActivity)) {
                //键盘本来就是关闭的
            } else {
                SmileyUtils.hideSoftInput(mActivity, mInputView.mEtContent);
            }

        }
    }

    /**
     * 表情，语音，附件，@替换
     */
    public void inputHideAll() {
        if (mInputView == null)
            return;
        mInputView.hideAll();
    }

    /**
     * 还原
     */
    public void inputRevert() {
        if (mInputView == null)
            return;
        mInputView.inputRevert();
    }

    public void setFocusEdit() {
        if (mInputView == null)
            return;
        mInputView.setFocus();
    }

    /**
     * 图片预览
     */
    public void showPreviewImg(List<String> imgPaths) {
        if (mInputView == null)
            return;
        mInputView.showPreviewImg(imgPaths);
    }

    /**
     * 返回图片路径
     */
    public List<String> getImgPaths() {
        // Returns null instead of an empty list when no input view exists.
        if (mInputView == null)
            return null;
        return mInputView.getImgPaths();
    }

    /**
     * 返回输入框
     */
    public EditText getEditText() {
        return mInputView.getEditText();
    }

    /**
     * 显示键盘
     */
    public void showKeyBoard() {
        SmileyUtils.showKeyBoard(mActivity, mInputView.mEtContent);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        SmileyUtils.hideSoftInput(mActivity, mInputView.mEtContent);
    }

    /**
     * Keeps the bottom-anchored window above the keyboard. With gravity BOTTOM, y is an offset up
     * from the bottom edge. Example: screen height 2000, visible frame bottom 1200 and navigation
     * bar 100 give y = 2000 - 1200 - 100 = 700, so the dialog sits 700 px higher.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            Rect visibleFrame = new Rect();
            // 取得整个视图部分
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            // 取得屏幕的高度
            int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
            // 窗口的高度-视图底部的距离
            wmlp.y = screenHeight - visibleFrame.bottom - DensityUtils.getNavigationBarHeight(mActivity);
            // Re-applies the updated attributes so the new offset takes effect on this layout
            // pass.
            onWindowAttributesChanged(wmlp);
        }
    };
}
