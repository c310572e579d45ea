package com.brataza.zombideals;

import static com.brataza.zombideals.ProfileTest.home;
import static com.brataza.zombideals.ProfileTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.open.open_web_sdk.OpenPayment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

public class WalletTest extends ServerTest {

    /**
     * Each test uses its own mobile number, so lookups by that user's id find only its own rows.
     */
    static final Store STORE = StubServer.store();

    static String credit(String mobile, String amount, String type) {
        String id = user(mobile).get("user_id");
        // type names the income kind; the first test credits 1200 as direct_income and 300 as
        // bonus_income and expects each in its own box.
        STORE.insert("wallet", "fk_user_id", id, "amount", amount, "type", type, "ref", "", "created_at", "");
        return id;
    }

    /** Stands in for the shop's staff: bank details and KYC on record and verified, and an affiliate product bought. */
    static void verify(String mobile) {
        Map<String, String> row = user(mobile);
        // Every bank and KYC column gets a non-empty value on the user's row.
        for (String column : new String[] {"account_holder_name", "bank_name", "bank_branch", "bank_account_number", "bank_ifsc",
                "aadharCard", "PanCard", "cancelCheque", "aadharCardBackSide", "adharcard_number", "pancard_number"})
            row.put(column, "verified");
        // insert returns the new row, whose order_id links the order item for product 3.
        String order = STORE.insert("orders", "fk_customer_id", row.get("user_id"), "order_status", "Delivered").get("order_id");
        STORE.insert("order_items", "fk_order_id", order, "fk_product_id", "3");
    }

    /** Taps Pay once the screen holds its payment token (a tap before that only says it has none). */
    static void pay(Wallet_Payumoney screen) {
        waitFor(() -> {
            // Cleared before each tap, so the count below sees only that tap's toast.
            ShadowToast.reset();
            screen.findViewById(R.id.buttonPay).performClick();
            // A toast means the token is not there yet; waitFor repeats the tap every 20 ms until
            // one passes silently.
            return ShadowToast.shownToastCount() == 0;
        });
        // Then waits for the result text the payment writes.
        waitFor(() -> text(screen.findViewById(R.id.responseText)).contains("Status"));
    }

    @Test
    public void walletShowsBalanceIncomesAndKeepsAnUnverifiedAccountFromWithdrawing() throws Exception {
        MainActivity main = home("Hema", "9512000001");
        credit("9512000001", "1200", "direct_income");
        credit("9512000001", "300", "bonus_income");
        Wallet_Amount wallet = tap(main, 4);
        // The status and the balance must both be in before anything is checked.
        waitFor(() -> wallet.KYC_STATUS != null && !text(wallet.findViewById(R.id.Txt_Wallet_Amount1)).isEmpty());
        // 1200 + 300 credited gives 1500.
        assertEquals("1500", text(wallet.findViewById(R.id.Txt_Wallet_Amount1)));
        assertEquals("1200", text(wallet.findViewById(R.id.Txt_Direct_Income1)));
        assertEquals("300", text(wallet.findViewById(R.id.Txt_Bonus_Income1)));
        // For an unverified account the marker shows and withdrawing stays disabled.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.Img11).getVisibility());
        assertFalse(wallet.findViewById(R.id.Btn_Req_Trans_Amt).isEnabled());
    }

    @Test
    public void addMoneyCreditsTheWalletOnlyForACapturedPayment() throws Exception {
        Wallet_Amount wallet = tap(home("Indu", "9512000002"), 4);
        wallet.findViewById(R.id.Btn_Add_Money).performClick();
        // An empty amount stops on a toast without opening the payment screen.
        assertEquals("First Enter Amount...!!!", ShadowToast.getTextOfLatestToast());
        type(wallet, R.id.Edt_Walletamount, "250");
        wallet.findViewById(R.id.Btn_Add_Money).performClick();
        Wallet_Payumoney payment = open(shadowOf(wallet).getNextStartedActivity());
        pay(payment);
        // With no result set, the payment fails and the wallet gets no row.
        assertTrue(text(payment.findViewById(R.id.responseText)).contains("Status: failed"));
        assertTrue(STORE.where("wallet", "fk_user_id", user("9512000002").get("user_id")).isEmpty());
        OpenPayment.setNextResult("captured");
        pay(payment);
        // The screen finishes after a captured payment; only then is the ledger read.
        waitFor(payment::isFinishing);
        List<Map<String, String>> ledger = STORE.where("wallet", "fk_user_id", user("9512000002").get("user_id"));
        assertEquals("250", ledger.get(0).get("amount"));
        // The credit is the typed 250, recorded as a topup.
        assertEquals("topup", ledger.get(0).get("type"));
    }

    @Test
    public void capturedPaymentIsCreditedWhenTheConnectivityCheckSaysOffline() throws Exception {
        Wallet_Amount wallet = tap(home("Mala", "9512000007"), 4);
        type(wallet, R.id.Edt_Walletamount, "250");
        wallet.findViewById(R.id.Btn_Add_Money).performClick();
        Wallet_Payumoney payment = open(shadowOf(wallet).getNextStartedActivity());
        // A null active network makes the app's connectivity check report offline; the captured
        // payment must still be credited.
        shadowOf((ConnectivityManager) payment.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OpenPayment.setNextResult("captured");
        pay(payment);
        waitFor(payment::isFinishing);
        assertEquals("250", STORE.where("wallet", "fk_user_id", user("9512000007").get("user_id")).get(0).get("amount"));
    }

    @Test
    public void withdrawKeepsToTheMinimumAndTheWithdrawableAmount() throws Exception {
        MainActivity main = home("Jaya", "9512000003");
        String id = credit("9512000003", "2000", "direct_income");
        // Verified and credited 2000, so the withdraw button is enabled below.
        verify("9512000003");
        Wallet_Amount wallet = tap(main, 4);
        waitFor(() -> wallet.KYC_STATUS != null && !text(wallet.findViewById(R.id.Txt_Total_Amount1)).isEmpty());
        assertTrue(wallet.findViewById(R.id.Btn_Req_Trans_Amt).isEnabled());
        wallet.findViewById(R.id.Btn_Req_Trans_Amt).performClick();
        // The form is looked up once its amount field exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Edt_Withdral_Amt) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        EditText amount = form.findViewById(R.id.Edt_Withdral_Amt);
        amount.setText("400");
        form.findViewById(R.id.Btn_Submit).performClick();
        // 400 is under the 500 minimum.
        assertEquals("Withdrawal amount is should be atleast Rs. 500 ..!!", ShadowToast.getTextOfLatestToast());
        amount.setText("2500");
        form.findViewById(R.id.Btn_Submit).performClick();
        // 2500 is over the 2000 credited.
        assertEquals("Withdrawal amount is gratter than next withdrawal amount..!!", ShadowToast.getTextOfLatestToast());
        typeKeys(amount, "750.5");
        // Typed key by key, the dot is dropped by the box's input type, so 750.5 becomes 7505.
        assertEquals("7505", text(amount));
        amount.setText("1000");
        form.findViewById(R.id.Btn_Submit).performClick();
        waitFor(() -> dialogMessage().startsWith("Your Request Proceed Successfully"));
        // From 1000: TDS 10% is 100, the charge 50, leaving 1000 - 100 - 50 = 850.
        assertTrue(dialogMessage().contains("- TDS 10% = 100\n\n- Services Charges = 50\n\n- Transfer Amount = 850"));
        assertEquals("1000", STORE.find("withdraw_requests", "fk_customer_id", id).get("request_amount"));
        pressOk();
        Wallet_Amount again = tap(main, 4);
        waitFor(() -> again.KYC_STATUS != null && !text(again.findViewById(R.id.Txt_Total_Amount1)).isEmpty());
        again.findViewById(R.id.Btn_Req_Trans_Amt).performClick();
        // Waits for a new form, not the first one still held in form.
        waitFor(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().findViewById(R.id.Edt_Withdral_Amt) != null);
        Dialog rest = ShadowDialog.getLatestDialog();
        ((EditText) rest.findViewById(R.id.Edt_Withdral_Amt)).setText("1000");
        rest.findViewById(R.id.Btn_Submit).performClick();
        // After the first 1000, another 1000 of the 2000 is still allowed, so a second request is
        // stored.
        waitFor(() -> STORE.where("withdraw_requests", "fk_customer_id", id).size() == 2);
        assertEquals("1000", STORE.where("withdraw_requests", "fk_customer_id", id).get(1).get("request_amount"));
    }

    @Test
    public void transactionsShowEachRequestsTimeAndStatus() throws Exception {
        MainActivity main = home("Kavya", "9512000004");
        String id = credit("9512000004", "1000", "direct_income");
        verify("9512000004");
        // The request is made straight on the server, so the list has a pending row to show.
        post("transfer_bank_account_request.php", "fk_customer_id", id, "bank_transfer_amount", "600");
        Transaction_List transactions = tap(main, 5);
        ListView rows = transactions.findViewById(R.id.Terms_List);
        waitFor(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        // The time shown is the one the server stored for the request.
        assertEquals(STORE.find("withdraw_requests", "fk_customer_id", id).get("request_time"), text(row.findViewById(R.id.Txt_Time)));
        assertEquals("Payment Status : Pending", text(row.findViewById(R.id.Txt_Status)));
    }

    @Test
    public void zombiPointsShowTheReferralIncome() throws Exception {
        MainActivity main = home("Lata", "9512000005");
        // Lata's number as the third argument makes her the referrer.
        ProfileTest.register("Lina", "9512000006", "9512000005");
        Zombi_Cash points = tap(main, 6);
        waitFor(() -> !text(points.findViewById(R.id.Txt_Zombi_Cash)).isEmpty());
        // Her points equal the server's referral_bonus setting.
        assertEquals(STORE.setting("referral_bonus"), text(points.findViewById(R.id.Txt_Zombi_Cash)));
    }
}
