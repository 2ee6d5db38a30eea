/*
 * Lets the user post a text broadcast to one group and shows how many more can be sent today. The
 * group id comes from the "group_id" extra, and loadData uses it to ask for the remaining count
 * (request 118), which onRestComplete writes into mTvTips. The send menu item checks the title and
 * content, then sends a create request (117). When that succeeds, NewBroadcastEvent is posted on
 * the default EventBus and the screen closes.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.rest.group.CreateBroadcastRequest;
import com.taltevo.android.rest.group.GetRemainBroadcastCountRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.CreateBroadcastCommand;
import com.taltevo.rest.group.GetRemainBroadcastCountCommand;
import com.taltevo.rest.group.GetRemainBroadcastCountResponse;
import com.taltevo.rest.group.GetRemainBroadcastCountRestResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子、论坛  发广播页面
 * */
public class SendBroadcastActivity extends BaseFragmentActivity implements RestCallback {

    private static final String TAG = SendBroadcastActivity.class.getSimpleName();


    /**
     * Because id is a Long, Java picks putExtra(String, Serializable) rather than the long
     * overload. That is why loadData reads it back with getSerializableExtra, and a null id
     * arrives as null.
     */
    public static void actionActivity(Context context, Long id) {
        Intent intent = new Intent(context, SendBroadcastActivity.class);
        intent.putExtra("group_id", id);
        context.startActivity(intent);
    }

    private TextInputLayout mTextInputLayoutTitle;
    private TextInputLayout mTextInputLayoutContent;
    private TextView mTvTips;

    /**
     * Set once in loadData and used both for the remaining-count query and as the broadcast's
     * owner id.
     */
    private Long mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_broadcast);

        initView();
        initListener();
        loadData();
    }

    private void initView(){
        mTextInputLayoutTitle = (TextInputLayout) findViewById(R.id.text_input_layout_title);
        mTextInputLayoutContent = (TextInputLayout) findViewById(R.id.text_input_layout_content);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
    }

    /**
     * Nothing to wire here, because sending is started from the options menu.
     */
    private void initListener(){

    }

    private void loadData(){
        Intent intent = getIntent();
        mGroupId = (Long) intent.getSerializableExtra("group_id");

        // The namespace comes from the build-time constant BuildConfig.NAMESPACE, not from the
        // intent.
        getRemainBroadcastCount(BuildConfig.NAMESPACE, mGroupId);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the forum's new-topic menu, and its menu_forum_send item is what triggers sending
        // below.
        getMenuInflater().inflate(R.menu.menu_forum_create_new_topic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_forum_send: {
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String title = mTextInputLayoutTitle.getEditText().getText().toString().trim();
                String content = mTextInputLayoutContent.getEditText().getText().toString().trim();

                // The title is checked before the content, so with both empty only the title error
                // shows. No request is sent while either check fails.
                if (TextUtils.isEmpty(title)) {
                    mTextInputLayoutTitle.setError("请输入广播标题");
                    return false;
                }

                if(TextUtils.isEmpty(content)){
                    mTextInputLayoutContent.setError("请输入广播内容");
                    return false;
                }

                // The owner is the group (type GROUP with mGroupId), the content type is TEXT, and
                // the abstract is always empty.
                createBroadcast(BroadcastOwnerType.GROUP.getCode(), mGroupId, title, PostContentType.TEXT.getCode(), content, "");
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void createBroadcast(String ownerType, Long ownerId, String title, String contentType, String content, String contentAbstract){
        CreateBroadcastCommand command = new CreateBroadcastCommand();
        command.setOwnerType(ownerType);
        command.setOwnerId(ownerId);
        command.setTitle(title);
        command.setContentType(contentType);
        command.setContent(content);
        command.setContentAbstract(contentAbstract);
        CreateBroadcastRequest request = new CreateBroadcastRequest(this, command);
        // Ids 117 and 118 are how the shared onRestComplete tells the create reply from the count
        // reply.
        request.setId(117);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getRemainBroadcastCount(Integer namespaceId, Long groupId){
        GetRemainBroadcastCountCommand command = new GetRemainBroadcastCountCommand();
        command.setNamespaceId(namespaceId);
        command.setGroupId(groupId);
        GetRemainBroadcastCountRequest request = new GetRemainBroadcastCountRequest(this, command);
        request.setId(118);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case 117: {
                // The event is posted before finish so that other listeners can reload their
                // lists, and then this screen closes.
                EventBus.getDefault().post(new NewBroadcastEvent());
                finish();
            }
            break;
            case 118: {
                GetRemainBroadcastCountRestResponse restResponse = (GetRemainBroadcastCountRestResponse) response;
                GetRemainBroadcastCountResponse result = restResponse.getResponse();
                // Reads "N more broadcasts can be sent today"; a count of 3 gives "今天还可以发送3条广播信息".
                mTvTips.setText("今天还可以发送" + result.getCount() + "条广播信息");
            }
            break;
            default:
                break;
        }
        // False is returned for every id, including the two handled above.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Nothing here closes the screen or changes the tip text, so the typed title and content
        // remain for another try.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

}
