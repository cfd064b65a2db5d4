/*
 * Loads images for PictureSelector through Glide. Every load first calls
 * ImageLoaderUtils.assertValidRequest with the context and does nothing when it returns false;
 * otherwise Glide ties the request to that context and puts the result into the given ImageView.
 * Album covers reuse the grid's request, which is 200×200 and centre-cropped. Pause and resume go
 * straight to Glide for the context, without that check.
 */
package com.selravik.family.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.selravik.family.app.mine.photoutils.ImageLoaderUtils;

/**
 * PictureSelector's image loader, over Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Returns a new engine on each call; the engine holds no state, so any instance serves any
     * picker.
     */
    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        loadGridImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ImageLoaderUtils.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
