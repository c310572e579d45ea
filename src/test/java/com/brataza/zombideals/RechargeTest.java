/*
 * Tests mobile recharge paid from the wallet or online, the plan and contact pickers, and two
 * simple screens. open signs a user in, credits 100 to the wallet and starts Wallet_Recharge with
 * the extras its caller passes. It then waits for the balance to show. Results are checked in the
 * server's recharges and provider_recharges tables, and the balance is read back with balance().
 * In these tests a full ten-digit number is recharged and a shorter one fails. pay and tapPay poll
 * until the online payment screen is ready before tapping Pay.
 */
package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.open.open_web_sdk.OpenPayment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StubServer;

public class RechargeTest extends ServerTest {

    /** Logs in a user holding wallet Rs 100 and opens the recharge screen for number and amount, as its caller would. */
    static Wallet_Recharge open(String user, String number, String amount) throws Exception {
        signUpAndLogIn("Ravi", user);
        // A transaction id built from the mobile keeps each user's credit distinct; every test
        // starts from a balance of 100.
        post("add_amount_to_valet.php", "fk_au_id", user(user).get("user_id"), "cw_wallet_amount", "100", "payu_tran_id", "T" + user);
        // The number and amount are the per-test values; the other extras are fixed for every
        // test.
        Intent intent = new Intent().putExtra("R_MOBILENO", number).putExtra("R_API", "key").putExtra("R_REQTYPE", "RECH")
                .putExtra("R_SERCODE", "JO").putExtra("R_CUSTNO", user).putExtra("R_AMOUNT", amount).putExtra("R_STV", "0")
                .putExtra("R_RESTYPE", "JSON").putExtra("Cat_Id", "1").putExtra("Operator_Id", "4").putExtra("Recharge_Name", "Ravi");
        Wallet_Recharge screen = Robolectric.buildActivity(Wallet_Recharge.class, intent).setup().get();
        // txt1 shows the wallet balance once it has loaded.
        waitFor(() -> ((TextView) screen.findViewById(R.id.txt1)).length() > 0);
        return screen;
    }

    static String balance(String mobile) throws Exception {
        // The balance is the violet_volue string of the first object in the get_violet_amount
        // array.
        return new org.json.JSONObject(post("get_violet_amount.php", "fk_user_id", user(mobile).get("user_id")))
                .getJSONArray("get_violet_amount").getJSONObject(0).getString("violet_volue");
    }

    @Test
    public void walletPaysRecharge() throws Exception {
        Wallet_Recharge screen = open("9412000021", "9412000121", "60");
        screen.findViewById(R.id.Chk_Wallet).performClick();
        screen.findViewById(R.id.Btn_paynow).performClick();
        waitFor(() -> dialogMessage().equals("Bill Payment Sucessfully"));
        pressOk();
        waitFor(screen::isFinishing);
        Map<String, String> row = StubServer.store().find("recharges", "fk_user_id", user("9412000021").get("user_id"));
        assertEquals("9412000121", row.get("rur_consumer_no"));
        assertEquals("1", row.get("fk_rcat_id"));
        // The recharge of 60 is taken from the wallet: 100 - 60 = 40.
        assertEquals("40", balance("9412000021"));
    }

    @Test
    public void failedRechargeIsNotRecorded() throws Exception {
        // The five-digit number makes the recharge fail.
        Wallet_Recharge screen = open("9412000022", "12345", "60");
        screen.findViewById(R.id.Chk_Wallet).performClick();
        screen.findViewById(R.id.Btn_paynow).performClick();
        waitFor(() -> dialogMessage().equals("Please Try Again..!!!"));
        pressOk();
        assertNull(StubServer.store().find("recharges", "fk_user_id", user("9412000022").get("user_id")));
        // A failed recharge leaves the wallet at 100.
        assertEquals("100", balance("9412000022"));
    }

    /** Goes on from the recharge screen to online payment, waits for its payment token and taps Pay. */
    static Recharge_Payment pay(Wallet_Recharge screen) {
        // Without the wallet ticked, paying starts Recharge_Payment, which is built from the
        // started intent.
        screen.findViewById(R.id.Btn_paynow).performClick();
        Recharge_Payment payment = Robolectric.buildActivity(Recharge_Payment.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        tapPay(payment);
        waitFor(() -> ((TextView) payment.findViewById(R.id.responseText)).length() > 0);
        return payment;
    }

    /** Taps Pay once the screen holds its payment token (until then a tap only shows a toast). */
    static void tapPay(Activity screen) {
        // Each poll notes the toast count and taps Pay. It stops once a tap shows no new toast, so
        // that tap is the one that started the payment.
        waitFor(() -> {
            int toasts = ShadowToast.shownToastCount();
            screen.findViewById(R.id.buttonPay).performClick();
            return ShadowToast.shownToastCount() == toasts;
        });
    }

    @Test
    public void unpaidRechargeStops() throws Exception {
        // No captured result was set, so the payment fails.
        Recharge_Payment payment = pay(open("9412000023", "9412000123", "150"));
        assertTrue(((TextView) payment.findViewById(R.id.responseText)).getText().toString().endsWith("Status: failed"));
        // Nothing reaches the provider for an unpaid recharge.
        assertNull(StubServer.store().find("provider_recharges", "MobileNo", "9412000123"));
    }

    @Test
    public void paidRechargeIsMade() throws Exception {
        // The next online payment is captured.
        OpenPayment.setNextResult("captured");
        Recharge_Payment payment = pay(open("9412000024", "9412000124", "150"));
        waitFor(() -> dialogMessage().equals("Bill Payment Sucessfully"));
        Map<String, String> made = StubServer.store().find("provider_recharges", "MobileNo", "9412000124");
        assertEquals("150", made.get("AMT"));
        assertEquals("Success", made.get("status"));
        // The recharge made is recorded, paid online, so the wallet keeps its balance.
        pressOk();
        waitFor(payment::isFinishing);
        Map<String, String> row = StubServer.store().find("recharges", "fk_user_id", user("9412000024").get("user_id"));
        assertEquals("9412000124|150", row.get("rur_consumer_no") + "|" + row.get("rur_amount"));
        // The recharge was paid online, so the wallet keeps its 100.
        assertEquals("100", balance("9412000024"));
    }

    @Test
    public void paidButFailedRechargeIsRecorded() throws Exception {
        OpenPayment.setNextResult("captured");
        // The payment is captured but the short number makes the provider fail.
        Recharge_Payment payment = pay(open("9412000025", "94120", "150"));
        waitFor(() -> dialogMessage().equals("Please Try Again..!!!"));
        pressOk();
        waitFor(payment::isFinishing);
        Map<String, String> row = StubServer.store().find("recharges", "fk_user_id", user("9412000025").get("user_id"));
        // The failed recharge is still stored, with response status 0.
        assertEquals("0", row.get("rur_response_status"));
        // The wallet stays at 100 because the recharge was paid online.
        assertEquals("100", balance("9412000025"));
    }

    @Test
    public void planPickerReturnsAmount() {
        Browse_Plan picker = Robolectric.buildActivity(Browse_Plan.class).setup().get();
        ListView plans = picker.findViewById(R.id.Terms_List);
        // Choosing the third plan must return result code 3 with the amount text as shown, comma
        // included, and R_STV "1".
        plans.performItemClick(null, 2, 2);
        assertEquals(3, shadowOf(picker).getResultCode());
        assertEquals("2,020", shadowOf(picker).getResultIntent().getStringExtra("MESSAGE"));
        assertEquals("1", shadowOf(picker).getResultIntent().getStringExtra("R_STV"));
    }

    /** The phone's address book holding one contact. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query returns the same single row, whatever its arguments.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The picker is expected to return this number as 9412000031, without the +91 and
            // spaces.
            cursor.addRow(new Object[] {"1", "Mum", "+91 94120 00031"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactPickerReturnsNumber() {
        // Registered under the contacts authority, so the picker's contact queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Mobile_Contact_List picker = Robolectric.buildActivity(Mobile_Contact_List.class).setup().get();
        ListView contacts = picker.findViewById(R.id.Contact_List);
        waitFor(() -> contacts.getAdapter() != null);
        contacts.performItemClick(null, 0, 0);
        // The contact picker returns result code 2.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("9412000031", shadowOf(picker).getResultIntent().getStringExtra("MESSAGE"));
    }

    @Test
    public void testPaymentScreenReportsStatus() {
        Icici_Payment screen = Robolectric.buildActivity(Icici_Payment.class).setup().get();
        TextView result = screen.findViewById(R.id.responseText);
        // The first attempt fails because no result was set in advance.
        tapPay(screen);
        waitFor(() -> result.length() > 0);
        assertTrue(result.getText().toString().endsWith("Status: failed"));
        OpenPayment.setNextResult("captured");
        // The screen already holds its token, so a direct tap is enough.
        screen.findViewById(R.id.buttonPay).performClick();
        waitFor(() -> result.getText().toString().endsWith("Status: captured"));
    }

    @Test
    public void propertyLocationScreenShows() {
        Set_Property_Location screen = Robolectric.buildActivity(Set_Property_Location.class).setup().get();
        // The screen must at least set a content view when built.
        assertNotNull(shadowOf(screen).getContentView());
    }
}
