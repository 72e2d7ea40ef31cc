/*
 * Carries out cart-bar updates for one HomeFragment. Message 1 hides the checkout bar and message
 * 2 reloads the cart. Message 0 sets the select-all box, counts every cart item, sums the quantity
 * and price of the selected items from AppState, and shows these figures.
 */
package app.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.store.common.util.PrefsManager;
import com.belrerel.store190.R;

import common.AppFormats;
import state.AppState;

class HomeHandler extends Handler{
		
		/**
		 * The handler reads the fragment's package-visible views directly, so messages must only
		 * arrive after initViews has run.
		 */
		final HomeFragment fragment;
		
		HomeHandler(HomeFragment homeFragment){
			fragment = homeFragment;
		}
		
		@Override
	    public void handleMessage(Message msg) {
	      float sumPrice = 0.0F;
	      int sumQuan = 0;
	      super.handleMessage(msg);
	      switch (msg.what)
	      {
	      default:
	        // Unknown message codes are ignored.
	        return;
	      case 1:
	        fragment.bottomLayout.setVisibility(View.GONE);
	        return;
	      case 0:
	        // Only menu "3" shows the checkout bar; index must be non-null here.
	        if(fragment.index.equals("3")){
	        	fragment.bottomLayout.setVisibility(View.VISIBLE);
	        }else{
	        	fragment.bottomLayout.setVisibility(View.GONE);
	        }
	        // Sync the select-all checkbox with the item check states
	        if (!AppState.checkStates.containsValue(true))
	          fragment.selectAllCheckBox.setChecked(false);
	        else if (!AppState.checkStates.containsValue(false))
	        	fragment.selectAllCheckBox.setChecked(true);
	        else if (AppState.checkStates.containsValue(false)){
	        	// Mixed states land here. An empty map, or one with no true values, was already
	        	// unchecked above; only an all-true map checks the box.
	        	fragment.selectAllCheckBox.setChecked(false);
	        }
	        // Count cart items and sum the price of the selected ones
	        int totalCount = 0;
	        // totalCount covers every cart item. sumQuan and sumPrice cover only items whose
	        // position appears as a string value in AppState.selectedItems.
	        if ((AppState.cartList != null) && (AppState.cartList.size() != 0)) {
	          sumPrice = 0.0F;
	          sumQuan = 0;
	          for (int i=0;i < AppState.cartList.size();i++){
		          int buyNumCount = 0;
		          if(AppState.cartList.get(i).get("count") != null && !AppState.cartList.get(i).get("count").equals("")){
		        	  // "count" is parsed as float and truncated, so "2.0" gives 2.
		        	  buyNumCount = (int) Float.parseFloat(AppState.cartList.get(i).get("count").toString());
		          }
	        	  totalCount += buyNumCount;
		        	// Do purchase statistics
		          	if(AppState.selectedItems.containsValue(String.valueOf(i))){		          		
			          float price = 0.0F;		          		
		              // A missing or zero "price" adds nothing; otherwise a non-zero "dprice" is
		              // used. Example: count 2, price 10 and dprice 8 add 16; with dprice 0 the
		              // same item adds 20.
		              if (AppState.cartList.get(i).get("price") != null && !AppState.cartList.get(i).get("price").equals("") && Float.valueOf(AppState.cartList.get(i).get("price").toString()) != 0) {
		                if (AppState.cartList.get(i).get("dprice") != null && !AppState.cartList.get(i).get("dprice").equals("") && Float.valueOf(AppState.cartList.get(i).get("dprice").toString()) != 0) {
		                	float curDprice = buyNumCount * Float.valueOf(AppState.cartList.get(i).get("dprice").toString());
		                	price += curDprice;
		                } else{
		                	float curPrice = buyNumCount * Float.valueOf(AppState.cartList.get(i).get("price").toString());
		                	price += curPrice;
		               }
		              }
		              sumPrice += price;
		              sumQuan += buyNumCount;
		          	}
	          }
	        }
	        String phone = PrefsManager.getInstance().getPrefs().getString("phone_account", "");
	        // The total item count is saved under a key equal to the stored phone account, in the
	        // same preferences it was read from.
	        PrefsManager.getInstance().getEditor().putInt(phone,totalCount).commit();
	        
	        fragment.buyNumText.setText("(" + sumQuan + ")");
	        // The total is formatted with AppFormats.priceFormat and shown after the currency
	        // symbol.
	        fragment.totalSumText.setText(fragment.context.getResources().getString(R.string.currency_symbol) + AppFormats.priceFormat.format(sumPrice));
	        return;
	      case 2:
	    	  fragment.refreshCart();
	          return;
	      }
	    }
		
}
