/*
 * Takes a company name from one text field. When the confirm menu item is tapped, it saves the
 * name through ActivityCompanyUtils.addCompany and returns the new id as a long "result_data"
 * extra with RESULT_OK.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.ActivityCompanyUtils;

/**
 * Adds a company name for the sign-up form; returns its id under "result_data".
 */
public class ActivityAddCompanyActivity extends BaseFragmentActivity {

    private EditText mEtName;

    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ActivityAddCompanyActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        mEtName = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm item is always shown in the action bar and is handled in
        // onOptionsItemMildSelected.
        menu.add(0, R.id.menu_confirm, 0, R.string.button_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Every item except confirm goes to the base class.
        if (item.getItemId() != R.id.menu_confirm) {
            return super.onOptionsItemMildSelected(item);
        }
        String name = mEtName.getText().toString().trim();
        // The name is trimmed first. A blank name shows an error on the field, keeps the screen
        // open and counts as handled.
        if (TextUtils.isEmpty(name)) {
            mEtName.setError(getString(R.string.activity_company_name_hint));
            return true;
        }
        Intent data = new Intent();
        // The name is saved before the result is returned, so it stays stored even if the caller
        // ignores the result.
        data.putExtra("result_data", ActivityCompanyUtils.addCompany(this, name));
        setResult(RESULT_OK, data);
        finish();
        return true;
    }
}
