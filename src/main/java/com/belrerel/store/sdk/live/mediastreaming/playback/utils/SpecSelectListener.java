/*
 * Acts on a click on one spec option of a product page. It keeps exactly one option checked. It
 * copies the chosen spec's image, price, id and stock into the page views that
 * AddToCartClickListener and IncrementClickListener read later, and resets the quantity to 1. All
 * options of a page share one list of option views, and each option's index is stored as its
 * checkbox tag.
 */
package com.belrerel.store.sdk.live.mediastreaming.playback.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.alloc.DataMap;
import image.ImageLoader;
import state.AppState;

import com.belrerel.store190.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class SpecSelectListener implements View.OnClickListener {
    final ShoppingPopup popup;
    /**
     * Option views, not bare checkboxes, filled by ShoppingPopup in spec order; each holds a
     * checkbox tagged with its index in specs.
     */
    private final List checkBoxes;
    /**
     * Spec maps in the same order as the option views; the tag index selects the entry.
     */
    private final ArrayList specs;
    private final ImageView imageView;
    private final TextView priceView;
    private final TextView specIdView;
    private final TextView quantityView;
    private final TextView stockView;

    SpecSelectListener(final ShoppingPopup popup, List checkBoxes, ArrayList specs, ImageView imageView, TextView priceView, TextView specIdView, TextView quantityView, TextView stockView) {
        this.popup = popup;
        this.checkBoxes = checkBoxes;
        this.specs = specs;
        this.imageView = imageView;
        this.priceView = priceView;
        this.specIdView = specIdView;
        this.quantityView = quantityView;
        this.stockView = stockView;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        checkBox.setTextColor(AppState.themeColor);
        String text;
        float value;
        // isChecked already reflects the click, so true means the option has just been selected.
        if (checkBox.isChecked()) {
            int index = (Integer) checkBox.getTag();

            // only one option stays selected
            for (Object item : this.checkBoxes) {
                View optionView = (View) item;
                CheckBox other = (CheckBox) optionView.findViewById(R.id.single_select_chk);
                // Options are matched by tag rather than by view, so the clicked box is skipped
                // while every other box is unchecked and turned white.
                if ((Integer) other.getTag() != index) {
                    other.setChecked(false);
                    other.setTextColor(Color.WHITE);
                }
            }

            // Each spec field is applied only when present and non-empty, so a spec without a
            // price or an id leaves the previous value on screen.
            if (this.specs != null && this.specs.get(index) != null) {
                if (((DataMap) this.specs.get(index)).get("aimg") != null && !((String) ((DataMap) this.specs.get(index)).get("aimg")).equals("")) {
                    text = (String) ((DataMap) this.specs.get(index)).get("aimg");
                    ImageLoader.displayImage(text, this.imageView, ImageView.ScaleType.CENTER_CROP);
                }

                if (((DataMap) this.specs.get(index)).get("price") != null && !((String) ((DataMap) this.specs.get(index)).get("price")).equals("")) {
                    value = Float.parseFloat((String) ((DataMap) this.specs.get(index)).get("price"));
                    this.priceView.setText(popup.context.getResources().getString(R.string.currency_symbol) + (new DecimalFormat("0.00")).format(value));
                }

                if (((DataMap) this.specs.get(index)).get("aid") != null && !((String) ((DataMap) this.specs.get(index)).get("aid")).equals("")) {
                    text = (String) ((DataMap) this.specs.get(index)).get("aid");
                    this.specIdView.setText(text);
                }

                // Quantity goes back to 1 and stock to 0 before the spec's own stock, truncated to
                // an int, is filled in: "7.0" shows as 7.
                this.quantityView.setText("1");
                this.stockView.setText("0");
                if (((DataMap) this.specs.get(index)).get("inventory") != null && !((String) ((DataMap) this.specs.get(index)).get("inventory")).equals("")) {
                    value = Float.parseFloat((String) ((DataMap) this.specs.get(index)).get("inventory"));
                    int inventory = (int) value;
                    this.stockView.setText(inventory + "");
                }
            }
        } else {
            // Clicking the option that is already selected would uncheck it; checking it again
            // keeps one option selected.
            checkBox.setChecked(true);
        }

    }
}
