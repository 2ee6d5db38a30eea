/*
 * Has no screen of its own. On first creation it opens the contact multi-chooser. When that
 * returns with picks, it opens a conversation with each one and sends the item's title, image,
 * summary and link as a link message. Callers start it through actionActivityForResult with a
 * ShareActivity item, whose fields travel in this activity's intent until the chooser returns.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lets the user pick contacts or groups and sends them the shared item as a link message.
 */
public class ShareToContactsActivity extends BaseFragmentActivity {
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SUBCONTENT = "key_subcontent";
    private static final String KEY_CONTENT_URL = "key_content_url";
    private static final String KEY_IMG_URL = "key_img_url";
    private static final int REQUEST_CODE_CHOOSE = 1;

    /**
     * A picked share target: type 5 is a user, 2 a group.
     */
    public static class ShareContact implements Serializable {
        /**
         * User or group id, chosen by type.
         */
        public long id;
        public int type;
    }

    static void actionActivityForResult(Activity activity, int requestCode, ShareActivity.Item item) {
        Intent intent = new Intent(activity, ShareToContactsActivity.class);
        intent.putExtra(KEY_TITLE, item.title);
        intent.putExtra(KEY_SUBCONTENT, item.subContent);
        intent.putExtra(KEY_CONTENT_URL, item.contentUrl);
        intent.putExtra(KEY_IMG_URL, item.imgUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so a restored activity waits for the pending chooser result
        // instead of opening a second chooser.
        if (savedInstanceState == null) {
            ContactsMultiChooseActivity.actionActivityForResult(this, REQUEST_CODE_CHOOSE, null,
                    ContactsMultiChooseActivity.Type.SHARE.getCode());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code go only to the base class, and the activity stays
        // open.
        if (requestCode != REQUEST_CODE_CHOOSE) {
            return;
        }
        ArrayList<ShareContact> contacts = data == null ? null
                : (ArrayList<ShareContact>) data.getSerializableExtra(ShareToContactsActivity.class.getName());
        if (resultCode == RESULT_OK && contacts != null && !contacts.isEmpty()) {
            MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
            Intent intent = getIntent();
            for (ShareContact contact : contacts) {
                ConversationConfig config = new ConversationConfig();
                // Type 2 opens a group session; every other type, including 5, is treated as a
                // user.
                config.messageSession = contact.type == 2 ? manager.getGroupSession(contact.id) : manager.getUserToUserSession(contact.id);
                config.back2main = false;
                new Console(this, config).getConversation().sendLink(intent.getStringExtra(KEY_TITLE),
                        intent.getStringExtra(KEY_IMG_URL), intent.getStringExtra(KEY_SUBCONTENT),
                        intent.getStringExtra(KEY_CONTENT_URL));
            }
            ToastManager.showToastShort(this, "已分享");
            setResult(RESULT_OK);
        }
        // Finishes in every case, including a cancelled or empty pick, so the caller sees
        // RESULT_CANCELED unless something was sent.
        finish();
    }
}
