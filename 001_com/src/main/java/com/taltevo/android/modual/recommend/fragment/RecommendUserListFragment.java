/*
 * Shows cached recommended users of type 1 in a list and lets the user act on one entry or ignore
 * them all. A CursorLoader reads the recommend cache URI into the adapter. A ChangeNotifier
 * registered on that URI restarts the loader when the cache changes, so results of handler
 * requests reach the list through the cache. Handler callbacks hide the progress indicator and
 * toast success or failure.
 */
package com.taltevo.android.modual.recommend.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.RecommendCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.recommend.RecommendHandler;
import com.taltevo.android.modual.recommend.adapter.RecommendUsersAdapter;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.volley.framwork.Request;

import java.util.ArrayList;

public class RecommendUserListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,ChangeNotifier.ContentListener{

    ListView mListView;
    private ChangeNotifier observer;
    /**
     * Created in prepare() and shared with the adapter; its request callbacks drive the progress
     * indicator and toasts.
     */
    private RecommendHandler handler;
    private RecommendUsersAdapter mAdapter;
    private BottomDialog mBottomDialog;
    /**
     * Opens this fragment inside FragmentLaunch, which receives the class name under the
     * "fragmentName" extra.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", RecommendUserListFragment.class.getName());
        context.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shots_without_divider, null);
        mListView = (ListView) v.findViewById(R.id.list_shots);
        setTitle(R.string.recommends_users_title);

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the adapter is built, since the adapter and the click listener both use
        // the handler.
        prepare();
        mAdapter = new RecommendUsersAdapter(getActivity(),handler);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Progress shown here is hidden by the handler's result or error callback.
                showProgress();
                // The item at the clicked position goes to the handler, whose outcome arrives
                // through the callbacks set up in prepare().
                handler.changeRecommendUserStatus(mAdapter.getItem(position));
            }
        });

        getLoaderManager().initLoader(0,null,this);
        // Keeping the registered notifier lets onDestroy unregister it; until then it calls
        // onContentDirty on cache changes.
        observer = new ChangeNotifier(getActivity(),CacheProvider.CacheUri.CONTENT_RECOMMEND,this).register();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recommand_user_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if(item.getItemId()==R.id.menu_action_ignore_recommand_users){
            ignoreAll();
        }else{
            return super.onOptionsItemMildSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(observer!=null) {
            observer.unregister();
            observer = null;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Selection "type = 1" limits rows to that type, with no selection arguments or sort order
        // given.
        return new CursorLoader(getActivity(),CacheProvider.CacheUri.CONTENT_RECOMMEND,RecommendCache.PROJECTION,"type = 1",null,null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // The null check guards against load callbacks arriving when no adapter is set.
        if(mAdapter!=null){
            mAdapter.changeCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if(mAdapter!=null){
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // The notifier can report other URIs; only the recommend URI restarts the loader, and only
        // while attached so getLoaderManager is usable.
        if(!uri.equals(CacheProvider.CacheUri.CONTENT_RECOMMEND)){
            return;
        }
        if (!isAdded()) {
            return;
        }

        getLoaderManager().restartLoader(0,null,this);
    }

    private void prepare(){
        handler = new RecommendHandler(getActivity()){
            @Override
            public void onRequestResult(Request request, int result) {
                hideProgress();
                // Progress is hidden first so it is cleared even when the fragment has been
                // detached and no toast is shown.
                if (!isAdded()) {
                    return;
                }
                // isAllFollowRequest picks the ignore-all message pair over the single-user one.
                Toast.makeText(getActivity(),isAllFollowRequest(request) ? R.string.recommends_users_toast_ignore_all_success : R.string.recommends_toast_success,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestError(Request request, int errorCode, String errorMsg) {
                hideProgress();
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(),isAllFollowRequest(request) ? R.string.recommends_users_toast_ignore_all_failure : R.string.recommends_toast_failure,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestProgressStart(Request request) {

            }

            @Override
            public void onRequestProgressEnd(Request request) {

            }
        };
    }
    private void ignoreAll(){
        // The dialog is built once and reused; its single red confirm item has id 0.
        if(mBottomDialog==null){
            ArrayList<BottomDialogItem> dialogItems = new ArrayList<>();
            dialogItems.add(new BottomDialogItem(0,R.string.button_confirm,BottomDialogItem.ItemStyle.STYLE_RED));
            mBottomDialog = new BottomDialog(getActivity(),dialogItems);
            mBottomDialog.setMessage(R.string.recommends_users_ignore_all_hint);
        }

        // The listener is set on every show, replacing the previous one.
        mBottomDialog.setOnBottomDialogClickListener(new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem bottomDialogItem) {
                if(bottomDialogItem.id==0){
                    handler.ignoreAllUsers();
                }
            }
        });
        mBottomDialog.show();
    }
}
