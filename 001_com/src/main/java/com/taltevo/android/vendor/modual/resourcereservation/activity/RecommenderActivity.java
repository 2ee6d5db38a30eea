/*
 * Shows a list of recommended users passed in as JSON and returns the tapped user to the screen
 * that started it. onCreate parses the JSON into rentalRecommendUsers. The adapter displays that
 * list, and the click listener reads from it by position, so both must use the same list.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.RecommenderAdapter;
import com.taltevo.rest.rentalv2.RentalRecommendUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecommenderActivity extends BaseFragmentActivity {
    private ListView mListView;
    private RecommenderAdapter mAdapter;
    private List<RentalRecommendUser> rentalRecommendUsers = new ArrayList<>();

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The caller's
     * onActivityResult gets request code 10 along with the picked user.
     */
    public static void actionActivity(Context context, String json){
        Intent intent = new Intent(context, RecommenderActivity.class);
        intent.putExtra("json",json);
        ((Activity)context).startActivityForResult(intent,10);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommender);

        Intent intent = getIntent();
        String json = intent.getStringExtra("json");
        Gson gson = new Gson();
        // Gson needs the TypeToken to keep the element type; without it the list would hold
        // untyped maps instead of RentalRecommendUser objects.
        rentalRecommendUsers = gson.fromJson(json, new TypeToken<List<RentalRecommendUser>>() {}.getType());
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new RecommenderAdapter(rentalRecommendUsers);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RentalRecommendUser rentalRecommendUser = rentalRecommendUsers.get(position);

                Intent intent = new Intent();
                // The chosen user goes back as the "id" and "user_name" that the order screen reads.
                intent.putExtra("id", rentalRecommendUser.getUserId());
                intent.putExtra("user_name", rentalRecommendUser.getUserName());
                // The result is set before finish so that it is delivered when this screen closes.
                // Leaving without a tap returns RESULT_CANCELED with no extras.
                RecommenderActivity.this.setResult(Activity.RESULT_OK,intent);
                RecommenderActivity.this.finish();
            }
        });
    }
}
