/*
 * Renders image messages. It reuses TextMsgHolder's long-press menu with copy turned off, loads
 * the body url into a network image view and opens the viewer on tap.
 */
package com.taltevo.android.message.conversation.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Renders image messages; a tap opens the image viewer. The image shows once it is uploaded.
 */
public class ImageMsgHolder extends TextMsgHolder {

    public ImageMsgHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    protected int getContentLayout(boolean myself) {
        return R.layout.conversation_msg_holder_item_image;
    }

    @Override
    protected boolean canCopy() {
        // Drops copy from the long-press menu, leaving resend and delete.
        return false;
    }

    @Override
    protected void renderContent(GeneralMsg msg, ViewGroup parent) {
        // Inflates only into an empty container, so a recycled row keeps its image view.
        if (parent.getChildCount() == 0) {
            parent.addView(LayoutInflater.from(getContext()).inflate(getContentLayout(msg.myself), parent, false));
        }
        // The body must be a String here: the image url.
        RequestManager.applyPortrait((NetworkImageView) parent.findViewById(R.id.message_item_content), (String) msg.body);
    }

    @Override
    protected void onContentClick(GeneralMsg msg, ViewGroup parent) {
        ImageViewerActivity.activeActivity(getContext(), (String) msg.body);
    }
}
