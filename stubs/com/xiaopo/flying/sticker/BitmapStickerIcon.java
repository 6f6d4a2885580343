// Stand-in (sticker library): a drawable sticker at the drawable's size; the gravity is not used.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class BitmapStickerIcon extends DrawableWrapper {
    /**
     * The library draws such icons at that corner of the selected sticker.
     */
    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
    }
}
