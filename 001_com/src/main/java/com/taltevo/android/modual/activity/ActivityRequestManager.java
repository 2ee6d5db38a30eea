/*
 * Sends the activity- and topic-related server calls for one screen. Each public method fills a
 * command object from its arguments and wraps it in a request built with the owning
 * BaseFragmentActivity. It then tags the request with a fixed numeric id, attaches the caller's
 * RestCallback and passes request.call() to the activity's executeRequest. Nothing is returned, so
 * results arrive only through the callback. The activity given to the constructor serves as the
 * context and the executor for every call. deleteTopic also builds, but never executes, a
 * posted-activities request only to read its api key.
 */
package com.taltevo.android.modual.activity;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.activity.CancelSignUpRequest;
import com.taltevo.android.rest.activity.CheckInRequest;
import com.taltevo.android.rest.activity.CreateSignUpOrderRequest;
import com.taltevo.android.rest.activity.GetActivityVideoInfoRequest;
import com.taltevo.android.rest.activity.ListActivityAttachmentsRequest;
import com.taltevo.android.rest.activity.SetActivityVideoInfoRequest;
import com.taltevo.android.rest.activity.SignUpRequest;
import com.taltevo.android.rest.forum.DeleteTopicRequest;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.rest.qrcode.GetQRCodeInfoRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.ListPostedActivitiesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.activity.ActivityCancelSignupCommand;
import com.taltevo.rest.activity.ActivityCheckinCommand;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.activity.CreateSignupOrderCommand;
import com.taltevo.rest.activity.GetActivityVideoInfoCommand;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;
import com.taltevo.rest.activity.SetActivityVideoInfoCommand;
import com.taltevo.rest.forum.DeleteTopicCommand;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.ListPostedActivityByOwnerIdCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;

public class ActivityRequestManager implements IActivityRequestManager {

    /**
     * Used both as the context each request is built with and as the executor that runs it.
     */
    private BaseFragmentActivity mActivity;

    public ActivityRequestManager(BaseFragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void getTopic(Long forumId, Long topicId, Long currentCommunity, RestCallback callback) {

        GetTopicCommand cmd = new GetTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(topicId);
        // currentCommunity is sent as the command's community id alongside the forum and topic
        // ids.
        cmd.setCommunityId(currentCommunity);

        GetTopicRequest request = new GetTopicRequest(mActivity, cmd);
        // Each method uses its own fixed id from 1001 to 1012, not in declaration order:
        // deleteTopic uses 1009 and getVideoInfo uses 1010.
        request.setId(1001);

        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void addUserFavorite(Long activityId, ActivityDTO activityDTO, RestCallback callback) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(activityId);
        // Both favorite calls mark the target as an activity and also hand the ActivityDTO to the
        // request along with its id.
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        AddUserFavoriteRequest request = new AddUserFavoriteRequest(mActivity, cmd, activityDTO);
        request.setId(1002);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void cancelUserFavorite(Long activityId, ActivityDTO activityDTO, RestCallback callback) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(activityId);
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        CancelFavoriteRequest request = new CancelFavoriteRequest(mActivity, cmd, activityDTO);
        request.setId(1003);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void enroll(final ActivityDTO activityDTO, ActivitySignupCommand cmd, PostDTO postDTO, RestCallback callback) {
        // The caller prepares the sign-up command; this method only wraps and sends it with the
        // DTOs.
        SignUpRequest request = new SignUpRequest(mActivity, cmd, activityDTO, postDTO);
        request.setId(1004);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void enrollCancel(final ActivityDTO activityDTO, PostDTO postDTO, RestCallback callback) {
        ActivityCancelSignupCommand cmd = new ActivityCancelSignupCommand();
        // A null activityDTO gives a command with a null activity id rather than an exception, and
        // the request is still sent.
        cmd.setActivityId(activityDTO == null ? null : activityDTO.getActivityId());
        CancelSignUpRequest request = new CancelSignUpRequest(mActivity, cmd, activityDTO, postDTO);
        request.setId(1005);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void checkIn(ActivityDTO activityDTO, Long tag, PostDTO postDTO, RestCallback callback) {

        ActivityCheckinCommand cmd = new ActivityCheckinCommand();
        // The activity id comes from the tag argument, not from activityDTO, which is passed to
        // the request separately.
        cmd.setActivityId(tag);
        CheckInRequest request = new CheckInRequest(mActivity, cmd, activityDTO);
        // Unlike the sign-up requests, the post is supplied through a setter rather than the
        // constructor.
        request.setPostDTO(postDTO);
        request.setId(1006);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void getQRCodeInfo(String qrIds, RestCallback callback) {
        GetQRCodeInfoCommand cmd = new GetQRCodeInfoCommand();
        // The qrIds string is forwarded as one value, unchanged.
        cmd.setQrid(qrIds);
        GetQRCodeInfoRequest request = new GetQRCodeInfoRequest(mActivity, cmd);
        request.setId(1007);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void setActivityVideoInfo(Long activityId, String roomId, String vid, byte state, RestCallback callback) {
        SetActivityVideoInfoCommand cmd = new SetActivityVideoInfoCommand();
        cmd.setActivityId(activityId);
        cmd.setRoomId(roomId);
        cmd.setVid(vid);
        // The state byte is forwarded as given, with no range check here.
        cmd.setState(state);
        SetActivityVideoInfoRequest request = new SetActivityVideoInfoRequest(mActivity, cmd);
        request.setId(1008);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void getVideoInfo(Long activityId, RestCallback callback) {
        GetActivityVideoInfoCommand cmd = new GetActivityVideoInfoCommand();
        cmd.setActivityId(activityId);
        GetActivityVideoInfoRequest request = new GetActivityVideoInfoRequest(mActivity, cmd);
        request.setId(1010);
        request.setRestCallback(callback);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void deleteTopic(Long forumId, Long topicId, Long projectId, RestCallback callback) {
        DeleteTopicCommand cmd = new DeleteTopicCommand();
        cmd.setForumId(forumId);
        cmd.setTopicId(topicId);

        // The owner's api key is computed again on every delete, synchronously, before this
        // request is built.
        DeleteTopicRequest request = new DeleteTopicRequest(mActivity, cmd,projectId, getOwnerActivityApiKey());
        request.setRestCallback(callback);
        request.setId(1009);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void listActivityAttachments(Long topicId, Long pageAnchor, RestCallback callback) {
        ListActivityAttachmentsCommand cmd = new ListActivityAttachmentsCommand();
        // The topic id argument is sent as the activity id, and pageAnchor is forwarded unchanged.
        cmd.setActivityId(topicId);
        cmd.setPageAnchor(pageAnchor);
        ListActivityAttachmentsRequest request = new ListActivityAttachmentsRequest(mActivity, cmd);
        request.setRestCallback(callback);
        request.setId(1011);
        mActivity.executeRequest(request.call());
    }

    @Override
    public void createSignUpOrder(Long activityId, RestCallback callback) {
        CreateSignupOrderCommand cmd = new CreateSignupOrderCommand();
        // Only the activity id is sent; the order details come back through the callback.
        cmd.setActivityId(activityId);
        CreateSignUpOrderRequest request = new CreateSignUpOrderRequest(mActivity, cmd);
        request.setRestCallback(callback);
        request.setId(1012);
        mActivity.executeRequest(request.call());
    }

    // Api key of the current user's posted-activities list, handed to DeleteTopicRequest
    private String getOwnerActivityApiKey() {
        // The command is scoped to the current community from EntityHelper and the uid stored in
        // LocalPreferences, so the key reflects whoever is signed in at call time.
        ListPostedActivityByOwnerIdCommand cmd = new ListPostedActivityByOwnerIdCommand();
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerUid(LocalPreferences.getUid(mActivity));
        ListPostedActivitiesRequest request = new ListPostedActivitiesRequest(mActivity, cmd);
        // The request is never passed to executeRequest; only its api key is read.
        return request.getApiKey();
    }
}
