/*
 * Runs a chat input bar in which a text box, a hold-to-talk record button, an expression panel and
 * an attachment panel take turns for the same space. After construction inflates the layout, init
 * must run before any other method, because it wires the child views, the input method manager and
 * the listeners. Three fields carry the shared state: inputFlag decides what the next tap on
 * mBtnSend switches to, and mExpressionFlag and mAttachFlag decide whether their buttons open
 * their panel or return to the keyboard. Each click path hides the other panels, resets the other
 * button's icon and flag, and then shows its own mode. Subclasses decide what sending means
 * through sendText and sendRecord.
 */
package com.taltevo.android.message.conversation.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.ExpressionView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.audio.RecordButton;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.StaticUtils;

import java.io.File;

/**
 * Abstract, so a concrete subclass must supply the two send callbacks; the bar itself only
 * switches modes and drives the recorder.
 */
public abstract class ConversationInputView extends LinearLayout {

    private BaseFragmentActivity mActivity;

    public EditText mEtContent;
    public ImageButton mBtnSend;
    public ImageButton mIBtnOthers;
    public ImageButton mIBtnExpression;
    public RecordButton mBtnRecord;
    public TextView mTvVoice;
    public LinearLayout mLlOthers;
    public ExpressionView mExpressionView;
    public ConversationAttachView mConversationAttachView;

    private VolumeDialog mDialog;
    private Context mContext;

    private View mView;
    private PlayVoice mPlayVoice;
    /**
     * Obtained in init, so it is null until init has run; every keyboard show or hide goes through
     * it.
     */
    InputMethodManager inputMethodManager;
    /**
     * These values are read as the next mode a tap on mBtnSend switches to, not the mode now
     * shown. INPUT_STATE_VOICE means the text box is visible, and INPUT_STATE_TEXT means the
     * recorder is visible.
     */
    public static final int INPUT_STATE_VOICE = 1;
    public static final int INPUT_STATE_TEXT = 2;
    int inputFlag = INPUT_STATE_VOICE;

    /**
     * Called when the keyboard's send action fires; the subclass reads the text, for example
     * through getTextContent.
     */
    public abstract void sendText();

    /**
     * Takes the saved voice file path and its duration; the record button receives this view when
     * a press finishes without being cancelled.
     */
    public abstract void sendRecord(String path, int duration);

    /**
     * Holds the listener given to the overridden setOnFocusChangeListener, which receives focus
     * changes of the text box rather than of this layout.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;

    //为true时，点击对应按钮将显示表情或附加选项面板
    public boolean mExpressionFlag = true;
    public boolean mAttachFlag = true;

    /**
     * Both constructors only inflate the bar into this layout and keep the context; no child field
     * is set until init.
     */
    public ConversationInputView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.conversation_input_bar, this);
    }


    public ConversationInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.conversation_input_bar, this);
    }

    /**
     * The view is later enabled and disabled together with the bar in setButtonState, and
     * playVoice is stopped when a new recording starts. isRecordMode must be stored before
     * initView, because initView reads it.
     */
    public void init(BaseFragmentActivity activity, View view, PlayVoice playVoice, boolean isRecordMode){
        mView = view;
        mPlayVoice = playVoice;
        mActivity = activity;
        mRecordMode = isRecordMode;
        inputMethodManager = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // initView has to come before initListener, since the listeners are attached to the fields
        // that initView looks up.
        initView();
        initListener();
    }

    /**
     * This changes only the flag, not which control is visible, so the caller must keep it
     * consistent with what isShowRecord last showed.
     */
    public void setInputFlag(int inputFlag) {
        this.inputFlag = inputFlag;
    }

    /**
     * 初始化输入栏中的控件
     */
    private void initView() {
        mEtContent = (EditText) this.findViewById(R.id.et_conversation_input_content);
        // With horizontal scrolling off, text wraps, and it grows up to four lines before the box
        // scrolls.
        mEtContent.setHorizontallyScrolling(false);
        mEtContent.setMaxLines(4);
        mBtnSend = (ImageButton) this.findViewById(R.id.btn_conversation_input_send);
        mIBtnOthers = (ImageButton) this.findViewById(R.id.ibtn_conversation_input_attach);
        mIBtnExpression = (ImageButton) this.findViewById(R.id.ibtn_conversation_input_expression);
        mBtnRecord = (RecordButton) this.findViewById(R.id.btn_conversation_input_voice);
        // Sets where the record button saves its voice files: the absolute path of the folder that
        // FileManager resolves.
        mBtnRecord.setSaveDirPath(new File(FileManager.getPath("taltevo/Android_Chuneng/voice/")).getAbsolutePath());
        mTvVoice = (TextView) this.findViewById(R.id.tv_conversation_input_voice);
        // expression view
        mExpressionView = (ExpressionView) this.findViewById(R.id.expression_view);
        // Lets the expression panel act on this text box.
        mExpressionView.setHandleEditTextView(mEtContent);
        // other view
        mLlOthers = (LinearLayout) this.findViewById(R.id.ll_conversation_others);
        // The attach panel is built in code and added to mLlOthers, so it exists only once init
        // has run. It is also handed the activity and the text box it works with.
        mConversationAttachView = new ConversationAttachView(mContext);
        // 业务逻辑的绑定
        mConversationAttachView.attachActivity(mActivity);
        mConversationAttachView.setHandleView(mEtContent);
        mConversationAttachView.setItemVisibility(false);
        mLlOthers.addView(mConversationAttachView);

        //非录音模式下不显示切换按钮
        if (mRecordMode) {
            //显示录音按钮
        } else {
            //隐藏文字发送按钮
            mBtnSend.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mBtnSend.setOnClickListener(mMildClickListener);
        mIBtnOthers.setOnClickListener(mMildClickListener);
        mIBtnExpression.setOnClickListener(mMildClickListener);
        mEtContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the text box means the user went back to typing. Any open panel or the
                // recorder is closed, and both panel buttons are reset to their open-panel state.
                if (hasFocus) {
                    hideAll();
                    inputRevert();
                }
                // The outside listener is told about both gaining and losing focus, after the bar
                // has updated itself.
                if (mOnFocusChangeListener == null){
                    return;
                }
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });
        mBtnRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without storage permission, the touch only triggers a permission request and
                // returns false, so no recording starts and the gesture is not consumed.
                if (!PermissionUtils.hasPermissionForStorage(mContext)) {
                    PermissionUtils.requestPermissions((Activity) mContext, PermissionUtils.PERMISSION_STORAGE, null, null, 0);
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops any voice that is playing, so that playback does not overlap the
                        // new recording.
                        if (mPlayVoice.isPlaying()) {
                            mPlayVoice.stopPlay();
                        }
                        isCancel = false;
                        // Each press gets a new volume dialog, which the record button uses to
                        // show its state while recording.
                        mDialog = new VolumeDialog(mContext);
                        mBtnRecord.initDialogAndStartRecord(mDialog);
                        mBtnRecord.setSelected(true);
                        mTvVoice.setText(R.string.button_voice_send);
                        mDialog.show();
                        // The action bar's home button is disabled while a recording is running
                        // and enabled again when the press ends.
                        mActivity.getSupportActionBar().setHomeButtonEnabled(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The 20dp band stops the state from flickering. Suppose 20dp converts to
                        // 40 pixels and mYpositon is 300: a finger at 250 switches to cancel and
                        // moves the reference to 250, and only a finger below 210 or above 290
                        // triggers another change.
                        if (event.getY() < mBtnRecord.mYpositon - StaticUtils.dpToPixel(20)) {
                            isCancel = true;
                            mDialog.setRecordState(isCancel);
                            mBtnRecord.mYpositon = (int) event.getY();
                            mBtnRecord.setSelected(true);
                            mTvVoice.setText(R.string.button_voice_cancel);
                        } else if (event.getY() > mBtnRecord.mYpositon + StaticUtils.dpToPixel(20)) {
                            isCancel = false;
                            mDialog.setRecordState(isCancel);
                            mBtnRecord.mYpositon = (int) event.getY();
                            mBtnRecord.setSelected(true);
                            mTvVoice.setText(R.string.button_voice_send);
                        }
                        break;
                    // A cancelled gesture whose dialog is showing sets isCancel and then falls
                    // through into the ACTION_UP handling, so the recording is discarded with the
                    // same cleanup.
                    case MotionEvent.ACTION_CANCEL:
                        // Only a press whose recording is under way has anything to discard.
                        if (mDialog == null || !mDialog.isShowing()) {
                            break;
                        }
                        isCancel = true;
                    case MotionEvent.ACTION_UP:
                        // isCancel is reset on every ACTION_DOWN, so only an upward slide within
                        // the current press, or a cancelled gesture, discards the recording.
                        if (!isCancel) {
                            mBtnRecord.finishRecord(ConversationInputView.this);
                        } else {
                            mBtnRecord.cancelRecord();
                        }
                        mBtnRecord.setSelected(false);
                        mTvVoice.setText(R.string.button_voice);
                        // The dialog is dismissed here on each path that ends a press that began
                        // recording, whether the recording was sent or discarded.
                        mDialog.dismiss();
                        mActivity.getSupportActionBar().setHomeButtonEnabled(true);
                        break;
                }
                // Returning true keeps the move and up events of the gesture coming to this
                // listener once recording has started.
                return true;
            }
        });
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        sendText();
                        // After an IME send the text box stays shown, so the flag is
                        // INPUT_STATE_VOICE and the next tap on mBtnSend opens the recorder.
                        // Returning false leaves the action unconsumed.
                        inputFlag = INPUT_STATE_VOICE;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Set to false on each press and switched by the slide up or down in ACTION_MOVE. It decides
     * between finishing and cancelling the recording.
     */
    private boolean isCancel = false;
    /**
     * Defaults to true, but init always overwrites it with the value it is given.
     */
    private boolean mRecordMode = true;

    /**
     * Swaps the text box and the recorder, and sets mBtnSend's icon and inputFlag so that the next
     * tap goes back to the other one.
     */
    public void isShowRecord(boolean isShow) {
        if (isShow) {
            mEtContent.setVisibility(View.GONE);
            mBtnRecord.setVisibility(View.VISIBLE);
            mTvVoice.setVisibility(View.VISIBLE);
            mBtnSend.setImageResource(R.drawable.selector_keyboard_black);
            inputFlag = INPUT_STATE_TEXT;
        } else {
            mBtnRecord.setVisibility(View.GONE);
            mTvVoice.setVisibility(View.GONE);
            mEtContent.setVisibility(View.VISIBLE);
            mBtnSend.setImageResource(R.drawable.selector_audio_black);
            inputFlag = INPUT_STATE_VOICE;
        }
    }

    /**
     * Shows or hides the expression panel; the caller is responsible for hiding the other panels.
     */
    public void isShowSmileyPicker(boolean isShow) {
        if (isShow) {
            mExpressionView.show();
        } else {
            mExpressionView.hide();
        }
    }

    public void isShowOthers(boolean isShow) {
        if (isShow) {
            // The attach panel is given the height that SmileyUtils reports for the keyboard
            // before it is shown.
            int keyboardHeight = SmileyUtils.getKeyboardHeight(mActivity);
            mLlOthers.getLayoutParams().height = keyboardHeight;
            mLlOthers.setVisibility(View.VISIBLE);
        } else {
            // Hiding an attach panel that is not on screen is skipped, which leaves its visibility
            // unchanged.
            if (!mLlOthers.isShown()) {
                return;
            }
            mLlOthers.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the bar to the text box with no panel open. It does not change the panel button
     * icons or flags; inputRevert does that.
     */
    public void hideAll() {
        isShowRecord(false);
        isShowSmileyPicker(false);
        isShowOthers(false);
    }

    /*
        * 在我们点击表情后点击输入框恢复到初始状态
        * */
    public void inputRevert() {
        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
        mExpressionFlag = true;
        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(),  R.drawable.selector_edittext_attach));
        mAttachFlag = true;
    }

    /**
     * Does nothing outside record mode. Otherwise it shows the microphone icon on mBtnSend only
     * when the text box is empty and the next tap would switch to voice.
     */
    final void recordButtonRevert() {
        if (!mRecordMode) {
            return;
        }

        if ((mEtContent.length() == 0) && (inputFlag == INPUT_STATE_VOICE)) {
            mBtnSend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_audio_black));
        }
    }

    /**
     * When enabled, the icons are rebuilt from the current flags. For example, with mAttachFlag
     * false the attach button shows the keyboard icon again. When disabled, fixed pressed icons
     * are shown and the buttons stop taking clicks, while the flags stay as they were for the next
     * enable.
     */
    public void setButtonState(boolean isEnable) {
        if (isEnable) {
            mBtnSend.setImageDrawable(ContextCompat.getDrawable(getContext(), inputFlag == INPUT_STATE_TEXT ? R.drawable.selector_keyboard_black : R.drawable.selector_audio_black));
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), mAttachFlag ? R.drawable.selector_edittext_attach : R.drawable.selector_keyboard_circle));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), mExpressionFlag ? R.drawable.selector_expression_black : R.drawable.selector_keyboard_circle));
        } else {
            mBtnSend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_black_pressed));
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(),  R.drawable.ic_edittext_attach_pressed));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_attach_expression_black_pressed));
        }
        // The view handed to init is enabled or disabled together with the bar.
        mView.setEnabled(isEnable);
        mEtContent.setEnabled(isEnable);
        mBtnSend.setClickable(isEnable);
        mIBtnOthers.setClickable(isEnable);
        mIBtnExpression.setClickable(isEnable);
    }

    public void setEditHintText(String textHint) {
        mEtContent.setHint(textHint);
    }

    public void setTextContent(String textContent) {
        mEtContent.setText(textContent);
    }

    public String getTextContent(){
        return mEtContent.getText().toString();
    }

    /**
     * 设置输入框可获取焦点,请求焦点,并将光标移动到到文字末端，输入法可见
     */
    public void setFocus() {
        if(mEtContent ==null){
            return ;
        }
        mEtContent.setFocusable(true);
        mEtContent.requestFocus();
        mEtContent.setSelection(mEtContent.length());
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Overridden so that callers hear the text box's focus changes instead of this layout's. The
     * listener is called from the text box's own focus handler.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    /**
     * Using a MildClickListener for all three buttons puts their taps through its onMildClick;
     * which tap acts is decided by that class.
     */
    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_conversation_input_send) {
                //在语音输入和文字输入之间切换
                switch (inputFlag) {
                    // Switching to voice hides the keyboard and both panels, then shows the
                    // recorder. It resets both panel buttons so that neither keeps its keyboard
                    // icon.
                    case INPUT_STATE_VOICE:
                        inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                        mBtnSend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_black));
                        inputFlag = INPUT_STATE_TEXT;
                        mEtContent.clearFocus();
                        isShowSmileyPicker(false);
                        isShowOthers(false);
                        isShowRecord(true);
                        //切换至语音输入，则重置按键背景
                        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                        mExpressionFlag = true;
                        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(),  R.drawable.selector_edittext_attach));
                        mAttachFlag = true;
                        break;
                    // Switching back to text closes everything through hideAll, forces the
                    // keyboard open and focuses the text box.
                    case INPUT_STATE_TEXT:
                        hideAll();
                        mBtnSend.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_audio_black));
                        inputFlag = INPUT_STATE_VOICE;
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        mEtContent.requestFocus();
                        break;
                }

            } else if (v.getId() == R.id.ibtn_conversation_input_attach) {
                //点开其他页面（图片等其他拓展功能）
                if (mAttachFlag) {
                    // Before the panel opens, the microphone icon is restored when the text box is
                    // empty.
                    recordButtonRevert();
                    inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    mEtContent.clearFocus();
                    isShowSmileyPicker(false);
                    isShowRecord(false);
                    isShowOthers(true);
                    //替换成文本图标
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_circle));
                    // With the flag false, the next tap on this button takes the keyboard path
                    // below instead of opening the panel again.
                    mAttachFlag = false;
                    //更换其他图标并重置其他所有状态
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                } else {
                    // The second tap closes the panel and brings up the keyboard. Both buttons are
                    // reset so that their next taps open a panel.
                    hideAll();
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    mEtContent.requestFocus();
                    //替换成其他图标
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                    //重置所有其他图标
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                }
            } else if (v.getId() == R.id.ibtn_conversation_input_expression) {
                // Works like the attach button, with the roles swapped: opening expressions closes
                // the attach panel and resets its button.
                if (mExpressionFlag) {
                    //显示表情
                    recordButtonRevert();
                    inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    mEtContent.clearFocus();
                    isShowOthers(false);
                    isShowRecord(false);
                    isShowSmileyPicker(true);
                    //变换为文本编辑图标
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_circle));
                    mExpressionFlag = false;
                    //重置其他图标为没有按下的状态
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                } else {
                    //隐藏表情，同时弹出键盘
                    hideAll();
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    mEtContent.requestFocus();
                    //重置表情图标
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                    //重置其他图标未被按下时的状态
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                }
            }
        }
    };
}
