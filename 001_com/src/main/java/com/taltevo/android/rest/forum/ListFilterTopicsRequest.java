/*
 * Fetches one page of forum topics with a GET request to a caller-supplied path, pages by anchor,
 * and caches the returned posts in PostCache. The constructor builds the URL. onBackgroundResult
 * reads the parsed response, records the paging state in the fields and writes the posts from a
 * background task. The getters expose that state once the result has arrived.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

@SuppressWarnings({"rawtypes","unchecked"})
public class ListFilterTopicsRequest extends RestRequestBase {
	private boolean hasNext = true;
    private Long nextAnchor = null;
    private boolean isEmpty = false;
    
    // 记录当前list锚点
    Long currentAnchor = null;
    
    // The path must already contain a query string, because the anchor is appended with "&". Path
    // "/forum/list?x=1" with anchor 42 gives base + "/forum/list?x=1&pageAnchor=42&".
    public ListFilterTopicsRequest(Context context, String path, Long currentAnchor) {
    	super(context);

        // GET
        setMethod(0);
        this.currentAnchor = currentAnchor;
        if(this.currentAnchor == null){
        	setOriginApi(StaticUtils.getServerBase() + path + "&pageAnchor=&");
        }else{
        	 setOriginApi(StaticUtils.getServerBase() + path + "&pageAnchor=" + currentAnchor + "&");
        }
        // The cache key leaves out the anchor, so every page of one list shares a single PostCache
        // entry.
        setApiKey(StaticUtils.getServerBase() + path);
        setResponseClazz(ListTopicsRestResponse.class);
    }
    
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        ListTopicsRestResponse response = (ListTopicsRestResponse) getRestResponse();
        ListPostCommandResponse commandResponse = response.getResponse();
        // Without a command response the fields keep their defaults, hasNext true and isEmpty
        // false, and the cache is left alone.
        if(commandResponse == null){
        	return;
        }
        final List<PostDTO> posts = commandResponse.getPosts();
        // A null next anchor marks the last page. Otherwise hasNext keeps its earlier value.
        nextAnchor = commandResponse.getNextPageAnchor();
        if(nextAnchor!=null){
        	
        }else{
        	hasNext = false;
        }
        
        // A null or empty post list sets isEmpty on a first-page load and still runs the task,
        // which replaces the cached list. On a later page the method returns and the cache is left
        // as it was.
        if(posts != null){
        	if(posts.size() != 0){
        		
        	}else{
        		if(currentAnchor == null){
        			isEmpty = true;
        		}else{
        			return;
        		}
        	}
        }else{
        	if(currentAnchor == null){
    			isEmpty = true;
    		}else{
    			return;
    		}
        }
        
        WeakAsyncTask<Object, Object, Object, Object> task = new WeakAsyncTask<Object, Object, Object, Object>((Object) getContext()) {
			@Override
			protected Object doInBackground(Object host, Object[] callerParams) {
			    // A first-page load replaces the posts cached under this list's key; later pages
			    // are added to them.
			    if(ListFilterTopicsRequest.this.currentAnchor == null){
			    	PostCache.updateAll(ListFilterTopicsRequest.this.getContext(), getApiKey(), posts);
			    }else{
	            	PostCache.incrementUpdate(ListFilterTopicsRequest.this.getContext(), getApiKey(), posts);
			    }
	            return null;
			}
        };
        ThreadUtil.executeAsyncTask(task);
    }
    
    public Long getNextAnchor(){
    	return nextAnchor;
    }
    
    public boolean isHasNext(){
    	return hasNext;
    }
    
    public boolean isEmpty(){
    	return isEmpty;
    }
}
