/*
 * Shows a focusable popup that wraps its content and lists shops from items. Each row is labeled
 * with its name, or with a default string chosen from its platform value. Tapping a row goes
 * through ShopItemClickListener, which reports the position to handler and dismisses the popup.
 * Touches lifted above or below the pop_layout area go through TouchDismissListener and also
 * dismiss it. The adapter reaches the popup's handler through its popupWindow field.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrerel.store190.R;

import java.util.ArrayList;

import app.alloc.DataMap;

/**
 * PopupWindow for DropDown
*/
public class ShopPopupWindow extends PopupWindow implements View.OnClickListener{
	
	private Context context;
	private ListView listView;
	private ImageView goodsImage;
	private LayoutInflater inflater;
	/**
	 * Package-visible so that TouchDismissListener can find pop_layout inside it.
	 */
	View contentView;
	/**
	 * Receives the what = 1 message sent when a row is tapped.
	 */
	Handler handler;

	// Adapter
	private ShopAdapter adapter;
	
	@SuppressWarnings("deprecation")
	public ShopPopupWindow(Context context, Handler handler, ArrayList<DataMap<String, Object>> items){
        super(context);
        this.context = context;
        this.handler = handler;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.my_popupwindow, null);

        goodsImage = (ImageView) contentView.findViewById(R.id.goods_image);
        listView = (ListView)contentView.findViewById(R.id.listview);
        
        // Both views start hidden. setItems shows them only for a non-empty list, so a null or
        // empty list gives an empty popup with no adapter.
        goodsImage.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
		
		setItems(items);
        
        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
       // 设置弹出窗体可点击
        this.setFocusable(true);
         //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
       // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
       // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

       // 点击弹出内容区域以外时关闭弹出窗体
        contentView.setOnTouchListener(new TouchDismissListener(this));
    }

	private void setItems(ArrayList<DataMap<String, Object>> items) {
		if(items == null || items.size()==0){
			
		}else{
			goodsImage.setVisibility(View.VISIBLE);
	        listView.setVisibility(View.VISIBLE);
			adapter = new ShopAdapter(context, items);
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	class ShopAdapter extends BaseAdapter{
		
		/**
		 * Captures the outer popup so that ShopItemClickListener can reach its handler and dismiss
		 * it.
		 */
		final ShopPopupWindow popupWindow = ShopPopupWindow.this;
		private LayoutInflater inflater = null;
		private ArrayList<DataMap<String, Object>> items;
		public ShopAdapter(Context context, ArrayList<DataMap<String, Object>> items) {
			this.items = items;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items!=null?items.size():0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
	        // Rows are recycled. A new row is inflated only when convertView is null, and its
	        // layout and label are cached in a ViewHolder stored as the tag.
	        if (convertView == null) {
	            holder = new ViewHolder();
	            convertView = inflater.inflate(R.layout.shopkeeper_popupwindow_list_item, null);
	            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.label = (TextView) convertView.findViewById(R.id.text1);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        if(items != null && items.size() !=0){
				String platform = "";
				// The default label depends on platform: "1" uses the_shops, "2" uses the_market,
				// and anything else, including a missing value, uses the_chain_store. A non-empty
				// name then overrides it. For example, platform "2" with no name shows the_market.
				if(items.get(position).get("platform") == null || items.get(position).get("platform").equals("")){
					platform = "";
				}else{
					platform = items.get(position).get("platform").toString();
				}
				String name = "";
	        	if(platform.equals("1")){
					name = context.getResources().getString(R.string.the_shops);
				}else if(platform.equals("2")){
					name = context.getResources().getString(R.string.the_market);
				}else{
					name = context.getResources().getString(R.string.the_chain_store);
				}
				if(items.get(position).get("name") == null || items.get(position).get("name").equals("")){
					
				}else{
					name = items.get(position).get("name").toString();
				}
				holder.label.setText(name);
				// The listener is set again on every bind because a recycled row may have held
				// another position.
				holder.layout.setOnClickListener(new ShopItemClickListener(this, position));
	        }
			
			return convertView;
		}
		
		/**
		 * views reuse by holder
		 */
		class ViewHolder {
			public LinearLayout layout;
			public TextView label;
		}
		
	}
	
}
