/*
 * Shows a full-screen progress dialog with an optional loading text; touches outside it do not
 * close it. create() builds a new dialog on each call and stores it in a static field. setMessage
 * and withMessage act on that stored dialog rather than on the receiver, so they affect the most
 * recently created one.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belrerel.store190.R;

/**
 * 自定义进度条
  */
public class CustomProgressDialog extends Dialog {
  /**
   * Replaced by every create() call.
   */
  private static CustomProgressDialog instance = null;
  private Context context = null;

  public CustomProgressDialog(Context context) {
    super(context);
    this.context = context;
  }

  public CustomProgressDialog(Context context, int theme) {
    super(context, theme);
  }

  public static CustomProgressDialog create(Context context) {
    instance = new CustomProgressDialog(context, R.style.dialog); 
    instance.setContentView(R.layout.customprogressdialog);
    instance.setCanceledOnTouchOutside(false);
    Window localWindow = instance.getWindow();
    // The window fills the screen in both directions.
    localWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return instance;
  }

  public CustomProgressDialog withMessage(String message) {
    return setMessage(message);
  }
  
  public CustomProgressDialog setMessage(String message){
	  // A null result from findViewById leaves the text unchanged.
	  TextView loadingMsgView = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
	  if (loadingMsgView != null)
	      loadingMsgView.setText(message);
	  return instance;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (instance == null)
      return;
  }
}
