/*
 * Handles the reply to a request that changes one cart line's quantity by delta. On an accepted
 * reply it rewrites that line's count in the shared AppState.cartList and refreshes the owning
 * list. Otherwise it shows an add or reduce failure toast, chosen by the sign of delta.
 */
package com.belrerel.store.ui.view;

import android.view.View;
import android.widget.Toast;

import app.store.task.BaseResponse;
import state.AppState;
import callback.RequestCallback;
import com.belrerel.store190.R;

class CartUpdateCallback implements RequestCallback {

    final ColumnViewShoppingCartList list;
    private final View view;
    private final BaseResponse response;
    private final int position, delta;

    CartUpdateCallback(ColumnViewShoppingCartList list, View view, BaseResponse response, int position, int delta) {
        this.list = list;
        this.view = view;
        this.response = response;
        this.position = position;
        this.delta = delta;
    }

    @Override
    public void onSuccess() {
        view.setClickable(true);
        // Only resultCode 1000 updates the count. If cartList is null, or the count is missing or
        // empty, nothing changes and no toast appears.
        if (response.resultCode == 1000) {
            if (AppState.cartList != null && AppState.cartList.get(position).get("count") != null && !AppState.cartList.get(position).get("count").equals("")) { //不为Null和“”时获取
                // The stored count may be float text, so it is parsed, truncated to int, and then
                // delta is added; for example "3.0" with delta -1 gives 3 - 1, stored as "2".
                String cart_num = String.valueOf((int) Float.parseFloat(AppState.cartList.get(position).get("count").toString()) + delta);//购物车原数字加上变化量
                AppState.cartList.get(position).put("count", cart_num);//保存数字
                if (list.adapter != null) {
                    list.adapter.notifyDataSetChanged();//更新界面Item
                }
                list.handler.sendEmptyMessage(0);
            }
        } else {
            if (delta > 0) {
                Toast.makeText(list.context, list.context.getResources().getString(R.string.add_failure), Toast.LENGTH_SHORT).show();//提示添加失败
            } else {
                Toast.makeText(list.context, list.context.getResources().getString(R.string.reduce_failure), Toast.LENGTH_SHORT).show();//提示减少失败
            }
        }
    }

    @Override
    public void onFailure() {
        view.setClickable(true);
        if (delta > 0) {
            Toast.makeText(list.context, list.context.getResources().getString(R.string.add_failure), Toast.LENGTH_SHORT).show();//提示添加失败
        } else {
            Toast.makeText(list.context, list.context.getResources().getString(R.string.reduce_failure), Toast.LENGTH_SHORT).show();//提示减少失败
        }
    }
}
