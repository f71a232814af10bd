/*
 * Looks resources up by name through Resources.getIdentifier, always in the package of the Context
 * passed, so a name must exist in the host app's resources. Several methods are aliases with
 * identical bodies: the layout, id and style groups differ only in method name. Each call repeats
 * the lookup, because nothing is cached here.
 */
package com.pelmevo.gamesdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package. An unknown name gives 0.
 */
public class ResourceUtils {

    /**
     * Example: getAnimId(ctx, "slide_in") finds the anim named slide_in in ctx's package; an
     * unknown name returns 0, which is not a valid resource id.
     */
    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /**
     * getLayoutId, getLayout and getLayoutRes return the same value for the same name.
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getLayoutRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * getViewId, getId, getIdRes and getResId are interchangeable; all four search the "id" type.
     */
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIdRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * Same lookup as getStyleId.
     */
    public static int getStyleRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * Searches only the "drawable" type, so an image kept only as a mipmap is not found and gives
     * 0.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Returns the color resource id, not the color value; the value still has to be resolved
     * through the context's resources.
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
