/*
 * Lists the contacts of a scene. When the reply is handled in the background, it converts them
 * with Contact.toContacts and stores them in ContactCache under this request's api key.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListContactBySceneRespose;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;
import com.taltevo.rest.ui.user.UserListContactsBySceneRestResponse;

public class ListContactsBySceneRequest extends RestRequestBase {

    public ListContactsBySceneRequest(Context context, ListContactsBySceneCommand cmd) {
        super(context, cmd);
        setApi("/ui/user/listContactsByScene");
        setResponseClazz(UserListContactsBySceneRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListContactBySceneRespose response = ((UserListContactsBySceneRestResponse) getRestResponse()).getResponse();
        // A reply without a body still reaches the cache, as Contact.toContacts of null.
        ContactCache.updateContactData(getContext(), getApiKey(), Contact.toContacts(response == null ? null : response.getContacts()));
    }
}
