/*
 * Shows four attraction cards. It loads an icon into each card's image with Picasso, gives each
 * card a click listener with indices 0 to 3, and logs an analytics event before closing when the
 * toolbar's back arrow is tapped. When an activity started with request code 0 returns RESULT_OK,
 * this screen also sets RESULT_OK and finishes, passing the success on to its own caller. Up
 * navigation goes through the back-press dispatcher, and onCreateOptionsMenu inflates the top
 * navigation menu.
 */
package com.beltario.funapp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import base.BaseActivity;

import com.beltario.funapp.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import helpers.AnalyticsTracker;

import app.listeners.PicassoLoader;
import app.listeners.SearchAttractionClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class SearchAttractionActivity extends BaseActivity {

    public static final int zero = 0;
    /**
     * Created early in onCreate, before the toolbar listener that reads it can run.
     */
    public AnalyticsTracker firebaseAnalytics;
    public ImageView imageAttraction1;
    public ImageView imageAttraction2;
    public ImageView imageAttraction3;
    public ImageView imageAttraction4;
    public CardView cardAttraction1;
    public CardView cardAttraction2;
    public CardView cardAttraction3;
    public CardView cardAttraction4;

    @Override
    public boolean onSupportNavigateUp() {
        // Sends Up through the back-press dispatcher so any registered back callbacks run;
        // returning true marks Up as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_attraction);

        this.firebaseAnalytics = new AnalyticsTracker(this);

        View attractionImageView1 = this.findViewById(R.id.searchImageAttraction1);
        // Each lookup throws a NullPointerException if the id is missing from the layout, before
        // any image is loaded.
        Intrinsics.checkNotNullExpressionValue(attractionImageView1, "findViewById(R.id.searchImageAttraction1)");
        this.imageAttraction1 = (ImageView) attractionImageView1;
        View attractionImageView2 = this.findViewById(R.id.searchImageAttraction2);
        Intrinsics.checkNotNullExpressionValue(attractionImageView2, "findViewById(R.id.searchImageAttraction2)");
        this.imageAttraction2 = (ImageView) attractionImageView2;
        View attractionImageView3 = this.findViewById(R.id.searchImageAttraction3);
        Intrinsics.checkNotNullExpressionValue(attractionImageView3, "findViewById(R.id.searchImageAttraction3)");
        this.imageAttraction3 = (ImageView) attractionImageView3;
        View attractionImageView4 = this.findViewById(R.id.searchImageAttraction4);
        Intrinsics.checkNotNullExpressionValue(attractionImageView4, "findViewById(R.id.searchImageAttraction4)");
        this.imageAttraction4 = (ImageView) attractionImageView4;


        View attractionCardView1 = this.findViewById(R.id.searchAttraction1);
        Intrinsics.checkNotNullExpressionValue(attractionCardView1, "findViewById(R.id.searchAttraction1)");
        this.cardAttraction1 = (CardView) attractionCardView1;
        View attractionCardView2 = this.findViewById(R.id.searchAttraction2);
        Intrinsics.checkNotNullExpressionValue(attractionCardView2, "findViewById(R.id.searchAttraction2)");
        this.cardAttraction2 = (CardView) attractionCardView2;
        View attractionCardView3 = this.findViewById(R.id.searchAttraction3);
        Intrinsics.checkNotNullExpressionValue(attractionCardView3, "findViewById(R.id.searchAttraction3)");
        this.cardAttraction3 = (CardView) attractionCardView3;
        View attractionCardView4 = this.findViewById(R.id.searchAttraction4);
        Intrinsics.checkNotNullExpressionValue(attractionCardView4, "findViewById(R.id.searchAttraction4)");
        this.cardAttraction4 = (CardView) attractionCardView4;


        // Each step loads the previous request into its view and starts the next one
        RequestCreator firstRequest = Picasso.get().load(R.drawable.ic_roller_coaster_white_2);
        ImageView imageView = this.imageAttraction1;
        if (imageView != null) {
            // loadImage receives the pending request, its target view, a null callback and the
            // next drawable id, and returns the request for that drawable. The result is roller
            // coaster in image 1, bumper cars in 2, carousel in 3 and high striker in 4.
            RequestCreator secondRequest = PicassoLoader.loadImage(firstRequest, imageView, null, R.drawable.ic_bumper_cars_white);
            ImageView imageView2 = this.imageAttraction2;
            if (imageView2 != null) {
                RequestCreator thirdRequest = PicassoLoader.loadImage(secondRequest, imageView2, null, R.drawable.ic_carousel_white);
                ImageView imageView3 = this.imageAttraction3;
                if (imageView3 != null) {
                    RequestCreator fourthRequest = PicassoLoader.loadImage(thirdRequest, imageView3, null, R.drawable.ic_high_striker_white);
                    ImageView imageView4 = this.imageAttraction4;
                    if (imageView4 != null) {
                        // The last request is loaded directly with no callback, which ends the
                        // chain.
                        fourthRequest.into(imageView4, null);
                    } else {
                        // Not reached in practice, because the lookups above already rejected null
                        // views; throw null closes the branch for the compiler.
                        Intrinsics.throwUninitializedPropertyAccessException("ImgView4");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ImgView3");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ImgView2");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ImgView1");
            throw null;
        }

        CardView cardView = this.cardAttraction1;
        if (cardView != null) {
            // The index tells SearchAttractionClickListener which card was tapped: 0 to 3 for
            // cards 1 to 4, in the same order as the images.
            cardView.setOnClickListener(new SearchAttractionClickListener(this, 0));
            CardView cardView2 = this.cardAttraction2;
            if (cardView2 != null) {
                cardView2.setOnClickListener(new SearchAttractionClickListener(this, 1));
                CardView cardView3 = this.cardAttraction3;
                if (cardView3 != null) {
                    cardView3.setOnClickListener(new SearchAttractionClickListener(this, 2));
                    CardView cardView4 = this.cardAttraction4;
                    if (cardView4 != null) {
                        cardView4.setOnClickListener(new SearchAttractionClickListener(this, 3));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cardAttraction4");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cardAttraction3");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cardAttraction2");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cardAttraction1");
            throw null;
        }

        View toolbarView = this.findViewById(R.id.toolbarSearch);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbarSearch)");
        ((Toolbar) toolbarView).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tracker field at click time; it was set at the start of onCreate, so
                // this null check only guards the field.
                AnalyticsTracker analyticsTracker = SearchAttractionActivity.this.firebaseAnalytics;
                if (analyticsTracker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                    throw null;
                }
                analyticsTracker.logEvent("BOTON_VOLVER");
                SearchAttractionActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and results for every other code are ignored.
        if (requestCode == 0) {
            // Any code other than RESULT_OK and RESULT_CANCELED returns without action.
            if (resultCode != RESULT_OK) {
                if (resultCode == RESULT_CANCELED) {
                    Log.d("VIEW CANCEL", "POR ALGUN MOTIVO, LA VISTA HA SIDO CANCELADA");
                    return;
                }
                return;
            }
            // Passes the success on to this activity's caller before closing.
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Whether the menu is shown depends on the value the superclass returns.
        getMenuInflater().inflate(R.menu.topnavbar_with_notification, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
