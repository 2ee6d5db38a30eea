/*
 * Builds a form section with a fixed number of licence-plate input rows and gathers their text
 * into plate strings. getView inflates the container once and adds licenseNumber rows. The prefix
 * and area-code fields of each row open a bottom dialog with a grid of choices from string
 * resources, and the chosen entry is written back into the tapped field. checkValid and
 * getLicenses both walk the rows in carNoInputContainer, so they need getView to have run first.
 */
package com.taltevo.android.editor;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;

public class EditLicense extends EditView {
    private LinearLayout licenseContainer;
    private LinearLayout carNoInputContainer;
    Context context;
    private int licenseNumber;

    /**
     * licenseNumber is the count of rows getView creates; zero or a negative count creates none.
     */
    public EditLicense(Context context, String tagName, int licenseNumber) {
        super(tagName);
        this.context = context;
        this.licenseNumber = licenseNumber;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup view) {
        // Rows are added only on the first inflation, so repeated getView calls do not duplicate
        // them.
        if (licenseContainer != null) {
            return licenseContainer;
        }
        licenseContainer = (LinearLayout) inflater.inflate(R.layout.layout_container_license, view, false);
        carNoInputContainer = (LinearLayout) licenseContainer.findViewById(R.id.car_no_input_container);
        // Each row is inflated with the container as parent for layout params, but attachToRoot is
        // false, so addView at the end of the loop is what actually inserts it.
        for (int ii = 0; ii < licenseNumber; ii++) {
            View item = inflater.inflate(R.layout.view_car_license_no_input, carNoInputContainer, false);

            TextView carAreaPrefix = (TextView) item.findViewById(R.id.tv_car_area_prefix);
            TextView etCarNo = (TextView) item.findViewById(R.id.tv_car_area_code);

            // The prefix field offers the car_chinese_prefix array, and the area-code field below
            // offers car_uppercase_letters. Both reuse showDialog with the tapped view as the
            // target.
            carAreaPrefix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] items = context.getResources().getStringArray(R.array.car_chinese_prefix);
                    showDialog((TextView) v, items);
                }
            });

            etCarNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] items = context.getResources().getStringArray(R.array.car_uppercase_letters);
                    showDialog((TextView) v, items);
                }
            });

            carNoInputContainer.addView(item);
        }
        return licenseContainer;
    }

    /**
     * A new Dialog is created on every call and is not kept; picking a grid cell sets the target's
     * text and dismisses it, while an outside touch cancels it without changing anything.
     */
    final void showDialog(TextView view, String[] items) {
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mDialogContent = inflater.inflate(R.layout.dialog_car_prefix, null);
        GridView gridView = (GridView) mDialogContent.findViewById(R.id.grid_card_prefix);
        // Column width is one eighth of the screen width in pixels, for example 1080 px gives 135
        // px columns.
        gridView.setColumnWidth(context.getResources().getDisplayMetrics().widthPixels / 8);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // position indexes the same items array given to the adapter, so the shown cell
                // and the written text always match.
                view.setText(items[position]);
                dialog.dismiss();
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.grid_item_car_prefix,
                items);

        gridView.setAdapter(adapter);
        gridView.setMinimumWidth(10000);

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // The window is anchored at the bottom with x 0 and a y offset of -1000, and the
        // attributes are applied before the content is set and the dialog shown.
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mDialogContent);
        dialog.show();
    }

    @Override
    public boolean checkValid() {
        // A row passes if it lacks an et_car_no view; otherwise its text must not count as empty
        // under Utils.isNullString. The first failing row returns false, and zero rows returns
        // true.
        for (int ii = 0; ii < carNoInputContainer.getChildCount(); ii++) {
            TextView tvCarAreaPrefix = ((TextView) carNoInputContainer.getChildAt(ii).findViewById(R.id.et_car_no));
            if (tvCarAreaPrefix == null) {
                continue;
            }

            if (Utils.isNullString(tvCarAreaPrefix.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void useDraft(String mTagNamePrefix, SparseArray<String> mDraftMap) {

    }

    @Override
    public void saveDraft(String mTagNamePrefix, SparseArray<String> mDraftMap) {

    }

    /**
     * Rows run in container order, and each plate is built from the trimmed prefix, area code and
     * number.
     */
    public ArrayList<String> getLicenses() {
        ArrayList<String> list = new ArrayList<>();
        for (int ii = 0; ii < carNoInputContainer.getChildCount(); ii++) {
            TextView tvCarAreaPrefix = ((TextView) carNoInputContainer.getChildAt(ii).findViewById(R.id.tv_car_area_prefix));
            TextView carNo2 = ((TextView) carNoInputContainer.getChildAt(ii).findViewById(R.id.tv_car_area_code));
            TextView carNo3 = ((TextView) carNoInputContainer.getChildAt(ii).findViewById(R.id.et_car_no));
            // A row whose number field is blank after trimming is left out entirely, even if its
            // prefix and code are set.
            if (TextUtils.isEmpty(carNo3.getText().toString().trim())) {
                continue;
            }
            // For example, prefix "X", code "B" and number " 12345 " give "XB12345".
            list.add(tvCarAreaPrefix.getText().toString().trim() + carNo2.getText().toString().trim() + carNo3.getText().toString().trim());
        }

        return list;
    }

}
