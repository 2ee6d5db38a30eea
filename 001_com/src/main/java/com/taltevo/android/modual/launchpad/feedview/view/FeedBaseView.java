/*
 * Base for one feed item of a feed widget: subclasses build the view and draw entities in
 * onUpdate, while this class fetches the item's promotion entities. getNetworkData first reads the
 * cache on a background task, keyed by the request's api key, and draws any cached entities. It
 * then sends the request, and onRestComplete stores the reply in the cache and draws it again. The
 * instance config is parsed once in the constructor. Taps go through itemClick, which opens an
 * entity's metadata url or falls back to moreClick.
 */
package com.taltevo.android.modual.launchpad.feedview.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.cache.BizPromotionEntityCache;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ApiConstants;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.promotion.ModulePromotionEntityDTO;
import com.taltevo.rest.widget.OPPushInstanceConfig;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * One feed item of a feed widget: the promotion entities of the item, cached first and then
 * read from the server. A tap opens the entity's url; "more" runs the item's own action.
 */
public abstract class FeedBaseView implements RestCallback {

    public interface OnDataUpdatedListener {
        void onDataUpdated(List<ModulePromotionEntityDTO> dtos);
    }

    /**
     * Response shape for the promotion-entity list call; onRestComplete casts to it because the
     * request sets it as its response class.
     */
    public static class PromotionEntitiesRestResponse extends RestResponseBase {
        private List<ModulePromotionEntityDTO> response;

        public List<ModulePromotionEntityDTO> getResponse() {
            return response;
        }
    }

    protected Activity mActivity;
    protected LaunchPadLayoutGroupDTO mGroupDTO;
    protected LaunchPadItemDTO mLaunchPadItemDTO;
    /**
     * Null when the group has no instance config or the config fails to parse.
     */
    protected OPPushInstanceConfig mInstanceConfig;
    /** The entity that "more" stands for; null runs the item's action. */
    protected ModulePromotionEntityDTO mEntityDTO;
    protected OnDataUpdatedListener mOnDataUpdatedListener;

    public FeedBaseView(Activity activity, LaunchPadLayoutGroupDTO groupDTO, LaunchPadItemDTO itemDTO) {
        mActivity = activity;
        mGroupDTO = groupDTO;
        mLaunchPadItemDTO = itemDTO;
        mInstanceConfig = LaunchPadLayoutUtils.getInstanceConfig(groupDTO, OPPushInstanceConfig.class);
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup parent);

    public abstract void updateData(LaunchPadItemDTO itemDTO);

    protected abstract void onUpdate(List<ModulePromotionEntityDTO> entityDTOs, boolean hideMore);

    public void setOnDataUpdatedListener(OnDataUpdatedListener onDataUpdatedListener) {
        mOnDataUpdatedListener = onDataUpdatedListener;
    }

    /**
     * A null or zero action type means the item has nothing to open, which both hides "more" and
     * turns moreClick into a no-op.
     */
    private boolean hideMore() {
        return mLaunchPadItemDTO.getActionType() == null || mLaunchPadItemDTO.getActionType() == 0;
    }

    protected void getNetworkData() {
        JsonObject command = new JsonObject();
        command.addProperty("sceneToken", SceneHelper.getToken());
        command.addProperty("itemId", mLaunchPadItemDTO.getId());
        // The request is built before the background task, so the cache read and the later cache
        // update in onRestComplete use this same request's api key.
        final RestRequestBase request = new RestRequestBase(mActivity, command);
        request.setApi(ApiConstants.BUSINESS_LISTBUSINESSPROMOTIONENTITIES_URL);
        request.setResponseClazz(PromotionEntitiesRestResponse.class);
        request.setRestCallback(this);
        ThreadUtil.executeAsyncTask(new AsyncTask<Void, Void, List<ModulePromotionEntityDTO>>() {
            @Override
            protected List<ModulePromotionEntityDTO> doInBackground(Void... voids) {
                return BizPromotionEntityCache.get(mActivity, request.getApiKey());
            }

            @Override
            protected void onPostExecute(List<ModulePromotionEntityDTO> entities) {
                // A missing or empty cache skips the early draw, so the view waits for the server
                // instead of drawing nothing.
                if (entities != null && !entities.isEmpty()) {
                    onUpdate(entities, hideMore());
                }
                // The server call is queued after the cache step whether or not anything was
                // cached, so cached entities shown first are replaced by the reply.
                RestRequestManager.addRequest(request.call(), mActivity);
            }
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<ModulePromotionEntityDTO> entities = ((PromotionEntitiesRestResponse) response).getResponse();
        BizPromotionEntityCache.update(mActivity, request.getApiKey(), entities);
        // A null reply becomes an empty list, so subclasses clear their view rather than receive
        // null.
        onUpdate(entities == null ? new java.util.ArrayList<ModulePromotionEntityDTO>() : entities, hideMore());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors are reported as handled and change nothing, so any cached entities already shown
        // stay on screen.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    protected void itemClick(ModulePromotionEntityDTO dto) {
        // Metadata is a JSON string, and a null entity or null metadata yields null. For metadata
        // {"url": "x"}, the router opens x; otherwise the tap falls through to moreClick.
        JsonObject metadata = dto == null || dto.getMetadata() == null ? null : GsonHelper.fromJson(dto.getMetadata(), JsonObject.class);
        if (metadata != null && metadata.has("url")) {
            Router.open(mActivity, metadata.get("url").getAsString());
        } else {
            moreClick();
        }
    }

    protected void moreClick() {
        if (!hideMore()) {
            // Forwards the item's action type, label and action data to the dispatcher.
            DispatchingController.forward(mActivity, mLaunchPadItemDTO.getActionType(), mLaunchPadItemDTO.getItemLabel(), mLaunchPadItemDTO.getActionData());
        }
    }
}
