/*
 * Presents eight service filter cards with icons and closes together with the results screen once
 * a service is picked there. onCreate first sets the layout and finds the icon views, then loads
 * each icon through a chained Picasso request. It then gives each filter card a
 * SearchServiceClickListener carrying a zero-based index. Results that return with request code 0
 * arrive in onActivityResult, which finishes this screen with RESULT_OK when the results screen
 * did. The toolbar's navigation button logs an analytics event and closes without a result.
 */
package com.beltario.funapp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.beltario.funapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import base.BaseActivity;

import app.listeners.PicassoLoader;
import app.listeners.SearchServiceClickListener;


public final class SearchServiceActivity extends BaseActivity {

    /**
     * Shared with the toolbar listener, which logs BOTON_VOLVER through it.
     */
    public FirebaseAnalytics firebaseAnalytics;
    public ImageView serviceImage1;
    public ImageView serviceImage2;
    public ImageView serviceImage3;
    public ImageView serviceImage4;
    public ImageView serviceImage5;
    public ImageView serviceImage6;
    public ImageView serviceImage7;
    public ImageView serviceImage8;
    public ImageView wifiImageView;
    public ImageView securityImageView;
    public CardView serviceFilterCard1;
    public CardView serviceFilterCard2;
    public CardView serviceFilterCard3;
    public CardView serviceFilterCard4;
    public CardView serviceFilterCard5;
    public CardView serviceFilterCard6;
    public CardView serviceFilterCard7;
    public CardView serviceFilterCard8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_search_service);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        View view = this.findViewById(R.id.search_service_image_1);
        this.serviceImage1 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_2);
        this.serviceImage2 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_3);
        this.serviceImage3 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_4);
        this.serviceImage4 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_5);
        this.serviceImage5 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_6);
        this.serviceImage6 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_7);
        this.serviceImage7 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_8);
        this.serviceImage8 = (ImageView) view;
        view = this.findViewById(R.id.wifiImageView);
        this.wifiImageView = (ImageView) view;
        view = this.findViewById(R.id.securityImageView);
        this.securityImageView = (ImageView) view;
        // Icons load as a chain: each PicassoLoader.loadImage call takes the pending request, a
        // target view and the next drawable, and returns the request that the following line uses.
        RequestCreator request = Picasso.get().load(R.drawable.ic_nursing_white);
        request = PicassoLoader.loadImage(request, this.serviceImage1, null, R.drawable.ic_atm_white);
        request = PicassoLoader.loadImage(request, this.serviceImage2, null, R.drawable.ic_toilets_white);
        request = PicassoLoader.loadImage(request, this.serviceImage3, null, R.drawable.ic_locker_white);
        request = PicassoLoader.loadImage(request, this.serviceImage4, null, R.drawable.ic_rental_car_white);
        request = PicassoLoader.loadImage(request, this.serviceImage5, null, R.drawable.ic_souvenir_white);
        request = PicassoLoader.loadImage(request, this.serviceImage6, null, R.drawable.ic_information_white);
        request = PicassoLoader.loadImage(request, this.serviceImage7, null, R.drawable.ic_client_service_white);
        request = PicassoLoader.loadImage(request, this.serviceImage8, null, R.drawable.ic_wifi_white);
        request = PicassoLoader.loadImage(request, this.wifiImageView, null, R.drawable.ic_security_white);
        // The last request in the chain goes straight into securityImageView, with no callback.
        request.into(this.securityImageView, null);
        view = this.findViewById(R.id.search_service_filter_1);
        this.serviceFilterCard1 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_2);
        this.serviceFilterCard2 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_3);
        this.serviceFilterCard3 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_4);
        this.serviceFilterCard4 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_5);
        this.serviceFilterCard5 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_6);
        this.serviceFilterCard6 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_7);
        this.serviceFilterCard7 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_8);
        this.serviceFilterCard8 = (CardView) view;
        view = this.findViewById(R.id.wifiCardView);
        CardView wifiCardView = (CardView) view;
        view = this.findViewById(R.id.securityCardView);
        CardView securityCardView = (CardView) view;
        view = this.findViewById(R.id.toolbarSearch);
        ((Toolbar) view).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                FirebaseAnalytics firebaseAnalytics = SearchServiceActivity.this.firebaseAnalytics;
                firebaseAnalytics.logEvent("BOTON_VOLVER", null);
                SearchServiceActivity.this.finish();
            }
        });
        // Cards are numbered from 1 but their listeners get indices 0 to 7, so card N carries N-1.
        this.serviceFilterCard1.setOnClickListener(new SearchServiceClickListener(this, 0));
        this.serviceFilterCard2.setOnClickListener(new SearchServiceClickListener(this, 1));
        this.serviceFilterCard3.setOnClickListener(new SearchServiceClickListener(this, 2));
        this.serviceFilterCard4.setOnClickListener(new SearchServiceClickListener(this, 3));
        this.serviceFilterCard5.setOnClickListener(new SearchServiceClickListener(this, 4));
        this.serviceFilterCard6.setOnClickListener(new SearchServiceClickListener(this, 5));
        this.serviceFilterCard7.setOnClickListener(new SearchServiceClickListener(this, 6));
        this.serviceFilterCard8.setOnClickListener(new SearchServiceClickListener(this, 7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. RESULT_OK is forwarded and this screen finishes, so
        // both screens close together. RESULT_CANCELED only logs, and any other code is
        // ignored.
        if (requestCode == 0) {
            switch (resultCode) {
                // Forwarding the same code lets this screen's own caller see the selection as
                // completed.
                case RESULT_OK:
                    this.setResult(RESULT_OK);
                    this.finish();
                    break;
                case RESULT_CANCELED:
                    Log.d("VIEW CANCEL", "POR ALGUN MOTIVO, LA VISTA HA SIDO CANCELADA");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same toolbar menu as the results screen and returns whatever the base class
        // reports.
        MenuInflater inflater = this.getMenuInflater();
        int menuRes = R.menu.topnavbar_with_notification;
        inflater.inflate(menuRes, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
