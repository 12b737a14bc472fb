/*
 * Wraps one PictureSelector call with fixed options: images only, single selection, at most one
 * item and return on pick. Glide loads every thumbnail and preview the gallery shows, and the
 * listener receives either the chosen LocalMedia list or a cancel.
 */
package com.ai.picture.selector;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/** Opens PictureSelector's gallery for one picture; the pick (or cancel) goes to the listener. */
public final class PictureSelectorUtils {
    private PictureSelectorUtils() {
    }

    public static void show(Activity activity, String title, OnResultCallbackListener<LocalMedia> listener) {
        // Single mode with a maximum of one and direct return means one tap on a picture completes
        // the pick.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GLIDE)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .isDirectReturnSingle(true)
                .forResult(listener);
    }

    /**
     * Static, so it is built when the class initialises and is ready before show first runs, even
     * though it is declared below it.
     */
    private static final ImageEngine GLIDE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override makes Glide decode at the given width and height instead of the view's
            // measured size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // Pause and resume let the gallery stop and restart the pending Glide loads of this
            // context.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    };
}
