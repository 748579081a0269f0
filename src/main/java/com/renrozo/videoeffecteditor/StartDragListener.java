/*
 * Lets a list adapter ask its host to start dragging a row's view holder.
 */
package com.renrozo.videoeffecteditor;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);

}
