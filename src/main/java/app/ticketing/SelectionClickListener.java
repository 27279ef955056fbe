/*
 * Toggles the selection of one confirmed-group row on tap. It updates both the item's selected
 * flag and the card outline, then passes the index to the adapter's click listener.
 */
package app.ticketing;

import android.graphics.Color;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionClickListener implements View.OnClickListener {
    public final GroupConfirmedAdapter adapter;
    public final int index;
    public final GroupConfirmedAdapter.GroupConfirmedHolder holder;

    public SelectionClickListener(GroupConfirmedAdapter adapter, int index, GroupConfirmedAdapter.GroupConfirmedHolder holder) {
        this.adapter = adapter;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // A null flag counts as unselected, so the first tap selects the row and draws the red
        // outline.
        if (Intrinsics.areEqual(adapter.getGroupConfirmedList().get(index).isSelected(), Boolean.TRUE)) {
            // A transparent stroke hides the outline.
            holder.card.setStrokeColor(Color.TRANSPARENT);
            adapter.getGroupConfirmedList().get(index).setSelected(Boolean.FALSE);
        } else {
            holder.card.setStrokeColor(Color.rgb(243, 0, 0));
            adapter.getGroupConfirmedList().get(index).setSelected(Boolean.TRUE);
        }
        // The callback runs after the flag flips, so it sees the new state.
        adapter.getClickListener().invoke(index);
    }
}
