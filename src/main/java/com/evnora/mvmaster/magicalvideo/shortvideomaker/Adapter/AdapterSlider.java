/*
 * Shows banner items as a swipeable pager that can loop. Each page is an image that Glide loads
 * from the item's banner value. Tapping a page opens the item's url with an ACTION_VIEW intent.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.BannerAd;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

import java.util.ArrayList;

public class AdapterSlider extends LoopingPagerAdapter<BannerAd> {

    Context context;
    public AdapterSlider(Context context, ArrayList<BannerAd> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
        this.context=context;
    }

    @Override
    protected View inflateView() {
        // The row is inflated with a null parent, so the layout params on the row's root are not
        // applied against any container here.
        return LayoutInflater.from(context).inflate(R.layout.row_silder, null);
    }

    @Override
    protected void bindView(View convertView, final int listPosition) {
        ImageView banner = convertView.findViewById(R.id.ivBannner);
        Glide.with(context).load(itemList.get(listPosition).getBanner()).into(banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The url is read when the tap happens, from the item at the listPosition captured
                // when this page was bound.
                String link = itemList.get(listPosition).getUrl();
                // A null or empty url leaves the banner with no action. Comparing to an empty
                // string with equalsIgnoreCase is true only for an empty link.
                if(link!=null && !link.equalsIgnoreCase("")){

                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (ActivityNotFoundException anfe){
                        // No installed app opens the url; the tap then does nothing.
                        anfe.printStackTrace();
                    }
                }
            }
        });
    }
}
