/*
 * Builds a screen of thirteen icon images and thirteen tappable cards, then hands card taps to
 * CardClickListener and passes confirmed results back to its caller. onCreate runs in a fixed
 * order. It inflates the layout and gets the analytics instance. It looks up the thirteen image
 * views and fills them with one chained Picasso request through PicassoLoader. It wires the
 * toolbar's navigation button to log an event and close. Last, it looks up the thirteen cards and
 * gives each a listener with its own number. onActivityResult reacts only to request code 0. On
 * RESULT_OK it sets RESULT_OK for its own caller and finishes. All view and analytics fields are
 * assigned only in onCreate, so they stay null before it runs.
 */
package com.beltario.funapp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.beltario.funapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import helpers.CardClickListener;
import app.listeners.PicassoLoader;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds every view as a public field filled in onCreate. The class is final, so screen behaviour
 * can only be changed here.
 */
public final class SearchRestautantActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches. Results arriving with any other request code
     * only reach the superclass.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Icon slots 1 to 13 are looked up in onCreate before the Picasso chain runs, because each
     * loadImage call receives one of these views.
     */
    public ImageView restaurantImage1;
    public ImageView restaurantImage2;
    public ImageView restaurantImage3;
    public ImageView restaurantImage4;
    public ImageView restaurantImage5;
    public ImageView restaurantImage6;
    public ImageView restaurantImage7;
    public ImageView restaurantImage8;
    public ImageView restaurantImage9;
    public ImageView restaurantImage10;
    public ImageView restaurantImage11;
    public ImageView restaurantImage12;
    public ImageView restaurantImage13;

    /**
     * Cards 1 to 13 each get a CardClickListener. Their numbers do not follow card order: card 1
     * gets 0, cards 2 to 10 get 4 to 12, and cards 11 to 13 get 1 to 3.
     */
    public CardView restaurantFilterCard1;
    public CardView restaurantFilterCard2;
    public CardView restaurantFilterCard3;
    public CardView restaurantFilterCard4;
    public CardView restaurantFilterCard5;
    public CardView restaurantFilterCard6;
    public CardView restaurantFilterCard7;
    public CardView restaurantFilterCard8;
    public CardView restaurantFilterCard9;
    public CardView restaurantFilterCard10;
    public CardView restaurantFilterCard11;
    public CardView restaurantFilterCard12;
    public CardView restaurantFilterCard13;

    /**
     * Set at the start of onCreate and read later by the toolbar click handler, so it must be
     * assigned before that listener can fire.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Routes the up action through the back-pressed dispatcher, so any registered back callbacks
     * run as they would for the back key. Returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * The order of steps matters. The layout must be set before any findViewById call, and the
     * image views must exist before the Picasso chain uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_restorant);

        // checkNotNullExpressionValue throws a NullPointerException carrying the given text if
        // getInstance returns null, so the field never holds null after this step.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(
                SearchRestautantActivity.this);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(this)");
        firebaseAnalytics = instance;

        // Each lookup is checked for null and then cast. A view id missing from
        // activity_search_restorant fails here with a NullPointerException, and a view of another
        // type fails with a ClassCastException.
        View findViewById = findViewById(R.id.searchImageRestaurant1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant1)");
        restaurantImage1 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant2);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant2)");
        restaurantImage2 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant3);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant3)");
        restaurantImage3 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant4);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant4)");
        restaurantImage4 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant5);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant5)");
        restaurantImage5 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant6);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant6)");
        restaurantImage6 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant7);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant7)");
        restaurantImage7 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant8)");
        restaurantImage8 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant9);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant9)");
        restaurantImage9 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant10);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant10)");
        restaurantImage10 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant11);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant11)");
        restaurantImage11 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant12);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant12)");
        restaurantImage12 = (ImageView) findViewById;

        findViewById = findViewById(R.id.searchImageRestaurant13);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.searchImageRestaurant13)");
        // Last image lookup; the Picasso chain that follows hands the pending request from view to
        // view, ending by putting request12 into restaurantImage13.
        restaurantImage13 = (ImageView) findViewById;

        // Each step puts the pending icon request into one view and starts the next one
        RequestCreator request0 = Picasso.get().load(R.drawable.ic_hamburger_white);

        // 1
        RequestCreator request1 = PicassoLoader.loadImage(request0, restaurantImage1, null, R.drawable.ic_buffet_white);
        // 2
        RequestCreator request2 = PicassoLoader.loadImage(request1, restaurantImage2, null, R.drawable.ic_pizza_white);
        // 3
        RequestCreator request3 = PicassoLoader.loadImage(request2, restaurantImage3, null, R.drawable.ic_sushi_white);
        // 4
        RequestCreator request4 = PicassoLoader.loadImage(request3, restaurantImage4, null, R.drawable.ic_burrito_white);
        // 5
        RequestCreator request5 = PicassoLoader.loadImage(request4, restaurantImage5, null, R.drawable.ic_salad_bowl_white);
        // 6
        RequestCreator request6 = PicassoLoader.loadImage(request5, restaurantImage6, null, R.drawable.ic_appetizer_white);
        // 7
        RequestCreator request7 = PicassoLoader.loadImage(request6, restaurantImage7, null, R.drawable.ic_cupcakes_white);
        // 8
        RequestCreator request8 = PicassoLoader.loadImage(request7, restaurantImage8, null, R.drawable.ic_icecream_white);
        // 9
        RequestCreator request9 = PicassoLoader.loadImage(request8, restaurantImage9, null, R.drawable.ic_popcorn_white);
        // 10
        RequestCreator request10 = PicassoLoader.loadImage(request9, restaurantImage10, null, R.drawable.ic_shake_white);
        // 11
        RequestCreator request11 = PicassoLoader.loadImage(request10, restaurantImage11, null, R.drawable.ic_coffe_cup_white);
        // 12
        RequestCreator request12 = PicassoLoader.loadImage(request11, restaurantImage12, null, R.drawable.ic_soda_white);
        // Finally 13
        request12.into(restaurantImage13, null);

        // The toolbar is kept only in a local final variable, because the anonymous listener below
        // is its only user.
        findViewById = findViewById(R.id.toolbarRestaurant);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbarRestaurant)");
        final Toolbar mToolBarNoti = (Toolbar) findViewById;

        // Tapping the toolbar's navigation icon bypasses onSupportNavigateUp. It logs an event and
        // closes this screen without setting a result.
        mToolBarNoti.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(
                    View v
            ) {
                // Reads the field at click time rather than capturing the instance from onCreate.
                // A null value raises UninitializedPropertyAccessException before logEvent is
                // reached.
                FirebaseAnalytics analytics = firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                }
                // The event is logged with no parameters. finish() then closes the screen, so the
                // caller receives whatever result was last set, which is RESULT_CANCELED by
                // default.
                analytics.logEvent("BOTON_VOLVER", (Bundle)null);
                finish();
            }
        });

        // Cards are looked up only after the toolbar is wired, but all thirteen must be assigned
        // before the listener loop below reads them.
        findViewById = findViewById(R.id.CardRestaurantFilter1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter1)");
        restaurantFilterCard1 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter2);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter2)");
        restaurantFilterCard2 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter3);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter3)");
        restaurantFilterCard3 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter4);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter4)");
        restaurantFilterCard4 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter5);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter5)");
        restaurantFilterCard5 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter6);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter6)");
        restaurantFilterCard6 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter7);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter7)");
        restaurantFilterCard7 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter8);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter8)");
        restaurantFilterCard8 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter9);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter9)");
        restaurantFilterCard9 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter10);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter10)");
        restaurantFilterCard10 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter11);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter11)");
        restaurantFilterCard11 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter12);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter12)");
        restaurantFilterCard12 = (CardView) findViewById;

        findViewById = findViewById(R.id.CardRestaurantFilter13);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.CardRestaurantFilter13)");
        restaurantFilterCard13 = (CardView) findViewById;

        // Each card is copied into the local variable card and null-checked before its listener is
        // set. A null card raises UninitializedPropertyAccessException instead of a
        // NullPointerException inside setOnClickListener.
        CardView card = restaurantFilterCard1;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView1");
        }

        // Every listener holds this activity and a number. Across the thirteen cards the numbers 0
        // to 12 each appear once.
        card.setOnClickListener(new CardClickListener(this, 0));
        card = restaurantFilterCard2;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView2");
        }

        // From card 2 onward the number is the card index plus 2, up to card 10, which gets 12.
        card.setOnClickListener(new CardClickListener(this,4));
        card = restaurantFilterCard3;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView3");
        }
        card.setOnClickListener(new CardClickListener(this, 5));
        card = restaurantFilterCard4;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView4");
        }
        card.setOnClickListener(new CardClickListener(this,6));
        card = restaurantFilterCard5;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView5");
        }
        card.setOnClickListener(new CardClickListener(this,7));
        card = restaurantFilterCard6;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView6");
        }
        card.setOnClickListener(new CardClickListener(this,8));
        card = restaurantFilterCard7;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView7");
        }
        card.setOnClickListener(new CardClickListener(this,9));
        card = restaurantFilterCard8;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView8");
        }
        card.setOnClickListener(new CardClickListener(this,10));
        card = restaurantFilterCard9;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView9");
        }
        card.setOnClickListener(new CardClickListener(this,11));
        card = restaurantFilterCard10;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView10");
        }
        card.setOnClickListener(new CardClickListener(this,12));
        card = restaurantFilterCard11;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView11");
        }
        // The numbering wraps here: card 11 gets 1, card 12 gets 2 and card 13 gets 3, filling the
        // values that cards 2 to 10 skipped.
        card.setOnClickListener(new CardClickListener(this,1));
        card = restaurantFilterCard12;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView12");
        }
        card.setOnClickListener(new CardClickListener(this,2));
        card = restaurantFilterCard13;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("CardView13");
        }
        card.setOnClickListener(new CardClickListener(this,3));
    }

    /**
     * Receives results for screens started from this one. Only request code 0 (DEFAULT_VALUE) is
     * handled, and the superclass always sees the result first.
     */
    public void onActivityResult(
        int requestCode,
        int resultCode,
        @Nullable
        Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, requestCode 0 with RESULT_OK closes this screen and reports RESULT_OK
        // upward. requestCode 0 with RESULT_CANCELED only writes a debug log, and this screen
        // stays open.
        if (requestCode == DEFAULT_VALUE) {
            // RESULT_OK is passed on to this screen's caller and this screen closes, so a confirmed
            // choice closes both screens in turn.
            if (resultCode == RESULT_OK) {
                // Only the result code is passed on. Any data Intent that came back is not
                // forwarded to this screen's caller.
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // Cancellation is logged under the tag VIEW CANCEL and nothing else changes.
                // Result codes other than OK and CANCELED are ignored silently.
                Log.d("VIEW CANCEL", "POR ALGUN MOTIVO, LA VISTA HA SIDO CANCELADA");
            }
        }
    }

    /**
     * Adds the topnavbar_with_notification menu items to the menu the framework passes in.
     */
    public boolean onCreateOptionsMenu(@Nullable Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.topnavbar_with_notification, menu);
        // Returns the superclass's answer about whether to show the menu, rather than forcing
        // true.
        return super.onCreateOptionsMenu(menu);
    }
}
