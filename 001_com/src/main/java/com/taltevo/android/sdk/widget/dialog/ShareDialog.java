/*
 * Holds the details of one share. show builds a single-column BottomGridDialog of the share
 * targets picked by the inner-platform and repost flags. A tapped target passes every stored
 * detail to ShareHelper.share. The dialog's cancel item, or cancelling the dialog itself, sends a
 * local broadcast with the id, channel and a cancel status, so a receiver of share results also
 * learns of cancels.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.tools.ShareHelper;

import java.util.ArrayList;

/**
 * Bottom panel of share targets (ShareHelper.shareItems) for one page or item. A chosen target is
 * shared through ShareHelper; a cancel is broadcast like a share result, with status
 * ShareActivity.STATUS_CODE_CANCEL.
 */
public class ShareDialog {
    private Context mContext;
    private int mId;
    private String mChannel;
    private String mTitle;
    private String mContent;
    private String mUrl;
    private String mImgUrl;
    private boolean mExperience;
    private boolean mInnerPlatform;
    private boolean mNeedRepost;

    /**
     * Inner-platform and repost flags both default to false.
     */
    public ShareDialog(Context context, int id, String channel, String title, String content, String url, String imgUrl,
                       boolean experience) {
        this(context, id, channel, title, content, url, imgUrl, experience, false, false);
    }

    /**
     * Repost defaults to false.
     */
    public ShareDialog(Context context, int id, String channel, String title, String content, String url, String imgUrl,
                       boolean experience, boolean innerPlatform) {
        this(context, id, channel, title, content, url, imgUrl, experience, innerPlatform, false);
    }

    /**
     * experience goes to ShareActivity as its web-share flag; innerPlatform and needRepost pick
     * the targets as in ShareHelper.shareItems.
     */
    public ShareDialog(Context context, int id, String channel, String title, String content, String url, String imgUrl,
                       boolean experience, boolean innerPlatform, boolean needRepost) {
        mContext = context;
        mId = id;
        mChannel = channel;
        mTitle = title;
        mContent = content;
        mUrl = url;
        mImgUrl = imgUrl;
        mExperience = experience;
        mInnerPlatform = innerPlatform;
        mNeedRepost = needRepost;
    }

    public void show() {
        // The same helper builds the target list and, captured by the click listener, performs the
        // chosen share.
        final ShareHelper shareHelper = new ShareHelper();
        Column column = new Column();
        column.setItems(shareHelper.shareItems(mInnerPlatform, mNeedRepost));
        ArrayList<Column> columns = new ArrayList<>();
        columns.add(column);
        BottomGridDialog dialog = new BottomGridDialog(mContext, columns, new BottomGridDialog.BottomGridItemClickListener() {
            @Override
            public void onClick(int id) {
                // CODE_CANCEL is the dialog's own cancel button; it reports a cancel instead of
                // sharing.
                if (id == BottomGridDialog.CODE_CANCEL) {
                    notifyCancel();
                    return;
                }
                shareHelper.share(mContext, id, mId, mChannel, mTitle, mContent, mUrl, mImgUrl, mExperience);
            }
        });
        // Covers cancels that bypass the grid, such as the back key.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                notifyCancel();
            }
        });
        dialog.show();
    }

    private void notifyCancel() {
        Intent intent = new Intent("com.taltevo.android.chuneng.park.localaction.wx_share");
        // Uses ShareActivity's extra keys, so a receiver of this action reads a cancel the same
        // way as any other result.
        intent.putExtra(ShareActivity.KEY_ID, mId);
        intent.putExtra(ShareActivity.KEY_CHANNEL, mChannel);
        intent.putExtra(ShareActivity.KEY_STATUS, ShareActivity.STATUS_CODE_CANCEL);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
