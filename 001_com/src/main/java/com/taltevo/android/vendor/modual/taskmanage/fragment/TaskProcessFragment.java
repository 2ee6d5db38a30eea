/*
 * Lets the user process one organization task: pick the person who handles it, its status, its
 * category and whether it is private, then submit these as a ProcessingTaskCommand. The launcher
 * passes a task id and a Post as JSON. onViewCreated then parses them, builds the lookup tables
 * and fills the views, in that order. Each current choice is kept as the tag of its TextView. The
 * click listener reads the tag to preselect the picker, onActivityResult replaces it, and complete
 * reads all of them to build the command. REST callbacks show progress, close the screen on
 * success, and show a dialog for certain server errors.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.forum.Post;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.org.ProcessingTaskRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationTaskCategory;
import com.taltevo.rest.organization.OrganizationTaskDTO;
import com.taltevo.rest.organization.OrganizationTaskStatus;
import com.taltevo.rest.organization.PrivateFlag;
import com.taltevo.rest.ui.organization.ProcessingTaskCommand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class TaskProcessFragment extends BaseFragment implements RestCallback{

    /**
     * Argument keys; the post travels as a JSON string, not as a Parcelable.
     */
    private static final String KEY_TASK_ID = "key_task_id";
    private static final String KEY_POST = "key_post";

    /**
     * Request codes let onActivityResult tell which picker returned; REST_ID_PROCESSING_TASK marks
     * the submit request so the REST callbacks can recognise it.
     */
    private static final int REQUEST_CODE_CHOOSE_PERSON = 1;
    private static final int REQUEST_CODE_STATUS_CHANGE = 2;
    private static final int REQUEST_CODE_TASK_CATEGORY = 3;
    private static final int REQUEST_CODE_PRIVATE_FLAG = 4;
    private static final int REST_ID_PROCESSING_TASK = 1;

    /**
     * Either missing argument shows the same toast and launches nothing; the post is serialised
     * here with GsonHelper and parsed back in parseArguments.
     */
    public static void actionActivity(Context context, Long taskId, Post post) {
        if(taskId == null) {
            ToastManager.showToastShort(context, R.string.task_manage_invalid_task);
            return;
        }

        if(post == null) {
            ToastManager.showToastShort(context, R.string.task_manage_invalid_task);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TASK_ID, taskId);
        bundle.putString(KEY_POST, GsonHelper.toJson(post));
        FragmentLaunch.launch(context, TaskProcessFragment.class.getName(), bundle);
    }

    private Long mTaskId;
    private Post mPost;
    /**
     * Parsed from the post's embedded JSON in initViews and passed on to ProcessingTaskRequest; it
     * stays null when the post has no embedded JSON.
     */
    private OrganizationTaskDTO mOrganizationTaskDTO;
    /**
     * Row ids are held in constants so the same values attach the listeners and serve as case
     * labels in the click listener's switch.
     */
    private static final int layoutPersonnelSelectionId = R.id.layout_personnel_selection;
    private static final int layoutStatusChangeId = R.id.layout_status_change;
    private static final int layoutTaskCategoryId = R.id.layout_task_category;
    private static final int layoutPrivateFlagId = R.id.layout_private_flag;
    /**
     * The person name view's tag holds the chosen user id, which complete reads as a Long.
     */
    private TextView mTvProcessPersonName;
    private TextView mTvProcessPersonPhone;
    /**
     * The tags of these three views hold the currently selected
     * TaskProcessValueChangeFragment.Item.
     */
    TextView mTvProcessStatus;
    TextView mTvTaskCategory;
    TextView mTvPrivateFlag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_process, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initViews looks up codes in the maps built by initData, and it reads
        // mPost, which parseArguments sets.
        parseArguments();
        initData();
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_action_done, menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the done action is handled here; any other item goes to the base class.
        switch (item.getItemId()) {
            case R.id.menu_action_done:
                complete();
                break;
            default:
                return super.onOptionsItemMildSelected(item);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In every picker case a cancelled result or missing data returns early and leaves the
        // previous text and tag in place.
        switch (requestCode){
            case REQUEST_CODE_CHOOSE_PERSON:{
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if(data == null){
                    return;
                }
                // The contact picker returns a JSON array of contacts; only the first is used,
                // because the picker is opened in single-choice mode.
                String json = data.getStringExtra("key_contact_choose_list");
                Gson gson = GsonHelper.newGson();
                Type type = new TypeToken<ArrayList<Contact>>() {}.getType();
                ArrayList<Contact> list = gson.fromJson(json, type);
                if(list == null){
                    return;
                }
                if(list.size() <= 0){
                    return;
                }
                Contact contact = list.get(0);
                if (null == contact) {
                    return;
                }
                mTvProcessPersonName.setText(contact.getDisplayName());
                // The contact id becomes the tag that complete submits as the user id.
                mTvProcessPersonName.setTag(contact.getId());
                mTvProcessPersonPhone.setText(contact.getPhone());
                // The phone line is hidden when the chosen contact has no phone text.
                mTvProcessPersonPhone.setVisibility(Utils.isNullString(mTvProcessPersonPhone.getText().toString()) ? View.GONE : View.VISIBLE);
            }
            break;
            case REQUEST_CODE_STATUS_CHANGE:{
                if(resultCode != Activity.RESULT_OK){
                    return;
                }
                if(data == null){
                    return;
                }
                // The returned Item replaces the tag, so complete later reads its id as the new
                // status code.
                TaskProcessValueChangeFragment.Item returnValue = data.getParcelableExtra(TaskProcessValueChangeFragment.KEY_RETURN_VALUE);
                mTvProcessStatus.setText(returnValue.getName());
                mTvProcessStatus.setTag(returnValue);
            }
            break;
            case REQUEST_CODE_TASK_CATEGORY:{
                if(resultCode != Activity.RESULT_OK){
                    return;
                }
                if(data == null){
                    return;
                }
                TaskProcessValueChangeFragment.Item returnValue = data.getParcelableExtra(TaskProcessValueChangeFragment.KEY_RETURN_VALUE);
                // For categories, complete submits the Item's extra string (the category code),
                // not its id.
                mTvTaskCategory.setText(returnValue.getName());
                mTvTaskCategory.setTag(returnValue);
            }
            break;
            case REQUEST_CODE_PRIVATE_FLAG:{
                if(resultCode != Activity.RESULT_OK){
                    return;
                }
                if(data == null){
                    return;
                }
                TaskProcessValueChangeFragment.Item returnValue = data.getParcelableExtra(TaskProcessValueChangeFragment.KEY_RETURN_VALUE);
                // The flag Item's id is the private flag code that complete casts back to a byte.
                mTvPrivateFlag.setText(returnValue.getName());
                mTvPrivateFlag.setTag(returnValue);
            }
            break;
            // Request codes not used by this screen go to the base class.
            default:{
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void parseArguments(){
        Bundle arguments = getArguments();
        // Bundle.getLong returns 0 when the key is missing, so mTaskId is never null after this.
        mTaskId = arguments.getLong(KEY_TASK_ID);

        String postJson = arguments.getString(KEY_POST);
        // mPost is parsed only from a non-empty string; otherwise it stays null and initViews
        // keeps its defaults.
        if(Utils.isNullString(postJson)){
            return;
        }
        mPost = GsonHelper.fromJson(postJson, Post.class);
    }

    private void initViews(){
        setTitle(R.string.task_manage_action_process);

        mTvProcessPersonName = (TextView) findViewById(R.id.tv_process_person_name);
        mTvProcessPersonPhone = (TextView) findViewById(R.id.tv_process_person_phone);
        mTvProcessStatus = (TextView) findViewById(R.id.tv_process_status);
        mTvTaskCategory = (TextView) findViewById(R.id.tv_task_category);
        mTvPrivateFlag = (TextView) findViewById(R.id.tv_private_flag);

        // Defaults are set as tags before the post is read, so complete submits public area and
        // private when the post gives no values; the labels themselves are not changed here.
        OrganizationTaskCategory category = OrganizationTaskCategory.PUBLIC_AREA;
        mTvTaskCategory.setTag(mTaskCategoryMap.get(category.getCode()));
        PrivateFlag privateFlag = PrivateFlag.PRIVATE;
        mTvPrivateFlag.setTag(mPrivateFlagMap.get(privateFlag.getCode()));

        // A value from the post replaces a default only when its code is in the matching map; an
        // unknown code keeps the default tag and text.
        if(mPost != null && mPost.getPostDTO() != null){
            Byte pFlag = mPost.getPostDTO().getPrivateFlag();
            if(pFlag != null){
                TaskProcessValueChangeFragment.Item flagItem = mPrivateFlagMap.get(pFlag);
                if(flagItem != null){
                    mTvPrivateFlag.setTag(flagItem);
                    mTvPrivateFlag.setText(flagItem.getName());
                }
            }

            if(!Utils.isNullString(mPost.getPostDTO().getEmbeddedJson())){
                mOrganizationTaskDTO = GsonHelper.fromJson(mPost.getPostDTO().getEmbeddedJson(), OrganizationTaskDTO.class);
                // Null name or token is shown as an empty string; the tag gets the target id as
                // is, so a null id makes complete reject the submission.
                mTvProcessPersonName.setText(mOrganizationTaskDTO.getTargetName() == null ? "" : mOrganizationTaskDTO.getTargetName());
                mTvProcessPersonName.setTag(mOrganizationTaskDTO.getTargetId());
                mTvProcessPersonPhone.setText(mOrganizationTaskDTO.getTargetToken() == null ? "" : mOrganizationTaskDTO.getTargetToken());
                mTvProcessPersonPhone.setVisibility(Utils.isNullString(mTvProcessPersonPhone.getText().toString())?View.GONE:View.VISIBLE);

                // When the task has no known status the tag stays null: the status picker then
                // preselects the first list entry, and complete falls back to UNPROCESSED.
                Byte statusCode = mOrganizationTaskDTO.getTaskStatus();
                if(statusCode != null){
                    TaskProcessValueChangeFragment.Item statusItem = mProcessStatusMap.get(statusCode);
                    if(statusItem != null){
                        mTvProcessStatus.setTag(statusItem);
                        mTvProcessStatus.setText(statusItem.getName());
                    }
                }

                String taskCategoryCode = mOrganizationTaskDTO.getTaskCategory();
                if(!Utils.isNullString(taskCategoryCode)){
                    TaskProcessValueChangeFragment.Item taskCategoryItem = mTaskCategoryMap.get(taskCategoryCode);
                    if(taskCategoryItem != null){
                        mTvTaskCategory.setTag(taskCategoryItem);
                        mTvTaskCategory.setText(taskCategoryItem.getName());
                    }
                }
            }
        }

        // Listeners are attached only after every view is found and every tag is set, so a click
        // always sees the initial state.
        initListeners();
    }

    private void initListeners(){
        setOnClickListener(layoutPersonnelSelectionId);
        setOnClickListener(layoutStatusChangeId);
        setOnClickListener(layoutTaskCategoryId);
        setOnClickListener(layoutPrivateFlagId);
    }

    /**
     * Resolves the row through findViewById and gives every row the same shared listener, which
     * switches on the view id.
     */
    private void setOnClickListener(int id){
        findViewById(id).setOnClickListener(mMildClickListener);
    }

    /**
     * Each row opens a picker titled from resources; the current tag is passed as the preselected
     * item, or the first list entry when the tag is null.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case layoutPersonnelSelectionId:{
                    String title = getResources().getString(R.string.task_manage_personnel_selection);
                    // The contact picker opens in single-choice mode, and the result comes back
                    // under REQUEST_CODE_CHOOSE_PERSON.
                    ContactsMultiChooseActivity.actionActivityForResult(TaskProcessFragment.this, title, REQUEST_CODE_CHOOSE_PERSON, ContactsMultiChooseActivity.ChooseMode.SINGLE.getCode(), true);
                }
                break;
                case layoutStatusChangeId:{
                    Object tag = mTvProcessStatus.getTag();
                    String title = getResources().getString(R.string.task_manage_status_change);
                    TaskProcessValueChangeFragment.Item selectedItem = tag==null?mValuesProcessStatus.get(0):(TaskProcessValueChangeFragment.Item)tag;
                    TaskProcessValueChangeFragment.actionActivityForResult(TaskProcessFragment.this, title, REQUEST_CODE_STATUS_CHANGE, mValuesProcessStatus, selectedItem);
                }
                break;
                case layoutTaskCategoryId:{
                    Object tag = mTvTaskCategory.getTag();
                    String title = getResources().getString(R.string.task_manage_category);
                    TaskProcessValueChangeFragment.Item selectedItem = tag==null?mValuesTaskCategory.get(0):(TaskProcessValueChangeFragment.Item)tag;
                    TaskProcessValueChangeFragment.actionActivityForResult(TaskProcessFragment.this, title, REQUEST_CODE_TASK_CATEGORY, mValuesTaskCategory, selectedItem);
                }
                break;
                case layoutPrivateFlagId:{
                    Object tag = mTvPrivateFlag.getTag();
                    String title = getResources().getString(R.string.task_manage_private_flag);
                    TaskProcessValueChangeFragment.Item selectedItem = tag==null?mValuesPrivateFlag.get(0):(TaskProcessValueChangeFragment.Item)tag;
                    TaskProcessValueChangeFragment.actionActivityForResult(TaskProcessFragment.this, title, REQUEST_CODE_PRIVATE_FLAG, mValuesPrivateFlag, selectedItem);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Code-to-Item maps resolve codes from the server; each list copies its map's values, so the
     * picker order and the first-entry fallback follow the sorted keys (numeric for Byte,
     * alphabetical for String).
     */
    private Map<Byte, TaskProcessValueChangeFragment.Item> mProcessStatusMap = new TreeMap<>();
    ArrayList<TaskProcessValueChangeFragment.Item> mValuesProcessStatus;
    private Map<Byte, TaskProcessValueChangeFragment.Item> mPrivateFlagMap = new TreeMap<>();
    ArrayList<TaskProcessValueChangeFragment.Item> mValuesPrivateFlag;
    private Map<String, TaskProcessValueChangeFragment.Item> mTaskCategoryMap = new TreeMap<>();
    ArrayList<TaskProcessValueChangeFragment.Item> mValuesTaskCategory;

    /**
     * Builds each map and then its list; it must run before initViews, which looks codes up in
     * these maps.
     */
    private void initData(){
        // 状态
        mProcessStatusMap.put(OrganizationTaskStatus.UNPROCESSED.getCode(), new TaskProcessValueChangeFragment.Item(OrganizationTaskStatus.UNPROCESSED.getCode(), getString(R.string.task_manage_status_pending)));
        // Status Items use the status code as their id, so the id read back in complete is the
        // code to submit.
        mProcessStatusMap.put(OrganizationTaskStatus.PROCESSING.getCode(), new TaskProcessValueChangeFragment.Item(OrganizationTaskStatus.PROCESSING.getCode(), getString(R.string.task_manage_status_processing)));
        mProcessStatusMap.put(OrganizationTaskStatus.PROCESSED.getCode(), new TaskProcessValueChangeFragment.Item(OrganizationTaskStatus.PROCESSED.getCode(), getString(R.string.task_manage_status_complete)));
        mProcessStatusMap.put(OrganizationTaskStatus.OTHER.getCode(), new TaskProcessValueChangeFragment.Item(OrganizationTaskStatus.OTHER.getCode(), getString(R.string.task_manage_status_closed)));
        mValuesProcessStatus = new ArrayList<>(mProcessStatusMap.values());

        // 公私类型
        mTaskCategoryMap.put(OrganizationTaskCategory.PUBLIC_AREA.getCode(), new TaskProcessValueChangeFragment.Item(0, getString(R.string.task_manage_category_public), OrganizationTaskCategory.PUBLIC_AREA.getCode()));
        mTaskCategoryMap.put(OrganizationTaskCategory.PRIVATE_OWNER.getCode(), new TaskProcessValueChangeFragment.Item(1, getString(R.string.task_manage_category_private), OrganizationTaskCategory.PRIVATE_OWNER.getCode()));
        mValuesTaskCategory = new ArrayList<>(mTaskCategoryMap.values());

        // 是否私密任务
        mPrivateFlagMap.put(PrivateFlag.PUBLIC.getCode(), new TaskProcessValueChangeFragment.Item(PrivateFlag.PUBLIC.getCode(), getString(R.string.task_manage_private_flag_public)));
        mPrivateFlagMap.put(PrivateFlag.PRIVATE.getCode(), new TaskProcessValueChangeFragment.Item(PrivateFlag.PRIVATE.getCode(), getString(R.string.task_manage_private_flag_private)));
        mValuesPrivateFlag = new ArrayList<>(mPrivateFlagMap.values());
    }

    /**
     * Reads each choice from its tag, falling back to UNPROCESSED, PUBLIC_AREA or PRIVATE when a
     * tag is null, then builds and sends the command.
     */
    private void complete(){
        Long userId = null;
        Object userIdTag = mTvProcessPersonName.getTag();
        if(userIdTag != null){
            // The tag is a Long, set either from the contact id or from the task's target id.
            userId = (Long)userIdTag;
        }

        byte taskStatus = OrganizationTaskStatus.UNPROCESSED.getCode();
        Object taskStatusTag = mTvProcessStatus.getTag();
        if(taskStatusTag != null){
            // The Item id is narrowed to a byte; for status Items it was built from a byte code,
            // so the value round-trips unchanged.
            taskStatus = (byte) ((TaskProcessValueChangeFragment.Item)taskStatusTag).getId();
        }

        String taskCategory = OrganizationTaskCategory.PUBLIC_AREA.getCode();
        Object taskCategoryTag = mTvTaskCategory.getTag();
        if(taskCategoryTag != null){
            taskCategory = ((TaskProcessValueChangeFragment.Item)taskCategoryTag).getExtraJson();
        }

        byte privateFlag = PrivateFlag.PRIVATE.getCode();
        Object privateFlagTag = mTvPrivateFlag.getTag();
        if(privateFlagTag != null){
            privateFlag = (byte) ((TaskProcessValueChangeFragment.Item)privateFlagTag).getId();
        }

        // Nothing is sent without a user: a null id or an id of 0 (for example a task whose target
        // id is 0 and that has not been reassigned) shows a toast and returns.
        if(userId == null || userId == 0) {
            ToastManager.showToastShort(getActivity(), R.string.toast_no_personnel_selected);
            return;
        }

        // 提交
        ProcessingTaskCommand cmd = new ProcessingTaskCommand();
        cmd.setTaskId(this.mTaskId);
        cmd.setUserId(userId);
        cmd.setTaskStatus(taskStatus);
        cmd.setTaskCategory(taskCategory);
        cmd.setPrivateFlag(privateFlag);
        // The command also carries the current scene token from SceneHelper.
        cmd.setSceneToken(SceneHelper.getToken());
        processingTask(cmd);
    }

    /**
     * Tags the request with REST_ID_PROCESSING_TASK, makes this fragment its callback, and hands
     * the prepared call to executeRequest; results arrive in the onRest methods below.
     */
    private void processingTask(ProcessingTaskCommand cmd){
        ProcessingTaskRequest request = new ProcessingTaskRequest(this.getActivity(),
                cmd, mOrganizationTaskDTO);
        request.setId(REST_ID_PROCESSING_TASK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * On success it shows a toast and finishes the host activity, returning true to mark the
     * response handled; other request ids return false.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_PROCESSING_TASK:
                ToastManager.showToastShort(getActivity(), R.string.toast_do_success);
                getActivity().finish();
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The dialog is shown only when the code is one of the four listed and the description is
        // non-empty; every other error falls through and returns false, so it is not marked
        // handled here.
        switch (request.getId()){
            case REST_ID_PROCESSING_TASK:{
                // server errors whose description is shown to the user
                if(errorCode == 100001 || errorCode == 100201
                        || errorCode == 100202 || errorCode == 100203){
                    if(!Utils.isNullString(errorDescription)){
                        showConfirmDialog(errorDescription);
                        return true;
                    }
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows when the request reaches READY and hides at DONE or FAILED, so it
        // disappears on both success and error; other states are ignored.
        switch (state){
            case READY:{
                showProgress();
            }
            break;
            case DONE:
            case FAILED:
                hideProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the server's message in a dialog with an empty title; the confirm button has no
     * listener and only dismisses the dialog.
     */
    private void showConfirmDialog(String content){
        new AlertDialog.Builder(getContext()).setTitle("").setMessage(content).setPositiveButton(R.string.button_confirm, null).create().show();
    }

}
