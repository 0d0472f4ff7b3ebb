package com.mirino.h5game.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads game icons and banners into drawee views through Fresco.
 */
public class ImageLoader {

    /**
     * Decodes the image at width x height pixels rather than at its full size.
     */
    public static void load(SimpleDraweeView view, String url, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled view is rebound.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    /**
     * No resize options are set, so the image decodes at its full size.
     */
    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
