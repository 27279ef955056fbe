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


/**
 * Shows eight service filter cards, plus wifi and security images. When request 0 comes back with
 * RESULT_OK, this screen passes that result on and closes.
 */
public final class SearchServiceActivity extends BaseActivity {

    public static final int defaultValue = 0;
    public FirebaseAnalytics firebaseAnalytics;
    public ImageView ImgView1;
    public ImageView ImgView2;
    public ImageView ImgView3;
    public ImageView ImgView4;
    public ImageView ImgView5;
    public ImageView ImgView6;
    public ImageView ImgView7;
    public ImageView ImgView8;
    public ImageView wifiImageView;
    public ImageView securityImageView;
    public CardView Card1;
    public CardView Card2;
    public CardView Card3;
    public CardView Card4;
    public CardView Card5;
    public CardView Card6;
    public CardView Card7;
    public CardView Card8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_service);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        View view = this.findViewById(R.id.search_service_image_1);
        this.ImgView1 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_2);
        this.ImgView2 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_3);
        this.ImgView3 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_4);
        this.ImgView4 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_5);
        this.ImgView5 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_6);
        this.ImgView6 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_7);
        this.ImgView7 = (ImageView) view;
        view = this.findViewById(R.id.search_service_image_8);
        this.ImgView8 = (ImageView) view;
        view = this.findViewById(R.id.wifiImageView);
        this.wifiImageView = (ImageView) view;
        view = this.findViewById(R.id.securityImageView);
        this.securityImageView = (ImageView) view;
        // Each loadImage call takes the request returned by the previous call, so these calls must
        // stay in this order. The last request is placed into securityImageView.
        RequestCreator request = Picasso.get().load(R.drawable.ic_nursing_white);
        request = PicassoLoader.loadImage(request, this.ImgView1, null, R.drawable.ic_atm_white);
        request = PicassoLoader.loadImage(request, this.ImgView2, null, R.drawable.ic_toilets_white);
        request = PicassoLoader.loadImage(request, this.ImgView3, null, R.drawable.ic_locker_white);
        request = PicassoLoader.loadImage(request, this.ImgView4, null, R.drawable.ic_rental_car_white);
        request = PicassoLoader.loadImage(request, this.ImgView5, null, R.drawable.ic_souvenir_white);
        request = PicassoLoader.loadImage(request, this.ImgView6, null, R.drawable.ic_information_white);
        request = PicassoLoader.loadImage(request, this.ImgView7, null, R.drawable.ic_client_service_white);
        request = PicassoLoader.loadImage(request, this.ImgView8, null, R.drawable.ic_wifi_white);
        request = PicassoLoader.loadImage(request, this.wifiImageView, null, R.drawable.ic_security_white);
        // This is the only direct into() call. It is made on the request built up by the chain
        // above.
        request.into(this.securityImageView, null);
        view = this.findViewById(R.id.search_service_filter_1);
        this.Card1 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_2);
        this.Card2 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_3);
        this.Card3 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_4);
        this.Card4 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_5);
        this.Card5 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_6);
        this.Card6 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_7);
        this.Card7 = (CardView) view;
        view = this.findViewById(R.id.search_service_filter_8);
        this.Card8 = (CardView) view;
        view = this.findViewById(R.id.wifiCardView);
        CardView wifiCardView = (CardView) view;
        view = this.findViewById(R.id.securityCardView);
        CardView securityCardView = (CardView) view;
        view = this.findViewById(R.id.toolbarSearch);
        ((Toolbar) view).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                FirebaseAnalytics firebaseAnalytics = SearchServiceActivity.this.firebaseAnalytics;
                // The back tap is logged before the screen closes, the same as on the results
                // screen.
                firebaseAnalytics.logEvent("BOTON_VOLVER", null);
                SearchServiceActivity.this.finish();
            }
        });
        // Cards 1 to 8 pass indices 0 to 7 in order. Reordering these lines changes which filter
        // each card selects.
        this.Card1.setOnClickListener(new SearchServiceClickListener(this, 0));
        this.Card2.setOnClickListener(new SearchServiceClickListener(this, 1));
        this.Card3.setOnClickListener(new SearchServiceClickListener(this, 2));
        this.Card4.setOnClickListener(new SearchServiceClickListener(this, 3));
        this.Card5.setOnClickListener(new SearchServiceClickListener(this, 4));
        this.Card6.setOnClickListener(new SearchServiceClickListener(this, 5));
        this.Card7.setOnClickListener(new SearchServiceClickListener(this, 6));
        this.Card8.setOnClickListener(new SearchServiceClickListener(this, 7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. RESULT_OK is forwarded and this screen finishes, so
        // both screens close together. RESULT_CANCELED only logs, and any other code is
        // ignored.
        if (requestCode == 0) {
            switch (resultCode) {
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
        MenuInflater inflater = this.getMenuInflater();
        int menuRes = R.menu.topnavbar_with_notification;
        // Uses the same top bar menu as SearchResultsActivity.
        inflater.inflate(menuRes, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
