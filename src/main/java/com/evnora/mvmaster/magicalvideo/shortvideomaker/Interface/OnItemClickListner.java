/*
 * Generic callback that receives the tapped view and its item.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Interface;

import android.view.View;

public interface OnItemClickListner<T> {
    void onItemClick(View view, T item);
}
