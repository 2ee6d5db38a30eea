/*
 * Posts a ListAllTreeOrganizationsCommand to /org/listAllTreeOrganizations, turns the returned
 * organization tree into an OrganizationDTO tree and stores it in OrganizationCache. After the
 * superclass handles the result, onBackgroundResult starts a WeakAsyncTask bound to the context.
 * The task reads the parsed response from this request and hands it to the recursive
 * toOrganizationDTO. If the root node is itself the skipped node, the conversion yields null and
 * the cache is not updated.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ListAllTreeOrganizationsRequest extends RestRequestBase {
    private static final String TAG = ListAllTreeOrganizationsRequest.class.getSimpleName();
    
    public ListAllTreeOrganizationsRequest(Context context, ListAllTreeOrganizationsCommand cmd) {
        super(context, cmd);
        setApi("/org/listAllTreeOrganizations");
        setResponseClazz(ListAllTreeOrganizationsRestResponse.class);
    }
    
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
        WeakAsyncTask<Object, Object, Object, Object> task = new WeakAsyncTask<Object, Object, Object, Object>((Object)getContext()) {
            @Override
            protected Object doInBackground(Object host, Object... params) {
                // The cast holds because the constructor registered
                // ListAllTreeOrganizationsRestResponse as the response class.
                ListAllTreeOrganizationsRestResponse response = (ListAllTreeOrganizationsRestResponse) ListAllTreeOrganizationsRequest.this.getRestResponse();
                OrganizationTreeDTO treeDTO = response.getResponse();

                // The root has no parent node, so its DTO gets no parentName.
                OrganizationDTO organizationDTO = toOrganizationDTO(treeDTO, null);
                if(organizationDTO == null){
                    return null;
                }

                OrganizationCache.update(ListAllTreeOrganizationsRequest.this.getContext(), organizationDTO);
                return null;
            }
        };
        ThreadUtil.executeAsyncTask(task);
    }
    
    /**
     * Copies one tree node into a new OrganizationDTO and recurses into its children.
     * singleTreeDTO is the parent node and is used only to fill parentName. Children that convert
     * to null are dropped, so a skipped node takes all of its descendants with it. For example,
     * root A with children B and the skipped node C, where C has child D, becomes A with the
     * single child B.
     */
    final OrganizationDTO toOrganizationDTO(OrganizationTreeDTO treeDTO, OrganizationTreeDTO singleTreeDTO) {
        // The "all" node is skipped together with its subtree
    	if ("全部".equals(treeDTO.getOrganizationName())) {
            return null;
        }
        OrganizationDTO dto = new OrganizationDTO();
        dto.setId(treeDTO.getOrganizationId());
        dto.setName(treeDTO.getOrganizationName());
        dto.setParentId(treeDTO.getParentId());
        dto.setPath(treeDTO.getPath());
        dto.setDirectlyEnterpriseId(treeDTO.getDirectlyEnterpriseId());
        dto.setGroupType(treeDTO.getGroupType());
        if(singleTreeDTO != null){
            dto.setParentName(singleTreeDTO.getOrganizationName());
        }
        // The children list is set even when trees is null, so leaves carry an empty list rather
        // than null.
        ArrayList<OrganizationDTO> childrens = new ArrayList<OrganizationDTO>();
        List<OrganizationTreeDTO> trees = treeDTO.getTrees();
        if(trees != null){
        	Iterator<OrganizationTreeDTO> it = trees.iterator();
             while(it.hasNext()){
            	 OrganizationTreeDTO temp = it.next();
                 // The current node is passed as the parent, so each child records this node's
                 // name as parentName.
                 OrganizationDTO child = toOrganizationDTO(temp, treeDTO);
                 if(child == null){
                     continue;
                 }
                 childrens.add(child);
             }
        }
        
        dto.setChildrens(childrens);
        return dto;
    }
}
