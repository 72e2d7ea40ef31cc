/*
 * Builds a cancelable dialog that lists the entries of items as single-choice check boxes in a
 * FlowLayout, with a title, an image and a price for the chosen entry. Each entry is read through
 * the keys "val" (check box text), "aid" (matched against defaultId and sent as "pid"), "aimg"
 * (image path), "price" and "dprice". The builder keeps items, selectedIndex, defaultId and
 * handler as package-visible state. OptionClickListener updates that state on each tap,
 * ConfirmClickListener reads it when confirming, and CancelClickListener only dismisses. create()
 * looks up the views and then calls populateOptions itself.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.store.ui.view.FlowLayout;
import com.belrerel.store190.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.alloc.DataMap;
import common.AppFormats;
import image.ImageLoader;

public class AttributeDialog extends Dialog {

	public AttributeDialog(Context context) {
		super(context);
	}

	public AttributeDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class AttributeDialogBuilder {

		private Context context;
		/**
		 * Receives a Message with what = 1 on confirm, and also on each new selection when
		 * platform is "2"; it must be non-null before either happens.
		 */
		Handler handler;

		// layout
		private Button confirmButton;
		private Button cancelButton;
		private String platform = "";
		private ImageView imageView;
		private TextView nameView;
		private TextView priceView;
		private FlowLayout flowLayout;

		private String title = "";
		/**
		 * Entries shown as options; index i in this list is the Integer tag of the i-th check box.
		 */
		ArrayList<DataMap<String, Object>> items;
		String defaultId;
		/**
		 * Index of the current choice. It stays 0 when no entry matches defaultId, so confirming
		 * then reports entry 0 although no box is checked.
		 */
		int selectedIndex = 0;

	    /**
	     * Inflated option rows in the order they were added, walked by uncheckOthers to clear
	     * every other box.
	     */
	    private List<View> optionViews = new ArrayList<View>();

		/**
		 * This is the only constructor that sets items, handler and platform, which create() and
		 * the click listeners depend on.
		 */
		public AttributeDialogBuilder(Context context, Handler handler, String platform, String title, ArrayList<DataMap<String, Object>> items, String defaultId) {
			this.context = context;
			this.handler = handler;
			this.platform = platform;
			this.title = title;
			this.defaultId = defaultId;
			this.items = items;
		}
		
		/**
		 * Sets only context. items stays null and populateOptions calls items.size(), so create()
		 * throws NullPointerException for a builder made this way.
		 */
		public AttributeDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * Makes the check boxes act like radio buttons. Android toggles a CheckBox before onClick
		 * runs, so isChecked tells whether this tap selected the box or tried to clear it.
		 */
		private class OptionClickListener implements View.OnClickListener {
		    @Override
		    public void onClick(View v) {
		        int index = -1;
		        CheckBox optionCB = (CheckBox) v;
		        boolean isChecked = optionCB.isChecked();
		        if (isChecked) {
			        if (optionCB != null) {
			            // unselect other options
			            index = (Integer) optionCB.getTag();
			            selectedIndex = index;
			            // selectedIndex must be assigned first, because uncheckOthers compares
			            // each tag against that field.
			            uncheckOthers(index);
			            // show product info
			            if(items != null && items.get(selectedIndex) != null){
			            	// image
			            	if(!(items.get(selectedIndex).get("aimg") == null || items.get(selectedIndex).get("aimg").equals(""))){
			            		// The image is only loaded when aimg is non-empty; otherwise the
			            		// previously shown image stays.
			            		String imgPath = items.get(selectedIndex).get("aimg").toString();
								ImageLoader.displayImage(imgPath, imageView, ImageView.ScaleType.FIT_CENTER);
			            	}
			            	
			            	// price
			            	float price = 0;
			            	// Shows dprice when it parses to more than 0, else price, with
			            	// missing, empty or zero values counting as 0. For example, price
			            	// "12.5" with dprice "9.9" shows 9.9, and with dprice "0" shows 12.5.
			            	// A non-numeric string makes Float.parseFloat throw
			            	// NumberFormatException.
			            	if(items.get(selectedIndex).get("price") == null || items.get(selectedIndex).get("price").equals("")){
								price = 0;
							}else if(Float.parseFloat(items.get(selectedIndex).get("price").toString()) == 0){
								price = 0;
							}else{
								price = Float.parseFloat(items.get(selectedIndex).get("price").toString());
							}
							float discountPrice = 0;
							if(items.get(selectedIndex).get("dprice") == null || items.get(selectedIndex).get("dprice").equals("")){
								discountPrice = 0;
							}else if(Float.parseFloat(items.get(selectedIndex).get("dprice").toString()) == 0){
								discountPrice = 0;
							}else{
								discountPrice = Float.parseFloat(items.get(selectedIndex).get("dprice").toString());
							}
			            	if(discountPrice>0){
			            		price = discountPrice;
			            	}
							// The text is the currency_symbol resource followed by the price
							// formatted with AppFormats.priceFormat.
							priceView.setText(new StringBuilder().append(context.getResources().getString(R.string.currency_symbol)).append(AppFormats.priceFormat.format(price)).toString());

			            }
			            // For platform "2" the handler is told at once about each new choice.
			            // "pid" holds the entry's aid, or defaultId when aid is missing or empty.
			            // Other platforms report only on confirm.
			            if(platform.equals("2")){
					    	Message message = new Message();
							Bundle data = new Bundle();
							if(items == null || items.get(selectedIndex) == null || items.get(selectedIndex).get("aid") == null || items.get(selectedIndex).get("aid").equals("")){
								data.putString("pid", defaultId);
							}else{
								data.putString("pid", items.get(selectedIndex).get("aid").toString());
							}
							message.setData(data);
							message.what = 1;
							handler.sendMessage(message);
					    }
			        }
		        } else {
		            // The box was already selected and this tap cleared it; re-checking keeps the
		            // tapped option selected.
		            selectedIndex = (Integer) optionCB.getTag();
		            optionCB.setChecked(true);
		        }
		    }

		}

		// uncheck the other options
	    private void uncheckOthers(int selectedIndex) {
	        Iterator<View> iterator = optionViews.iterator();
	        while(iterator.hasNext()) {
	            View view = iterator.next();
	            // Each row's check box carries its index as an Integer tag, set in
	            // populateOptions.
	            CheckBox optionBtn = (CheckBox) view.findViewById(R.id.single_select_chk);
	            int index = (Integer) optionBtn.getTag();
	            // This compares against the field selectedIndex rather than the parameter; the
	            // only caller sets both to the same value just before.
	            if (index != this.selectedIndex) {
	                optionBtn.setChecked(false);
	            }
	        }
	    }

		public AttributeDialog create() {
			final AttributeDialog dialog = new AttributeDialog(context, R.style.Dialog);
			dialog.setCancelable(true);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.sugoo_attribute_dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// find the buttons and views
			confirmButton = (Button) layout.findViewById(R.id.btn_determine);
			cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
			imageView = (ImageView) layout.findViewById(R.id.commodity_images);
			nameView = (TextView) layout.findViewById(R.id.name);
			priceView = (TextView) layout.findViewById(R.id.price);
			
			flowLayout = (FlowLayout) layout.findViewById(R.id.id_flowlayout);
			
			// set the name
			if (title != null) {
				nameView.setText(title);			
			} 
			
			// add options
			populateOptions(items, defaultId);
			
			// cancel & confirm buttons
			cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
			// Both listeners hold the builder, so they read items, selectedIndex, defaultId and
			// handler at click time rather than at creation.
			confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
			
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Appends one check-box row per entry to flowLayout and optionViews without clearing
		 * earlier rows. A second call therefore duplicates the options, with tags restarting at 0.
		 */
		public void populateOptions(ArrayList<DataMap<String, Object>> items, String defaultId) {
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < items.size(); i++) {
		        View optionView = inflater.inflate(R.layout.item_single_select, flowLayout, false);
		        // set the option content to the view
		        CheckBox tv = (CheckBox) optionView.findViewById(R.id.single_select_chk);
		        // Each box gets its own listener instance, but all of them share the builder's
		        // fields.
		        tv.setOnClickListener(new OptionClickListener());
		        // set content
		        if(items == null || items.get(i) == null || items.get(i).get("val") == null || items.get(i).get("val").equals("")){
		        	tv.setText("");
		        }else{
		        	tv.setText(items.get(i).get("val").toString());
		        }
		        // set tag
		        tv.setTag(i);
		        // Pre-selects the entry whose aid equals defaultId and shows its image and price
		        // the same way a tap does. If several entries match, each one is checked and the
		        // last sets selectedIndex.
		        if(items != null && items.get(i) != null && defaultId!= null && !defaultId.equals("") && items.get(i).get("aid") != null && items.get(i).get("aid").equals(defaultId)){
		        	tv.setChecked(true);
		        	selectedIndex = i;
		        	
					// image
					if(items.get(selectedIndex).get("aimg") == null || items.get(selectedIndex).get("aimg").equals("")){
					}else{
						String imgPath = items.get(selectedIndex).get("aimg").toString();
						ImageLoader.displayImage(imgPath, imageView, ImageView.ScaleType.FIT_CENTER);
					}
					
					float price = 0;
					// This is the same rule as on tap: a positive dprice replaces price, so price
					// 20 with dprice 15 shows 15.
					if(items.get(selectedIndex).get("price") == null || items.get(selectedIndex).get("price").equals("")){
						price = 0;
					}else if(Float.parseFloat(items.get(selectedIndex).get("price").toString()) == 0){
						price = 0;
					}else{
						price = Float.parseFloat(items.get(selectedIndex).get("price").toString());
					}
					float discountPrice = 0;
					if(items.get(selectedIndex).get("dprice") == null || items.get(selectedIndex).get("dprice").equals("")){
						discountPrice = 0;
					}else if(Float.parseFloat(items.get(selectedIndex).get("dprice").toString()) == 0){
						discountPrice = 0;
					}else{
						discountPrice = Float.parseFloat(items.get(selectedIndex).get("dprice").toString());
					}
					if(discountPrice>0){
						price = discountPrice;
					}
					priceView.setText(new StringBuilder().append(context.getResources().getString(R.string.currency_symbol)).append(AppFormats.priceFormat.format(price)).toString());

		        }
		        // add to the option list
		        optionViews.add(optionView);
		        // add to flowlayout
		        flowLayout.addView(optionView);
			}
		}
	}
}
