/*
 * Lists a game's virtual-queue hour blocks as buttons. onCreateViewHolder inflates the row and
 * builds a VirtualQueueViewHolder that holds the activity, game and group fields given to the
 * adapter. onBindViewHolder reads the block at the position, labels the button with its start
 * hour, enables the button according to the block and attaches a ClickHandler built from the
 * holder and the block.
 */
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
 * One button per hour block; every row gets the same activity, game and group, and only the
 * bound block differs.
 */
public final class VirtualQueueTimesAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public final int gameId;
    public final String gameName;
    public final ArrayList<VirtualQueueHourBlocks> dataSource;
    public final String memberList;
    public final String groupUid;
    public final String groupLeaderUid;

    public VirtualQueueTimesAdapter(AppCompatActivity activity, int gameId, String gameName, ArrayList<VirtualQueueHourBlocks> dataset,
                                String memberList, String groupUid, String groupLeaderUid) {
        super();
        // Only the list is checked. The activity, game name and group strings pass unchecked, and
        // the holder later rejects a null activity or game name.
        Intrinsics.checkNotNullParameter(dataset, "myDataSource");
        this.activity = activity;
        this.gameId = gameId;
        this.gameName = gameName;
        this.dataSource = dataset;
        this.memberList = memberList;
        this.groupUid = groupUid;
        this.groupLeaderUid = groupLeaderUid;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Argument order matters: the holder takes the game, then the group's member list, uid
        // and leader uid.
        return new VirtualQueueViewHolder(this.activity,
                this.gameId,
                this.gameName,
                this.memberList,
                this.groupUid,
                this.groupLeaderUid,
                ViewInflater.inflate(parent, R.layout.recyclerview_virtual_queue_times, parent, false, "from(parent.context)\n   …eue_times, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VirtualQueueViewHolder viewHolder = (VirtualQueueViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        VirtualQueueHourBlocks item = this.dataSource.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "myDataSource[position]");
        Intrinsics.checkNotNullParameter(item, "item");
        // The button is looked up on every bind rather than kept in the holder.
        Button btnHour = viewHolder.itemView.findViewById(R.id.recyclerview_virtual_queue_time_button);
        btnHour.setText(item.getInitialHour());
        // A disabled button receives no clicks, so the listener set below fires only for enabled
        // blocks.
        btnHour.setEnabled(item.getEnabled());
        // A fresh ClickHandler on each bind ties the click to this position's block rather than to
        // a previous one.
        btnHour.setOnClickListener(new ClickHandler(viewHolder, item));
    }

    @Override
    public int getItemCount() {
        // The caller's list is read directly, so additions show only after the adapter is
        // notified.
        return this.dataSource.size();
    }

    public static final class VirtualQueueViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatActivity activity;
        public final int gameId;
        public final String gameName;
        public final String memberList;
        public final String groupUid;
        public final String groupLeaderUid;
        public final int requestCode = 951;
        public static final int VIEW_TYPE = 0;

        public VirtualQueueViewHolder(AppCompatActivity mAppCompatActivity, int gameId,
                               String gameName, String memberList, String groupUid, String groupLeaderUid, View baseLayout) {
            super(baseLayout);
            Intrinsics.checkNotNullParameter(mAppCompatActivity, "mAppCompatActivity");
            Intrinsics.checkNotNullParameter(gameName, "gameName");
            this.activity = mAppCompatActivity;
            this.gameId = gameId;
            this.gameName = gameName;
            this.memberList = memberList;
            this.groupUid = groupUid;
            this.groupLeaderUid = groupLeaderUid;
        }
    }

}
