// Stand-in (cropper library): the picture, the crop rectangle that a finger drags out (the whole
// picture until then) and, when asked, guide lines in thirds.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    /**
     * Only ON here; the library also offers OFF and ON_TOUCH.
     */
    public enum Guidelines { ON }

    private final Bitmap bitmap;
    private final boolean guidelines;
    private final RectF crop; // in the picture's pixels
    private final Matrix toView = new Matrix();
    private final Paint paint = new Paint();
    private float startX;
    private float startY;

    CropImageView(Context context, Bitmap bitmap, boolean guidelines) {
        super(context);
        this.bitmap = bitmap;
        this.guidelines = guidelines;
        crop = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h),
                Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, toView, null);
        RectF r = new RectF();
        toView.mapRect(r, crop);
        canvas.drawRect(r, paint);
        for (int i = 1; guidelines && i < 3; i++) {
            float x = r.left + r.width() * i / 3;
            float y = r.top + r.height() * i / 3;
            canvas.drawLine(x, r.top, x, r.bottom, paint);
            canvas.drawLine(r.left, y, r.right, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix toPicture = new Matrix();
        toView.invert(toPicture);
        float[] p = {event.getX(), event.getY()};
        toPicture.mapPoints(p);
        float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
        } else if (Math.abs(x - startX) >= 1 && Math.abs(y - startY) >= 1) {
            // A drag here always draws a new rectangle; the library moves or resizes the existing
            // crop window by its edges and corners.
            crop.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
            invalidate();
        }
        return true;
    }

    Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, (int) crop.left, (int) crop.top, (int) crop.width(), (int) crop.height());
    }
}
