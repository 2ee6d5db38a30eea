/*
 * Bottom input bar for forum screens that combines a text field, an emoji panel, an attachment
 * panel, a voice-recording panel and a one-image preview, while subclasses do the actual sending
 * through sendText and sendRecord. After the constructor inflates the layout, one of the init
 * overloads must run before any other method, because it looks up every child view and wires the
 * click, focus and recorder-error listeners. Clicks go to InputClickListener, which switches
 * panels and steps the recording state held in recordFlag and playFlag, and RecordProgressHandler
 * animates the playback ring. Both read and write this view's package-private fields directly.
 * Opening the emoji or attachment panel through its button closes the other bottom panels, and
 * mExpressionFlag and mAttachFlag record which button currently shows the keyboard icon.
 */
package com.taltevo.android.forum.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.sdk.widget.CircleProgressBarView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.ExpressionView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.audio.RecordButton;
import com.taltevo.android.support.audio.VoAACRecorder;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 论坛底部输入栏
 */
public abstract class ForumInputView extends LinearLayout implements TextView.OnEditorActionListener {

    /**
     * Set by either init overload and used for system services, resources, the UI thread and the
     * keyboard height.
     */
    private Activity mActivity;
    Context mContext;
    PlayVoice mPlayVoice;//语音播放对象
    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * view. It carries both the playback-progress messages and the delayed panel-show runnables,
     * and posted runnables do not pass through its handleMessage.
     */
    Handler mHandler = new RecordProgressHandler(this);
    /**
     * Next progress step to send to mHandler. playCircleBar resets it to 0, and the handler stops
     * stepping once it reaches 101.
     */
    int mProgressCount;
    public ConversationAttachView mConversationAttachView;
    public static final int RECORD_STATE_START = 1;
    public static final int RECORD_STATE_STOP = 2;
    public static final int PLAY_STATE_START = 1;
    public static final int PLAY_STATE_STOP = 2;
    public static final int RECORD_STATE_PLAY = 3;
    /**
     * Moves from START to STOP while recording, then to PLAY once a recording exists. Only
     * recordRevert puts it back to START.
     */
    public int recordFlag = RECORD_STATE_START;// 1:开始 2:停止 3:播放
    /**
     * Read only while recordFlag is RECORD_STATE_PLAY. STOP here means playback is running and the
     * next tap on the record button ends it.
     */
    public int playFlag = PLAY_STATE_START;//1:播放 2:停止

    /**
     * Read by the emoji button click: true opens the emoji panel, while false closes all panels
     * and brings the keyboard back.
     */
    public boolean mExpressionFlag = true;//true:表情按钮  false:键盘图标
    public boolean mAttachFlag = true;//true:附件按钮  false:键盘

    private BaseFragment mFragment;
    InputMethodManager inputMethodManager;
    /**
     * When true, a successful editor send also resets the emoji and attachment button icons.
     */
    private boolean recordMode = true;
    /**
     * Paths of images queued for the next text send. Only the first is previewed, and getImgPaths
     * hands out this same list rather than a copy.
     */
    private List<String> mImgPaths = new ArrayList<>();
    private FrameLayout mLayoutPreviewImg;
    private NetworkImageView mIvPreviewImg;
    private ImageButton mBtnDeletePreview;
    private View mView;
    //播放进度视图
    CircleProgressBarView mBarView;
    public EditText mEtContent;//聊天输入框
    public ImageButton mIBtnOthers;//附件按钮
    public ImageButton mIBtnExpression;//表情选择按钮
    public ExpressionView mExpressionView;//表情选择软键盘
    public LinearLayout mLlOthers;//附件选择软键盘
    public RelativeLayout mLlRecord;//录制选择软键盘
    public RecordButton mBtnRecord;//录制按钮
    public Chronometer mChronometer;//计时器
    public LinearLayout mLlRecordFunctions;//语音录制功能区
    public Button mCancelButton, mSendButton;//取消,发送 按钮
    public FrameLayout mFrameLayout;//播放进度条
    /**
     * One listener instance serves every clickable child and dispatches on the view id.
     */
    private MildClickListener mMildClickListener = new InputClickListener(this);

    public ForumInputView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.forum_input_bar, this);
    }

    public ForumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.forum_input_bar, this);
    }

    /**
     * Activity variant; it leaves mFragment null, and that null is then handed to the attachment
     * view. initView must run before initListener because the listeners attach to the views it
     * finds.
     */
    public void init(Activity activity, View view, PlayVoice playVoice, boolean recordMode) {
        this.mView = view;
        this.mPlayVoice = playVoice;
        this.mActivity = activity;
        this.recordMode = recordMode;
        inputMethodManager = (InputMethodManager) this.mActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        initView();
        initListener();
    }

    /**
     * Fragment variant; the activity is read from the fragment at the time of this call.
     */
    public void init(BaseFragment fragment, View view, PlayVoice playVoice, boolean recordMode) {
        this.mView = view;
        this.mPlayVoice = playVoice;
        this.mFragment = fragment;
        this.mActivity = fragment.getActivity();
        this.recordMode = recordMode;
        inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        initView();
        initListener();
    }

    private void initView() {
        mEtContent = (EditText) findViewById(R.id.et_forum_input_content);

        mEtContent.setOnEditorActionListener(this);
        mEtContent.setHorizontallyScrolling(false);
        mEtContent.setMaxLines(4);
        mIBtnOthers = (ImageButton) findViewById(R.id.ibtn_forum_input_attach);
        mIBtnExpression = (ImageButton) findViewById(R.id.ibtn_forum_input_expression);
        mExpressionView = (ExpressionView) findViewById(R.id.expression_view);
        // The emoji panel is widened to the full screen width before it recalculates its own
        // height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mExpressionView.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(mContext);
        mExpressionView.updateLayoutHeight();
        mExpressionView.setHandleEditTextView(mEtContent);
        mLlOthers = (LinearLayout) findViewById(R.id.ll_forum_others);
        // The attachment grid is built in code, given the activity, the fragment (null in the
        // activity variant) and the text field, and then added into the others container.
        mConversationAttachView = new ConversationAttachView(mContext);
        mConversationAttachView.attachActivity(mActivity);
        mConversationAttachView.attachFragment(mFragment);
        mConversationAttachView.setHandleView(mEtContent);
        mConversationAttachView.setItemVisibility(false);
        mLlOthers.addView(mConversationAttachView);
        mLlRecord = (RelativeLayout) findViewById(R.id.conversation_rl_record);
        // The record panel starts hidden, and isShowRecord(true) resets and sizes it whenever it
        // is opened.
        mLlRecord.setVisibility(GONE);
        mChronometer = (Chronometer) findViewById(R.id.chronometer_record);
        mBtnRecord = (RecordButton) findViewById(R.id.btn_record);

        // Recorded audio files go into this directory, resolved through FileManager and made
        // absolute.
        mBtnRecord.setSaveDirPath(new File(FileManager.getPath("acme/Android_Acme/voice/")).getAbsolutePath());
        mLlRecordFunctions = (LinearLayout) findViewById(R.id.record_ll_functions);
        mCancelButton = (Button) findViewById(R.id.btn_record_cancel);
        mSendButton = (Button) findViewById(R.id.btn_record_send);
        mFrameLayout = (FrameLayout) findViewById(R.id.record_fl_progress_bar);

        mLayoutPreviewImg = (FrameLayout) findViewById(R.id.layout_preview_img);
        mBtnDeletePreview = (ImageButton) findViewById(R.id.ibtn_delete_preview);
        mIvPreviewImg = (NetworkImageView) findViewById(R.id.iv_preview_img);

        mLayoutInputBarRight = findViewById(R.id.forum_input_bar_right_layout);
        mLayoutEdit = findViewById(R.id.forum_input_bar_edit_layout);
        mLayoutEdit.setBackgroundColor(mActivity.getResources().getColor(R.color.sdk_color_002));

        initInputLayout();

    }

    /**
     * Sets the text field's right margin once, on the first pre-draw pass, to the measured width
     * of the right-hand button area plus 8 dp. The width is only known after layout, and the
     * listener removes itself so the margin is not reapplied on every frame. For example, if
     * dip2px gives 16 for 8 dp, a 96 px area yields a 112 px margin.
     */
    public void initInputLayout() {
        mLayoutInputBarRight.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLayoutInputBarRight.getViewTreeObserver().removeOnPreDrawListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEtContent.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, mLayoutInputBarRight.getWidth() + DensityUtils.dip2px(mContext, 8), layoutParams.bottomMargin);
                mEtContent.setLayoutParams(layoutParams);
                // Returning true lets this draw pass go ahead; the new params take effect through
                // the layout request they trigger.
                return true;
            }
        });
    }

    private void initListener() {
        mBtnDeletePreview.setOnClickListener(mMildClickListener);
        mIBtnOthers.setOnClickListener(mMildClickListener);
        mIBtnExpression.setOnClickListener(mMildClickListener);
        mBtnRecord.setOnClickListener(mMildClickListener);
        mCancelButton.setOnClickListener(mMildClickListener);
        mSendButton.setOnClickListener(mMildClickListener);
        // A recorder failure restores the input buttons, resets the recording panel and shows a
        // toast. runOnUiThread keeps these view changes on the main thread, whichever thread
        // reports the error.
        mBtnRecord.mRecorder.setStateExceptionListener(new VoAACRecorder.OnStateExceptionListener() {
            @Override
            public void onStateException(Exception e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setButtonState(true);
                        recordRevert();
                        ToastManager.show(mActivity, R.string.toast_record_fail);
                    }
                });
            }
        });
        // Gaining focus in the text field closes every bottom panel and restores both button
        // icons; losing focus does nothing.
        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }
                hideAll();
                inputRevert();
            }
        });
    }

    /**
     * Replaces the queued images with the given paths and previews the first one. A null or empty
     * list leaves the current queue and preview unchanged.
     */
    public void showPreviewImg(List<String> imgPaths) {
        if (imgPaths == null) {
            return;
        }
        if (imgPaths.size() > 0) {
            mImgPaths.clear();
            mImgPaths.addAll(imgPaths);
            RequestManager.applyPortrait(mIvPreviewImg, mImgPaths.get(0));
            mLayoutPreviewImg.setVisibility(View.VISIBLE);
        }
    }

    public void clearPreviewImg() {
        mImgPaths.clear();
        mLayoutPreviewImg.setVisibility(View.GONE);
    }

    /**
     * Shows the preview of the first queued image again, for example after hidePreviewImg. It does
     * nothing when the queue is empty.
     */
    public void showPreviewImg() {
        if (mImgPaths == null) {
            return;
        }
        if (mImgPaths.size() <= 0) {
            return;
        }
        RequestManager.applyPortrait(mIvPreviewImg, mImgPaths.get(0));
        mLayoutPreviewImg.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the preview; unlike clearPreviewImg, the queued paths stay.
     */
    public void hidePreviewImg() {
        mLayoutPreviewImg.setVisibility(GONE);
    }

    public List<String> getImgPaths() {
        return mImgPaths;
    }

    /**
     * Called when the keyboard's send action fires with text or at least one queued image.
     * Implementations read the content themselves, and the preview queue is cleared right after
     * this returns.
     */
    public abstract void sendText();

    /**
     * Called from the record panel's send button with the recorded file path and its length as a
     * whole number.
     */
    public abstract void sendRecord(String path, int time);

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (mEtContent.length() != 0 || mImgPaths.size() > 0) {
                sendText();
                clearPreviewImg();
                if (recordMode) {
                    inputRevert();
                }
            } else {
                ToastManager.show(mContext, R.string.toast_input_null_content);
            }
            return true;
        }
        return false;
    }

    /**
     * 显示or隐藏录音区
     *
     * @param show
     */
    final void isShowRecord(boolean show) {
        if (show) {
            // Opening the panel always starts from a reset recorder state, so after a send the
            // start button shows again.
            recordRevert();
            // The panel takes the soft-keyboard height reported by SmileyUtils, the same height
            // isShowOthers uses.
            int height = SmileyUtils.getKeyboardHeight(mActivity);
            mLlRecord.getLayoutParams().height = height;
            mLlRecord.setVisibility(VISIBLE);
        } else if (mLlRecord.isShown()) {
            mLlRecord.setVisibility(GONE);
        }
    }

    /**
     * 显示or隐藏表情选择区
     *
     * @param show
     */
    final void isShowSmileyPicker(boolean show) {
        if (show) {
            mExpressionView.show();
        } else {
            mExpressionView.hide();
        }
    }

    /**
     * 显示or隐藏附件区
     *
     * @param show
     */
    final void isShowOthers(boolean show) {
        if (show) {
            int height = SmileyUtils.getKeyboardHeight(mActivity);
            mLlOthers.getLayoutParams().height = height;
            mLlOthers.setVisibility(VISIBLE);
        } else if (mLlOthers.isShown()) {
            mLlOthers.setVisibility(GONE);
        }
    }

    /**
     * 隐藏录音区、表情选择区和附件区
     */
    public void hideAll() {
        // Closes all three bottom panels but leaves the button icons and their flags as they are.
        isShowRecord(false);
        isShowSmileyPicker(false);
        isShowOthers(false);
    }

    /**
     * 恢复输入按钮状态
     */
    public void inputRevert() {
        // Puts both icons and flags into their panel-opening state, so the next tap on either
        // button opens its panel.
        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_expression_black));
        mExpressionFlag = true;
        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_edittext_attach));
        mAttachFlag = true;
    }

    /**
     * 恢复录音按钮状态
     */
    public void recordRevert() {
        //计时器复位
        mChronometer.stop();
        // stop() alone keeps the old base; setting the base to now makes the chronometer read zero
        // again.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        //按钮修改
        mBtnRecord.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_record_start));
        recordFlag = RECORD_STATE_START;
        // The cancel and send row is hidden but keeps its space in the layout.
        mLlRecordFunctions.setVisibility(View.INVISIBLE);

    }

    /**
     * 恢复输入,播放按钮状态
     *
     * @param bool
     */
    public void setButtonState(boolean bool) {
        // false greys both icons and blocks the text field, the outer view and both buttons, as
        // used while recording; true restores them. The panel flags are not touched.
        if (bool) {
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_edittext_attach));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.selector_expression_black));
        } else {
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_edittext_attach_pressed));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_attach_expression_black_pressed));
        }
        mView.setEnabled(bool);
        mEtContent.setEnabled(bool);
        mIBtnOthers.setClickable(bool);
        mIBtnExpression.setClickable(bool);
    }

    public void setEditHintText(String hint) {
        mEtContent.setHint(hint);
    }

    public void setTextContent(CharSequence text) {
        mEtContent.setText(text);
    }

    /**
     * Returns null only when the field has no text object; an empty field gives an empty string.
     */
    public String getTextContent() {
        CharSequence content = mEtContent.getText();
        if (content != null) {
            return content.toString();
        }
        return null;
    }

    public void clearTextContent(String hint) {
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    public void setFocus() {
        // Returns quietly when called before init has found the text field.
        if (mEtContent == null) {
            return;
        }
        mEtContent.setFocusable(true);
        mEtContent.setSelection(mEtContent.length());
        mEtContent.requestFocus();
        // toggleSoftInput flips the keyboard, so it opens when hidden but would close if it is
        // already showing.
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void closeSoft() {
        // Any view in this window yields the same token, and the record panel's token is used
        // here.
        inputMethodManager.hideSoftInputFromWindow(mLlRecord.getWindowToken(), 0);
        mEtContent.clearFocus();
    }

    /**
     * True while any one of the record, emoji or attachment panels is VISIBLE.
     */
    public boolean isExpandBottom() {
        if (mLlRecord.getVisibility() == VISIBLE) {
            return true;
        }
        if (mExpressionView.getVisibility() == VISIBLE) {
            return true;
        }
        if (mLlOthers.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * 播放圆形进度条
     */
    final void playCircleBar() {
        //播放中防止取消，删除再次点击录音
        mSendButton.setClickable(false);
        // Send and cancel stay unclickable and grey until playback is stopped by a tap or the
        // handler reaches its last step.
        mCancelButton.setClickable(false);
        mSendButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_white_grey));
        mCancelButton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_white_grey));
        mFrameLayout.bringToFront();
        // The ring is sized to the frame's current size, so the frame must already have been laid
        // out.
        mBarView = new CircleProgressBarView(mContext, mFrameLayout.getWidth(), mFrameLayout.getHeight());
        mBarView.setMax(100.0);
        mFrameLayout.addView(mBarView);
        mProgressCount = 0;
        // Posts step 0 at once and leaves mProgressCount at 1; RecordProgressHandler then posts
        // the remaining steps.
        mHandler.sendEmptyMessage(mProgressCount++);
    }

    /**
     * Right-hand button area of the bar; its width sets the text field's right margin in
     * initInputLayout.
     */
    private View mLayoutInputBarRight;
    private View mLayoutEdit;

    public EditText getEditText() {
        return mEtContent;
    }
}
