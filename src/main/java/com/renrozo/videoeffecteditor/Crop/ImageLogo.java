/*
 * Shrinks a bitmap and blurs it with the RenderScript blur intrinsic, then shows the result in an
 * ImageView. Callers chain with(context), load(bitmap), optionally radius and async, then
 * into(view). into either blurs on the calling thread or hands the work to an AsyncTask that sets
 * the view afterwards.
 */
package com.renrozo.videoeffecteditor.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageLogo {

    private Context context;
    private Bitmap sourceBitmap;
    /**
     * Fraction applied to both sides before blurring; the result keeps this reduced size.
     */
    private float scale = 0.3f;
    private float radius = 8;
    private float maxRadius = 25f;
    private boolean useAsync = false;

    private ImageLogo(Context context) {
        this.context = context;
    }

    public static ImageLogo with(Context context) {
        return new ImageLogo(context);
    }

    /**
     * Returns null when no bitmap was loaded; otherwise returns a new bitmap at the scaled size,
     * e.g. 1000x800 becomes 300x240 at scale 0.3.
     */
    Bitmap blurredBitmap() {


        if (sourceBitmap == null) return sourceBitmap;

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        //Scale down the image before blurring
        int scaleWidth = Math.round(sourceBitmap.getWidth() * scale);
        int scaleHeight = Math.round(sourceBitmap.getHeight() * scale);

        Bitmap input = Bitmap.createScaledBitmap(sourceBitmap, scaleWidth, scaleHeight, false);
        // Destination bitmap for the blur, with the input's size.
        Bitmap output = Bitmap.createBitmap(input);

        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, input);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, output);
        script.setRadius(radius);
        script.setInput(tmpIn);
        script.forEach(tmpOut);
        tmpOut.copyTo(output);
        // Allocations, script and context are destroyed after the copy, so their native memory is
        // released on each call.
        tmpIn.destroy();
        tmpOut.destroy();
        script.destroy();
        renderScript.destroy();

        return output;
    }

    public ImageLogo radius(float radius) {
        // Out-of-range values fall back to the maximum: radius(30) and radius(0) both give 25,
        // while radius(10) stays 10.
        if (radius >= maxRadius || radius <= 0) radius = maxRadius;
        this.radius = radius;

        return this;
    }

    public ImageLogo load(Bitmap contentBitmap) {
        this.sourceBitmap = contentBitmap;

        return this;
    }

    public ImageLogo async(boolean useAsync) {
        this.useAsync = useAsync;
        return this;
    }

    public void into(final ImageView targetView) {
        if (useAsync) {
            // The blur runs off the main thread, and the view is set later in onPostExecute.
            new BlurTask(this, targetView).execute();
        } else {
            try {
                Bitmap blurred = blurredBitmap();
                targetView.setImageBitmap(blurred);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    private class BlurTask extends AsyncTask<Void, Void, Bitmap> {

        final ImageLogo imageLogo;
        /**
         * Weak so a pending task does not keep the view alive; if the view is collected, the
         * result is dropped.
         */
        private WeakReference<ImageView> weakReference;

        public BlurTask(ImageLogo imageLogo, ImageView imageView) {
            this.imageLogo = imageLogo;
            weakReference = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return blur(voids);
        }

        protected Bitmap blur(Void... voids) {
            return imageLogo.blurredBitmap();
        }

        protected void setResult(Bitmap bitmap) {
            ImageView imageView = weakReference.get();
            if (imageView != null) {
                // A null result, from a missing source bitmap, leaves the view's current image in
                // place.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            setResult(bitmap);
        }
    }


}
