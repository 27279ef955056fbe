/*
 * Shows a user's tickets as cards in a RecyclerView, one per entry of the caller's list. Each bind
 * puts the ticket name as the title, its visit date reformatted by the holder as the first line,
 * and its restriction text as the second line. A TicketClickListener is attached to each card and
 * given the holder, so the click can reuse the same date formatting when it saves the ticket for
 * the QR screen.
 */
package app.ticketing;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.model.TicketList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class TicketAdapter extends RecyclerView.Adapter {
   /**
    * Kept by reference, so adding or removing items changes getItemCount directly.
    */
   public final ArrayList<TicketList> tickets;
   public final Function1<Integer, Unit> listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TicketAdapter.TicketHolder ticketHolder = (TicketAdapter.TicketHolder)holder;
      TicketList item = this.tickets.get(position);
      View itemView = ticketHolder.itemView;
      String nameTicket = item.getNombre();
      StringBuilder builder = (new StringBuilder()).append("Valida hasta el ");
      String visitDate = item.getFecha_Visita();
      // An unparseable visit date makes formatDate's exception escape from this bind.
      String descripGames = builder.append(ticketHolder.formatDate(visitDate)).toString();
      // The restriction text is shown exactly as it comes from the item.
      String descripRestriccion = item.getRestriccion();
      int cardColor = Color.rgb(243, 0, 0);
      TextView titleView = itemView.findViewById(R.id.tickets_title);
      TextView firstDescriptionView = itemView.findViewById(R.id.tickets_description1);
      TextView secondDescriptionView = itemView.findViewById(R.id.tickets_description2);
      CardView cardView = itemView.findViewById(R.id.cardTickersColor);
      titleView.setText(nameTicket);
      firstDescriptionView.setText(descripGames);
      secondDescriptionView.setText(descripRestriccion);
      cardView.setCardBackgroundColor(cardColor);
      // nameTicket is passed along with the item so the click stores the same title this row
      // shows.
      cardView.setOnClickListener(new TicketClickListener(listener, position, itemView, nameTicket, item, ticketHolder));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.recyclerview_tickets_row, parent, false, "from(parent.context).inf…ckets_row, parent, false)");
      return new TicketAdapter.TicketHolder(view);
   }

   public TicketAdapter(ArrayList<TicketList> tickets, Function1<? super Integer, Unit> listener) {
      super();
      this.tickets = tickets;
      this.listener = (Function1<Integer, Unit>)listener;
   }

   @Override
   public int getItemCount() {
      return this.tickets.size();
   }

   public static final class TicketHolder extends RecyclerView.ViewHolder {
      public TicketHolder(View itemView) {
         super(itemView);
      }

      /**
       * Converts yyyy-MM-dd to dd-MM-yyyy with formatters made on each call. A parse failure is
       * rethrown through sneakyThrow, which lets the checked exception leave without being
       * declared.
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
