/*
 * Shows inner-link messages in a conversation: renderContent inflates a left or right bubble the
 * first time a content view is used, caches its two TextViews in a ViewHolder tag, and fills them
 * from the InnerLinkBody title and expanded template. formatMessageBodySpan expands the template
 * by replacing each ${key} placeholder with content parsed from the message's meta map, marking
 * the inserted text with a URL span or a bold span. Each TextView keeps the message it shows as
 * its tag, so the long-press handler wired in initTextView can open the resend, copy and delete
 * menu for the right message.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.sdk.widget.InteractiveSpanMovementMethod;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.InnerLinkBody;
import com.taltevo.rest.messaging.MessageMetaContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message holder for inner-link bodies; the context, conversation, string lookup and operation
 * dialog it uses come from GeneralMsgHolder.
 */
public class InnerLinkMsgHolder extends GeneralMsgHolder {

    private static final String TAG = InnerLinkMsgHolder.class.getSimpleName();

    public InnerLinkMsgHolder(Conversation conversation) {
        super(conversation);
    }

    /**
     * Cached as the content view's tag so inflation and listener setup happen only when a view has
     * no holder yet.
     */
    private class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
    }

    @Override
    protected void renderContent(GeneralMsg msg, ViewGroup contentView) {
        ViewHolder holder = (ViewHolder) contentView.getTag();
        // The bubble side is chosen from msg.myself only here, when the holder is created; later
        // renders of the same view reuse the views already inflated.
        if (null == holder) {
            holder = new ViewHolder();

            ViewGroup inflatedView;
            if (msg.myself) {
                inflatedView = (ViewGroup) LayoutInflater.from(getContext())
                        .inflate(R.layout.conversation_msg_holder_item_innerlink_right, contentView, false);
            } else {
                inflatedView = (ViewGroup) LayoutInflater.from(getContext())
                        .inflate(R.layout.conversation_msg_holder_item_innerlink_left, contentView, false);
            }

            // Inflated with attachToRoot false and then added by hand, so the bubble takes its
            // layout params from contentView.
            contentView.addView(inflatedView);

            holder.tvTitle = (TextView)inflatedView.findViewById(R.id.message_item_title);
            holder.tvContent = (TextView)inflatedView.findViewById(R.id.message_item_content_text);
            contentView.setTag(holder);

            initTextView(holder.tvTitle);
            initTextView(holder.tvContent);
        }

        // Tags are refreshed on every render because the long-press listener reads the message
        // from the tag, so a reused view must point at the message it now shows.
        holder.tvTitle.setTag(msg);
        holder.tvContent.setTag(msg);
        InnerLinkBody body = (InnerLinkBody) msg.body;
        if (null != body) {
            holder.tvTitle.setText(body.getTitle());
            // A null or empty template clears the content line, so text from a previous message
            // does not remain.
            if (!Utils.isNullString(body.getTemplate())) {
                holder.tvContent.setText(renderTemplate(body, msg));
            } else {
                holder.tvContent.setText("");
            }
        } else {
            // With no body both lines are cleared instead of failing on the cast body.
            ELog.e(TAG, "Msg.body null!!!");
            holder.tvTitle.setText("");
            holder.tvContent.setText("");
        }

        holder.tvContent.requestLayout();
    }

    @Override
    protected void onContentClick(GeneralMsg msg, ViewGroup contentView) {
    }

    /**
     * Returns true without acting; the menu is opened from the TextViews' gesture detector
     * instead.
     */
    @Override
    protected boolean onContentLongClick(GeneralMsg msg, ViewGroup contentView) {
        return true;
    }

    @Override
    protected void onRetryClicked(final GeneralMsg generalMsg) {
        // Resending needs confirmation; cancel only dismisses the dialog, and confirm resends by
        // conversationMessageId.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage(R.string.msg_retry_confirm)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getConversation().resendMessage(generalMsg.conversationMessageId);
                    }
                })
                .create();
        dialog.show();
    }

    private void initTextView(final TextView textView) {

        textView.setSoundEffectsEnabled(true);
        // The movement method lets taps on URLSpans inserted by formatMessageBodySpan open their
        // links.
        textView.setMovementMethod(InteractiveSpanMovementMethod.getInstance());

        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // The message is read from the tag at press time, not captured at setup, because
                // the view is reused across messages.
                GeneralMsg msg = (GeneralMsg) textView.getTag();
                onLongPressGeneralMsg(msg);
            }

        });

        // Every touch is fed to the gesture detector, which is what reports long presses, and
        // then left to the TextView so its movement method can open link spans.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    final void onLongPressGeneralMsg(final GeneralMsg generalMsg) {
        // Operation ids 0, 1 and 2 stand for resend, copy and delete, and the switch below maps
        // them back.
        ArrayList<OperationItem> items = new ArrayList<>();
        // state 2: sending failed
        if (generalMsg.state == 2) {
            items.add(new OperationItem(getString(R.string.context_menu_resend), 0));
        }
        items.add(new OperationItem(getString(R.string.context_menu_copy), 1));
        items.add(new OperationItem(getString(R.string.context_menu_delete), 2));
        showOperationDialog(items, new OnOperationSelectedListener() {
            @Override
            public void OnOperationSelected(OperationItem operationItem) {
                switch (operationItem.operationId) {
                    case 0:
                        // The state is checked again when the item is chosen, so resend only runs
                        // for a message still in state 2.
                        if (generalMsg.state != 2) {
                            return;
                        }
                        getConversation().resendMessage(generalMsg.conversationMessageId);
                        break;
                    case 1: {
                        ClipboardManager cm = (ClipboardManager) getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies plain text built by getCopyText, so the spans are not copied.
                        cm.setText(getCopyText(generalMsg));
                        ToastManager.showToastShort(getContext(), "已复制");
                    }
                    break;
                    case 2:
                        getConversation().deleteMessage(generalMsg.conversationMessageId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Holds a bold span with its start and end in the expanded text until the final
     * SpannableString exists.
     */
    public static class StyleSpanModel {

        private StyleSpan styleSpan;
        private int startPoint;
        private int endPoint;

        public StyleSpanModel(StyleSpan styleSpan, int startPoint, int endPoint) {
            this.styleSpan = styleSpan;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        public StyleSpan getStyleSpan() {
            return styleSpan;
        }

        public int getStartPoint() {
            return startPoint;
        }

        public int getEndPoint() {
            return endPoint;
        }
    }

    /**
     * A null template gives an empty span, and a null or empty meta gives the template unchanged.
     * Example: template "Hi ${a}!" with meta a parsed to content "Bob" and no url; the match
     * starts at 3, the key "${a}" is 4 long, so "Bob" gets bold over 3..6 and appendLength becomes
     * -1.
     */
    public SpannableString formatMessageBodySpan(String template, Map<String,String> meta) {
        String text = Utils.isNullString(template)? "":template;
        SpannableString spannableString = new SpannableString(text);
        if(null == template){
            return spannableString;
        }
        if(null == meta){
            return spannableString;
        }
        if(meta.size() > 0){
            List<StringUtils.URLSpanModel> urlSpanModels = new ArrayList<>();
            List<StyleSpanModel> styleSpanModels = new ArrayList<>();
            //拼装消息体，设置特效
            String patternStr  = "\\$\\{(.*?)\\}";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(template);
            int appendLength = 0;
            // The matcher runs over the original template while text is rewritten, so appendLength
            // holds the net length change of earlier replacements and turns original offsets into
            // offsets in text.
            while(matcher.find()){
                String key = matcher.group();
                String content = matcher.group(1);
                int startIndex = matcher.start() + appendLength;
                try{
                    MessageMetaContent metaContent = GsonHelper.fromJson(meta.get(content),MessageMetaContent.class);
                    // The key is quoted and the content passed through quoteReplacement, so regex
                    // characters in the key and $ or \ in the content are taken literally.
                    text = text.replaceFirst("\\$\\{"+Pattern.quote(content)+"\\}",Matcher.quoteReplacement(metaContent.getContent()));
                    appendLength += metaContent.getContent().length() - key.length();
                   // Content with a url becomes a clickable URLSpan; content without one is only
                   // made bold.
                   if(Utils.isNullString(metaContent.getUrl())){
                       styleSpanModels.add(new StyleSpanModel(new StyleSpan(Typeface.BOLD),startIndex,startIndex + metaContent.getContent().length()));
                   }else{
                       urlSpanModels.add(getUrlSpanModel(metaContent.getUrl(),startIndex , startIndex + metaContent.getContent().length()));
                   }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Spans are attached only after every replacement, since their offsets refer to the
            // final text.
            spannableString = new SpannableString(text);
            for(StringUtils.URLSpanModel urlSpanModel:urlSpanModels){
                spannableString.setSpan(urlSpanModel.getUrlSpan(),urlSpanModel.getStartPoint(),urlSpanModel.getEndPoint(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            for(StyleSpanModel styleSpanModel : styleSpanModels){
                spannableString.setSpan(styleSpanModel.getStyleSpan(),styleSpanModel.getStartPoint(),styleSpanModel.getEndPoint(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    /** The body's template with the message's meta filled in, as the content line shows it. */
    private SpannableString renderTemplate(InnerLinkBody body, GeneralMsg msg) {
        // Shared by rendering and copying, so the copied text matches what the content line shows.
        return StringUtils.getSpannableContent(getContext(), formatMessageBodySpan(body.getTemplate(), msg.messageDTO.getMeta()));
    }

    /** The title plus the rendered template of the message the menu was opened on. */
    private String getCopyText(GeneralMsg msg) {
        // A null body copies as an empty string.
        InnerLinkBody body = (InnerLinkBody) msg.body;
        if (null == body) {
            return "";
        }
        String text = body.getTitle();
        if (!Utils.isNullString(body.getTemplate())) {
            SpannableString spannableString = renderTemplate(body, msg);
            if (spannableString != null && !Utils.isNullString(spannableString.toString())) {
                // The title and the rendered template are joined by one space, and toString drops
                // the spans; an empty rendering adds nothing.
                text += " " + spannableString;
            }
        }
        return text;
    }

    private StringUtils.URLSpanModel getUrlSpanModel(String url, int startIndex , int endIndex) {
        // Wraps the url in a URLSpan covering startIndex to endIndex of the expanded text.
        return new StringUtils.URLSpanModel(new URLSpan(url), startIndex, endIndex);
    }
}
