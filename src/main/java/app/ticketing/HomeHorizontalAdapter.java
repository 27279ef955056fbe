/*
 * Feeds a horizontal RecyclerView from a list of HomeHorizontalList items, one card per item.
 * onCreateViewHolder inflates the row through ViewInflater and wraps it in a holder that carries
 * the fragment. onBindViewHolder then finds the card, image, caption and container views by id,
 * sizes the container from the item, sets the caption, loads the image with Picasso and attaches a
 * click listener. The item list is the caller's own instance and is read on every count and bind,
 * so changes to it show only after the adapter is notified.
 */
package app.ticketing;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.HomeHorizontalList;
import com.beltario.funapp.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomeHorizontalAdapter extends RecyclerView.Adapter {
    public final Fragment fragment;
    public final ArrayList<HomeHorizontalList> homeItems;

    public HomeHorizontalAdapter(Fragment fragment, ArrayList<HomeHorizontalList> homeItems) {
        super();
        // Only the list is checked here. A null fragment passes, but the holder's constructor
        // rejects it when the first row is created.
        Intrinsics.checkNotNullParameter(homeItems, "homeItems");
        this.fragment = fragment;
        this.homeItems = homeItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View baseLayout = ViewInflater.inflate(parent, R.layout.recyclerview_home_horizontal_row, parent,
                false, "from(parent.context).inf…t,\n                false)");
        return new HomeHorizontalViewHolder(this.fragment, baseLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeHorizontalViewHolder viewHolder = (HomeHorizontalViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        HomeHorizontalList homeItem = this.homeItems.get(position);
        Intrinsics.checkNotNullExpressionValue(homeItem, "homeItems[pos]");
        View itemView = viewHolder.itemView;
        View found = itemView.findViewById(R.id.recyclerViewHomeHorizontalCard);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…erViewHomeHorizontalCard)");
        CardView card = (CardView) found;
        found = viewHolder.itemView.findViewById(R.id.recyclerHomeHorizontalImage);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…yclerHomeHorizontalImage)");
        ImageView image = (ImageView) found;
        found = viewHolder.itemView.findViewById(R.id.recyclerHomeHorizontalText);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…cyclerHomeHorizontalText)");
        TextView textView = (TextView) found;
        found = viewHolder.itemView.findViewById(R.id.recyclerHomeHorizontalLinealLayout);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…meHorizontalLinealLayout)");
        LinearLayout linearLayout = (LinearLayout) found;
        // Sizes come from the item, in pixels, so each card in the strip can have its own
        // dimensions. They are set again on every bind because a recycled row keeps the last
        // item's values.
        linearLayout.getLayoutParams().height = homeItem.getHeight();
        linearLayout.getLayoutParams().width = homeItem.getWidth();
        textView.setText(homeItem.getTitle());
        // The OFFLINE policy makes Picasso skip the network and read only its cache, so an image
        // that is not cached ends in the error drawable. RGB_565 uses half the memory per pixel of
        // ARGB_8888 and has no alpha. TextViewHider shows the caption on success and hides it on
        // error.
        Picasso.get().load(homeItem.getImgUrl()).placeholder(R.raw.placeholder_poi).error(R.raw.placeholder_poi).networkPolicy(NetworkPolicy.OFFLINE).noFade().config(Bitmap.Config.RGB_565).into(image, new TextViewHider(textView));
        // A new listener is made on every bind, so it captures this position's item and views
        // rather than those from the row's earlier use.
        card.setOnClickListener(new SearchOptionClickListener(homeItem, itemView, viewHolder));
    }

    @Override
    public int getItemCount() {
        return this.homeItems.size();
    }

    public static final class HomeHorizontalViewHolder extends RecyclerView.ViewHolder {
        public final Fragment fragment;
        public static final int VIEW_TYPE = 0;

        public HomeHorizontalViewHolder(Fragment fragment, View baseLayout) {
            super(baseLayout);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            this.fragment = fragment;
        }
    }

}
