/*
 * Routes touch gestures on the edit view to watermark items. A down picks the selected item by hit
 * testing, and confirmed single taps, scrolls and pinch scaling go to that item, each followed by
 * a redraw. Every handler casts host to EditView.GestureHost and reads editView and selectedItem
 * from it, so host must be that type. The constructor builds a double-tap-aware gesture detector
 * and a scale detector that call back into this object, and touch events must be fed to them for
 * any handler to run.
 */
package app.editview.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

import app.editview.EditOption;
import app.editview.WatermarkEditor;
import app.editview.WatermarkItemBase;
import app.util.ListIterable;

import com.qixinginc.module.editview.EditView;

import java.util.Iterator;

public class EditGestureListener implements GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener,
    ScaleGestureDetector.OnScaleGestureListener, TouchHelper.Listener {

    public Context context;
    public EditHost host;

    public TouchHelper touchHelper = null;
    public GestureDetectorCompat gestureDetector = null;
    public GestureDetectorCompat doubleTapDetector;
    public ScaleGestureDetector scaleDetector;
    public int mode = 0;

    public EditGestureListener(Context context, EditHost host) {
        this.context = context;
        this.host = host;

        doubleTapDetector = new GestureDetectorCompat(this.context, this);
        doubleTapDetector.setOnDoubleTapListener(this);
        // With long press off, a held finger that starts moving still produces scroll events
        // instead of ending in a long press.
        doubleTapDetector.setIsLongpressEnabled(false);

        scaleDetector = new ScaleGestureDetector(this.context, this);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        EditView.GestureHost gestureHost = (EditView.GestureHost) host;
        WatermarkItemBase item = gestureHost.selectedItem;
        if (item != null) {
            EditView editView = gestureHost.editView;
            // onSingleTapConfirmed fires only when no second tap follows in time, so a double tap
            // never reaches the item here.
            item.onSingleTap(editView.editor, editView.editOption);
        }
        gestureHost.editView.invalidate();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        EditView.GestureHost gestureHost = (EditView.GestureHost) host;
        // A double tap only redraws.
        gestureHost.editView.invalidate();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        EditView.GestureHost gestureHost = (EditView.GestureHost) host;
        EditView editView = gestureHost.editView;
        WatermarkEditor watermarkEditor = editView.editor;
        if (watermarkEditor != null) {
            EditOption editOption = editView.editOption;
            // Selection starts from the editor's own selected item, while the result is stored on
            // gestureHost.selectedItem.
            WatermarkItemBase item = watermarkEditor.getSelectedItem();
            // Keep the selected item when it is hit, otherwise take the first item hit
            if (item == null || !item.hitTestSelected(motionEvent.getX(), motionEvent.getY(), watermarkEditor, editOption)) {
                item = null;
                // The first item hit, in the order ListIterable walks the list, wins.
                Iterator<WatermarkItemBase> it = new ListIterable<>(watermarkEditor.items).iterator();
                while (it.hasNext()) {
                    WatermarkItemBase next = it.next();
                    if (next.hitTest(motionEvent.getX(), motionEvent.getY(), watermarkEditor, editOption)) {
                        item = next;
                        break;
                    }
                }
            }
            // Null when nothing was hit, so later scroll and scale callbacks leave all items
            // untouched.
            gestureHost.selectedItem = item;
            gestureHost.editView.invalidate();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        EditView.GestureHost gestureHost = (EditView.GestureHost) host;
        WatermarkItemBase item = gestureHost.selectedItem;
        if (item != null) {
            EditView editView = gestureHost.editView;
            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated: a finger moving 10 px right gives distanceX -10 and passes +10.
            item.scroll(e1, e2, -distanceX, -distanceY, editView.editor, editView.editOption);
        }
        gestureHost.editView.invalidate();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        EditView.GestureHost gestureHost = (EditView.GestureHost) host;
        WatermarkItemBase item = gestureHost.selectedItem;
        if (item != null) {
            EditView editView = gestureHost.editView;
            // getScaleFactor is relative to the previous scale event, so scaling is applied step
            // by step. For example, 1.05 means the finger span grew 5% since the last callback.
            item.scale(detector.getFocusX(),
                    detector.getFocusY(),
                    detector.getScaleFactor(),
                    editView.editor, editView.editOption);
        }
        gestureHost.editView.invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector continue the scale gesture and deliver onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    public interface EditHost {
    }
}
