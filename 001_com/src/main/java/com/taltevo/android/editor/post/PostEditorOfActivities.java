/*
 * Extends PostEditor for activity posts. After the base layout is inflated, inflateSubLayout finds
 * sub-views by tag name. It makes the two date pickers record startTime and endTime, and makes
 * three optional sub-menus open chooser screens with request codes 3, 6 and 5. getEmbedJson builds
 * an ActivityPostCommand from the subject, content, location, times, tags and two check boxes,
 * then serializes it to JSON. checkValid adds a start-not-after-end rule to the base checks.
 * inflateSubLayout must run before getEmbedJson or checkValid, since the fields those read are set
 * there.
 */
package com.taltevo.android.editor.post;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.LocateByMapActivity;
import com.taltevo.android.modual.category.ActivityTagChoosenFragment;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityPostCommand;

public class PostEditorOfActivities extends PostEditor {

    /**
     * Tag names that findEditViewByTagName uses to locate the matching editor views in the
     * inflated layout.
     */
    public static final String TAG_NAME_START_TIME = "startTime";
    public static final String TAG_NAME_END_TIME = "endTime";
    public static final String TAG_NAME_SUPPORT_SIGN = "support_sign";
    public static final String TAG_NAME_NEED_CONFIRM = "need_confirm";
    public static final String TAG_NAME_LOTTERY_FLAG = "lotteryFlag";
    public static final String TAG_NAME_GUEST = "guest";
    public static final String TAG_NAME_LOCATION = "location";

    public EditCheckBox confirmCheckBox;
    public EditCheckBox signCheckBox;
    public EditCheckBox lotteryCheckBox;
    public EditCheckBox guestCheckBox;
    public EditDateTimePicker startTimePicker;
    public EditDateTimePicker endTimePicker;
    public EditSubMenu mSubMenuOfVisibleScope;
    public EditSubMenu mSubMenuOfTags;
    public EditSubMenu mSubMenuOfLocation;

    /**
     * These hold the last values the pickers reported, and stay 0 until a picker's change callback
     * fires.
     */
    public long startTime;
    public long endTime;

    public Context mContext;

    public PostEditorOfActivities(Context context) {
        super();
        mContext = context;
    }



    @Override
    public void inflateSubLayout(OnRequest onRequest, LayoutInflater inflater, ViewGroup parent) {
        // The base inflation must come first so that findEditViewByTagName can find the sub-views.
        super.inflateSubLayout(onRequest, inflater, parent);

        startTimePicker = (EditDateTimePicker)findEditViewByTagName(TAG_NAME_START_TIME);
        startTimePicker.setOnDateValueChangeListener(new EditDateTimePicker.onDateValueChangeListener() {
            @Override
            public void onDateValueChange(long dateValue) {
                ELog.e("tag", "startTime, onDateValueChange, dateValue = " + dateValue);
                // The only place startTime is updated; getEmbedJson and checkValid read this
                // field, not the picker.
                startTime = dateValue;
            }
        });
        endTimePicker = (EditDateTimePicker)findEditViewByTagName(TAG_NAME_END_TIME);
        endTimePicker.setOnDateValueChangeListener(new EditDateTimePicker.onDateValueChangeListener() {
            @Override
            public void onDateValueChange(long dateValue) {
                ELog.e("tag", "endTime, onDateValueChange, dateValue = " + dateValue);
                endTime = dateValue;
            }
        });

        // Of the four check boxes, only confirmCheckBox and signCheckBox are read, by
        // getEmbedJson, to set flags.
        confirmCheckBox = (EditCheckBox)findEditViewByTagName(TAG_NAME_NEED_CONFIRM);
        signCheckBox = (EditCheckBox)findEditViewByTagName(TAG_NAME_SUPPORT_SIGN);
        lotteryCheckBox = (EditCheckBox)findEditViewByTagName(TAG_NAME_LOTTERY_FLAG);
        guestCheckBox = (EditCheckBox)findEditViewByTagName(TAG_NAME_GUEST);


        //可见范围
        mSubMenuOfVisibleScope = (EditSubMenu)findEditViewByTagName("visible_scope");
        // The visibility sub-menu may be absent from the layout, so its listener is attached only
        // when it is found.
        if(null != mSubMenuOfVisibleScope) {
            mSubMenuOfVisibleScope.setOnClickListener(new EditSubMenu.onClickListener() {
                @Override
                public void onClick() {
                    Intent intent = PostVisibleScopeChosenFragment.buildIntent(mContext, getScopeId(), getItemId());
                    // Request code 3 tells this chooser's result apart from tag selection (6) and
                    // location (5).
                    mSubMenuOfVisibleScope.startActivityForResult(intent, 3);
                }
            });
        }

        //标签选择
        mSubMenuOfTags = (EditSubMenu)findEditViewByTagName("tag");
        if(null != mSubMenuOfTags) {
            mSubMenuOfTags.setOnClickListener(new EditSubMenu.onClickListener() {
                @Override
                public void onClick() {
                    // Passes the sub-menu's current tag id, the common action type and a fixed
                    // title to the tag chooser.
                    Intent intent = ActivityTagChoosenFragment.buildIntent(mContext, mSubMenuOfTags.getTagId(), ActivityTagChoosenFragment.ACTION_TYPE_COMMON, "活动标签");
                    mSubMenuOfTags.startActivityForResult(intent, 6);
                }
            });
        }

        //位置信息选择
        mSubMenuOfLocation = (EditSubMenu)findEditViewByTagName(TAG_NAME_LOCATION);
        if(null != mSubMenuOfLocation) {
            mSubMenuOfLocation.setOnClickListener(new EditSubMenu.onClickListener() {
                @Override
                public void onClick() {
                    // Passes the user's city name and current community name to the map screen.
                    Intent intent = LocateByMapActivity.buildIntent(mContext, EntityHelper.getMyCityName(), EntityHelper.getCurrentCommunityName());
                    mSubMenuOfLocation.startActivityForResult(intent, 5);
                }
            });
        }


    }

    @Override
    public Long getEmbedAppId(){
        // Returns the same constant 3L for every activity post.
        return 3L;
    }

    @Override
    public String getEmbedJson() {
        ActivityPostCommand command = new ActivityPostCommand();
        command.setSubject(getSubject());
        command.setDescription(getContent());
        // The location text and coordinates all come from the address held by the location
        // sub-menu.
        command.setLocation(mSubMenuOfLocation.getAddress().getAddress());
        command.setLatitude(mSubMenuOfLocation.getAddress().getLatitude());
        command.setLongitude(mSubMenuOfLocation.getAddress().getLongitude());
        // The raw long values captured from the pickers are converted with DateUtils.getTime; a
        // picker that never changed gives the conversion of 0.
        command.setStartTime(DateUtils.getTime(startTime));
        command.setEndTime(DateUtils.getTime(endTime));
        command.setTag(mSubMenuOfTags.getTags());

        // A checked box sends 1 and an unchecked box sends 0; the same mapping applies to
        // confirmCheckBox below.
        if(signCheckBox.isChecked()) {
            command.setCheckinFlag((byte)1);
        } else {
            command.setCheckinFlag((byte)0);
        }

        if(confirmCheckBox.isChecked()) {
            command.setConfirmFlag((byte)1);
        } else {
            command.setConfirmFlag((byte)0);
        }
        command.setCreatorFamilyId(EntityHelper.getEntityContextId());
        // Every post built here sends change version 1.
        command.setChangeVersion(1);

        // GsonHelper turns the filled command into the JSON string that this method returns.
        return GsonHelper.toJson(command);
    }



    @Override
    public boolean checkValid() {

        // The base checks run first, and a failure there stops before the time check.
        if (!super.checkValid()) {
            return false;
        }

        // Equal times pass. A start of 100 with an end of 50 fails and shows a toast. When neither
        // picker was changed, both values are 0, so the check passes.
        if (startTime > endTime) {
            ToastManager.showToastLong(mContext, R.string.forum_editor_end_time_hint);
            return false;
        }

        return true;
    }
}
