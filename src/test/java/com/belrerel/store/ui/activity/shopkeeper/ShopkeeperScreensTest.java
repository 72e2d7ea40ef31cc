/*
 * Exercises the shopkeeper screens (withdrawals, withdrawal records, the function menu, bank card
 * add, verify, SMS and details, and shop binding) against the test server. Each test builds an
 * activity and drives its views. It then waits on Server.await for the asynchronous answer and
 * checks both what the screen shows and what it sent, reading the server's request log by
 * interface name. Before every test a logged-in user with token t-123 is placed in AppState.
 * logInAs lets a test swap the token, as "t-nocard" does, to get a different server answer.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.belrerel.store190.R;

import app.alloc.DataMap;
import state.AppState;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ShopkeeperScreensTest {

    /**
     * Runs before each test, so AppState holds a user and Server.get() has been called before any
     * activity is built.
     */
    @Before
    public void logIn() {
        Server.get();
        logInAs("t-123");
    }

    private static void logInAs(String token) {
        // Replaces the whole user map rather than editing it, so no key from an earlier test
        // survives; only the token is set.
        AppState.userInfo = new DataMap<String, String>();
        AppState.userInfo.put("token", token);
    }

    /**
     * Counts the logged requests whose "interface" field equals iface. Tests take this count
     * before an action and compare after, so earlier loads are not mistaken for the action's own.
     * For example, if one WITHDRAWAL_RECORDS load is logged before a pull, a refresh shows as the
     * count becoming 2.
     */
    private static long requests(String iface) {
        return Server.get().requests().stream().filter(r -> iface.equals(r.get("interface"))).count();
    }

    /**
     * Casts to TextView; EditText is a TextView, so input fields can be read this way too.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog Robolectric recorded; a dialog must have
     * been shown, or getLatestDialog() yields null and the call fails.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void withdrawalSubmittedThenReloaded() throws Exception {
        ShopkeeperWithdrawalsActivity activity = Robolectric.buildActivity(ShopkeeperWithdrawalsActivity.class).setup().get();
        // The card text containing ICBC shows that the withdrawal info has loaded, so the submit
        // acts on loaded data.
        Server.await(() -> text(activity, R.id.withdrawal_card).contains("ICBC"));
        ((EditText) activity.findViewById(R.id.withdrawal_amount)).setText("100");
        // Taken after the first load, so the await below waits for a reload caused by the submit.
        long loads = requests("WITHDRAWAL_INFO");
        activity.findViewById(R.id.withdrawal_submit).performClick();
        confirmDialog();
        // The toast, the sent amount and the cleared field are checked only once the reload
        // request has appeared.
        Server.await(() -> requests("WITHDRAWAL_INFO") > loads);
        assertEquals(activity.getString(R.string.submit_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("100", Server.get().lastRequest("WITHDRAWAL_SUBMIT").get("money"));
        assertEquals("", text(activity, R.id.withdrawal_amount));
    }

    @Test
    public void withdrawalRecordsLoadAndRefresh() throws Exception {
        ShopkeeperWithdrawalsRecordActivity activity = Robolectric.buildActivity(ShopkeeperWithdrawalsRecordActivity.class).setup().get();
        Server.await(() -> activity.adapter != null);
        assertEquals(2, activity.adapter.getCount());
        long loads = requests("WITHDRAWAL_RECORDS");
        // A down at y 0 followed by an up at y 1000 is a 1000-pixel downward drag on the
        // pull-refresh view.
        activity.pullRefreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.pullRefreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
        // Once isLoading is false, exactly one more records request must have gone out, and the
        // count stays 2, so the reload replaced the rows instead of adding to them.
        Server.await(() -> !activity.isLoading);
        assertEquals(loads + 1, requests("WITHDRAWAL_RECORDS"));
        assertEquals(2, activity.adapter.getCount());
    }

    @Test
    public void eachFunctionRowOpensItsScreen() {
        ShopkeeperFunctionActivity activity = Robolectric.buildActivity(ShopkeeperFunctionActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.function_list);
        // Row order in the function list must match this array: row 0 opens withdrawals, row 1
        // records, row 2 add card, row 3 shop binding.
        Class<?>[] screens = {ShopkeeperWithdrawalsActivity.class, ShopkeeperWithdrawalsRecordActivity.class,
                AddBankCardActivity.class, ShopkeeperBindingProductActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity also removes the intent it returns, so each pass sees only
            // the start caused by its own click.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withdrawalWithoutACardOffersToAddOne() throws Exception {
        logInAs("t-nocard");
        ShopkeeperWithdrawalsActivity activity = Robolectric.buildActivity(ShopkeeperWithdrawalsActivity.class).setup().get();
        // A non-empty balance shows that the card-less account's info has loaded before submit is
        // pressed.
        Server.await(() -> !text(activity, R.id.withdrawal_balance).equals(""));
        activity.findViewById(R.id.withdrawal_submit).performClick();
        confirmDialog();
        // For this account the confirmed dialog leads to adding a card instead of to a withdrawal.
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardNumberShowsItsBank() throws Exception {
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.card_number_input)).setText("6222020200112233445");
        // Typing the number makes the screen look up its bank; once bankName is ICBC, the name is
        // shown with a leading space and the info layout is visible.
        Server.await(() -> activity.bankName.equals("ICBC"));
        assertEquals(" ICBC", activity.bankNameView.getText().toString());
        assertEquals(View.VISIBLE, activity.bankInfoLayout.getVisibility());
    }

    @Test
    public void verificationNeedsTheAgreementThenGoesToTheSms() throws Exception {
        Intent intent = new Intent().putExtra("cardno", "6222020200112233445").putExtra("bankname", "ICBC");
        VerificationBankCardActivity activity = Robolectric.buildActivity(VerificationBankCardActivity.class, intent).setup().get();
        activity.nameInput.setText("Li Lei");
        activity.phoneInput.setText("13800000000");
        activity.submitButton.performClick();
        // Submitting before ticking the agreement shows a dialog with the verify_agree_first
        // message; the request count is taken after it is dismissed, so only the second submit is
        // measured.
        assertEquals(activity.getString(R.string.verify_agree_first), text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        confirmDialog();
        long verifications = requests("BANK_CARD_VERIFY");

        activity.findViewById(R.id.verify_agreement).performClick();
        activity.submitButton.performClick();
        Intent[] next = new Intent[1];
        // The array slot lets the lambda keep the intent it polled, because getNextStartedActivity
        // consumes it and a second call would return null.
        Server.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(verifications + 1, requests("BANK_CARD_VERIFY"));
        assertEquals(SMSVerificationBankCardActivity.class.getName(), next[0].getComponent().getClassName());
        // card-2 is the card id from the verify answer; it and the phone number are passed on to
        // the SMS screen.
        assertEquals("card-2", next[0].getStringExtra("cardid"));
        assertEquals("13800000000", next[0].getStringExtra("mobile"));
    }

    /**
     * Overload for a bare view, used on dialog content, which is not inside the activity's layout.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The mobile extra selects the server's answer, ordinary or sending-limit, in the tests below.
     */
    private static SMSVerificationBankCardActivity smsScreen(String mobile) {
        Intent intent = new Intent().putExtra("mobile", mobile).putExtra("cardid", "card-2");
        return Robolectric.buildActivity(SMSVerificationBankCardActivity.class, intent).setup().get();
    }

    @Test
    public void sendingTheCodeStartsTheCountdownOrTellsOfTheLimit() throws Exception {
        SMSVerificationBankCardActivity activity = smsScreen("13800000000");
        activity.resendText.performClick();
        // A first tick of 59 in re_acquisition2's format shows that the code was sent and the
        // countdown began.
        String tick = String.format(activity.getString(R.string.re_acquisition2), 59);
        Server.await(() -> activity.resendText.getText().toString().equals(tick));

        // This number makes the server report the sending limit; the screen then shows
        // verification_code_isno2 and countdown stays at its start value of 60.
        SMSVerificationBankCardActivity limited = smsScreen("13900001055");
        limited.resendText.performClick();
        Server.await(() -> limited.getString(R.string.verification_code_isno2).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60, limited.countdown);
    }

    @Test
    public void theCodeBindsTheCard() throws Exception {
        SMSVerificationBankCardActivity activity = smsScreen("13800000000");
        activity.codeInput.setText("123456");
        activity.submitButton.performClick();
        // Finishing the screen is the sign of a successful bind; the sent code is then read back
        // from the log.
        Server.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", Server.get().lastRequest("BANK_CARD_BIND").get("code"));
    }

    @Test
    public void unbindingClosesTheDetails() throws Exception {
        Intent intent = new Intent().putExtra("cardid", "card-1").putExtra("cardno", "6222020200112233445").putExtra("bankname", "ICBC");
        BankCardDetailsActivity activity = Robolectric.buildActivity(BankCardDetailsActivity.class, intent).setup().get();
        // Only the last four digits, 3445, are shown after a mask.
        assertEquals("**** 3445", text(activity, R.id.details_card_no));
        activity.findViewById(R.id.details_unbind).performClick();
        Server.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.unbundling_success), ShadowToast.getTextOfLatestToast());
        assertEquals("card-1", Server.get().lastRequest("BANK_CARD_UNBIND").get("cardid"));
    }

    @Test
    public void bindingAShopShowsItsQrCode() throws Exception {
        long asked = requests("PRODUCT_SHOP_INFO");
        ShopkeeperBindingProductActivity activity = Robolectric.buildActivity(ShopkeeperBindingProductActivity.class).setup().get();
        // The platform's bound shop is asked for first; its (unbound) answer must not come last.
        Server.await(() -> requests("PRODUCT_SHOP_INFO") > asked);
        // The sleep and the main-looper idle let the first shop-info answer be handled before
        // binding, so it cannot replace the bound shop shown afterwards.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.binding_account)).setText("shop01");
        activity.passwordInput.setText("secret");
        activity.findViewById(R.id.binding_submit).performClick();
        // A QR drawable marks the bind answer as handled; the shop name, the visible result layout
        // and canBind come from that same answer.
        Server.await(() -> activity.qrCodeView.getDrawable() != null);
        assertEquals("Belrerel Shop", activity.shopNameView.getText().toString());
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertTrue(activity.canBind);
        assertEquals("shop01", Server.get().lastRequest("PRODUCT_BIND").get("account"));
    }

    @Test
    public void thePickedPlatformIsAskedFor() throws Exception {
        ShopkeeperBindingProductActivity activity = Robolectric.buildActivity(ShopkeeperBindingProductActivity.class).setup().get();
        activity.findViewById(R.id.binding_platform).performClick();
        // The platform picker is a popup window, so its list is reached through the latest popup
        // Robolectric recorded.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // The click is sent to the row's layout view, not as a ListView item click.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.layout).performClick();
        // only the market (platform 2) has a bound shop in the sample data
        Server.await(() -> activity.shopNameView.getText().toString().equals("Belrerel Market"));
        // The second row, index 1, is asked for as platform "2".
        assertEquals("2", Server.get().lastRequest("PRODUCT_SHOP_INFO").get("platform"));
    }

    @Test
    public void withdrawalRecordsLoadTheNextPageAtTheEnd() throws Exception {
        ShopkeeperWithdrawalsRecordActivity activity = Robolectric.buildActivity(ShopkeeperWithdrawalsRecordActivity.class).setup().get();
        Server.await(() -> activity.adapter != null);
        // Selecting the last row and idling 100 ms brings the list to its end before the idle
        // scroll state is reported.
        activity.listView.setSelection(activity.listView.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(activity.listView).getOnScrollListener().onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page adds one row to the two already shown, giving 3, and the last records
        // request asks for page "2".
        Server.await(() -> activity.adapter.getCount() == 3);
        assertEquals("2", Server.get().lastRequest("WITHDRAWAL_RECORDS").get("page"));
    }
}
