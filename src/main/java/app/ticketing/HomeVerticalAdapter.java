/*
 * Feeds a vertical RecyclerView with one card per HomeVerticalList item, showing a title, a
 * description and an image. The holder keeps no view references, so onBindViewHolder finds the
 * image, the two text views, the card and the progress bar by id on each bind. It fills the texts,
 * sets the image width from the item and loads the image with Picasso. The card and the image each
 * get an ItemLinkClickListener for the same item, with variant 0 and variant 1.
 */
package app.ticketing;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.HomeVerticalList;
import com.beltario.funapp.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomeVerticalAdapter extends RecyclerView.Adapter {
    public final ArrayList<HomeVerticalList> homeItems;

    public HomeVerticalAdapter(ArrayList<HomeVerticalList> homeItems) {
        super();
        Intrinsics.checkNotNullParameter(homeItems, "homeItems");
        this.homeItems = homeItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View baseLayout = ViewInflater.inflate(parent, R.layout.recyclerview_home_vertical_row, parent,
                false, "from(parent.context)\n   …tical_row, parent, false)");
        return new HomeVerticalViewHolder(baseLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        HomeVerticalViewHolder viewHolder = (HomeVerticalViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        HomeVerticalList homeItem = this.homeItems.get(position);
        Intrinsics.checkNotNullExpressionValue(homeItem, "homeItems[pos]");
        View found = viewHolder.itemView.findViewById(R.id.recyclerHomeVerticalImage);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ecyclerHomeVerticalImage)");
        ImageView img = (ImageView) found;
        found = viewHolder.itemView.findViewById(R.id.recyclerHomeVerticalTextViewTitle);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…omeVerticalTextViewTitle)");
        TextView txtTitle = (TextView) found;
        found = viewHolder.itemView.findViewById(R.id.recyclerHomeVerticalTextViewDescription);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…ticalTextViewDescription)");
        TextView txtDescription = (TextView) found;
        found = viewHolder.itemView.findViewById(R.id.recyclerHomeVerticalCardView);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…clerHomeVerticalCardView)");
        CardView card = (CardView) found;
        found = viewHolder.itemView.findViewById(R.id.recyclerViewHomeVerticalProgressBar);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.…wHomeVerticalProgressBar)");
        ProgressBar progressBar = (ProgressBar) found;
        txtTitle.setText(homeItem.getTitle());
        txtDescription.setText(homeItem.getDescription());
        // Only the width comes from the item, in pixels, and the height stays as the layout
        // defines it. The width is set again on every bind because recycled rows keep the previous
        // value.
        img.getLayoutParams().width = homeItem.getImgWidth();
        // Picasso reads only from its cache. ProgressBarHider hides the spinner once the image
        // arrives; on failure the spinner stays visible while placeholder_search is shown as the
        // error image.
        Picasso.get().load(homeItem.getImgUrl()).placeholder(R.raw.placeholder_search).error(R.raw.placeholder_search).networkPolicy(NetworkPolicy.OFFLINE).noFade().config(Bitmap.Config.RGB_565).into(img, new ProgressBarHider(progressBar));
        // Both targets get fresh listeners on each bind so they point at this position's item. A
        // tap on the card or on the image leads to the same link.
        card.setOnClickListener(new ItemLinkClickListener(homeItem, 0));
        img.setOnClickListener(new ItemLinkClickListener(homeItem, 1));
    }

    @Override
    public int getItemCount() {
        return this.homeItems.size();
    }

    public static final class HomeVerticalViewHolder extends RecyclerView.ViewHolder {
        public HomeVerticalViewHolder(View baseLayout) {
            super(baseLayout);
        }
    }

}
