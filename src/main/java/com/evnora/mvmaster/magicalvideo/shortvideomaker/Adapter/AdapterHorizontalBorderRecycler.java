/*
 * Shows one colour swatch for each int in the colours array and reports the index of a tapped
 * swatch to the hosting Context. The constructor casts that Context to AdapterCallback once, so a
 * host that does not implement the interface fails at construction with a ClassCastException that
 * carries a message. Binding paints each CardView with items[position] and attaches a listener
 * that passes the same index back through onborderCallback.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

public class AdapterHorizontalBorderRecycler extends RecyclerView.Adapter<AdapterHorizontalBorderRecycler.ReyclerViewHolder> {

    private Context context;
    private AdapterCallback mAdapterCallback;
    /**
     * Colour ints, one per row; the array length is the item count, and each value goes straight
     * to setCardBackgroundColor.
     */
    private int[] items;
    private LayoutInflater layoutInflater;


    public interface AdapterCallback {
        void onborderCallback(int pos);
    }

    public AdapterHorizontalBorderRecycler(Context context, int colors[]) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        items = colors;
        // Casting here makes a host of the wrong type fail when the adapter is built, not on the
        // first tap.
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
        // position indexes the array directly, so the same index identifies both the colour shown
        // and the value reported.
        holder.cardfont.setCardBackgroundColor(items[position]);

        // implement setOnClickListener event on item view.
        holder.cardfont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The index reported is the position captured when this holder was last bound.
                    mAdapterCallback.onborderCallback(position);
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
            cardfont = itemView.findViewById(R.id.cardfont);

        }
    }
}
