/*
 * Data-binding adapters that let layouts load images through Picasso and set visibility, click and
 * long-click behaviour from bound attribute values. Most image adapters skip null or empty URLs.
 * The placeholder variant passes the Uri straight to Picasso.
 */
package com.teldania.ui.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BindingAdapters {

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get()
                    .load(imageUrl)
                    .into(imageView);
        }
    }

    @BindingAdapter("backgroundUrl")
    public static void loadBackground(ImageView imageView, String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // On success the bitmap becomes the view's image. On failure the view only gets a
            // white background, and any image it already shows stays.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // The two-argument getColor with a theme exists from API 23 (M), so older
                    // devices use the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        imageView.setBackgroundColor(imageView.getResources().getColor(android.R.color.white, null));
                    } else {
                        imageView.setBackgroundColor(imageView.getResources().getColor(android.R.color.white));
                    }
                }

                public void onBitmapFailed(Drawable errorDrawable) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        imageView.setBackgroundColor(imageView.getResources().getColor(android.R.color.white, null));
                    } else {
                        imageView.setBackgroundColor(imageView.getResources().getColor(android.R.color.white));
                    }
                }

                // Nothing is shown while loading, so the view keeps its current content.
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}
            };

            //Picasso doesn't hold its Targets strongly, so we keep a reference to it on the view.
            imageView.setTag(target);

            Picasso.get()
                    .load(imageUrl)
                    .into(target);
        }
    }

    @BindingAdapter("onLongClick")
    public static void setVisible(View view, boolean visible) {
        // False uses GONE rather than INVISIBLE, so the hidden view also takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("action")
    public static void onLongClick(View view, final Runnable action) {
        view.setOnLongClickListener(view1 -> {
            action.run();
            // Returning true consumes the long press, so no ordinary click fires when the finger
            // lifts.
            return true;
        });
    }

    @BindingAdapter("click")
    public static void onClick(View view, final Runnable action) {
        view.setOnClickListener(view1 -> {
            action.run();
        });
    }

    @BindingAdapter(value = {"imageUrl", "placeHolder"})
    public static void loadImageWithPlaceholder(ImageView imageView, Uri imageUrl, Drawable placeHolder) {
        // The same drawable is shown while loading and stays as the error image if loading fails.
        Picasso.get()
                .load(imageUrl)
                .error(placeHolder)
                .placeholder(placeHolder)
                .into(imageView);
    }

    @BindingAdapter(value = {"imageUrlResize", "expectedHeight"})
    public static void imageUrlWithResize(ImageView imageView, String url, float expectedHeight) {
        if (url != null && !url.isEmpty()) {
            // A width of 0 lets Picasso derive the width from the target height, keeping the
            // aspect ratio, and onlyScaleDown leaves smaller images alone. For example, a
            // 2000x1000 image with expectedHeight 250.7 is cut to height 250 by the cast and
            // scaled to 500x250.
            Picasso.get().load(url).resize(0,(int)expectedHeight).onlyScaleDown().into(imageView);
        }
    }
}
