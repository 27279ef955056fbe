/*
 * Shows a user's annual passes as cards in a RecyclerView, one card per entry of the list passed
 * to the constructor. onCreateViewHolder wraps the row view returned by ViewInflater.inflate in an
 * AnnualPassHolder, and onBindViewHolder fills that row's title, holder name and end date. The
 * holder's formatDate rewrites the stored end date for display. Each card gets a
 * PassQrClickListener built with the caller's callback, the position and the bound pass.
 */
package app.ticketing;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.model.PassList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class AnnualPassAdapter extends RecyclerView.Adapter {
   /**
    * Kept by reference, not copied, so getItemCount and onBindViewHolder always see the caller's
    * current list contents.
    */
   public final ArrayList<PassList> passes;
   public final Function1<Integer, Unit> listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      AnnualPassAdapter.AnnualPassHolder passHolder = (AnnualPassAdapter.AnnualPassHolder)holder;
      PassList pass = this.passes.get(position);
      View itemView = passHolder.itemView;
      // Reads the stored user email from the private preferences file named after the app package,
      // falling back to a fixed example address when no value is stored.
      String customer = itemView.getContext().getSharedPreferences(itemView.getContext().getApplicationContext().getPackageName(), Context.MODE_PRIVATE).getString("emailUser", "example@example.cl");
      String nameTicket = pass.getNombre() + " " + pass.getApellidos();
      StringBuilder builder = (new StringBuilder()).append("Válido hasta el ");
      String endDate = pass.getFechaFin();
      // formatDate turns the year-first end date into day-first form; an end date that does not
      // parse makes its exception escape from this bind.
      String descripGames = builder.append(passHolder.formatDate(endDate)).toString();
      int cardColor = Color.rgb(243, 0, 0);
      TextView titleView = itemView.findViewById(R.id.tickets_title);
      TextView firstDescriptionView = itemView.findViewById(R.id.tickets_description1);
      TextView secondDescriptionView = itemView.findViewById(R.id.tickets_description2);
      CardView cardView = itemView.findViewById(R.id.cardTickersColor);
      // The title is the same fixed text for every row; only the two description lines vary per
      // pass.
      titleView.setText("Pase Anual");
      firstDescriptionView.setText(nameTicket);
      secondDescriptionView.setText(descripGames);
      // Every card gets the same fixed red, so nothing in the colour depends on the pass.
      cardView.setCardBackgroundColor(cardColor);
      // The listener keeps the position, view, pass and holder as they are at this bind; a
      // recycled row gets a new listener on its next bind.
      cardView.setOnClickListener(new PassQrClickListener(listener, position, itemView, pass, passHolder));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.recyclerview_tickets_row, parent, false, "from(parent.context).inf…ckets_row, parent, false)");
      return new AnnualPassAdapter.AnnualPassHolder(view);
   }

   /**
    * A ClickListener<? super Integer> accepts Integer arguments, so treating it as
    * Function1<Integer, Unit> is sound for calls that pass an Integer.
    */
   public AnnualPassAdapter(ArrayList<PassList> passes, Function1<? super Integer, Unit> listener) {
      super();
      this.passes = passes;
      this.listener = (Function1<Integer, Unit>)listener;
   }

   @Override
   public int getItemCount() {
      return this.passes.size();
   }

   public static final class AnnualPassHolder extends RecyclerView.ViewHolder {
      public AnnualPassHolder(View itemView) {
         super(itemView);
      }

      /**
       * Parses the input as yyyy-MM-dd and prints it as dd-MM-yyyy, so day and year swap places
       * around the month. New formatters are made on every call. Any exception, including the
       * checked ParseException, is rethrown unchanged through sneakyThrow, so callers see it
       * without a throws clause.
       */
      public final String formatDate(String mFecha) {
         try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            String outputDate = outputFormat.format(inputFormat.parse(mFecha));
            return outputDate;
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      }

      // Rethrows a checked exception without declaring it
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
