/*
 * Drives the last checkout step, Step4, through three ways of paying, and checks the results
 * against StubServer's store and the app's local SQLite cart. The step4 helper builds the shared
 * starting state. It creates a user with an address, adds two units to the cart, and saves the
 * shipping address and a time slot locally. It then starts Step4 and waits until the amount and
 * the time slot have loaded. Each test acts on the screen and checks the order that order() finds
 * for uid, the wallet ledger and the number of cart rows. uid is set only by step4, so order()
 * must not be called before it.
 */
package com.brataza.zombideals;

import static com.brataza.zombideals.CheckoutTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.open.open_web_sdk.OpenPayment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.server.StubServer;

/** Paying for the order on Step4: wallet, online through the payment stand-ins, bank deposit with receipt. */
public class PaymentTest extends ServerTest {

    /**
     * Id of the user made by the latest step4 call; order() searches by it.
     */
    String uid;

    /** A logged-in user with 2 x Basmati Rice 5 kg (960, free delivery) in the cart, an address and a time slot chosen. */
    Step4 step4(String mobile, String express, String charge) throws Exception {
        uid = CheckoutTest.userWithAddress(mobile);
        // Location permission is granted before any screen starts; the online test later expects
        // the order to carry the device's position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Two units of product "2"; the wait below expects their total to show as 960.
        CheckoutTest.addToCart("2", 2);
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        // The address CheckoutTest created for this user is looked up on the server and saved
        // locally as the chosen shipping address.
        db.insertShipping(StubServer.store().find("shipping_addresses", "fk_user_id", uid).get("user_ship_add_id"));
        db.insertTime("11.00 am - 3.00 pm");
        db.close();
        // The express flag and charge are passed as extras under the keys as spelled; the online
        // test finds both on the stored order.
        Step4 step4 = start(Step4.class, new Intent().putExtra("express_delivery_status", express)
                .putExtra("express_delivery_chages", charge));
        // Both values load in the background, so the test waits until the amount reads 960 and a
        // time slot shows.
        waitFor(() -> text(step4, R.id.Txt_Amount).equals("960") && text(step4, R.id.Text_Time).length() > 0);
        return step4;
    }

    /**
     * Null when the user has no order, which the online test relies on after a failed payment.
     */
    Map<String, String> order() {
        return StubServer.store().find("orders", "fk_customer_id", uid);
    }

    /**
     * Counts rows, not units: the two units added in step4 make one row, and placing an order
     * leaves zero.
     */
    static int cartRows() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        int n = db.Get_Total_Cart();
        db.close();
        return n;
    }

    @Test
    public void walletPaysTheWholeBill() throws Exception {
        Step4 step4 = step4("9909000101", "0", "0");
        // The balance is 1000 before the wallet option opens, so the screen shows 1000.0.
        StubServer.store().insert("wallet", "fk_user_id", uid, "amount", "1000", "type", "topup", "ref", "", "created_at", "");
        click(step4, R.id.Red_Paynow);
        waitFor(() -> text(step4, R.id.txt1).equals("1000.0"));
        click(step4, R.id.Chk_Wallet);
        assertEquals("Submit Order", text(step4, R.id.Btn_paynow));
        // This withdrawal happens after the screen has read 1000, so the server now holds 500,
        // less than 960. Submitting fails and the cart keeps its row.
        StubServer.store().insert("wallet", "fk_user_id", uid, "amount", "-500", "type", "withdrawal", "ref", "", "created_at", "");
        click(step4, R.id.Btn_paynow);
        assertEquals("Please Try Again", waitForMessage());
        pressOk();
        assertEquals(1, cartRows());
        // Another 500 brings the balance back to 1000, so the second submit goes through.
        StubServer.store().insert("wallet", "fk_user_id", uid, "amount", "500", "type", "topup", "ref", "", "created_at", "");
        click(step4, R.id.Btn_paynow);
        assertEquals(Your_Orders.class.getName(), waitForNext(step4).getComponent().getClassName());
        // The wallet pays all 960 and the online amount is 0.
        assertEquals("instant payment/960/0", order().get("payment_mode") + "/" + order().get("wallet_amount") + "/" + order().get("payu_amout"));
        List<Map<String, String>> ledger = StubServer.store().where("wallet", "fk_user_id", uid);
        // The last ledger entry is the debit for the order.
        assertEquals("-960", ledger.get(ledger.size() - 1).get("amount"));
        assertEquals(0, cartRows());
        // A fresh orders screen must list exactly the one order placed.
        Your_Orders mine = start(Your_Orders.class, null);
        ListView list = mine.findViewById(R.id.Order_List);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Taps Pay on Make_Payment until the payment stand-in has answered on the screen. */
    static String pay(Make_Payment pay) {
        TextView answer = pay.findViewById(R.id.responseText);
        // Cleared first so that an earlier answer is not taken for this tap's answer.
        answer.setText("");
        // Because || short-circuits, each poll taps Pay only while no answer has shown. Polling
        // also stops when performClick reports that no click listener ran.
        waitFor(() -> answer.getText().length() > 0 || !pay.findViewById(R.id.buttonPay).performClick());
        return answer.getText().toString();
    }

    @Test
    public void onlinePaymentPlacesTheOrderOnlyWhenCaptured() throws Exception {
        Step4 step4 = step4("9909000102", "1", "30");
        click(step4, R.id.Btn_paynow);
        Intent toPay = next(step4);
        assertEquals("1", toPay.getStringExtra("express_delivery_status"));
        CheckoutTest.fixAt(LocationManager.NETWORK_PROVIDER);
        Make_Payment pay = start(Make_Payment.class, toPay);
        CheckoutTest.fixAt(LocationManager.NETWORK_PROVIDER);
        // With no result set in advance, the payment answers failed; no order is stored and the
        // cart keeps its row.
        assertTrue(pay(pay).endsWith("Status: failed"));
        waitFor(() -> true);
        assertNull(order());
        assertEquals(1, cartRows());

        // With no active network reported, the captured payment below must still place the order.
        shadowOf((ConnectivityManager) pay.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OpenPayment.setNextResult("captured");
        String answer = pay(pay);
        assertEquals(Your_Orders.class.getName(), waitForNext(pay).getComponent().getClassName());
        Map<String, String> o = order();
        // The answer text names the stored order's txnid as its Payment Id, followed by a newline.
        assertTrue(answer.contains("Payment Id: " + o.get("txnid") + "\n"));
        assertEquals("instant payment/960/1/30", o.get("payment_mode") + "/" + o.get("payu_amout") + "/"
                + o.get("express_delivery_status") + "/" + o.get("express_delivery_chages"));
        // The order's coordinates come from the network location fix set before the payment screen
        // started.
        assertEquals("18.52,73.85", o.get("ord_lat_point") + "," + o.get("ord_long_point"));
        assertEquals(0, cartRows());
    }

    @Test
    public void bankDepositNeedsAReceiptAndUploadsIt() throws Exception {
        Step4 step4 = step4("9909000103", "0", "0");
        click(step4, R.id.Red_Cashondelivery);
        click(step4, R.id.Btn_Cashondelivery);
        // Submitting without a receipt is refused with a toast.
        assertEquals("First Attach Your Reciept...!!!", ShadowToast.getTextOfLatestToast());

        installCamera();
        click(step4, R.id.Btn_Browse);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent shot = shadowOf(step4).getNextStartedActivity();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 8 x 8 JPEG, so that anything that decodes the receipt gets a valid image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] photo = jpeg.toByteArray();
        Uri into = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where the camera would write it: the app's pictures folder, under
        // the file name from EXTRA_OUTPUT.
        Files.write(new File(step4.getExternalFilesDir(Environment.DIRECTORY_PICTURES), into.getLastPathSegment()).toPath(), photo);
        shadowOf(step4).receiveResult(shot, Activity.RESULT_OK, null);

        click(step4, R.id.Btn_Cashondelivery);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && dialogMessage().startsWith("Thanks for placed your order"));
        Map<String, String> o = order();
        assertEquals("cash on delivery", o.get("payment_mode"));
        // The receipt URL is the image host plus a path. Removing the host gives the key of the
        // uploaded bytes, which must equal the photo.
        assertArrayEquals(photo, StubServer.store().files.get(o.get("receipt_url").replace(StubServer.store().setting("image_host"), "")));
        assertEquals(0, cartRows());
    }
}
