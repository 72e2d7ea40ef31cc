/*
 * Shows or masks the product binding password as its toggle changes. Checked switches
 * passwordInput to plain text through HideReturnsTransformationMethod; unchecked restores masking
 * with PasswordTransformationMethod.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ShopkeeperBindingProductActivity activity;

    PasswordVisibilityListener(ShopkeeperBindingProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());}
        // After the switch the field is redrawn and, when its text is Spannable, the cursor is
        // placed after the last character, at 6 for a six-character password, so typing continues
        // at the end.
        activity.passwordInput.postInvalidate();
        CharSequence charSeq = activity.passwordInput.getText();
        if (charSeq instanceof Spannable) {
            Spannable spanText = (Spannable) charSeq;
            Selection.setSelection(spanText, charSeq.length());
        }
    }
}
