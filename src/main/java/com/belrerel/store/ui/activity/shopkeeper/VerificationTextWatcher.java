/*
 * Toggles the clear button and hint on the bank card verification screen as the watched text
 * changes: empty text hides the clear button and shows the hint, and any text does the reverse.
 * beforeTextChanged and afterTextChanged do nothing.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class VerificationTextWatcher implements TextWatcher {
    final VerificationBankCardActivity activity;

    VerificationTextWatcher(VerificationBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
            activity.hintView.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.hintView.setVisibility(View.GONE);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
