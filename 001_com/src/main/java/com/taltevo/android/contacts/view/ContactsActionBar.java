/*
 * Turns a support ActionBar into a contacts header with a custom view that holds a tappable title
 * and a SearchView, and switches between the two. The constructor inflates the custom view and
 * then wires listeners to the views found in it, so the views must exist before the listeners
 * attach. openSearch and closeSearch swap which container is visible and enable or disable the
 * search text field. Keystrokes in that field reach the keyword listener only while the bar is
 * searchable. Title taps go to the title listener, whose false result clears the arrow that
 * upwardArrow or downwardArrow drew beside the title.
 */
package com.taltevo.android.contacts.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;

public class ContactsActionBar {
    @SuppressWarnings("unused")
    private static final String TAG = ContactsActionBar.class.getSimpleName();

    private Activity mActivity;
    private ActionBar mActionBar;
    private View mCustomView;
    private SearchView mSvSearchView;
    private EditText mEtSearchKeyword;
    private TextView mTvTitle;
    private RelativeLayout mRlTitleContainer;
    private RelativeLayout mRlSearchContainer;

    /**
     * Gates openSearch and each keyword callback, and can be changed later with setSearchable.
     */
    private boolean mIsSearchable;
    OnTitleClickListener mOnTitleClickListener;
    private OnKeywordChangeListener mOnKeywordChangeListener;

    public ContactsActionBar(Activity activity, ActionBar actionBar) {
        this(activity, actionBar, false);
    }

    public ContactsActionBar(Activity activity, ActionBar actionBar, boolean searchable) {
        mActivity = activity;
        mActionBar = actionBar;
        mIsSearchable = searchable;

        // Order matters: initListener attaches to views that initViews looks up, and each lookup
        // needs the custom view to be set first.
        initViews();
        initListener();
        initData();
    }

    private void initViews() {
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayShowCustomEnabled(true);

        // The custom view must be installed and fetched before any lookup, because the private
        // findViewById searches only mCustomView.
        mActionBar.setCustomView(R.layout.view_contacts_actionbar);
        mCustomView = mActionBar.getCustomView();
        mSvSearchView = (SearchView) findViewById(R.id.sv_searchview);
        // Expanding the SearchView, then dropping its focus and collapsing it, leaves it ready but
        // closed and unfocused until openSearch expands it again.
        mSvSearchView.setIconified(false);
        mSvSearchView.setQueryHint("搜索");
        mSvSearchView.clearFocus();
        mSvSearchView.onActionViewCollapsed();

        // The SearchView's own text field, reached through the search_src_text id, gets the search
        // IME action, its styling and a disabled state, and only openSearch enables it.
        mEtSearchKeyword = (EditText) mSvSearchView.findViewById(R.id.search_src_text);
        mEtSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchKeyword.setTextSize(16);
        mEtSearchKeyword.setTextColor(mActivity.getResources().getColor(R.color.sdk_color_008));
        mEtSearchKeyword.setEnabled(false);

        mRlSearchContainer = (RelativeLayout) findViewById(R.id.relative_search_container);
        mRlTitleContainer = (RelativeLayout) findViewById(R.id.relative_title_container);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void initListener() {
        mRlTitleContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With no listener a tap does nothing, and a listener that returns true leaves the
                // current arrow in place.
                if(mOnTitleClickListener == null){
                    return ;
                }
                if(!mOnTitleClickListener.onTitleClick()){
                    nonewardArrow();
                }

            }
        });

        // Each callback forwards only when a keyword listener is set and the bar is searchable;
        // otherwise the edit is dropped without notice.
        mEtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mOnKeywordChangeListener == null) {
                    return;
                }

                if (!mIsSearchable) {
                    return;
                }

                mOnKeywordChangeListener.beforeKeywordChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnKeywordChangeListener == null) {
                    return;
                }

                if (!mIsSearchable) {
                    return;
                }

                mOnKeywordChangeListener.onKeywordChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnKeywordChangeListener == null) {
                    return;
                }

                if (!mIsSearchable) {
                    return;
                }

                mOnKeywordChangeListener.afterKeywordChanged(s);
            }
        });
    }

    private void initData() {
    }

    /**
     * Searches only inside the custom view and returns null when none is set, unlike
     * Activity.findViewById.
     */
    private View findViewById(int resId) {
        View view = null;
        if (mCustomView == null) {
            return view;
        }
        view = mCustomView.findViewById(resId);

        return view;
    }

    /**
     * Does nothing unless the bar is searchable. It hides the title, shows the search container,
     * enables the field and expands the SearchView, which undoes closeSearch step for step.
     */
    public void openSearch() {
        if (!mIsSearchable) {
            return;
        }
        mRlTitleContainer.setVisibility(View.GONE);
        mRlSearchContainer.setVisibility(View.VISIBLE);
        mEtSearchKeyword.setEnabled(true);
        mSvSearchView.onActionViewExpanded();
    }

    /**
     * Runs whether or not the bar is searchable. Focus is cleared first, so the field is no longer
     * focused when it is collapsed, disabled and hidden and the title comes back.
     */
    public void closeSearch() {
        mSvSearchView.clearFocus();
        mSvSearchView.onActionViewCollapsed();
        mEtSearchKeyword.setEnabled(false);
        mRlSearchContainer.setVisibility(View.GONE);
        mRlTitleContainer.setVisibility(View.VISIBLE);
    }

    public void setTitle(@NonNull String title) {
        mTvTitle.setText(title);
    }

    public void setQueryHint(String hint) {
        mSvSearchView.setQueryHint(hint);
    }
    public void upwardArrow(){
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ic_unfold_grey);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size. The icon sits to the right of the title, with padding
        // taken from StaticUtils.dpToPixel(5).
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null,null,drawable,null);
        mTvTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }
    public void downwardArrow(){
        // Same steps as upwardArrow but with the ic_fold_grey icon; whichever of the three arrow
        // methods runs last decides what is shown.
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ic_fold_grey);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null,null,drawable,null);
        mTvTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }
    public void nonewardArrow(){
        // Removes the right-hand icon and its padding; the title click handler calls this when the
        // listener returns false.
        mTvTitle.setCompoundDrawables(null,null,null,null);
        mTvTitle.setCompoundDrawablePadding(0);
    }
    public ActionBar getSupportActionBar() {
        return mActionBar;
    }

    public void setKeyword(String keyword) {
        // Writes into the search field even while it is disabled. setText fires the TextWatcher,
        // so this change reaches the keyword listener under the same conditions as typing.
        mEtSearchKeyword.setText(keyword);
    }

    public void setSearchable(boolean searchable) {
        // Only flips the flag, so an open search stays open. Later openSearch calls and keyword
        // callbacks follow the new value.
        mIsSearchable = searchable;
    }

    public boolean isSearchable() {
        return mIsSearchable;
    }


    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener){
        this.mOnTitleClickListener = onTitleClickListener;
    }
    public void setOnKeywordChangeLisetener(OnKeywordChangeListener onKeywordChangeLisetener) {
        this.mOnKeywordChangeListener = onKeywordChangeLisetener;
    }


    /**
     * Mirrors TextWatcher's three callbacks with the same arguments, and each edit calls them in
     * the order before, on, after.
     */
    public interface OnKeywordChangeListener {
        void beforeKeywordChanged(CharSequence s, int start, int count, int after);

        void onKeywordChanged(CharSequence s, int start, int before, int count);

        void afterKeywordChanged(Editable s);
    }

    /**
     * 标题点击回调
     * @return 返回false时去掉标题箭头
     */
    public interface OnTitleClickListener{
        boolean onTitleClick();
    }
}
