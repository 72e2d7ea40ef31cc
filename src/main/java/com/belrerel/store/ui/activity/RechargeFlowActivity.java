/*
 * Runs a mobile-data top-up screen: the user enters a phone number or picks one from the contacts,
 * then taps one of six data packages to pay for it. initViews binds the views and listeners and
 * shows all options gray; onActivityResult reads the picked contact, resets the options and, for
 * an 11-digit number, starts queryPhoneArea. onClick routes taps by view id: the contact button,
 * the six packages, back and the record list. A tap on a package goes through selectOption to
 * applyOption, which opens the login or payment screen. inputMode, selectionMade and
 * optionsEnabled are the shared state that decides how these taps behave.
 */
package com.belrerel.store.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerel.store.common.util.ActivityStyleUtil;
import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import java.util.HashMap;
import java.util.Map;

import api.ApiConstants;
import api.CommonParams;
import app.ui.MessageDialog;
import state.AppState;
import app.store.task.ApiRequestTask;
import util.KeyboardUtil;
import util.ViewUtils;

/**
 * Acts as the click listener for every tappable view; onClick dispatches on the view id.
 */
public class RechargeFlowActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout panicBuyingList;// content布局
    private RelativeLayout leftReturnBtn;// 左边部分返回键
    private TextView titleText;// 头部标题
    private TextView rightTextBtn;// 右边文字按钮

    ImageView contactImage;// 联系人
    private RelativeLayout contactPickerBtn;// 联系人选择器按钮
    EditText mobilePhone;// 手机号码

    TextView attributionText;// 显示属地文本

    private LinearLayout optionLayout1;// 包含选择项的线性布局
    private LinearLayout optionLayout2;
    private LinearLayout optionLayout3;
    private LinearLayout optionLayout4;
    private LinearLayout optionLayout5;
    private LinearLayout optionLayout6;

    private TextView flowSizeText1;// 不同的选择项显示文本
    private TextView flowSizeText2;
    private TextView flowSizeText3;
    private TextView flowSizeText4;
    private TextView flowSizeText5;
    private TextView flowSizeText6;

    /**
     * Filled from the contact picker with all whitespace stripped; sent as "usernumber" to payment
     * and as the phone to the area lookup.
     */
    String selectedPhone = "";// 手机号码
    String contactName = "";// 联系人名称
    String inputMode = "1"; // 按钮类型：1、2 选择联系人，3 清除输入
    /**
     * Set to true only while onActivityResult writes contact numbers into mobilePhone, and set
     * back to false right after.
     */
    boolean selectionMade = false;
    /**
     * While false, package taps in onClick do nothing; each contact pick sets it back to false.
     */
    boolean optionsEnabled = false;// 是否已经有选项

    TextView priceYuanText1;
    private TextView priceYuanText2;
    private TextView priceYuanText3;
    private TextView priceYuanText4;
    private TextView priceYuanText5;
    private TextView yuanLabel6;
    /**
     * Option i pairs flowOptionI with moneyOptionI, so tapping the fifth option passes "1G" with
     * 50 to selectOption.
     */
    private String flowOption1 = "30M";
    private String flowOption2 = "100M";
    private String flowOption3 = "300M";
    private String flowOption4 = "500M";
    private String flowOption5 = "1G";
    private String flowOption6 = "2G";

    int moneyOption1 = 5;
    private int moneyOption2 = 10;
    private int moneyOption3 = 20;
    private int moneyOption4 = 30;
    private int moneyOption5 = 50;
    private int moneyOption6 = 70;

    /**
     * The lint annotation only silences the warning about a Handler held in a field; the handler
     * gets this activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new RechargeFlowHandler(this);

    /**
     * 点击后改变各个选项的风格，并标识当前选中选项，它们的初始状态值为0<br>
     * 第一个参数option：用于判断当前点击的是哪个选项<br>
     * 第二个参数money：选项的金额，在初始时值为0<br>
     */
    void selectOption(int option, int money) {
        // 先统一设置全部选项的样式
        if (money == 0) {
            // All reset calls pass isSelected false, so none of them can navigate; only the switch
            // below can. With money 0, as from initViews and onActivityResult, all six turn gray.
            applyOption(optionLayout1, flowSizeText1, priceYuanText1, R.drawable.shape_corner_white_background2,
                    AppState.grayTextColor, "0M", 0, false);
            applyOption(optionLayout2, flowSizeText2, priceYuanText2, R.drawable.shape_corner_white_background2,
                    AppState.grayTextColor, "0M", 0, false);
            applyOption(optionLayout3, flowSizeText3, priceYuanText3, R.drawable.shape_corner_white_background2,
                    AppState.grayTextColor, "0M", 0, false);
            applyOption(optionLayout4, flowSizeText4, priceYuanText4, R.drawable.shape_corner_white_background2,
                    AppState.grayTextColor, "0M", 0, false);
            applyOption(optionLayout5, flowSizeText5, priceYuanText5, R.drawable.shape_corner_white_background2,
                    AppState.grayTextColor, "0M", 0, false);
            applyOption(optionLayout6, flowSizeText6, yuanLabel6, R.drawable.shape_corner_white_background2,
                    AppState.grayTextColor, "0M", 0, false);
        } else {
            // A nonzero money means a package was tapped: all six take the theme background and
            // color, the same pair the chosen option receives below.
            applyOption(optionLayout1, flowSizeText1, priceYuanText1, R.drawable.shape_corner_redwhite_background,
                    AppState.themeColor, "0M", 0, false);
            applyOption(optionLayout2, flowSizeText2, priceYuanText2, R.drawable.shape_corner_redwhite_background,
                    AppState.themeColor, "0M", 0, false);
            applyOption(optionLayout3, flowSizeText3, priceYuanText3, R.drawable.shape_corner_redwhite_background,
                    AppState.themeColor, "0M", 0, false);
            applyOption(optionLayout4, flowSizeText4, priceYuanText4, R.drawable.shape_corner_redwhite_background,
                    AppState.themeColor, "0M", 0, false);
            applyOption(optionLayout5, flowSizeText5, priceYuanText5, R.drawable.shape_corner_redwhite_background,
                    AppState.themeColor, "0M", 0, false);
            applyOption(optionLayout6, flowSizeText6, yuanLabel6, R.drawable.shape_corner_redwhite_background,
                    AppState.themeColor, "0M", 0, false);
        }

        // 对选项进行依次判断，若存在相对应的选项，则更新该选项
        switch (option) {
            // Example: selectOption(3, 20) restyles all six, then calls applyOption on the third
            // layout with "300M", 20 and true, which opens payment for that package. An option
            // outside 1 to 6 only restyles.
            case 1: {
                applyOption(optionLayout1, flowSizeText1, priceYuanText1, R.drawable.shape_corner_redwhite_background,
                        AppState.themeColor, flowOption1, money, true);
                break;
            }
            case 2: {
                applyOption(optionLayout2, flowSizeText2, priceYuanText2, R.drawable.shape_corner_redwhite_background,
                        AppState.themeColor, flowOption2, money, true);
                break;
            }
            case 3: {
                applyOption(optionLayout3, flowSizeText3, priceYuanText3, R.drawable.shape_corner_redwhite_background,
                        AppState.themeColor, flowOption3, money, true);
                break;
            }
            case 4: {
                applyOption(optionLayout4, flowSizeText4, priceYuanText4, R.drawable.shape_corner_redwhite_background,
                        AppState.themeColor, flowOption4, money, true);
                break;
            }
            case 5: {
                applyOption(optionLayout5, flowSizeText5, priceYuanText5, R.drawable.shape_corner_redwhite_background,
                        AppState.themeColor, flowOption5, money, true);
                break;
            }
            case 6: {
                applyOption(optionLayout6, flowSizeText6, yuanLabel6, R.drawable.shape_corner_redwhite_background,
                        AppState.themeColor, flowOption6, money, true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置选项的背景和文字颜色。<br>
     * 选中且金额有效时，已登录则跳转到支付页面，未登录则跳转到登录页面
     */
    private void applyOption(LinearLayout layout, TextView titleTextView, TextView priceTextView,
                             int layoutBackgroundId, int color, String flowSize, int moneyPrice, boolean isSelected) {
        // Styling happens on every call; navigation depends only on isSelected and moneyPrice, so
        // a reset call with 0 never leaves the screen.
        layout.setBackgroundResource(layoutBackgroundId);
        titleTextView.setTextColor(color);
        priceTextView.setTextColor(color);

        if (isSelected && moneyPrice > 0) {
            // The user counts as logged out when userInfo is null, equals the empty string, or has
            // a null or empty token; then the login screen opens instead of payment.
            if (AppState.userInfo == null || AppState.userInfo.equals("") || AppState.userInfo.get("token") == null
                    || AppState.userInfo.get("token").equals("")) {
                Intent intent = new Intent(RechargeFlowActivity.this, LoginActivity.class);
                startActivity(intent);
            } else {
                // Payment receives the price as a decimal string (20 becomes "20"), the data size
                // as "much", and "5" as "from", the same tag this screen gives the record list.
                Intent intent = new Intent(this, PayWayStyleActivity.class);
                intent.putExtra("usernumber", selectedPhone);
                intent.putExtra("money", String.valueOf(moneyPrice));
                intent.putExtra("much", flowSize);
                intent.putExtra("from", "5");
                startActivity(intent);
            }
        }
    }

    private void initViews() {
        // Every lookup needs the layout set in onCreate; a missing id leaves a null field and the
        // listener calls below throw.
        panicBuyingList = (RelativeLayout) findViewById(R.id.panicbuying_list);
        leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
        rightTextBtn = (TextView) findViewById(R.id.right_text_btn);
        titleText = (TextView) findViewById(R.id.title_name);
        rightTextBtn.setVisibility(View.VISIBLE);
        rightTextBtn.setText(getResources().getString(R.string.the_detailed));
        titleText.setText(getResources().getString(R.string.flow_recharge));
        contactPickerBtn = (RelativeLayout) findViewById(R.id.the_image);
        contactImage = (ImageView) findViewById(R.id.image);
        mobilePhone = (EditText) findViewById(R.id.mobile_phone);
        attributionText = (TextView) findViewById(R.id.the_attribution);
        optionLayout1 = (LinearLayout) findViewById(R.id.the_text1_lay);
        optionLayout2 = (LinearLayout) findViewById(R.id.the_text2_lay);
        optionLayout3 = (LinearLayout) findViewById(R.id.the_text3_lay);
        optionLayout4 = (LinearLayout) findViewById(R.id.the_text4_lay);
        optionLayout5 = (LinearLayout) findViewById(R.id.the_text5_lay);
        optionLayout6 = (LinearLayout) findViewById(R.id.the_text6_lay);
        flowSizeText1 = (TextView) findViewById(R.id.text1);
        flowSizeText2 = (TextView) findViewById(R.id.text2);
        flowSizeText3 = (TextView) findViewById(R.id.text3);
        flowSizeText4 = (TextView) findViewById(R.id.text4);
        flowSizeText5 = (TextView) findViewById(R.id.text5);
        flowSizeText6 = (TextView) findViewById(R.id.text6);
        priceYuanText1 = (TextView) findViewById(R.id.text1_yuan);
        priceYuanText2 = (TextView) findViewById(R.id.text2_yuan);
        priceYuanText3 = (TextView) findViewById(R.id.text3_yuan);
        priceYuanText4 = (TextView) findViewById(R.id.text4_yuan);
        priceYuanText5 = (TextView) findViewById(R.id.text5_yuan);
        yuanLabel6 = (TextView) findViewById(R.id.text6_yuan);

        // Edits to the number box go to MobilePhoneWatcher and layout passes of the content view
        // to ContentLayoutListener; both receive this activity.
        mobilePhone.addTextChangedListener(new MobilePhoneWatcher(this));
        panicBuyingList.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this));

        leftReturnBtn.setOnClickListener(this);
        rightTextBtn.setOnClickListener(this);
        contactPickerBtn.setOnClickListener(this);
        optionLayout1.setOnClickListener(this);
        optionLayout2.setOnClickListener(this);
        optionLayout3.setOnClickListener(this);
        optionLayout4.setOnClickListener(this);
        optionLayout5.setOnClickListener(this);
        optionLayout6.setOnClickListener(this);
        // Starts with all six packages in the gray, money-0 style.
        selectOption(0, 0);
    }

    /**
     * 显示对话框
     */
    public void showCancelDialog() {
        // The positive button, labelled with order_dialog_btn2, runs CancelOrderListener and the
        // negative one runs ConfirmExitListener; the back button reaches this dialog instead of
        // finishing directly.
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setMessage(getResources().getString(R.string.order_dialog_message));
        builder.setPositiveButton(getResources().getString(R.string.order_dialog_btn2),
                new CancelOrderListener(this));
        builder.setNegativeButton(getResources().getString(R.string.order_dialog_btn), new ConfirmExitListener(this));
        builder.create().show();
    }


    /**
     * 查询手机号码的相关信息
     */
    public void queryPhoneArea(String phone, String name) {
        // The request uses panicBuyingList as its view, and the callback gets both the request and
        // the contact name, so the name picked in onActivityResult travels with the response.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        // Keys put before putAll are replaced by any same-named key from CommonParams.getParams().
        // "interface" is put after it, so it always wins.
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.INTERFACE_PHONE_LOOKUP);
        String json = JsonParser.toJson(params);
        ApiRequestTask request = new ApiRequestTask("", RechargeFlowActivity.this, panicBuyingList, json);
        request.execute(new ContactAreaCallback(this, request, name));
    }

    /**
     * 提交充值的数据信息
     */
    public void submitRecharge(String phone, String much, int money, ViewGroup layout) {
        // The token is read straight from AppState.userInfo, so the caller must have a logged-in
        // user; a null userInfo throws here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("flow", much);
        params.put("money", money);
        params.put("token", AppState.userInfo.get("token"));
        params.put("lon", AppState.longitude);// 经度
        params.put("lat", AppState.latitude);// 纬度
        // As in queryPhoneArea, common parameters replace phone, flow, money, token, lon or lat
        // when they share a name; interface, put last, keeps its value.
        params.putAll(CommonParams.getParams());
        params.put("interface", ApiConstants.flowRecharge);
        String json = JsonParser.toJson(params);
        ApiRequestTask request = new ApiRequestTask("", RechargeFlowActivity.this, layout, json);
        // The callback receives the request together with the submitted phone and money.
        request.execute(new RechargeSubmitCallback(this, request, phone, money));
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard; other actions go to the window first and then to
        // onTouchEvent, the same order the base Activity uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 如果事件为ACTION_DOWN的时候执行动作
            View view = getCurrentFocus();
            // The touched point is tested against the contact button, so tapping it keeps the keyboard.
            Rect rect = new Rect();
            contactPickerBtn.getGlobalVisibleRect(rect);
            if (view != null && !rect.contains((int) ev.getX(), (int) ev.getY())) {// 如果不是点击了通讯录选择图片
                // With no focused view the check is skipped; otherwise KeyboardUtil decides from
                // the view and the event whether to hide the keyboard.
                if (KeyboardUtil.isShouldHideInput(view, ev)) {
                    // 点击输入框之外的地方的时候，隐藏软键盘
                    KeyboardUtil.hideSoftInput(RechargeFlowActivity.this, view);
                }
            }

            return super.dispatchTouchEvent(ev);// 必不可少，否则所有的组件都不会有TouchEvent了
        }

        if (getWindow().superDispatchTouchEvent(ev)) {// 先交给窗口分发，未处理时再由onTouchEvent处理
            return true;
        }

        return onTouchEvent(ev);
    }


    /**
     * 接收startActivityForResult返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any RESULT_OK result with data is read as a contact URI;
        // a cancelled pick or null data does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && null != data) {// 返回结果是否成功
                Uri uri = data.getData();// 用于获取通讯录的数据
                ContentResolver contentResolver = getContentResolver();
                // managedQuery ties this cursor to the activity lifecycle, so only the phone
                // cursor is closed here. A null or empty cursor throws before contactName is set,
                // and the catch below drops the exception.
                Cursor cursor = managedQuery(uri, null, null, null, null);
                cursor.moveToFirst();// 获取指向第一个元素的指针
                contactName = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME));// 联系人名称
                // The contact id goes into the selection, so only this contact's numbers are
                // fetched.
                String contactId = cursor.getString(cursor
                        .getColumnIndex(android.provider.ContactsContract.Contacts._ID));

                Cursor cursorPhoneNumber = contentResolver.query(
                        android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        "contact_id = " + contactId, null, null);
                // Each number overwrites the previous one, so a contact with several numbers ends
                // up with the last. With no rows, selectedPhone and the text box keep their
                // earlier values. MobilePhoneWatcher leaves these texts to the lookup below.
                selectionMade = true;
                try {
                    while (cursorPhoneNumber.moveToNext()) {
                        selectedPhone = cursorPhoneNumber
                                .getString(cursorPhoneNumber
                                        .getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));// 选择器获得的手机号码
                        // Example: "138 1234 5678" becomes "13812345678", which has 11 characters
                        // and so takes the lookup branch below.
                        selectedPhone = selectedPhone.replaceAll("\\s", "");// 去除其中的所有空格符
                        mobilePhone.setText(selectedPhone);
                    }
                } finally {
                    // Closing in finally releases the phone cursor even when reading a row throws.
                    cursorPhoneNumber.close();
                }
                // Package taps stay ignored until optionsEnabled is set again, which matches the
                // gray restyle on the next line.
                selectionMade = false;
                optionsEnabled = false;
                selectOption(0, 0);
                // The area lookup runs for an 11-digit number. Other non-empty text
                // switches to clear mode "3" and shows attributionText; empty text goes back to
                // mode "1".
                if (mobilePhone.getText().toString().length() == 11) {
                    // 将光标移到文本末尾
                    mobilePhone.setSelection(mobilePhone.getText().toString().length());
                    // Mode "2" keeps the contact icon, so the next tap on the_image opens the
                    // picker again instead of clearing.
                    contactImage.setImageResource(R.drawable.grzx_sjcz);
                    inputMode = "2";
                    KeyboardUtil.hideSoftInput(RechargeFlowActivity.this, mobilePhone);
                    this.attributionText.setVisibility(View.INVISIBLE);
                    // The lookup sends selectedPhone, which equals the box text whenever the
                    // contact had at least one number.
                    queryPhoneArea(selectedPhone, this.contactName);
                } else if (mobilePhone.getText() != null && mobilePhone.getText().toString().length() != 0) {
                    mobilePhone.setSelection(mobilePhone.getText().toString().length());
                    contactImage.setImageResource(R.drawable.close_press);
                    // Mode "3" shows the close icon and makes the next tap on the_image clear the
                    // box instead of opening the picker.
                    inputMode = "3";
                    this.attributionText.setVisibility(View.VISIBLE);
                    KeyboardUtil.showSoftInput(RechargeFlowActivity.this, mobilePhone);
                } else {
                    contactImage.setImageResource(R.drawable.grzx_sjcz);
                    inputMode = "1";
                    this.attributionText.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 选择联系人或清除输入
            case R.id.the_image: {
                ViewUtils.startAlphaAnimation(contactPickerBtn, 0.8F);
                // Modes "1" and "2" open the contact list with request code 0; the pick comes back
                // in onActivityResult.
                if (!this.inputMode.equals("3")) {
                    Intent contactPicker = new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPicker, 0);
                } else {
                    KeyboardUtil.showSoftInput(RechargeFlowActivity.this, mobilePhone);
                    // Clearing the text fires the TextWatcher added in initViews, like any other
                    // edit.
                    mobilePhone.setText("");
                }
                break;
            }
            case R.id.the_text1_lay: {
                // While optionsEnabled is false the tap has no animation and no effect.
                if (optionsEnabled) {
                    ViewUtils.startAlphaAnimation(optionLayout1, 0.95F);
                    selectOption(1, moneyOption1);
                }
                break;
            }
            case R.id.the_text2_lay: {
                if (optionsEnabled) {
                    ViewUtils.startAlphaAnimation(optionLayout2, 0.95F);
                    selectOption(2, moneyOption2);
                }
                break;
            }
            case R.id.the_text3_lay: {
                if (optionsEnabled) {
                    ViewUtils.startAlphaAnimation(optionLayout3, 0.95F);
                    selectOption(3, moneyOption3);
                }
                break;
            }
            case R.id.the_text4_lay: {
                if (optionsEnabled) {
                    ViewUtils.startAlphaAnimation(optionLayout4, 0.95F);
                    selectOption(4, moneyOption4);
                }
                break;
            }
            case R.id.the_text5_lay: {
                if (optionsEnabled) {
                    ViewUtils.startAlphaAnimation(optionLayout5, 0.95F);
                    selectOption(5, moneyOption5);
                }
                break;
            }
            case R.id.the_text6_lay: {
                if (optionsEnabled) {
                    ViewUtils.startAlphaAnimation(optionLayout6, 0.95F);
                    selectOption(6, moneyOption6);
                }
                break;
            }
            // 返回
            case R.id.left_return_btn: {
                ViewUtils.startAlphaAnimation(leftReturnBtn, 0.75F);
                // Back does not finish directly; what happens next depends on the dialog's
                // listeners.
                showCancelDialog();
                break;
            }
            // 跳转到充值记录列表
            case R.id.right_text_btn: {
                ViewUtils.startAlphaAnimation(rightTextBtn, 0.75F);
                // Same logged-out test as in applyOption; a logged-in user opens the record list
                // tagged with "from" "5".
                if (AppState.userInfo == null || AppState.userInfo.equals("") || AppState.userInfo.get("token") == null
                        || AppState.userInfo.get("token").equals("")) {
                    Intent intent = new Intent(RechargeFlowActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, RechargeRecordListActivity.class);
                    intent.putExtra("from", "5");
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls return null.
        setContentView(R.layout.goto_flow_recharge_layout);
        ActivityStyleUtil.setStatusBarColor(this, AppState.style);
        initViews();
    }

    /**
     * onStart, onResume and onPause only call the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
