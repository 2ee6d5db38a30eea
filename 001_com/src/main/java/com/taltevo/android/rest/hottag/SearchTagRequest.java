/*
 * Searches tags through /hotTag/searchTag and reads the reply as SearchTagRestResponse; the
 * keyword it asked with can be read back once the reply is in.
 */
package com.taltevo.android.rest.hottag;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.hotTag.SearchTagCommand;
import com.taltevo.rest.hotTag.SearchTagRestResponse;

public class SearchTagRequest extends RestRequestBase {

    public SearchTagRequest(Context context, SearchTagCommand cmd) {
        super(context, cmd);
        setApi("/hotTag/searchTag");
        setResponseClazz(SearchTagRestResponse.class);
    }

    /**
     * Casts the command back to SearchTagCommand, the only type the constructor accepts, and
     * returns its keyword.
     */
    public String getKeyWord() {
        return ((SearchTagCommand) getCommand()).getKeyword();
    }
}
