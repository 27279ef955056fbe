package app.ticketing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.R;
import com.beltario.funapp.models.VirtualQueueHourBlocks;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * One button per hour block; every row gets the same activity, limit, name and texts, and only the
 * bound block differs.
 */
public final class VirtualQueueTimesAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity listener;
    public final int itemLimit;
    public final String gameName;
    public final ArrayList<VirtualQueueHourBlocks> dataSource;
    public final String label;
    public final String subtitle;
    public final String footer;

    public VirtualQueueTimesAdapter(AppCompatActivity activity, int limit, String name, ArrayList<VirtualQueueHourBlocks> dataset,
                                String label, String subtitle, String footer) {
        super();
        // Only the list is checked here; a null activity or game name passes construction and
        // fails later in the holder constructor.
        Intrinsics.checkNotNullParameter(dataset, "myDataSource");
        this.listener = activity;
        this.itemLimit = limit;
        this.gameName = name;
        // The list is kept by reference, so the item count and binding follow later changes made
        // to it.
        this.dataSource = dataset;
        this.label = label;
        this.subtitle = subtitle;
        this.footer = footer;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Argument order matters: itemLimit lands in the holder's position field, and label,
        // subtitle and footer become title, date and detail text.
        return new VirtualQueueViewHolder(this.listener,
                this.itemLimit,
                this.gameName,
                this.label,
                this.subtitle,
                this.footer,
                ViewInflater.inflate(parent, R.layout.recyclerview_virtual_queue_times, parent, false, "from(parent.context)\n   …eue_times, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while every holder comes from onCreateViewHolder above.
        VirtualQueueViewHolder viewHolder = (VirtualQueueViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Object element = this.dataSource.get(position);
        Intrinsics.checkNotNullExpressionValue(element, "myDataSource[position]");
        VirtualQueueHourBlocks item = (VirtualQueueHourBlocks) element;
        Intrinsics.checkNotNullParameter(item, "item");
        Button btnHour = (Button) viewHolder.itemView.findViewById(R.id.recyclerview_virtual_queue_time_button);
        btnHour.setText(item.getInitialHour());
        // A disabled block still shows its hour but does not react to taps.
        btnHour.setEnabled(item.getEnabled());
        // The listener is replaced on every bind so a recycled button never keeps the previous
        // block's handler.
        btnHour.setOnClickListener(new ClickHandler(viewHolder, item));
    }

    @Override
    public int getItemCount() {
        return this.dataSource.size();
    }

    public static final class VirtualQueueViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatActivity listener;
        public final int position;
        public final String gameName;
        public final String titleText;
        public final String dateText;
        public final String detailText;
        public final int rowCode = 951;
        public static final int VIEW_TYPE;

        static {
            VIEW_TYPE = 0;
        }

        public VirtualQueueViewHolder(AppCompatActivity mAppCompatActivity, int position,
                               String gameName, String title, String date, String detail, View baseLayout) {
            super(baseLayout);
            Intrinsics.checkNotNullParameter(mAppCompatActivity, "mAppCompatActivity");
            Intrinsics.checkNotNullParameter(gameName, "gameName");
            this.listener = mAppCompatActivity;
            this.position = position;
            this.gameName = gameName;
            this.titleText = title;
            this.dateText = date;
            this.detailText = detail;
        }
    }

}
