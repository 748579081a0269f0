/*
 * Keeps one lazily created shared instance that holds a few public flags and a current song index.
 * Its method shows a full-screen dialog built from the popup layout over a given activity. The
 * dialog has a transparent window background and ignores touches outside it. Cancelling the dialog
 * finishes the activity it was shown on.
 */
package com.renrozo.videoeffecteditor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

public class loadintertial {
    private static loadintertial mInstance;
    public boolean islyrics = false;
    public int currentsong=0;
    /**
     * Created on the first call and reused on every later one.
     */
    public static loadintertial getInstance() {
        if (mInstance == null)
            mInstance = new loadintertial();
        return mInstance;
    }
    public boolean isfbbanner=true;

    public void show_internet(Activity context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Inflated with no parent, so the popup root's own layout parameters are not applied;
            // the window size set below decides the layout.
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View myView = inflator.inflate(R.layout.popup,
                    null);
            builder.setView(myView);
            // Kept only here, so the dialog and its activity are not held after it closes.
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            alertDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            // Title removal is requested before show, since window features cannot be requested
            // after the content is set.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            alertDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            alertDialog.show();
            // The listener is added after show. Only a cancel, such as the back key, triggers it,
            // and that ends the whole activity; a plain dismiss does not.
            alertDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            context.finish();
                        }
                    });
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed and not passed to the
            // caller.
            e.printStackTrace();
        }
    }
}
