/*
 * Declares the requests the activity screens send, covering topics, favorites, sign-up and
 * cancellation, check-in, QR codes, video info, attachments and sign-up orders. Every method
 * returns nothing and takes a RestCallback, so results reach the caller only through that
 * callback.
 */
package com.taltevo.android.modual.activity;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.forum.PostDTO;

/**
 * The requests of the activity screens.
 */
public interface IActivityRequestManager {

    void getTopic(Long forumId, Long topicId, Long currentCommunity, RestCallback callback);

    void addUserFavorite(Long activityId, ActivityDTO activityDTO, RestCallback callback);

    void cancelUserFavorite(Long activityId, ActivityDTO activityDTO, RestCallback callback);

    void enroll(ActivityDTO activityDTO, ActivitySignupCommand cmd, PostDTO postDTO, RestCallback callback);

    void enrollCancel(ActivityDTO activityDTO, PostDTO postDTO, RestCallback callback);

    void checkIn(ActivityDTO activityDTO, Long tag, PostDTO postDTO, RestCallback callback);

    void getQRCodeInfo(String qrIds, RestCallback callback);

    void setActivityVideoInfo(Long activityId, String roomId, String vid, byte state, RestCallback callback);

    void getVideoInfo(Long activityId, RestCallback callback);

    void deleteTopic(Long forumId, Long topicId, Long projectId, RestCallback callback);

    /**
     * Paged by pageAnchor.
     */
    void listActivityAttachments(Long topicId, Long pageAnchor, RestCallback callback);

    void createSignUpOrder(Long activityId, RestCallback callback);
}
