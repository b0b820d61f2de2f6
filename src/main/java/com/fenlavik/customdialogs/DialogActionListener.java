package com.fenlavik.customdialogs;

/** Told which button of an AlertDialogHelper dialog was pressed. */
public interface DialogActionListener {

    /** The positive button. */
    void onUpdateConfirmed(DialogType dialogType);

    /** The negative button. */
    void onUpdateDismissed(DialogType dialogType);
}
