/*
 * Holds the single callback type that a confirmed or unlocked dialog invokes.
 */
package app.base.dialog;

/**
 * What a dialog's confirmation runs.
 */
public interface ActionDialogContract {

    interface ActionDialogCallback {
        void confirm();
    }
}
