/*
 * Shows the given values as a single-choice list with the caller's current value checked, and
 * returns the tapped value as the activity's result. The values reach this screen as a parcelable
 * list in the arguments. The chosen one goes back as a single Item in the result Intent, so both
 * directions depend on Item's parcel format.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

import java.util.ArrayList;

/**
 * Single choice among a task field's values (status, category, privacy). The picked Item goes
 * back to the caller under KEY_RETURN_VALUE.
 */
public class TaskProcessValueChangeFragment extends BaseFragment {
    public static final String KEY_RETURN_VALUE = "key_return_value";
    private static final String KEY_TITLE = "displayName";
    private static final String KEY_VALUES = "key_values";
    private static final String KEY_SELECTED = "key_selected";

    /**
     * A value offered for choice: an id used to match the current selection, a display name, and
     * an optional JSON string that is only stored and returned.
     */
    public static class Item implements Parcelable {
        private long id;
        private String name;
        private String extraJson;

        public Item(long id, String name) {
            this(id, name, null);
        }

        public Item(long id, String name, String extraJson) {
            this.id = id;
            this.name = name;
            this.extraJson = extraJson;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getExtraJson() {
            return extraJson;
        }

        @Override
        public String toString() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as id, then name, then extraJson. createFromParcel reads them in
            // that same order, and the two must stay in step.
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(extraJson);
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in.readLong(), in.readString(), in.readString());
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    public static void actionActivityForResult(Fragment fragment, String title, int requestCode, ArrayList<Item> values, Item selected) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putParcelableArrayList(KEY_VALUES, values);
        // Only the selected item's id is passed on, with -1 when no item is selected.
        args.putLong(KEY_SELECTED, selected == null ? -1 : selected.getId());
        FragmentLaunch.launchForResult(fragment, TaskProcessValueChangeFragment.class.getName(), args, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getArguments().getString(KEY_TITLE));
        // The caller must pass a values list, because the check loop below calls size() on it.
        final ArrayList<Item> values = getArguments().getParcelableArrayList(KEY_VALUES);
        View root = inflater.inflate(R.layout.activity_staff_picker, container, false);
        ListView listView = (ListView) root.findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, values));
        long selected = getArguments().getLong(KEY_SELECTED, -1);
        // Checks each row whose id equals the passed id. In single-choice mode a later check
        // replaces an earlier one, so with duplicate ids the last match stays checked.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getId() == selected) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // A tap returns at once, with no confirm step. The Item goes into the result
                // Intent as a Parcelable extra, and the hosting activity finishes with RESULT_OK.
                data.putExtra(KEY_RETURN_VALUE, values.get(position));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        return root;
    }
}
