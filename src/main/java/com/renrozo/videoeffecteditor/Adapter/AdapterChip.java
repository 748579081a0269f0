/*
 * Subclasses supply each chip's text, whether it is chosen, and what a tap does. Binding sets the
 * text and the selected state. A tap runs onChip and then redraws every chip, so the selected
 * state moves to the new choice.
 */
package com.renrozo.videoeffecteditor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrozo.videoeffecteditor.R;

/**
 * A list of text chips (categories, albums); the chosen one is drawn selected.
 */
public abstract class AdapterChip extends RecyclerView.Adapter<AdapterChip.Holder> {

    protected abstract String label(int position);

    protected abstract boolean chosen(int position);

    protected abstract void onChip(View view, int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.chip.setText(label(position));
        holder.chip.setSelected(chosen(position));
        holder.chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the holder's current position rather than the one it
                // was bound at.
                onChip(v, holder.getAdapterPosition());
                // A full refresh is needed because both the old and the new chosen chip change
                // their selected state.
                notifyDataSetChanged();
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView chip;

        Holder(View view) {
            super(view);
            // The inflated item_category root is itself the TextView; the cast fails for any other
            // layout root.
            chip = (TextView) view;
        }
    }
}
