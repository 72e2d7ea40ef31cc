/*
 * Keeps the single default spec option checked. A click that would clear the box checks it again,
 * so one option always shows as selected.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.view.View;
import android.widget.CheckBox;

class DefaultSelectListener implements View.OnClickListener {
    final ShoppingPopup popup;

    DefaultSelectListener(final ShoppingPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        ((CheckBox) view).setChecked(true);
    }
}
