/*
 * Shows a centered input dialog for leaving a note at an address and posts the typed text to the
 * server as a message. The address string becomes the input hint, and addressId becomes the target
 * channel. The OK button starts grey and unclickable, and a text watcher enables it only while the
 * box holds text. Clicking OK dismisses the dialog and passes the text to knockMsg, which builds a
 * SendMessageCommand addressed to two channels and queues it through RestRequestManager.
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
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.SendMessageRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.MessageChannelType;
import com.taltevo.rest.user.SendMessageCommand;

import java.util.ArrayList;
import java.util.List;

public class KnockDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvOk;
    EditText etInput;
    /**
     * Used only as the input hint.
     */
    private String address;
    /**
     * Becomes the token of the address channel and the message context in knockMsg.
     */
    long addressId;

    public KnockDialog(Activity activity, String address, long addressId) {
        super(activity);
        this.address = address;
        this.addressId = addressId;
        initViews();
    }

    private void initViews() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        Window window = getWindow();
        // Must come before setContentView, which Android requires for window features.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_input);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        etInput = (EditText) findViewById(R.id.et_content);

        tvTitle.setText(R.string.menu_leave_note);
        etInput.setHint(address);

        tvCancel.setText(R.string.button_cancel);
        tvOk.setText(R.string.button_send);

        // Sets the disabled state up front, because the watcher only runs once the text changes.
        tvOk.setTextColor(ContextCompat.getColor(getContext(), R.color.text_grey));
        tvOk.setClickable(false);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text greys out and disables OK; any text clears a previous field error and
                // enables OK in blue.
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    tvOk.setTextColor(ContextCompat.getColor(getContext(), R.color.text_grey));
                    tvOk.setClickable(false);
                }else{
                    etInput.setError(null);
                    tvOk.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
                    tvOk.setClickable(true);
                }
            }
        });

        tvCancel.setOnClickListener(mMildClickListener);
        tvOk.setOnClickListener(mMildClickListener);

        // Shows the soft keyboard as soon as the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_ok) {
                // An empty box leaves the dialog open and sends nothing.
                if(TextUtils.isEmpty(etInput.getText())){
                    return;
                }

                dismiss();
                knockMsg(addressId, etInput.getText().toString());

            } else if (v.getId() == R.id.tv_cancel) {
                dismiss();
            }
        }
    };

    /**
     * Builds a two-entry channel list, user first and address second. Both tokens are decimal
     * strings of ids, so addressId 42 gives the token "42". The sender uid comes from
     * LocalPreferences.
     */
    final void knockMsg(long addressId, String content){
        List<MessageChannel> channelList = new ArrayList<MessageChannel>();
        MessageChannel userChannel = new MessageChannel(MessageChannelType.USER.getCode(), String.valueOf(LocalPreferences.getUid(getContext())));
        MessageChannel addressChannel = new MessageChannel(MessageChannelType.ADDRESS.getCode(), String.valueOf(addressId));
        channelList.add(userChannel);
        channelList.add(addressChannel);

        SendMessageCommand messageCommand = new SendMessageCommand();
        // The app id and delivery option are fixed values passed through unchanged.
        messageCommand.setAppId(1L);
        messageCommand.setDeliveryOption(0x07);

        messageCommand.setChannels(channelList);
        messageCommand.setSenderUid(LocalPreferences.getUid(getContext()));

        messageCommand.setBody(content);
        messageCommand.setBodyType(BodyType.TEXT.getCode());

        // Takes the context type and token from the address channel, so the message's context is
        // the address rather than the sender.
        messageCommand.setContextType(addressChannel.getChannelType());
        messageCommand.setContextToken(addressChannel.getChannelToken());

        SendMessageRequest sendMessageRequest = new SendMessageRequest(getContext(), messageCommand);
        // Hands the built request to the shared queue together with this dialog.
        RestRequestManager.addRequest(sendMessageRequest.call(),
                this);
    }
}
