/*
 * Binds NotificationItem entries to rows with four text views. NotificationViewHolder finds those
 * views once, when a row is inflated. onBindViewHolder then only reads the item at the position
 * and writes its title, date, detail and channel. The list is the caller's instance, read directly
 * by getItemCount and by every bind.
 */
package app.ticketing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NotificationItem;
import com.beltario.funapp.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rows show each notification's title, date, detail and channel ("Otros" when it has none).
 */
public final class NotificationAdapter extends RecyclerView.Adapter {
    public final ArrayList<NotificationItem> notifications;
    public final String defaultChannel;

    public NotificationAdapter(ArrayList<NotificationItem> notification) {
        super();
        // A null list fails here, when the adapter is built, rather than on the first count.
        Intrinsics.checkNotNullParameter(notification, "notification");
        this.notifications = notification;
        // The channel label of a notification that names none.
        this.defaultChannel = "Otros";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent as root with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it; RecyclerView attaches the row itself.
        View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_notification_row, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "from(parent.context)\n   …ation_row, parent, false)");
        return new NotificationViewHolder(inflated);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        TextView titleView = viewHolder.titleView;
        // Each requireNonNull throws NullPointerException if the list holds null at this position,
        // before any field is read.
        Objects.requireNonNull(this.notifications.get(position));
        // Every text is set on each bind, so a recycled row shows nothing left from earlier use.
        titleView.setText(this.notifications.get(position).title);
        TextView dateView = viewHolder.dateView;
        Objects.requireNonNull(this.notifications.get(position));
        dateView.setText(this.notifications.get(position).date);
        TextView detailView = viewHolder.detailView;
        Objects.requireNonNull(this.notifications.get(position));
        detailView.setText(this.notifications.get(position).detail);
        Objects.requireNonNull(this.notifications.get(position));
        // Only a null channel becomes the default. An empty string is shown as an empty label.
        viewHolder.channelView.setText(this.notifications.get(position).channel != null ? this.notifications.get(position).channel : this.defaultChannel);
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    /**
     * Holds the row's text views so that binds don't search the layout again.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView dateView;
        public final TextView detailView;
        public final TextView channelView;

        public NotificationViewHolder(View baseLayout) {
            super(baseLayout);
            // The lookups happen once per inflated row. A layout that lacks any of the four ids
            // fails here, when the holder is built.
            View found = baseLayout.findViewById(R.id.notification_title);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.notification_title)");
            this.titleView = (TextView) found;
            found = baseLayout.findViewById(R.id.notification_date);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.notification_date)");
            this.dateView = (TextView) found;
            found = baseLayout.findViewById(R.id.notification_detail);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.notification_detail)");
            this.detailView = (TextView) found;
            found = baseLayout.findViewById(R.id.notification_channel);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.notification_channel)");
            this.channelView = (TextView) found;
        }
    }
}
