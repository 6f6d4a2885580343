// Stand-in (sticker library): text in a colour, centred in a 200 x 64 dp box.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class TextSticker extends Drawable {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float maxTextSize;
    private String text = "";

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        setMaxTextSize(32);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setText(String text) {
        this.text = text;
    }

    /** @param size in sp */
    public void setMaxTextSize(float size) {
        maxTextSize = size * density;
    }

    /** Sizes the text to fit the box, no larger than the max text size. */
    public void resizeText() {
        // Shrinks down to 1 px and keeps one line; the library wraps the text with a StaticLayout
        // and stops at a minimum text size.
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > 1 && (paint.measureText(text) > getIntrinsicWidth() || size > getIntrinsicHeight())) {
            paint.setTextSize(--size);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (200 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (64 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, getBounds().exactCenterX(), getBounds().exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
