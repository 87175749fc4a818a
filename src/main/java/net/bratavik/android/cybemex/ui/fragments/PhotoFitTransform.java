/*
 * Picasso transformation for car photos with the same arithmetic as the help pages: fill the
 * target ImageView's width unless that overflows its height, otherwise fill the height. A narrower
 * image is centred on a full-width canvas, and replaced bitmaps are recycled.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

class PhotoFitTransform implements Transformation {
    ImageView mTarget;

    public PhotoFitTransform(ImageView target) {
        mTarget = target;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        final int srcWidth = source.getWidth();
        final int srcHeight = source.getHeight();
        int outWidth = 0;
        int outHeight = 0;
        final int targetWidth = mTarget.getWidth();
        final int targetHeight = mTarget.getHeight();

        // Example: a 400x300 photo in an 800x1000 view scales by 2 to 800x600 and fills the width;
        // a 300x400 photo in a 1000x600 view would be 1333 tall, so it becomes 450x600.
        double xScaleFactor = (double) targetWidth / srcWidth;
        if (xScaleFactor * srcHeight <= targetHeight) {
            outWidth = targetWidth;
            outHeight =  (int) (srcHeight * xScaleFactor);
        } else {
            outWidth = (int) ( (double) targetHeight / srcHeight * srcWidth);
            outHeight = targetHeight;
        }

        Bitmap result = Bitmap.createScaledBitmap(source, outWidth, outHeight, false);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }

        Bitmap finalResult = result;
        // That 450x600 image is drawn at x=275 on a 1000x600 RGB_565 bitmap, a format that keeps
        // no alpha.
        if (outWidth < targetWidth) {
            finalResult = Bitmap.createBitmap(targetWidth, outHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(finalResult);
            canvas.drawBitmap(result, (targetWidth - outWidth) / 2f, 0, null);
            result.recycle();
        }

        return finalResult;
    }

    @Override
    public String key() {
        return "fittransform";
    }
}
