/*
 * Drives checkout screen by screen against the stub server: confirming the cart, choosing or
 * entering a shipping address, returning a map point, applying vouchers in Step2, and passing the
 * express-delivery choice through Step3 to Step4. The static helpers seed the state the screens
 * read. addToCart writes a cart line into the local SQLite database from the server store's
 * packing row, and userWithAddress registers a user and posts one shipping address for them. Each
 * test starts activities directly and waits for their background loads by polling fields or
 * adapters. It then clicks views and asserts on the next started intent, on dialog or toast text,
 * or on rows now held by the server store or local database.
 */
package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StubServer;

/** Checkout from the cart to the payment step. */
public class CheckoutTest extends ServerTest {

    /** Puts a packing in the cart as the product screens do (insertCart), priced from the server's data. */
    static void addToCart(String packingId, int qty) {
        // The packing row supplies product id, sale rate, MRP and packing label, so the cart line
        // carries the same prices the server holds.
        Map<String, String> k = StubServer.store().find("packings", "product_packing_id", packingId);
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        // The fifth argument is the line total, rate times quantity: a rate of 45 with qty 2 gives
        // "90.0", because Double.toString keeps the decimal. The sale rate is passed twice, as the
        // unit rate and as the last argument.
        db.insertCart(k.get("fk_product_id"), packingId, k.get("product_sale_rate"), String.valueOf(qty),
                String.valueOf(Double.parseDouble(k.get("product_sale_rate")) * qty), k.get("sale_product_packing"),
                k.get("product_mrp"), k.get("product_sale_rate"));
        db.close();
    }

    /** Signs up and logs in, and gives the user one delivery address on the server; returns the user id. */
    static String userWithAddress(String mobile) throws Exception {
        // The display name is built from the mobile number, so each test's user is distinct.
        signUpAndLogIn("Buyer " + mobile, mobile);
        String uid = user(mobile).get("user_id");
        // The address is posted straight to the endpoint rather than typed into the form, with
        // state id 1, city id 2 and pin code id 411001.
        post("add_shipping_address.php", "fk_user_id", uid, "user_ship_add_location", "4 , Rose , Green Park , MG Road , Temple",
                "fk_city_id", "2", "fk_state_id", "1", "fk_area_pin_code_id", "411001");
        return uid;
    }

    static void click(Activity a, int id) {
        // Fires the view's click listener synchronously; a missing id gives a NullPointerException
        // here.
        a.findViewById(id).performClick();
    }

    static Activity_ConfirmOrder confirmWhenLoaded() {
        Activity_ConfirmOrder confirm = start(Activity_ConfirmOrder.class, null);
        // The confirm tap is only meaningful once the order-hours and bill answers have arrived,
        // so both fields must be non-null before clicking.
        waitFor(() -> confirm.Order_Time_Status != null && confirm.Total_Bill != null);
        click(confirm, R.id.Txt_confirm);
        return confirm;
    }

    @Test
    public void confirmOpensShippingOnceAllPermissionsAreGranted() throws Exception {
        signUpAndLogIn("Checkout One", "9909000001");
        addToCart("2", 2);
        Activity_ConfirmOrder confirm = confirmWhenLoaded();
        // The confirm tap requests runtime permissions; the test reads which ones from the
        // shadow's last recorded request.
        String[] asked = shadowOf(confirm).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[n] is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every requested
        // permission is reported back as granted.
        confirm.onRequestPermissionsResult(shadowOf(confirm).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        assertEquals(Shipping_Address_Activity.class.getName(), next(confirm).getComponent().getClassName());
    }

    @Test
    public void confirmRefusesBillUnderMinimumAndClosedShop() throws Exception {
        signUpAndLogIn("Checkout Two", "9909000002");
        // With these four granted up front, the tap goes straight to the bill and hours checks
        // that the dialogs below report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // One unit of packing 9 gives a bill below the 100.0 minimum named in the expected dialog.
        addToCart("9", 1);
        Activity_ConfirmOrder confirm = confirmWhenLoaded();
        assertEquals("Order should be minimum 100.0 and above..!!", dialogMessage());
        // A null next intent means no screen was started.
        assertNull(next(confirm));

        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // Clearing the active network info makes the device look offline; the saved value is
        // restored once the offline check is done.
        shadowOf(net).setActiveNetworkInfo(null);
        Activity_ConfirmOrder offline = start(Activity_ConfirmOrder.class, null);
        // Counting toasts before the click proves that exactly one new toast comes from this tap.
        int toasts = ShadowToast.shownToastCount();
        click(offline, R.id.Txt_confirm);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Please Check Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        assertNull(next(offline));
        shadowOf(net).setActiveNetworkInfo(online);

        Map<String, String> from = StubServer.store().find("settings", "name", "order_open_from");
        String was = from.get("value");
        // Changing order_open_from in the stub settings makes the hours check fail, as the
        // order_hours_message dialog shows; the finally block restores the old value even if an
        // assertion throws.
        from.put("value", "24:00");
        try {
            // The qualifying cart of two of packing 2 is added, so only the hours rule stops this
            // order.
            addToCart("2", 2);
            confirm = confirmWhenLoaded();
            assertEquals(StubServer.store().setting("order_hours_message"), dialogMessage());
            assertNull(next(confirm));
        } finally {
            from.put("value", was);
        }
    }

    @Test
    public void choosingAnAddressOpensStep2() throws Exception {
        String uid = userWithAddress("9909000003");
        addToCart("2", 2);
        Shipping_Address_Activity ship = start(Shipping_Address_Activity.class, null);
        // Both step links are tapped before any address is chosen, to check that each guard shows
        // its own toast.
        click(ship, R.id.Linearw);
        assertEquals("First select shipping address...!!!", ShadowToast.getTextOfLatestToast());
        click(ship, R.id.Txt_Step3);
        assertEquals("First goto step2 and select time interval...!!!", ShadowToast.getTextOfLatestToast());
        ListView list = ship.findViewById(R.id.list);
        // Waits both for the address list's adapter and for the server's temp_orders row for this
        // user, which appears while the screen loads.
        waitFor(() -> list.getAdapter() != null && StubServer.store().find("temp_orders", "cust_id", uid) != null);
        // Drawing row 0 with a null convertView and clicking its radio2 picks the address that
        // userWithAddress posted.
        list.getAdapter().getView(0, null, list).findViewById(R.id.radio2).performClick();
        Intent step2 = next(ship);
        assertEquals(Step2.class.getName(), step2.getComponent().getClassName());
        // The Shipping_Id extra must equal that address's user_ship_add_id on the server.
        assertEquals(StubServer.store().find("shipping_addresses", "fk_user_id", uid).get("user_ship_add_id"),
                step2.getStringExtra("Shipping_Id"));
    }

    static void pick(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, 0);
    }

    @Test
    public void newAddressTakesStateCityAndPincodeFromPickers() throws Exception {
        signUpAndLogIn("Checkout Four", "9909000004");
        String uid = user("9909000004").get("user_id");
        Check_Out_Address form = start(Check_Out_Address.class, null);
        int[] ids = {R.id.edt_Flatno, R.id.edt_buildingname, R.id.edt_societyname, R.id.edt_roadname, R.id.edt_landmark};
        // Each field gets "x" plus its own id, so none of the five is empty.
        for (int id : ids) ((EditText) form.findViewById(id)).setText("x" + id);
        // The pickers load in a chain: states first, cities only after a state is picked, and pin
        // codes only after a city is picked.
        waitFor(() -> !form.State_Name_List.isEmpty());
        click(form, R.id.Edt_State);
        pick(0);
        waitFor(() -> !form.City_Name_List.isEmpty());
        click(form, R.id.Edt_City);
        pick(0);
        // The first city's data holds exactly two pin codes.
        waitFor(() -> form.Pincode_Name_List.size() == 2);
        click(form, R.id.Edt_Pincode);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.Edt_Search1)).setText("9");
        assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.Contact_List)).getAdapter().getCount());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.Edt_Search1)).setText("40005");
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.Contact_List)).performItemClick(null, 0, 0);
        assertEquals("400050", ((TextView) form.findViewById(R.id.Edt_Pincode)).getText().toString());
        click(form, R.id.Btn_Submit);
        waitFor(() -> "Submit Address Successfully....!".equals(dialogMessage()));
        Map<String, String> a = StubServer.store().find("shipping_addresses", "fk_user_id", uid);
        // The stored ids are joined as state/city/pin: the first state and the first city both
        // have id 1, and the pin code id is the code itself.
        assertEquals("1/1/400050", a.get("fk_state_id") + "/" + a.get("fk_city_id") + "/" + a.get("fk_area_pin_code_id"));
        pressOk();
        assertEquals(Shipping_Address_Activity.class.getName(), next(form).getComponent().getClassName());
    }

    /** The device's provider reports a location fix at 18.52, 73.85. */
    static void fixAt(String provider) {
        // The fix is stamped with the current time, and simulateLocation records it as the
        // provider's latest location and passes it to registered listeners.
        Location here = new Location(provider);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
    }

    @Test
    public void mapPointComesBackAndIsStored() throws Exception {
        userWithAddress("9909000005");
        // Permission is granted before the fix, so the shipping screen can read the GPS provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        fixAt(LocationManager.GPS_PROVIDER);
        Shipping_Address_Activity ship = start(Shipping_Address_Activity.class, null);
        click(ship, R.id.Text_Maplocation);
        Intent toMap = next(ship);
        // The map intent carries coordinates as strings, here "18.52".
        assertEquals("18.52", toMap.getStringExtra("latitude"));
        Google_Map map = start(Google_Map.class, toMap);
        click(map, R.id.Txt_Submit_Next);
        // The map screen finishes with result code 2 rather than RESULT_OK; receiveResult delivers
        // that code and intent to the shipping screen's onActivityResult.
        assertEquals(2, shadowOf(map).getResultCode());
        shadowOf(ship).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        SQLiteAdapter db = new SQLiteAdapter(ship).openToRead();
        Lat_Long stored = db.retrieveAllLatlong().get(0);
        db.close();
        // getLogitude is the accessor's actual name on Lat_Long.
        assertEquals("18.52,73.85", stored.getLatitude() + "," + stored.getLogitude());
    }

    @Test
    public void voucherCodeAppliesAndCouponUnderItsMinimumIsRefused() throws Exception {
        String uid = userWithAddress("9909000006");
        // Gives the user coupon table id 2 with balance 100 and use amount 50. A single unit of
        // packing 3 falls under that coupon's minimum, so picking it from the list yields the
        // minimum-order dialog.
        StubServer.store().insert("customer_coupons", "fk_customer_id", uid, "fk_cc_tbl_id", "2",
                "balanceAmount", "100", "cc_use_amt", "50");
        addToCart("3", 1);
        Step2 step2 = start(Step2.class, null);
        waitFor(() -> !step2.Voucher_Code_List.isEmpty());
        click(step2, R.id.Edt_Voucher_Code);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.List_View)).performItemClick(null, 0, 0);
        assertEquals("You Have To Maintain Minimum Order As Per Coupon Code Terms & Conditions", dialogMessage());

        ((EditText) step2.findViewById(R.id.Edt_Voucher_Code)).setText("SAVE10");
        click(step2, R.id.Btn_Apply);
        waitFor(() -> "Your Vaucher Code Apply Successfully...!!!".equals(dialogMessage()));
        pressOk();
        // Amounts are shown with a ":   " prefix and a "  Rs." suffix.
        assertEquals(":   7.8  Rs.", ((TextView) step2.findViewById(R.id.Txt_Vaucture_Codeamount)).getText().toString());
        // Once the voucher dialog is dismissed, the next screen started is Step4.
        assertEquals(Step4.class.getName(), next(step2).getComponent().getClassName());
    }

    /** Step2 once the delivery, cancellation and coupon answers are in. */
    static Step2 step2Loaded() {
        Step2 step2 = start(Step2.class, null);
        // The cancellation amount and the coupon list come from separate server answers, so both
        // are awaited.
        waitFor(() -> step2.Canellation_Order_Amount != null && !step2.Voucher_Code_List.isEmpty());
        return step2;
    }

    @Test
    public void pickedOrTypedVoucherReplacesTheStoredOne() throws Exception {
        String uid = userWithAddress("9909000008");
        StubServer.store().insert("customer_coupons", "fk_customer_id", uid, "fk_cc_tbl_id", "2",
                "balanceAmount", "100", "cc_use_amt", "50");
        addToCart("2", 2);
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        // A voucher is stored locally before Step2 opens; the later amounts show a picked or typed
        // code taking its place.
        db.insertVaucher("902", "48.0", "FESTIVE5");
        db.close();
        Step2 step2 = step2Loaded();
        // The payable amount with the stored voucher in effect.
        assertEquals(":   912  Rs.", text(step2, R.id.Txt_Payableamount));
        click(step2, R.id.Chk_Emergancy);
        click(step2, R.id.Edt_Voucher_Code);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.List_View)).performItemClick(null, 0, 0);
        // This payable amount reflects both the express tick and the coupon picked from the list.
        assertEquals(":   940  Rs.", text(step2, R.id.Txt_Payableamount));

        // A fresh Step2 reads the local data again, so the typed code is checked apart from the
        // first instance's choices.
        Step2 again = step2Loaded();
        type(again, R.id.Edt_Voucher_Code, "SAVE10");
        click(again, R.id.Btn_Apply);
        waitFor(() -> "Your Vaucher Code Apply Successfully...!!!".equals(dialogMessage()));
        pressOk();
        assertEquals(":   864  Rs.", text(again, R.id.Txt_Payableamount));
    }

    @Test
    public void timeSlotCarriesExpressDeliveryToStep4() throws Exception {
        userWithAddress("9909000007");
        addToCart("2", 2);
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Step2 offline = start(Step2.class, null);
        click(offline, R.id.Chk_Emergancy);
        // While offline, ticking express delivery leaves the checkbox unticked.
        assertFalse(((CheckBox) offline.findViewById(R.id.Chk_Emergancy)).isChecked());
        shadowOf(net).setActiveNetworkInfo(online);
        Step2 step2 = start(Step2.class, null);
        // Express delivery can only be ticked once the charge has loaded.
        waitFor(() -> step2.Ex_Delivery_Charges != null);
        click(step2, R.id.Chk_Emergancy);
        click(step2, R.id.Linearw);
        // Step3 is built from the intent Step2 started, so Step2's extras reach it.
        Step3 step3 = start(Step3.class, next(step2));
        click(step3, R.id.Txt_Step4);
        assertEquals("First Select Time Interval...!!!", ShadowToast.getTextOfLatestToast());
        ListView slots = step3.findViewById(R.id.list);
        waitFor(() -> slots.getAdapter() != null);
        // Row 1 is the second time slot; clicking its radio2 starts Step4.
        slots.getAdapter().getView(1, null, slots).findViewById(R.id.radio2).performClick();
        Intent step4 = next(step3);
        assertEquals(Step4.class.getName(), step4.getComponent().getClassName());
        // Status 1 marks express chosen, and 30 is the charge Step2 loaded, both forwarded by
        // Step3.
        assertEquals("1/30", step4.getStringExtra("express_delivery_status") + "/" + step4.getStringExtra("express_delivery_chages"));
        SQLiteAdapter db = new SQLiteAdapter(step3).openToRead();
        // The chosen slot's text is also saved to the local database.
        assertEquals("11.00 am - 3.00 pm", db.retrieveAllTimedata().get(0).gettime());
        db.close();
    }
}
