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

import callback.ClickListener;
import common.VoidResult;
import app.model.GameModel;

import java.util.ArrayList;

/**
 * Lists game wait times. Images always come from the games folder, keyed by game id.
 */
public final class TimeResultAdapter extends RecyclerView.Adapter {
   public final ArrayList<GameModel> items;
   public final ClickListener<Integer, VoidResult> listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      GameModel item = this.items.get(position);
      ClickListener<Integer, VoidResult> listener = this.listener;
      View nView = holder.itemView;
      String mUrl = "https://s3.amazonaws.com/example-bucket/games/" + item.getGameId() + "/1.jpg";
      View foundView = holder.itemView.findViewById(R.id.CardTimeResult);
      CardView cardView = (CardView)foundView;
      foundView = holder.itemView.findViewById(R.id.row_time_title);
      TextView titleView = (TextView)foundView;
      foundView = holder.itemView.findViewById(R.id.row_time_number);
      TextView timeView = (TextView)foundView;
      foundView = holder.itemView.findViewById(R.id.gameImageView);
      ImageView imageView = (ImageView)foundView;
      // 999 is shown as "--", other values are capped at 60
      String timeText = item.getWaitTime() == 999 ? "--" : (item.getWaitTime() > 60 ? "60" : String.valueOf(item.getWaitTime()));
      // For example, 999 shows "--", 75 shows "60" and 45 shows "45". Values of 60 or less,
      // including negatives, pass through unchanged.
      timeView.setText(timeText);
      titleView.setText(item.getName());
      // Picasso cancels any earlier request into this ImageView, so a recycled row does not keep
      // another game's image.
      RequestCreator request = Picasso.get().load(mUrl);
      request.a();
      request.c = true;
      request.i(R.raw.placeholder_search);
      request.b(R.raw.placeholder_search);
      request.into(imageView, null);
      // The position is captured at bind time. The next bind of this card replaces the listener.
      cardView.setOnClickListener(new MapSearchClickListener(listener, position, nView, item));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate2(parent, R.layout.recyclerview_time_row, parent, false, "from(parent.context)\n   …_time_row, parent, false)");
      return new TimeResultAdapter.TimeResultHolder(view);
   }

   public TimeResultAdapter(ArrayList<GameModel> items, ClickListener<? super Integer, VoidResult> listener) {
      super();
      this.items = items;
      this.listener = (ClickListener<Integer, VoidResult>)listener;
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
