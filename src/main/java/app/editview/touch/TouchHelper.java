/*
 * Declares an empty Listener interface and nothing else.
 */
package app.editview.touch;

/**
 * Touch helper of the edit view; EditGestureListener is its listener.
 */
public class TouchHelper {
    public interface Listener {
    }
}
