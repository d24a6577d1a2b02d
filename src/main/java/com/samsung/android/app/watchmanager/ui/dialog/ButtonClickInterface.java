package com.samsung.android.app.watchmanager.ui.dialog;

/**
 * Hears which button of a TripleButtonsCustomDialog was pressed; the dialog dismisses itself after.
 */
public interface ButtonClickInterface {
    void onClickButton1();

    void onClickButton2();

    void onCancelButtonPressed();
}
