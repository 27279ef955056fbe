/*
 * Handles swipe and drag gestures on a RecyclerView whose holders are
 * ChecklistAdapter.ChecklistHolder. Swipes go to a SwipeListener together with the holder's
 * adapter position, and drawing moves only the holder's foreground view. onChildDraw lifts that
 * view above its siblings on the first active frame and stores its old elevation under a view tag.
 * clearView restores that elevation and resets the translation when the gesture ends. Every holder
 * passed in is cast, so any other holder type causes a ClassCastException.
 */
package app.ticketing;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {
    public final ItemTouchCallback.SwipeListener swipeListener;

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Returns true for any target, which accepts every move; no adapter data is changed here.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // getAdapterPosition can be NO_POSITION (-1) if the holder's data changed before the swipe
        // finished, and the listener receives that value unchanged.
        this.swipeListener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            ((ChecklistAdapter.ChecklistHolder) viewHolder).getViewForeground();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View foregroundView = ((ChecklistAdapter.ChecklistHolder) viewHolder).getViewForeground();
        // Only a Float stored by onChildDraw is restored. If none was stored, the current
        // elevation is kept.
        Object previousElevation = foregroundView.getTag(R.id.item_touch_helper_previous_elevation);
        if (previousElevation instanceof Float) {
            foregroundView.setElevation(((Number) previousElevation).floatValue());
        }

        // Clearing the tag lets the next gesture save the elevation again.
        foregroundView.setTag(R.id.item_touch_helper_previous_elevation, null);
        foregroundView.setTranslationX(0.0F);
        foregroundView.setTranslationY(0.0F);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View foregroundView = ((ChecklistAdapter.ChecklistHolder) viewHolder).getViewForeground();
        // The null tag marks the first active frame, so the original elevation is saved once and
        // later frames do not overwrite it with the raised value.
        if (isCurrentlyActive && foregroundView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float originalElevation = foregroundView.getElevation();
            float maxElevation = 0.0F;

            // Lift the dragged view above every other child
            for (int index = 0, count = recyclerView.getChildCount(); index < count; ++index) {
                View child = recyclerView.getChildAt(index);
                if (child != foregroundView) {
                    float elevation = child.getElevation();
                    if (elevation > maxElevation) {
                        maxElevation = elevation;
                    }
                }
            }

            // Example: siblings at 0, 2 and 4 give the foreground 5. With no other children, or
            // all of them at 0 or below, it gets 1.
            foregroundView.setElevation(maxElevation + 1.0F);
            foregroundView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
        }

        // The translation follows dX and dY on every frame, both while the gesture is active and
        // while the view settles.
        foregroundView.setTranslationX(dX);
        foregroundView.setTranslationY(dY);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((ChecklistAdapter.ChecklistHolder) viewHolder).getViewForeground();
    }

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags that SimpleCallback uses to
     * decide which movements are allowed.
     */
    public ItemTouchCallback(int dragDirs, int swipeDirs, ItemTouchCallback.SwipeListener swipeListener) {
        super(dragDirs, swipeDirs);
        this.swipeListener = swipeListener;
    }

    public static interface SwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
