/*
 * Callbacks that drive VirtualQueueFragment's reservation list. A pull-to-refresh hides both
 * lists, shows the progress bar and restarts the queue listener. A successful query turns each
 * returned document into a reservation model and appends it to the fragment's reservations list;
 * an empty query adds one placeholder and redraws and shows the list. A failure is logged and,
 * depending on mode, reported to the user. Every callback reads the owner's views, and each unset
 * view makes the Kotlin intrinsic throw an uninitialized-property error that names it.
 */
package app.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.beltario.funapp.models.TicketModel;
import com.beltario.funapp.models.VirtualReservationModel;

import java.util.ArrayList;
import java.util.Map;

public final class QueueCallbacks implements SwipeRefreshLayout.OnRefreshListener, OnSuccessListener<Object>, OnFailureListener {
  public final VirtualQueueFragment owner;
  public final int mode;
  public QueueCallbacks(VirtualQueueFragment owner,int mode){
    this.mode=mode;
    this.owner=owner;
  }
  @Override
  public void onRefresh(){
    // Check new information
      final VirtualQueueFragment owner = this.owner;
      Intrinsics.checkNotNullParameter(owner, "this$0");
    // The error names virtualQueueGamesRecyclerView even though the field read is
    // gamesRecyclerView.
    ViewGroup recyclerView = owner.gamesRecyclerView;
      if (recyclerView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("virtualQueueGamesRecyclerView");
        throw null;
      }
    recyclerView.setVisibility(View.INVISIBLE);
    recyclerView = owner.virtualQueueReservedRecyclerView;
      if (recyclerView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("virtualQueueReservedRecyclerView");
        throw null;
      }
    recyclerView.setVisibility(View.INVISIBLE);
    ProgressBar progressBar = owner.reservationProgressBar;
      if (progressBar == null) {
        Intrinsics.throwUninitializedPropertyAccessException("reservationProgressBar");
        throw null;
      }
    progressBar.setVisibility(View.VISIBLE);
      // Both lists are hidden and the spinner is shown before the listener restarts, so old
      // entries are not visible while new data loads.
      owner.startQueueListener();
    }
  @Override
  public void onSuccess(Object o){
    final VirtualQueueFragment owner = this.owner;
    // The cast assumes the task delivered a QuerySnapshot; any other type throws
    // ClassCastException.
    QuerySnapshot snapshot = (QuerySnapshot) o;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    ViewGroup recyclerView = owner.virtualQueueReservedRecyclerView;
    if (recyclerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("virtualQueueReservedRecyclerView");
      throw null;
    }
    recyclerView.setVisibility(View.INVISIBLE);
    ProgressBar progressBar = owner.reservationProgressBar;
    if (progressBar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("reservationProgressBar");
      throw null;
    }
    progressBar.setVisibility(View.VISIBLE);
    if (!snapshot.isEmpty()) {
      // The cast works only if getDocuments returns an ArrayList instance; otherwise it throws
      // ClassCastException.
      ArrayList<DocumentSnapshot> documents = (ArrayList) snapshot.getDocuments();
      int size = documents.size();
      for (int i = 0; i < size; i++) {
        Map data = documents.get(i).getData();
        VirtualReservationModel virtualReservationModel = new VirtualReservationModel();
        ArrayList memberList = new ArrayList();
        virtualReservationModel.setReservationUid(documents.get(i).getId());
        // checkNotNull throws if a document has no data, which stops the rest of the loop.
        Intrinsics.checkNotNull(data);
        Object checkedTimestamp = data.get("checkedTimestamp");
        // String.valueOf stores a missing field as the text "null", not as null.
        virtualReservationModel.setCheckedTimestamp(String.valueOf(checkedTimestamp));
        virtualReservationModel.setCreationTimestamp(String.valueOf(data.get("creationTimestamp")));
        Object hourBlockUid = data.get("hourBlockUid");
        virtualReservationModel.setHourBlockUid(String.valueOf(hourBlockUid));
        Gson gson = new Gson();
        if (data.get("memberList") != null) {
          Object value = data.get("memberList");
          // The list's string form writes key=value pairs. An empty value such as "firstName=," is
          // rewritten to "firstName=-," so Gson has a token to read, and that field then holds
          // "-". An empty value just before a closing brace, such as "lastName=}", is not
          // rewritten.
          TicketModel[] members = gson.fromJson(String.valueOf(value).replace("=,", "=-,"), TicketModel[].class);
          int length = members.length;
          int j = 0;
          while (j < length) {
            // Each parsed member is copied field by field into a fresh TicketModel, which then
            // gets an avatar colour.
            TicketModel ticketModel = new TicketModel();
            ticketModel.setId(members[j].getId());
            ticketModel.setFirstName(members[j].getFirstName());
            ticketModel.setLastName(members[j].getLastName());
            ticketModel.setTicketId(members[j].getTicketId());
            ticketModel.setValidated(members[j].getValidated());
            View view = owner.fragmentView;
            if (view == null) {
              Intrinsics.throwUninitializedPropertyAccessException("fragmentView");
              throw null;
            }
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "fragmentView.context");
            // The colour depends on the member's position j: the first member gets colorAt(0), the
            // second colorAt(1), and so on. A new palette is built for every member.
            ticketModel.setAvatarColor(new app.ticketing.AvatarPalette(context, 7).colorAt(j));
            memberList.add(ticketModel);
            j++;
          }
        }
        virtualReservationModel.setMemberList(memberList);
        // Reservations are appended, so earlier entries in owner.reservations stay in place.
        owner.reservations.add(virtualReservationModel);
      }
      // With results, the method returns here, so the adapter refresh, the visibility changes and
      // the end of the refresh spinner below run only for an empty query.
      return;
    }
    VirtualReservationModel placeholder = new VirtualReservationModel();
    ArrayList emptyMembers = new ArrayList();
    // The placeholder has a fixed id and "--" for every timestamp and block, so the list shows one
    // blank entry instead of nothing.
    placeholder.setReservationUid("9999999999");
    placeholder.setCheckedTimestamp("--");
    placeholder.setCreationTimestamp("--");
    placeholder.setHourBlockUid("--");
    placeholder.setMemberList(emptyMembers);
    owner.reservations.add(placeholder);
    ViewPager2 viewPager2 = owner.virtualQueueReservedRecyclerView;
    if (viewPager2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("virtualQueueReservedRecyclerView");
      throw null;
    }
      RecyclerView.Adapter adapter = viewPager2.getAdapter();
      Intrinsics.checkNotNull(adapter);
      // The adapter must already be set, or checkNotNull throws. notifyDataSetChanged redraws the
      // whole pager so it includes the placeholder.
      adapter.notifyDataSetChanged();
      ViewGroup recyclerView3 = owner.virtualQueueReservedRecyclerView;
      if (recyclerView3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("virtualQueueReservedRecyclerView");
        throw null;
      }
    recyclerView3.setVisibility(View.VISIBLE);
    progressBar = owner.reservationProgressBar;
    if (progressBar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("reservationProgressBar");
      throw null;
    }
    progressBar.setVisibility(View.GONE);
    SwipeRefreshLayout swipeRefreshLayout = owner.swipeRefreshVirtualQueue;
    if (swipeRefreshLayout == null) {
      Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshVirtualQueue");
      throw null;
    }
    // Stops the pull-to-refresh spinner.
    swipeRefreshLayout.setRefreshing(false);
  }
  @Override
  public void onFailure(Exception exc) {

    // Mode 2 only writes a debug log. Every other mode logs an error, shows a snackbar and loads
    // an empty reservation.
    switch (mode) {
      default:
        final VirtualQueueFragment owner1 = this.owner;
        Intrinsics.checkNotNullParameter(owner1, "this$0");
        Intrinsics.checkNotNullParameter(exc, "it");
        Log.e(owner1.logTag, "Detectamos un error en la obtencion de detalles del bloque horario: " + exc);
        owner1.showSnackbar("No podemos cargar el detalle de los bloques horarios. Comun\u00edcate con Soporte");
        owner1.loadEmptyReservation();
        break;
      case 2:
        VirtualQueueFragment virtualQueueFragment = owner;
        Intrinsics.checkNotNullParameter(virtualQueueFragment, "this$0");
        Intrinsics.checkNotNullParameter(exc, "errCritical");
        Log.d(virtualQueueFragment.logTag, "We detected a error trying to load the user group. Try later " + exc);
        break;
    }
  }
}
