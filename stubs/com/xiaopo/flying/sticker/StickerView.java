// Stand-in (sticker library): draws stickers over the views below, each new one in the middle; a
// finger drags the sticker it lands on, and a touch elsewhere goes on to the views below.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<Drawable> stickers = new ArrayList<>();
    private Drawable dragged;
    private int lastX;
    private int lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stickers keep their intrinsic size here; the library scales each new one down to fit the
     * view.
     */
    public void addSticker(Drawable sticker) {
        int left = (getWidth() - sticker.getIntrinsicWidth()) / 2;
        int top = (getHeight() - sticker.getIntrinsicHeight()) / 2;
        sticker.setBounds(left, top, left + sticker.getIntrinsicWidth(), top + sticker.getIntrinsicHeight());
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Drawable sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /**
     * One finger only: the library also pinches and turns a sticker with two.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (Drawable sticker : stickers) {
                if (sticker.getBounds().contains(x, y)) {
                    dragged = sticker; // the last one drawn is the one on top
                }
            }
        } else if (dragged != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Rect bounds = dragged.copyBounds();
            bounds.offset(x - lastX, y - lastY);
            dragged.setBounds(bounds);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return dragged != null;
    }
}
