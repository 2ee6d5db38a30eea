/*
 * Shows a centered, untitled dialog with a person's avatar, name and optional description above a
 * text box, and sends the typed text to that person as a private message. The constructor stores
 * the Item and listener and then builds every view in initViews, so the Item must be non-null when
 * the dialog is created. A text watcher turns the OK button blue and clickable while the box has
 * text. The OK click dismisses the dialog, notifies the listener and hands the text to privateMsg,
 * which opens a user-to-user conversation and sends it there.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.Utils;

public class HiDialog extends Dialog {
    /**
     * Source of the name, description and avatar shown; its uid is the recipient of the message.
     */
    Item mItem;
    private Activity context;
    private CircleImageView imgAvatar;
    EditText etInput;
    /**
     * Optional; the click handler checks it for null before calling it.
     */
    OnHiDialogListener mListener;
    private TextView tvDisplayName;
    private TextView tvDesc;
    private TextView tvCancel;
    private TextView tvOk;

    /**
     * The Activity is kept for colour lookups and because the Console in privateMsg is built on
     * it.
     */
    public HiDialog(Activity context, Item item, OnHiDialogListener listener) {
        super(context);
        this.context = context;
        this.mListener = listener;
        this.mItem = item;
        initViews();
    }

    private void initViews() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        Window window = getWindow();
        // requestFeature must run before setContentView below, or Android rejects the request once
        // content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Pushes the centred gravity set on lp back to the window.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_hi);

        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) findViewById(R.id.tv_display_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        etInput = (EditText) findViewById(R.id.et_content);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        tvDisplayName.setText(mItem.displayName);
        // Hiding with GONE instead of leaving an empty TextView means the blank description takes
        // no space in the layout.
        if (Utils.isNullString(mItem.desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(mItem.desc);
        }

        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, mItem.avatar);

        // Asks for the soft keyboard to be shown as soon as the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text greys out OK and disables it; any text clears a previous error on the
                // field and enables OK in blue.
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    tvOk.setTextColor(ContextCompat.getColor(context, R.color.text_grey));
                    tvOk.setClickable(false);
                }else{
                    etInput.setError(null);
                    tvOk.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                    tvOk.setClickable(true);
                }
            }
        });

        tvCancel.setOnClickListener(mMildClickListener);
        tvOk.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_ok) {
                // Repeats the empty check on click, so an empty box leaves the dialog open and
                // sends nothing.
                if(TextUtils.isEmpty(etInput.getText())){
                    return;
                }

                // The dialog is dismissed and the listener told before sending; the text is still
                // read from etInput afterwards, since dismissing does not clear the view.
                dismiss();
                if (mListener != null) {
                    mListener.onEditDone();

                }
                privateMsg(mItem.uid, etInput.getText().toString());

            } else if (v.getId() == R.id.tv_cancel) {
                dismiss();

            }
        }
    };

    /**
     * Returns an empty string if etInput was never bound; otherwise the box's current text.
     */
    public String getContent() {
        return etInput == null ? "" : etInput.getText().toString();
    }

    /**
     * Gets the session for userId from the app-wide session manager, wraps it in a config with
     * back2main off and no title, then builds a Console on this dialog's Activity and sends the
     * content through its conversation.
     */
    final void privateMsg(long userId, String content) {
        MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        MessageSession session = manager.getUserToUserSession(userId);

        ConversationConfig config = new ConversationConfig();
        config.messageSession = session;
        config.back2main = false;
        config.title = null;

        Console console = new Console(context, config);
        console.getConversation().sendText(content);
    }

    /**
     * Plain holder for the data shown in the dialog; the package-private fields are read directly
     * by HiDialog.
     */
    public static class Item {
        String avatar;
        String displayName;
        String desc;
        long uid;

        public Item(String avatar, String displayName, String desc, long uid) {
            this.avatar = avatar;
            this.displayName = displayName;
            this.desc = desc;
            this.uid = uid;
        }
    }

    public interface OnHiDialogListener {
        void onEditDone();
    }

}
