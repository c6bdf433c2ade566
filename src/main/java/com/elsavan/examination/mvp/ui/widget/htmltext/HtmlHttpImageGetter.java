package com.elsavan.examination.mvp.ui.widget.htmltext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of an HTML text from the network with Glide. Each image starts empty and is
 * drawn once loaded, scaled down to the text view's width; the text view is then laid out again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;
    private boolean compressImage = false;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    /**
     * With compression on, images are decoded no wider than the text view instead of at full size,
     * which saves memory for large pictures.
     */
    public void enableCompressImage(boolean compress) {
        this.compressImage = compress;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (source == null || source.isEmpty()) {
            return urlDrawable;
        }
        RequestBuilder<Bitmap> request = Glide.with(container.getContext()).asBitmap().load(source);
        int viewWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (compressImage && viewWidth > 0) {
            request = request.apply(new RequestOptions().downsample(DownsampleStrategy.AT_MOST).override(viewWidth, Target.SIZE_ORIGINAL));
        }
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(container.getResources(), resource);
                int width = resource.getWidth();
                int height = resource.getHeight();
                int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // Setting the same text again makes the view measure the new image size.
                container.setText(container.getText());
                container.invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Placeholder handed to the HTML parser; draws the loaded image once there is one.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
