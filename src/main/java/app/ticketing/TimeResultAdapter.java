/*
 * Lists games with their wait time and a remote image, one card per entry of the caller's list.
 * The image address always comes from the game id. The wait time is mapped to display text before
 * it is shown. Each card gets a MapSearchClickListener with the caller's callback, the position
 * and the game.
 */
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

public final class TimeResultAdapter extends RecyclerView.Adapter {
   public final ArrayList<GameModel> items;
   public final Function1<Integer, Unit> listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      GameModel item = this.items.get(position);
      View itemView = holder.itemView;
      // Unlike the search results, every row here is treated as a game, so the address uses only
      // the game id.
      String imageUrl = "https://s3.amazonaws.com/example-bucket/games/" + item.getGameId() + "/1.jpg";
      CardView cardView = itemView.findViewById(R.id.CardTimeResult);
      TextView titleView = itemView.findViewById(R.id.row_time_title);
      TextView timeView = itemView.findViewById(R.id.row_time_number);
      ImageView imageView = itemView.findViewById(R.id.gameImageView);
      // 999 is shown as "--", other values are capped at 60
      String timeText = item.getWaitTime() == 999 ? "--" : (item.getWaitTime() > 60 ? "60" : String.valueOf(item.getWaitTime()));
      timeView.setText(timeText);
      titleView.setText(item.getName());
      RequestCreator request = Picasso.get().load(imageUrl);
      request.centerCrop();
      request.fit();
      // The placeholder is shown both while loading and after a failed load.
      request.placeholder(R.raw.placeholder_search);
      request.error(R.raw.placeholder_search);
      request.into(imageView, null);
      // The listener keeps the position and item from this bind.
      cardView.setOnClickListener(new MapSearchClickListener(listener, position, itemView, item));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.recyclerview_time_row, parent, false, "from(parent.context)\n   …_time_row, parent, false)");
      return new TimeResultAdapter.TimeResultHolder(view);
   }

   public TimeResultAdapter(ArrayList<GameModel> items, Function1<? super Integer, Unit> listener) {
      super();
      this.items = items;
      this.listener = (Function1<Integer, Unit>)listener;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public static final class TimeResultHolder extends RecyclerView.ViewHolder {
      public TimeResultHolder(View itemView) {
         super(itemView);
      }
   }
}
