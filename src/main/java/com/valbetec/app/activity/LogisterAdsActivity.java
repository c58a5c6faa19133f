/*
 * Shows one advert's detail as a list of content pictures, titled with the advert name, or a
 * fallback layout when the advert has no content configs. initViews reads the model from
 * getModel(), picks which of the two views to show and always attaches the picture adapter; the
 * back row closes the screen.
 */
package com.valbetec.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.PicAdapter;
import com.valbetec.app.model.AdvertDetailModel;

public class LogisterAdsActivity extends BaseActivity {
    private AdvertDetailModel model;
    private ListView picListView;
    private PicAdapter picAdapter;
    private LinearLayout adsLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logister_ads);
    }

    @Override
    protected void initViews() {
        // getModel() may give null, which every later use checks for; the cast fails at runtime if
        // it gives any other type.
        model = (AdvertDetailModel) getModel();
        View backRL =  findViewById(R.id.backRelativeLayout);
        backRL.setOnClickListener(this);
        TextView nameTV = findViewById(R.id.titleTextView);
        // With no model or an empty name, the title keeps whatever text the layout sets.
        if(model != null && !TextUtils.isEmpty(model.getAdvertName())){
            nameTV.setText(model.getAdvertName());
        }
        picListView = findViewById(R.id.picListView);
        adsLinearLayout = findViewById(R.id.adsLinearLayout);
        picAdapter = new PicAdapter(this);
        // A null model, a null list or an empty list all show the fallback layout; exactly one of
        // the two views is visible afterwards.
        if(model == null || model.getContentConfigs() == null || model.getContentConfigs().size() <= 0){
            adsLinearLayout.setVisibility(View.VISIBLE);
            picListView.setVisibility(View.GONE);
        }else {
            adsLinearLayout.setVisibility(View.GONE);
            picListView.setVisibility(View.VISIBLE);
            picAdapter.setList(model.getContentConfigs());
        }

        // The adapter is attached in both branches, so in the fallback case the hidden list gets
        // an adapter with no list set.
        picListView.setAdapter(picAdapter);
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; a click on the back row then finishes the activity.
        super.onClick(view);
        switch (view.getId()){
            case R.id.backRelativeLayout:
                finish();
                break;
        }
    }
}
