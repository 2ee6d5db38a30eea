/*
 * Backs a sectioned, letter-indexed contact list with a map from section keys to contact lists.
 * setData stores the map and takes the section order from the map's key iteration order, so
 * section i is the i-th key. updateIndexBarView then rebuilds the index bar from the list view's
 * section positions. Rows are found by section and row through getContact. getItemView reuses a
 * row view only when its tagged contact type matches the current one; otherwise it builds a new
 * view by reflection from ContactViewType.
 */
package com.taltevo.android.contacts.widget.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.controller.BaseChooseController;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.view.BaseView;
import com.taltevo.android.sdk.widget.lettersectionslistview.BaseSectionsAdapter;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionCell;
import com.taltevo.android.sdk.widget.lettersectionslistview.LetterSectionsListView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSectionsAdapter extends BaseSectionsAdapter {
    private static final String TAG = ContactSectionsAdapter.class.getSimpleName();
    private Context mContext;
    private BaseChooseController mChooseController;

    /**
     * Picks the row view class in getItemView() and is stored as each created view's tag, so a
     * change here makes old rows get rebuilt rather than reused.
     */
    private int mContactType = ContactViewType.ENTERPRISECONTACT.getCode();

    /**
     * Position i holds the key of section i; every section index used by this adapter is an index
     * into this list.
     */
    ArrayList<String> mSectionsArray = new ArrayList<>();
    Map<String, List<Contact>> mSectionsDict = new HashMap<>();
    IndexBarView mIndexBarView;
    LetterSectionsListView mListView;
    ViewGroup mHeader;
    //是否显示Section头
    private boolean mSectionHeaderEnable = false;

    /**
     * Set on each getItemView call to mark whether the row view was just created, so one-time
     * padding is applied only to new views.
     */
    private boolean newView;

    @Override
    public Object getItem(int section, int position) {
        return getContact(section, position);
    }

    public ContactSectionsAdapter(Context context, LetterSectionsListView listView, ViewGroup header, IndexBarView indexBarView) {
        mContext = context;
        mListView = listView;
        mIndexBarView = indexBarView;
        mHeader = header;
    }

    /**
     * A null argument keeps the current data but still refreshes the index bar; the checks below
     * ensure both collections are non-null afterwards.
     */
    public synchronized void setData(Map<String, List<Contact>> sectionsDict) {
        if(sectionsDict != null) {
            this.mSectionsDict = sectionsDict;
            this.mSectionsArray = new ArrayList<>(this.mSectionsDict.keySet());
        }
        if (mSectionsDict == null) {
            mSectionsDict = new HashMap<>();
        }
        if (mSectionsArray == null) {
            mSectionsArray = new ArrayList<>();
        }
        updateIndexBarView();
    }

    public void updateIndexBarView() {
        ThreadUtil.executeAsyncTask(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The rebuild waits 300 ms in the background and then runs in onPostExecute on the
                // main thread, so it reads whichever section list is current once the pause ends.
                SystemClock.sleep(300);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (mIndexBarView != null && mListView != null) {
                    mIndexBarView.clearAllIndex();
                    for (int i = 0; i < mSectionsArray.size(); i++) {
                        int section = i;
                        String sectoinName = mSectionsArray.get(i);
                        // The list view maps the section to a flat row position using this
                        // adapter's section counts, so the index bar can jump straight to that
                        // row.
                        int position = mListView.getPositionForSection(i);
                        mIndexBarView.addIndex(new IndexBarView.IndexItem(sectoinName, IndexBarView.IndexType.TEXT), section, position);
                    }
                    mIndexBarView.init();
                }
            }
        });
    }

    public void setChooseController(BaseChooseController controller) {
        mChooseController = controller;
    }

    public void setContactType(int contactType) {
        mContactType = contactType;
    }

    /**
     * Returns null when the section index is past the end or the row is past that section's list;
     * with sections ["A","B"] and A holding 3 contacts, getContact(0, 3) returns null.
     */
    public Contact getContact(int section, int position) {
        if (section >= mSectionsArray.size()) {
            return null;
        }
        List<Contact> contacts = mSectionsDict.get(mSectionsArray.get(section));
        Contact tmp = null;
        if (position < contacts.size()) {
            tmp = contacts.get(position);
        }
        return tmp;
    }

    @Override
    public boolean isRowEnabled(int section, int row) {
        return true;
    }

    @Override
    public int getSectionCount() {
        return mSectionsArray == null ? 0 : mSectionsArray.size();
    }

    @Override
    public int getCountForSection(int section) {
        // An out-of-range section, an absent key or a null list each count as zero rows.
        if(mSectionsArray == null || mSectionsDict == null || section < 0 || section >= mSectionsArray.size()){
            return 0;
        }

        String key = mSectionsArray.get(section);
        if (!mSectionsDict.containsKey(key)) {
            return 0;
        }

        List<Contact> list = mSectionsDict.get(key);
        return (list == null) ? 0 : list.size();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        if (convertView == null) {
            convertView = new LetterSectionCell(mContext);
        }
        // With headers disabled the header cell is still created, but its letter is blank.
        if (!mSectionHeaderEnable) {
            ((LetterSectionCell)convertView).setLetter("");
        } else {
            if (section < mSectionsArray.size()) {
                ((LetterSectionCell)convertView).setLetter(mSectionsArray.get(section));
            } else {
                ((LetterSectionCell)convertView).setLetter("");
            }
        }
        return convertView;
    }

    @Override
    public View getItemView(int section, int row, View convertView,
                            ViewGroup parent) {

        BaseView view = null;
        // The row's View carries its BaseView as tag (set below), and the BaseView carries the
        // contact type it was built for (set in getItemView()).
        if (convertView == null) {
            view = getItemView();
            newView = true;
        } else {
            view = (BaseView) convertView.getTag();
            if (view != null) {
                // A BaseView with no type tag is reused as is; one tagged with a different type is
                // replaced with a view for the current type.
                if (view.getTag() == null) {
                    newView = false;
                } else if (((Integer)view.getTag()) != mContactType) {
                    view = getItemView();
                    newView = true;
                } else {
                    newView = false;
                }
            } else {
                view = getItemView();
                newView = true;
            }
        }

        View v = view.getView();
        v.setTag(view);
        view.bindView(getContact(section, row));
        // Only the first row of a section receives the section name; other rows get null.
        if (row == 0) {
            view.setSection(mSectionsArray.get(section));
        } else {
            view.setSection(null);
        }
        // The last row of each section hides its divider, for example row 2 when the section holds
        // 3 contacts.
        if (row == getCountForSection(section) - 1) {
            view.setDividerVisibility(View.GONE);
        } else {
            view.setDividerVisibility(View.VISIBLE);
        }

        if (mSectionHeaderEnable) {
            // Padding of 45 dp goes only on newly created views; reused views keep the padding
            // they already got.
            if (newView) {
                v.setPadding(StaticUtils.dpToPixel(45), 0, 0, 0);
            }
        }

        return v;
    }


    @Override
    public int getItemViewType(int section, int row) {
        /**
         * 不同的条目，在这里返回不同的TYPE，这样系统不会强行将其归为同一类。
         */
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        /**
         * 与getItemViewType相对应，当你设置了几种不同的条目时，要注意正确的返回。
         */
        return 1;
    }

    /**
     * Needs the view class to have a public constructor taking a Context; if any reflection step
     * throws, the stack trace is printed and null is returned.
     */
    private BaseView getItemView() {
        BaseView view = null;
        try {
            Class<? extends BaseView> t = ContactViewType.fromCode(mContactType).getClazz();
            Constructor<? extends BaseView> constructor = t.getConstructor(Context.class);
            view = constructor.newInstance(mContext);
            view.setChooseController(mChooseController);
            view.setTag(mContactType);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return view;
    }

    public boolean isSectionHeaderEnable() {
        return mSectionHeaderEnable;
    }

    public void setSectionHeaderEnable(boolean sectionHeaderEnable) {
        this.mSectionHeaderEnable = sectionHeaderEnable;
    }

    /**
     * Adds up section sizes in order and returns the first section whose running total reaches the
     * offset. With A holding 3 and B holding 2, offset 3 gives "A", offset 4 gives "B" (total 5),
     * offset 6 gives null, and offset 0 gives the first section.
     */
    public String getSection(int offset) {
        String currentSection = null;
        int tempOffset = 0;

        for (int i = 0; i < mSectionsArray.size(); ++i) {
            currentSection = mSectionsArray.get(i);

            List<Contact> currentSectionList = mSectionsDict.get(currentSection);
            // A section whose list is null counts as empty, so it only matches when the running
            // total already reaches the offset.
            if (currentSectionList == null) {
                currentSectionList = new ArrayList<>();
            }

            tempOffset += currentSectionList.size();
            if (tempOffset >= offset) {
                return currentSection;
            }
        }
        return null;
    }
}
