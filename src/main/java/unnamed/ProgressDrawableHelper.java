/*
 * Reads a ProgressBar's indeterminate and progress drawables from its style and replaces each with
 * a tiled version. Bitmap leaves become rounded ShapeDrawables whose shader repeats the bitmap
 * along the bar. Layers tagged progress or secondaryProgress, and every frame of an indeterminate
 * animation, are also wrapped in a ClipDrawable so the level controls how much shows. Wrappers and
 * layer lists are processed recursively.
 */
package unnamed;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressDrawableHelper {

    /**
     * Order matters: applyStyle reads index 0 as the indeterminate drawable and index 1 as the
     * progress drawable.
     */
    public static final int[] TINT_ATTRS = {
            android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable
    };

    public final ProgressBar progressBar;
    /**
     * Holds the first tile bitmap found by toTiledDrawable; later bitmaps do not replace it.
     */
    public Bitmap sampleBitmap;

    public ProgressDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyStyle(AttributeSet attributeSet, int styleId) {
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(progressBar.getContext(), attributeSet,
                        TINT_ATTRS, styleId, 0);

        Drawable indeterminate = attributes.getDrawable(0);
        if (indeterminate != null) {
            progressBar.setIndeterminateDrawable(wrapIndeterminateDrawable(indeterminate));
        }

        Drawable progress = attributes.getDrawable(1);
        if (progress != null) {
            progressBar.setProgressDrawable(toTiledDrawable(progress, /* shouldTile= */ false));
        }
        attributes.recycle();
    }

    private Drawable wrapIndeterminateDrawable(Drawable indeterminate) {
        // Only AnimationDrawable frames are rebuilt; any other indeterminate drawable is used
        // unchanged.
        if (!(indeterminate instanceof AnimationDrawable)) {
            return indeterminate;
        }

        AnimationDrawable oldDrawable = (AnimationDrawable) indeterminate;
        int frameCount = oldDrawable.getNumberOfFrames();
        AnimationDrawable newDrawable = new AnimationDrawable();
        newDrawable.setOneShot(oldDrawable.isOneShot());
        for (int i = 0; i < frameCount; i++) {
            Drawable tiledFrame = toTiledDrawable(oldDrawable.getFrame(i), /* shouldTile=*/ true);
            // 10000 is the maximum drawable level, so each clipped frame, and the animation
            // itself, is shown in full.
            tiledFrame.setLevel(10000);
            newDrawable.addFrame(tiledFrame, oldDrawable.getDuration(i));
        }
        newDrawable.setLevel(10000);
        return newDrawable;
    }

    public final Drawable toTiledDrawable(Drawable drawable, boolean shouldTile) {
        if (drawable instanceof WrappedDrawable) {
            WrappedDrawable wrapper = (WrappedDrawable) drawable;
            final Drawable inner = wrapper.getWrappedDrawable();
            if (inner != null) {
                // The wrapper is updated in place and returned itself, unlike a LayerDrawable,
                // which is replaced by a new one.
                wrapper.setWrappedDrawable(toTiledDrawable(inner, shouldTile));
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int layerCount = layerDrawable.getNumberOfLayers();
            Drawable[] out = new Drawable[layerCount];
            for (int i = 0; i < layerCount; i++) {
                // Tiling is chosen per layer id, so a background layer keeps its full shape while
                // progress layers are clipped.
                int id = layerDrawable.getId(i);
                Drawable original = layerDrawable.getDrawable(i);
                out[i] =
                        toTiledDrawable(
                                original, id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable newDrawable = new LayerDrawable(out);
            // Ids are copied onto the new list so ProgressBar can still look up its progress
            // layers by id.
            for (int i = 0; i < layerCount; i++) {
                newDrawable.setId(i, layerDrawable.getId(i));
            }
            return newDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable oldBitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tileBitmap = oldBitmapDrawable.getBitmap();
            if (sampleBitmap == null) {
                sampleBitmap = tileBitmap;
            }
            // Eight values give the x and y radii of the four corners, 5 each.
            float[] radius = {5, 5, 5, 5, 5, 5, 5, 5};
            RoundRectShape rr = new RoundRectShape(radius, null, null);
            final ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
            shapeDrawable
                    .getPaint()
                    .setShader(
                            new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shapeDrawable
                    .getPaint()
                    .setColorFilter(oldBitmapDrawable.getPaint().getColorFilter());
            // A HORIZONTAL ClipDrawable anchored LEFT shows level/10000 of the width, e.g. level
            // 2500 shows the left quarter.
            return shouldTile ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
        }

        return drawable;
    }
}
