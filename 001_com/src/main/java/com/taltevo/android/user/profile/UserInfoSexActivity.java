/*
 * Lets the current user choose male, female or secret, and marks the option that is already
 * cached. A tap that picks a different value from the cached gender ends the activity with
 * RESULT_OK and the chosen code as a byte extra under KEY_SEX. A tap on the value already cached
 * leaves the screen open and returns nothing. The home button returns RESULT_CANCELED.
 */
package com.taltevo.android.user.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.MildClickListener;

public class UserInfoSexActivity extends BaseFragmentActivity {
    public static final String KEY_SEX = "key-sex";
    /**
     * These constants are compared with the cached gender in loadData, while the click listener
     * takes its codes from Gender.
     */
    public static final int KEY_MALE = 1;
    public static final int KEY_FEMALE = 2;
    public static final int KEY_SECRET = 0;

    private MildClickListener mMildClickListener = new MildClickListener(){

        @Override
        public void onMildClick(View v) {
            // Any view that is not the male or female option counts as secret.
            int sex;
            if(v.getId() == R.id.sex_male){
                sex = Gender.MALE.getCode();
            } else if(v.getId() == R.id.sex_female){
                sex = Gender.FEMALE.getCode();
            } else {
                sex = Gender.SECRET.getCode();
            }
            // Only a change is returned; picking the cached value again is ignored.
            if(sex != UserCacheSupport.get(UserInfoSexActivity.this).getGender()) {
                Intent intent = new Intent();
                // The code is cast to byte, so the receiving screen has to read this extra as a
                // byte.
                intent.putExtra(KEY_SEX, (byte)sex);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        initView();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void initView() {
        loadData();
        findViewById(R.id.sex_male).setOnClickListener(mMildClickListener);
        findViewById(R.id.sex_female).setOnClickListener(mMildClickListener);
        findViewById(R.id.sex_secret).setOnClickListener(mMildClickListener);
    }

    private void loadData(){
        int resId;
        // Any cached value other than KEY_MALE and KEY_FEMALE, including 0, marks the secret option.
        switch (UserCacheSupport.get(UserInfoSexActivity.this).getGender()) {
            case KEY_MALE:
                resId = R.id.sex_male_select;
                break;

            case KEY_FEMALE:
                resId = R.id.sex_female_select;
                break;

            default:
                resId = R.id.sex_secret_select;
                break;
        }
        // Shows the marker for the cached choice; this code never hides the other markers.
        findViewById(resId).setVisibility(View.VISIBLE);
    }
}
