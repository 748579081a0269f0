/*
 * Lists font previews, where each row draws sample text in a typeface loaded from the asset path
 * at its position in fontStyleList. A tap on the text reports that index to the Context, which
 * must implement AdapterCallback; the constructor checks this with a cast. If currentname is
 * non-empty it replaces the text from the layout in every row, and the row at position 1 is drawn
 * smaller than the others.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

import java.util.ArrayList;

public class AdapterHorizontalRecycler extends RecyclerView.Adapter<AdapterHorizontalRecycler.ReyclerViewHolder> {

    private Context context;
    private AdapterCallback mAdapterCallback;
    ArrayList<String> fontStyleList;
    private LayoutInflater layoutInflater;
    /**
     * Sample text for every row; an empty string keeps the text set in the fontlistitem layout, as
     * checked in onBindViewHolder.
     */
    String currentname = "";


    public interface AdapterCallback {
        void onMethodCallback(int pos);
    }

    public AdapterHorizontalRecycler(Context context, ArrayList<String> fonts, String ename) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        fontStyleList = fonts;
        currentname = ename;
        try {
            this.mAdapterCallback = ((AdapterCallback) context);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.fontlistitem, parent, false);
        return new ReyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReyclerViewHolder holder, final int position) {

        // Each entry is a path inside the app's assets. The typeface is created from it again on
        // every bind, because nothing here caches it.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), fontStyleList.get(position));
        holder.txtfont.setTypeface(custom_font);
        // With an empty currentname, a recycled row keeps whatever text it already shows.
        if (!currentname.equals("")) {
            holder.txtfont.setText(currentname);
        }

        // Both views are made visible again on every bind, because a recycled holder may have been
        // changed elsewhere.
        holder.txtfont.setVisibility(View.VISIBLE);
        holder.cardfont.setVisibility(View.VISIBLE);

        // TextView.setTextSize(float) takes sp units, so position 1 gets 13sp and every other row
        // gets 25sp.
        if (position == 1) {
            holder.txtfont.setTextSize(13f);
        } else {
            holder.txtfont.setTextSize(25f);
        }

        // implement setOnClickListener event on item view.
        holder.txtfont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Only a tap on the text view reports the position, not a tap on the
                    // surrounding layout.
                    mAdapterCallback.onMethodCallback(position);
                } catch (ClassCastException e) {

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return fontStyleList.size();
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txtfont;
        RelativeLayout cardfont;

        private ReyclerViewHolder(View itemView) {
            super(itemView);
            // The sample text is the view with the app_name id inside fontlistitem.
            txtfont = itemView.findViewById(R.id.app_name);
            cardfont = itemView.findViewById(R.id.cardfont);

        }
    }
}
