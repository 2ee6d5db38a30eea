/*
 * Shows a dialog with no title that cannot be cancelled, reads a code typed into its text field,
 * and reports the result to a JsContext. Each text edit and each editor action posts a delayed
 * message to a handler. The handler reports success (code 0) and dismisses when the text is
 * exactly 18 digits, and on an editor action it does so for any text. The close button reports
 * failure (code -1) instead. Both constructors build the same handler and watcher before calling
 * init(), because initView registers them.
 */
package com.taltevo.android.browser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanDialog extends Dialog {

    private EditText editScan;
    /**
     * Message kinds: one follows a text edit and one follows an editor action, and each carries
     * the field's text as obj.
     */
    private static final int TEXT_CHANGED_MATCHER_MSG = 100;
    private static final int ENTER_MATCHER_MSG = 101;
    /**
     * matches() needs the whole input to be the 18 digits, so "123456789012345678" passes but 17
     * or 19 digits fail.
     */
    Pattern pattern;
    /**
     * May stay null, in which case results are dropped but the dialog still dismisses.
     */
    JsContext jsContext;
    private Handler handler;
    private TextWatcher textWatcher;
    private Context context;

    public ScanDialog(@NonNull Context context) {
        super(context);
        this.pattern = Pattern.compile("\\d{18}");
        this.handler = new Handler() {
            // An 18-digit code is accepted as soon as it is typed; on enter, whatever was typed is returned.
            public void handleMessage(Message message) {
                if (message.what != TEXT_CHANGED_MATCHER_MSG && message.what != ENTER_MATCHER_MSG) {
                    return;
                }
                String input = (String) message.obj;
                Matcher matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    // Clearing both kinds stops a second queued message from reporting again after
                    // this one has already reported and dismissed.
                    removeMessages(TEXT_CHANGED_MATCHER_MSG);
                    removeMessages(ENTER_MATCHER_MSG);
                    if (jsContext != null) {
                        jsContext.success(returnResult(0, input));
                    }
                    dismiss();
                } else if (message.what == ENTER_MATCHER_MSG) {
                    removeMessages(TEXT_CHANGED_MATCHER_MSG);
                    removeMessages(ENTER_MATCHER_MSG);
                    if (jsContext != null) {
                        jsContext.success(returnResult(0, input));
                    }
                    dismiss();
                }
            }
        };
        this.textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Removing the earlier pending message debounces typing, so only the text that
                // stands 100 ms after the last edit is checked; 18 digits typed quickly give one
                // check of the full text.
                handler.removeMessages(TEXT_CHANGED_MATCHER_MSG);
                Message message = handler.obtainMessage(TEXT_CHANGED_MATCHER_MSG, s.toString());
                handler.sendMessageDelayed(message, 100);
            }
        };
        // context must be set before init(), which uses it to size the window.
        this.context = context;
        init();
    }

    /**
     * Repeats the first constructor's setup with a theme, so any change to one must be copied into
     * the other.
     */
    public ScanDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.pattern = Pattern.compile("\\d{18}");
        this.handler = new Handler() {
            // An 18-digit code is accepted as soon as it is typed; on enter, whatever was typed is returned.
            public void handleMessage(Message message) {
                if (message.what != TEXT_CHANGED_MATCHER_MSG && message.what != ENTER_MATCHER_MSG) {
                    return;
                }
                String input = (String) message.obj;
                Matcher matcher = pattern.matcher(input);
                if (matcher.matches()) {
                    removeMessages(TEXT_CHANGED_MATCHER_MSG);
                    removeMessages(ENTER_MATCHER_MSG);
                    if (jsContext != null) {
                        jsContext.success(returnResult(0, input));
                    }
                    dismiss();
                } else if (message.what == ENTER_MATCHER_MSG) {
                    removeMessages(TEXT_CHANGED_MATCHER_MSG);
                    removeMessages(ENTER_MATCHER_MSG);
                    if (jsContext != null) {
                        jsContext.success(returnResult(0, input));
                    }
                    dismiss();
                }
            }
        };
        this.textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                handler.removeMessages(TEXT_CHANGED_MATCHER_MSG);
                Message message = handler.obtainMessage(TEXT_CHANGED_MATCHER_MSG, s.toString());
                handler.sendMessageDelayed(message, 100);
            }
        };
        this.context = context;
        init();
    }

    private void init() {
        // Android requires the feature request before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.dialog_scan_layout);
        initView();
        // With back and outside touches disabled, only the handler paths and the close button end
        // the dialog, and each reports a result first.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Detaching both listeners stops new messages being posted once the dialog is
                // gone.
                editScan.setOnEditorActionListener(null);
                editScan.removeTextChangedListener(textWatcher);
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixes the window width to dip2px of 580 for this context.
        layoutParams.width = DensityUtils.dip2px(this.context, 580);
        window.setAttributes(layoutParams);
    }

    private void initView() {
        this.editScan = (EditText) findViewById(R.id.edit_scan);
        this.editScan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action, and any earlier pending enter message is
                // replaced, so only the newest text is reported.
                handler.removeMessages(ScanDialog.ENTER_MATCHER_MSG);
                Message message = handler.obtainMessage(ScanDialog.ENTER_MATCHER_MSG, v.getText().toString());
                handler.sendMessageDelayed(message, 100);
                return true;
            }
        });
        this.editScan.addTextChangedListener(this.textWatcher);
        findViewById(R.id.btn_close).setOnClickListener(new MildClickListener() {
            public void onMildClick(View v) {
                // Pending checks are cleared so a queued success cannot follow this failure.
                handler.removeMessages(TEXT_CHANGED_MATCHER_MSG);
                handler.removeMessages(ENTER_MATCHER_MSG);
                if (jsContext != null) {
                    jsContext.fail(returnResult(-1, "扫码取消"));
                }
                dismiss();
            }
        });
    }

    /**
     * Should be set before input arrives; until then, results are discarded.
     */
    public void setJsContext(JsContext jsContext) {
        this.jsContext = jsContext;
    }

    /**
     * Builds {"code", "desc"}; for example, returnResult(-1, msg) gives code -1 with msg as desc.
     */
    final JSONObject returnResult(int code, String desc) {
        JSONObject jBODObject = new JSONObject();
        jBODObject.put("code", code);
        jBODObject.put("desc", desc);
        return jBODObject;
    }
}
