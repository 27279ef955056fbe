/*
 * On a ticket card tap, notifies the adapter's callback, saves the ticket's title, code and
 * formatted visit date to the app's private preferences, and then opens TicketQRActivity. The
 * saved values are the handoff, since the intent carries no extras.
 */
package app.ticketing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.beltario.funapp.views.activity.TicketQRActivity;

import kotlin.jvm.functions.Function1;
import app.model.TicketList;

public final class TicketClickListener implements View.OnClickListener {
   public final Function1<Integer, ?> listener;
   public final int position;
   public final View itemView;
   public final String nameTicket;
   public final TicketList infoQR;
   public final TicketAdapter.TicketHolder holder;

   @Override
   public final void onClick(View view) {
      // The callback runs first, so it runs even if a later step throws.
      listener.invoke(position);
      SharedPreferences.Editor editor = itemView.getContext().getSharedPreferences(itemView.getContext().getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit().putString("titleTicket", nameTicket).putString("codeTicket", infoQR.getCodigo().toString());
      String visitDate = infoQR.getFecha_Visita();
      // apply updates the in-memory preferences at once and writes to disk later, so the activity
      // started next can already read all three values. If formatDate throws, nothing is saved and
      // no activity starts.
      editor.putString("dateExpirationTicket", holder.formatDate(visitDate)).apply();
      Context context = itemView.getContext();
      Intent intent = new Intent(itemView.getContext(), TicketQRActivity.class);
      context.startActivity(intent, null);
   }

   public TicketClickListener(Function1<Integer, ?> listener, int position, View itemView, String nameTicket, TicketList infoQR, TicketAdapter.TicketHolder holder) {
      this.listener = listener;
      this.position = position;
      this.itemView = itemView;
      this.nameTicket = nameTicket;
      this.infoQR = infoQR;
      this.holder = holder;
   }
}
