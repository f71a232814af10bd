/*
 * A spinner Dialog whose style, layout and image are found by name. The constructor caches the
 * image's AnimationDrawable, and show() starts it once the window is up.
 */
package com.pelmevo.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * 描述:加载中弹窗<br>
 * A modal spinner shown while a request runs. The image's drawable is the frame animation
 * trl_dr_loading_anim, set in the layout, and it restarts on every show.
 */
public class LoadingDialog extends Dialog {
    private AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "trl_style_LoadingprogressDialog"));
        setContentView(ResourceUtils.getLayoutId(context, "trl_loadingprogressdialog"));
        // Only an outside touch is blocked; the callers dismiss the dialog when the request ends.
        setCanceledOnTouchOutside(false);
        ImageView imageView = findViewById(ResourceUtils.getId(context, "image_loadingImageView_trl"));
        // The cast needs the layout to give this image a frame-animation drawable; any other
        // drawable throws ClassCastException here.
        animation = (AnimationDrawable) imageView.getDrawable();
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show(), so the frames run in a window that is already visible.
        animation.start();
    }
}
