/*
 * Glide target that puts a loaded FAQ cover bitmap on a card with only its top corners rounded.
 * The first time a cover is shown in the activity, it fades from a placeholder colour to the image
 * over 500 ms, with AlphaUpdateListener driving the alpha and ImageDrawableAnimatorListener
 * swapping in the bare bitmap at the end. Covers already in the activity's shownCovers set appear
 * at once. The running animator is stored as the card root's tag.
 */
package io.teldatix.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import io.teldatix.R;
import io.teldatix.g.questions.Question;
import io.teldatix.drawable.RoundedBitmapDrawable;

class FaqImageTarget extends BitmapImageViewTarget {

    final FaqActivity.FaqItemHolder outer;

    final int radius;
    final Question item;

    FaqImageTarget(
            FaqActivity.FaqItemHolder outer,
            ImageView view,
            int radius,
            Question item
    ) {
        super(view);

        this.outer = outer;

        this.radius = radius;
        this.item = item;
    }

    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable sourceDrawable = new RoundedBitmapDrawable(resource);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded and the bottom stays square.
        sourceDrawable.setRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});

        // shownCovers holds covers that have already been shown; those are set directly with no fade.
        if (outer.activity.shownCovers.contains(item.cover)) {
            outer.cardBinding.imageView.setImageDrawable(sourceDrawable);
        } else {
            // Layer 0 is the placeholder colour and layer 1 the bitmap drawn over it; while the
            // bitmap is at alpha 0, only the colour shows.
            Drawable[] layers = new Drawable[2];
            layers[0] = new ColorDrawable(ContextCompat.getColor(
                    outer.activity.getApplicationContext(),
                    R.color.image_placeholder
            ));
            layers[1] = sourceDrawable;
            LayerDrawable fadeDrawable = new LayerDrawable(layers);

            // The cover is recorded before the animation starts, so a rebind of the same cover
            // skips the fade even while this one is still running.
            outer.activity.shownCovers.add(item.cover);

            // Alpha starts at 0 to match the animator's first value, so the first frame does not
            // show the full image.
            sourceDrawable.setAlpha(0);
            outer.cardBinding.imageView.setImageDrawable(fadeDrawable);

            ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
            alphaAnimator.addUpdateListener(new AlphaUpdateListener(this, sourceDrawable));
            alphaAnimator.addListener(new ImageDrawableAnimatorListener(this, sourceDrawable));
            alphaAnimator.setDuration(500);
            alphaAnimator.setInterpolator(new android.support.v4.view.animation.FastOutLinearInInterpolator());
            alphaAnimator.start();

            // keep the running animator on the card view
            outer.cardBinding.getRoot().setTag(alphaAnimator);
        }
    }
}
