/*
 * Singleton wrapper that loads a URL into an ImageView with Glide. An optional drawable serves as
 * both the placeholder and the error image.
 */
package com.galsatra.baselibs.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    /**
     * placeholderRes 0 means no placeholder; a null or empty url clears the image.
     */
    public void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            // The same resource stays visible while loading and replaces the image if the load
            // fails.
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(options).into(imageView);
    }
}
