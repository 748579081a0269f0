/*
 * Shows one shadow-colour swatch for each int in the colours array and reports the index of a
 * tapped swatch to the hosting Context through onshadowColorCallback. The Context is cast to
 * AdapterCallback in the constructor, so a host without that interface is rejected at construction
 * with a ClassCastException. Rows use the colorlistitem layout, and each CardView background is
 * painted with items[position].
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

public class AdapterHorizontalShadowRecycler extends RecyclerView.Adapter<AdapterHorizontalShadowRecycler.ReyclerViewHolder> {

    private Context context;
    private AdapterCallback mAdapterCallback;
    /**
     * Colour ints, one per row, whose length gives getItemCount.
     */
    private int[] items;
    private LayoutInflater layoutInflater;


    public interface AdapterCallback {
        void onshadowColorCallback(int pos);
    }

    public AdapterHorizontalShadowRecycler(Context context, int colors[]) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        items = colors;
        // The cast is done once here, so the click listeners can call the host without checking
        // its type.
        try {
            this.mAdapterCallback = ((AdapterCallback) context);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.colorlistitem, parent, false);
        return new ReyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReyclerViewHolder holder, final int position) {
        // The array is indexed directly by position, so the colour shown and the index reported
        // always match.
        holder.cardfont.setCardBackgroundColor(items[position]);

        // implement setOnClickListener event on item view.
        holder.cardfont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The reported index is the position captured when this holder was last bound.
                    mAdapterCallback.onshadowColorCallback(position);
                } catch (ClassCastException e) {

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {

        CardView cardfont;

        private ReyclerViewHolder(View itemView) {
            super(itemView);
            // Both the colour and the click handling belong to this CardView, found by the
            // cardfont id.
            cardfont = itemView.findViewById(R.id.cardfont);

        }
    }
}
