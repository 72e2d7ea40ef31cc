/*
 * Popup for choosing one product variant from a list of maps. The constructor builds one checkbox
 * chip per entry, then pre-selects the entry whose "aid" equals the given pid and shows its image,
 * price, inventory and attribute text. The chips act as a single choice tracked in selectedIndex,
 * and in mode "2" each new choice is posted to the handler at once. Confirm, cancel and an upward
 * outside release are handled by separate listeners, which read handler, selectedIndex, the
 * buttons and contentView from this class; each posts message code 1 with a pid and then
 * dismisses.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrerel.store.ui.view.FlowLayout;
import com.belrerel.store190.R;

import app.alloc.DataMap;
import image.ImageLoader;
import common.AppFormats;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class ProductSkuPopup extends PopupWindow{
	View contentView;
	Button cancelButton,confirmButton;
	private Context context;

	Handler handler;
	private FlowLayout flowLayout ;
	/**
	 * Position in skus of the chosen chip. It stays 0 if no entry matches the starting pid, even
	 * though no chip is then checked.
	 */
	int selectedIndex=0;
	/**
	 * Holds the inflated chip views, not the CheckBoxes themselves.
	 */
	private List<View> checkBoxes = new ArrayList<View>();
	private ArrayList<DataMap<String, Object>> skus;
	private ImageView productImage;
	private TextView priceView;
    private TextView inventoryView;
    private TextView attributeView;
    private String defaultPid="";
    private String mode="";

	public ProductSkuPopup(Activity context,Handler handler,String mode,ArrayList<DataMap<String, Object>> skus,String pid ) {
	    super(context);
		this.context = context;
		this.handler=handler;
		this.mode=mode;
		this.defaultPid=pid;
		this.skus=skus;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.alert_dialog,null);
		
		confirmButton = (Button) contentView.findViewById(R.id.btn_determine);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		productImage=(ImageView) contentView.findViewById(R.id.commodity_images);
		priceView = (TextView) contentView.findViewById(R.id.price);
        inventoryView = (TextView) contentView.findViewById(R.id.detail_amount);
        attributeView = (TextView) contentView.findViewById(R.id.stye_describe);
        flowLayout = (FlowLayout) contentView.findViewById(R.id.id_flowlayout);
        // Must run after the detail views are found, because a pre-selected entry writes into
        // them.
        populateSkus(skus, pid);

		// Both listeners keep the starting pid. Cancel reports it unchanged, and confirm uses it
		// when the chosen entry has no aid.
		cancelButton.setOnClickListener(new SkuCancelListener(this,pid));
		confirmButton.setOnClickListener(new SkuConfirmListener(this,skus,pid));

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);

		setAnimationStyle(R.style.AnimationWindow);

		setBackgroundDrawable(new ColorDrawable(0x30000000));

		contentView.setOnTouchListener(new SkuOutsideTouchListener(this,pid));
	}

    private class SkuCheckListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			CheckBox cb=(CheckBox) view;
			// The click has already toggled the box, so checked means it was unchecked before and
			// is now the choice.
			if(cb.isChecked()){
				selectedIndex=(Integer) cb.getTag();
				uncheckOthers(selectedIndex);
				if(skus!=null&&skus.get(selectedIndex)!=null){
					if(skus.get(selectedIndex).get("aimg")!=null&&!skus.get(selectedIndex).get("aimg").equals("")){
						ImageLoader.displayImage(skus.get(selectedIndex).get("aimg").toString(), productImage, ImageView.ScaleType.FIT_CENTER);
					}
					// A non-zero "dprice" replaces "price": price "12.5" with dprice "9.9" shows
					// 9.9, with dprice "0" it shows 12.5, and both zero shows 0.
					float price=0,curPrice=0;
					if(skus.get(selectedIndex).get("price")!=null&&!skus.get(selectedIndex).get("price").equals("")){
						if(Float.parseFloat(skus.get(selectedIndex).get("price").toString())!=0){
							price=Float.parseFloat(skus.get(selectedIndex).get("price").toString());
						}
					}

                    if(skus.get(selectedIndex).get("dprice")!=null&&!skus.get(selectedIndex).get("dprice").equals("")){
                        if(Float.parseFloat(skus.get(selectedIndex).get("dprice").toString())!=0){
                            curPrice=Float.parseFloat(skus.get(selectedIndex).get("dprice").toString());
                        }
                    }
					if(curPrice>0){
						price=curPrice;
                    }
					priceView.setText(context.getResources().getString(R.string.currency_symbol)+AppFormats.priceFormat.format(price));
					// When this entry has no inventory, the previous entry's value stays on
					// screen.
					if(skus.get(selectedIndex).get("inventory")!=null&&!skus.get(selectedIndex).get("inventory").equals("")){
						inventoryView.setText(skus.get(selectedIndex).get("inventory").toString());
					}
					if(skus.get(selectedIndex).get("val")!=null&&!skus.get(selectedIndex).get("val").equals("")){
						attributeView.setText(context.getResources().getString(R.string.the_selected_attributes)+"："+skus.get(selectedIndex).get("val"));
					}else{
						attributeView.setText(context.getResources().getString(R.string.the_selected_attributes)+"：");
					}
				}
				
				// Mode "2" reports each choice at once, using the entry's aid or, when it has
				// none, the popup's starting pid.
				if(mode.equals("2")){
				    Message message=new Message();
	                Bundle b=new Bundle();
	                if(skus!=null&&skus.get(selectedIndex)!=null&&skus.get(selectedIndex).get("aid")!=null&&!skus.get(selectedIndex).get("aid").equals("")){
	                    b.putString("pid",skus.get(selectedIndex).get("aid").toString());
	                }else{
	                    b.putString("pid",defaultPid);
	                }
	                message.setData(b);
	                message.what=1;
	                handler.sendMessage(message);
				}
			}
			else{
				// Tapping the checked chip unchecks it, so it is checked again rather than leaving
				// no choice.
				selectedIndex=(Integer) cb.getTag();
				cb.setChecked(true);
			}
		}

	}
	private void uncheckOthers(int index) {
		for (int i = 0; i < checkBoxes.size(); i++) {
			CheckBox cb=(CheckBox) checkBoxes.get(i).findViewById(R.id.single_select_chk);
			// Compares with the selectedIndex field rather than index; the only caller sets the
			// field to index first, so both agree.
			if((int)cb.getTag()!=selectedIndex){
				cb.setChecked(false);
			}
		}
	}
	/**
	 * 添加属性列表
	 */
	public void populateSkus(ArrayList<DataMap<String, Object>> skus,String pid) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// skus must not be null, since its size is read first.
		for (int i = 0; i < skus.size(); i++) {
			View view = inflater.inflate(R.layout.item_single_select,flowLayout,false);
			CheckBox cb = (CheckBox) view.findViewById(R.id.single_select_chk);
			cb.setOnClickListener(new SkuCheckListener());
			if(skus==null||skus.get(i)==null||skus.get(i).get("val")==null||skus.get(i).get("val").equals("")){
				cb.setText("");
			}else{
				cb.setText(skus.get(i).get("val").toString());
			}
			// The tag is the entry's position, which the click listener reads back as
			// selectedIndex.
			cb.setTag(i);
			// An empty or null pid pre-selects nothing. If several entries have an aid equal to
			// pid, each is checked and selectedIndex ends on the last.
			if (skus!=null&&skus.get(i)!=null&&pid!=null&&!pid.equals("")&&skus.get(i).get("aid")!=null&&skus.get(i).get("aid").equals(pid)) {
				cb.setChecked(true);
				selectedIndex=i;
				if(skus.get(i).get("aimg")!=null&&!skus.get(i).get("aimg").equals("")){
					ImageLoader.displayImage(skus.get(i).get("aimg").toString(), productImage, ImageView.ScaleType.FIT_CENTER);
				}
				float price=0,curPrice=0;
				if(skus.get(i).get("price")!=null&&!skus.get(i).get("price").equals("")){
					if(Float.parseFloat(skus.get(i).get("price").toString())!=0){
						price=Float.parseFloat(skus.get(i).get("price").toString());
					}
				}

                if(skus.get(i).get("dprice")!=null&&!skus.get(i).get("dprice").equals("")){
                    if(Float.parseFloat(skus.get(i).get("dprice").toString())!=0){
                        curPrice=Float.parseFloat(skus.get(i).get("dprice").toString());
                    }
                }
				if(curPrice>0){
					price=curPrice;
                }
				priceView.setText(context.getResources().getString(R.string.currency_symbol)+AppFormats.priceFormat.format(price));
				if(skus.get(i).get("inventory")!=null&&!skus.get(i).get("inventory").equals("")){
					inventoryView.setText(skus.get(i).get("inventory").toString());
				}
				if(skus.get(i).get("val")!=null&&!skus.get(i).get("val").equals("")){
					attributeView.setText(context.getResources().getString(R.string.the_selected_attributes)+"："+skus.get(i).get("val"));
				}else{
					attributeView.setText(context.getResources().getString(R.string.the_selected_attributes)+"：");
				}
			}
			// Chips are added in list order, so their positions match their tags.
			checkBoxes.add(view);
			flowLayout.addView(view);
		}
	}
}
