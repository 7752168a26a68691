/*
 * Custom view that draws a WatermarkEditor's photo and items fitted and centred, and routes
 * touches to an EditGestureListener. fit writes the fitted size into editOption and the photo's
 * on-screen rectangle into imageBounds. onDraw translates to that rectangle and onTouchEvent
 * shifts events by it, so the editor and the gestures work in fitted-photo pixels from the photo's
 * top left. GestureHost holds the selection the listener writes, which is copied back into the
 * editor after each event.
 */
package com.qixinginc.module.editview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editview.EditOption;
import app.editview.WatermarkEditor;
import app.editview.WatermarkItemBase;
import app.editview.image.BitmapCache;
import app.editview.image.ImageSource;
import app.editview.touch.EditGestureListener;

/**
 * Shows a WatermarkEditor fitted and centred in the view (imageBounds) and lets tap, drag and
 * pinch act on the item under the finger.
 */
public class EditView extends View {
    public WatermarkEditor editor;
    public final EditOption editOption;
    /**
     * Where the photo sits inside the view; it stays empty until fit has run with a photo.
     */
    public final RectF imageBounds = new RectF();
    public final GestureHost gestureHost = new GestureHost(this);
    public final EditGestureListener gestureListener;
    /**
     * The same cache is passed to every editor.draw call from this view.
     */
    private final BitmapCache bitmapCache = new BitmapCache();

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editOption = new EditOption(context.getApplicationContext());
        gestureListener = new EditGestureListener(context, gestureHost);
    }

    public void setEditInfo(WatermarkEditor editor) {
        this.editor = editor;
        fit();
        invalidate();
    }

    public WatermarkEditor getEditInfo() {
        return editor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    /** Sets imageBounds and editOption's size to the photo fitted into the view. */
    private void fit() {
        // With no editor or photo, the previous size and bounds are left as they were.
        if (editor == null || editor.imageSource == null) {
            return;
        }
        ImageSource source = editor.imageSource;
        // The tighter of the two ratios makes the whole photo fit. Example: an 800 x 400 photo in
        // an 800 x 600 view gives k = min(1, 1.5) = 1, a size of 800 x 400, left 0 and top 100, so
        // imageBounds is 0,100 - 800,500.
        float k = Math.min((float) getWidth() / source.width, (float) getHeight() / source.height);
        editOption.width = Math.round(source.width * k);
        editOption.height = Math.round(source.height * k);
        float left = (getWidth() - editOption.width) / 2F;
        float top = (getHeight() - editOption.height) / 2F;
        imageBounds.set(left, top, left + editOption.width, top + editOption.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Refits on each draw, so a new photo is picked up even without a size change.
        fit();
        // Width and height stay 0 until fit has run with a photo, so nothing is drawn before then.
        if (editOption.width > 0 && editOption.height > 0) {
            canvas.save();
            canvas.translate(imageBounds.left, imageBounds.top);
            editor.draw(canvas, editOption, bitmapCache);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the items work in pixels from the photo's top left
        MotionEvent e = MotionEvent.obtain(event);
        // Works on a copy so the caller's event keeps its view coordinates; the copy is recycled
        // once both detectors have seen it.
        e.offsetLocation(-imageBounds.left, -imageBounds.top);
        gestureListener.scaleDetector.onTouchEvent(e);
        gestureListener.doubleTapDetector.onTouchEvent(e);
        e.recycle();
        if (editor != null) {
            // Copies the listener's choice so the editor draws the same selection.
            editor.selectedItem = gestureHost.selectedItem;
        }
        // Always true, so the view keeps receiving the rest of every gesture.
        return true;
    }

    /**
     * What the gesture listener acts on: the selected item and this view.
     */
    public static class GestureHost implements EditGestureListener.EditHost {
        public WatermarkItemBase selectedItem;
        public final EditView editView;

        public GestureHost(EditView view) {
            editView = view;
        }
    }
}
