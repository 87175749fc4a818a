/*
 * Picasso transformation for help images that scales a bitmap to fill the target ImageView's
 * width, or its height when the full width would be too tall. Any narrower result is padded to the
 * full width. Replaced bitmaps are recycled, so the source must not be used afterwards.
 */
package net.bratavik.android.cybemex.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

class HelpFitTransform implements Transformation {
    ImageView mTarget;

    public HelpFitTransform(ImageView target) {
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

        // Example: a 500x300 source in a 1000x800 view gives factor 2 and height 600, so the
        // output is 1000x600; a 300x600 source would reach 2000 high, so it becomes 400x800
        // instead.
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
        // Only the height-limited branch can come out narrower; the 400x800 case is drawn at x=300
        // on a 1000x800 RGB_565 bitmap, which centres it horizontally.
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
