/*
 * Lets a RecyclerView reorder items by dragging up, down, left or right, with swiping off and
 * long-press drag off. A drag therefore starts only when code calls ItemTouchHelper.startDrag.
 * Each onMove hands the source and target adapter positions to the adapter's onRowMoved. The
 * static move helper shifts a List to match.
 */
package com.renrozo.videoeffecteditor.Extra;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Lets a grid reorder its rows by dragging; the drag starts from the adapter's own touch handle.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchHelperContract {
        void onRowMoved(int fromPosition, int toPosition);
    }

    private final ItemTouchHelperContract adapter;

    /**
     * Moves one item of the list from one position to the other, shifting those in between.
     */
    public static void move(List<?> list, int fromPosition, int toPosition) {
        // Rotating the span between the two positions by one place moves a single item and shifts
        // the rest, with no swaps. For example, moving 0 to 2 in [A,B,C,D] rotates [A,B,C] by -1
        // to give [B,C,A,D], and moving 2 to 0 rotates [A,B,C] by 1 to give [C,A,B,D].
        if (fromPosition < toPosition) {
            Collections.rotate(list.subList(fromPosition, toPosition + 1), -1);
        } else {
            Collections.rotate(list.subList(toPosition, fromPosition + 1), 1);
        }
    }

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so it calls onMove again for
        // each further row the drag crosses. The adapter has to update its own list and notify for
        // the views to follow.
        adapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
