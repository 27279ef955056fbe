package app.ticketing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.model.GameModel;

import java.util.ArrayList;

/**
 * Search rows mix three kinds of item. The type code decides which id and which image folder are
 * used.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter {
   public final ArrayList<GameModel> items;
   public final Function1<Integer, Unit> listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      GameModel item = this.items.get(position);
      Function1<Integer, Unit> listener = this.listener;
      View nView = holder.itemView;
      View foundView = nView.findViewById(R.id.CardViewSearchResult);
      CardView cardView = (CardView)foundView;
      foundView = holder.itemView.findViewById(R.id.recyclerSearchTextViewTitle);
      TextView titleView = (TextView)foundView;
      foundView = holder.itemView.findViewById(R.id.recyclerSearchTextViewDescription);
      TextView descriptionView = (TextView)foundView;
      foundView = holder.itemView.findViewById(R.id.recyclerSearchImage);
      ImageView imageView = (ImageView)foundView;
      // Stays null for any type other than 1, 2 or 3, so the row shows the placeholder. In that case
      // the title and description keep whatever an earlier bind of this recycled row set.
      String mUrl = null;
      switch(item.getLpType()) {
      case 1:
         titleView.setText(item.getName());
         descriptionView.setText(item.getDescription());
         mUrl = "https://s3.amazonaws.com/example-bucket/games/" + item.getGameId() + "/1.jpg";
         break;
      case 2:
         titleView.setText(item.getName());
         descriptionView.setText(item.getDescription());
         mUrl = "https://s3.amazonaws.com/example-bucket/restorants/" + item.getRestaurantId() + "/1.jpg";
         break;
      case 3:
         titleView.setText(item.getName());
         // Services show no description. Clearing it stops a recycled row from keeping a game's or
         // restaurant's text.
         descriptionView.setText("");
         mUrl = "https://s3.amazonaws.com/example-bucket/services/" + item.getServiceId() + "/1.jpg";
      }

      // Picasso cancels any earlier request into the same ImageView, so a recycled row does not
      // end up with a previous item's image.
      RequestCreator request = Picasso.get().load(mUrl);
      request.centerCrop();
      request.fit();
      request.placeholder(R.raw.placeholder_search);
      request.error(R.raw.placeholder_search);
      request.into(imageView, null);
      // The card and the image get the same listener class. The two differ only in the last
      // argument: 0 for the card and 1 for the image.
      cardView.setOnClickListener(new SearchOptionClickListener(listener, item, nView, 0));
      imageView.setOnClickListener(new SearchOptionClickListener(listener, item, nView, 1));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate2(parent, R.layout.recyclerview_search_row, parent, false, "from(parent.context)\n   …earch_row, parent, false)");
      return new SearchResultAdapter.SearchResultHolder(view);
   }

   /**
    * The unchecked cast is sound for the same reason as in the other adapters: the listener
    * accepts any Integer.
    */
   public SearchResultAdapter(ArrayList<GameModel> items, Function1<? super Integer, Unit> listener) {
      this.items = items;
      this.listener = (Function1<Integer, Unit>)listener;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public static final class SearchResultHolder extends RecyclerView.ViewHolder {
      public SearchResultHolder(View itemView) {
         super(itemView);
      }
   }
}
