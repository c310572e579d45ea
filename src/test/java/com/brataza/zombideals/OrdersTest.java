/*
 * Tests the My Orders screen against orders sent in the form that Step4 posts, directly to
 * order_place.php on the stub server. logIn signs up a user and keeps the home intent in the
 * static home field. openMyOrders opens the drawer from that intent, so logIn has to run first.
 * Tests edit the stored order rows to move an order's status forward, then drive the cancel,
 * return and review dialogs. The answer, press and nextMessage helpers tell each new alert apart
 * from the dialog that was just pressed.
 */
package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StubServer;

/** My Orders (drawer) on orders placed as Step4 places them: list, cancel, return an item, review it. */
public class OrdersTest extends ServerTest {

    /**
     * Home-screen intent set by the latest logIn and read by openMyOrders; as a static field it
     * keeps its value from one test to the next.
     */
    static Intent home;

    @Test
    public void myOrdersShowsEachOrderWithItsOwnDate() throws Exception {
        String uid = logIn("9610000001");
        Your_Orders orders = openMyOrders();
        // With no orders placed yet, the screen shows its empty-state text instead of rows.
        assertEquals(View.VISIBLE, orders.Txt_Cartempty.getVisibility());
        assertEquals("No Orders Yet", orders.Txt_Cartempty.getText().toString());

        order(placeOrder(uid, "1", "2", "3", "1")).put("order_date", "2024-01-15");
        placeOrder(uid, "5", "1");
        Your_Orders list = openMyOrders();
        assertEquals(View.GONE, list.Txt_Cartempty.getVisibility());
        // The test visits position 0, then 1, then 0 again. This makes a row view get reused for
        // the other order, and each visit must still show the dates and items of the order at that
        // position.
        for (int position : new int[] {0, 1, 0}) {
            list.Order_List.setSelection(position);
            waitFor(() -> true);
            // After setSelection the selected row is the first visible child, so child 0 is the
            // row for the position.
            View row = list.Order_List.getChildAt(0);
            Map<String, String> o = order(list.Order_Id_List.get(position));
            String[] ymd = o.get("order_date").split("-");
            assertEquals(o.get("order_no"), text(row, R.id.Txt_Ordno1));
            // Expected text is the order date reversed to day-month-year, two spaces, and then the
            // stored order_time.
            assertEquals(ymd[2] + "-" + ymd[1] + "-" + ymd[0] + "  " + o.get("order_time"), text(row, R.id.Txt_Orddate1));
            assertEquals("Order : Pending", text(row, R.id.Txt_status1));
            // The grid has one child for each order_items row of that order.
            assertEquals(StubServer.store().where("order_items", "fk_order_id", o.get("order_id")).size(),
                    ((GridView) row.findViewById(R.id.gridview)).getChildCount());
        }
    }

    @Test
    public void cancelPendingOrder() throws Exception {
        String id = placeOrder(logIn("9610000002"), "1", "1");
        Your_Orders orders = openMyOrders();
        View row = orders.Order_List.getChildAt(0);
        assertTrue(row.findViewById(R.id.Txt_Click_Here).isShown());
        row.findViewById(R.id.Txt_Click_Here).performClick();
        assertEquals("Are You Sure To Cancel This Order..?", dialogMessage());
        assertEquals("Order Cancel Successfully....!!!", answer(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Cancelled", order(id).get("order_status"));

        press(AlertDialog.BUTTON_POSITIVE);
        // Pressing OK on the success alert starts Your_Orders again; load checks that and waits
        // for the new list.
        Your_Orders again = load(shadowOf(orders).getNextStartedActivity());
        assertEquals("Order : Cancelled", text(again.Order_List.getChildAt(0), R.id.Txt_status1));
        // A cancelled order no longer offers its cancel link.
        assertFalse(again.Order_List.getChildAt(0).findViewById(R.id.Txt_Click_Here).isShown());
    }

    @Test
    public void cancelOfOrderNoLongerPendingIsRefused() throws Exception {
        String id = placeOrder(logIn("9610000003"), "1", "1");
        Your_Orders orders = openMyOrders();
        // The status changes after the list has loaded, so the row still offers cancel but the
        // server refuses it.
        order(id).put("order_status", "Delivered");
        orders.Order_List.getChildAt(0).findViewById(R.id.Txt_Click_Here).performClick();
        assertEquals("Order Is Not Canceled..! Please Try Again..!!!", answer(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Delivered", order(id).get("order_status"));
    }

    @Test
    public void returnDeliveredItem() throws Exception {
        String id = placeOrder(logIn("9610000004"), "1", "1");
        order(id).put("order_status", "Delivered");
        Your_Orders orders = openMyOrders();
        View item = item(orders);
        // Before a return, the item shows Txt_Return and hides the in-process label; afterwards
        // the two swap.
        assertEquals(View.GONE, item.findViewById(R.id.Txt_Process_To_Return).getVisibility());
        item.findViewById(R.id.Txt_Return).performClick();
        assertEquals("Are You Sure To Return This Item..?", dialogMessage());
        assertEquals("Product Return Successfully....!!!", answer(AlertDialog.BUTTON_POSITIVE));
        assertEquals("1", StubServer.store().find("order_items", "fk_order_id", id).get("product_delivery_status"));

        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, item(orders).findViewById(R.id.Txt_Process_To_Return).getVisibility());
        assertEquals(View.GONE, item(orders).findViewById(R.id.Txt_Return).getVisibility());
    }

    @Test
    public void returnInOneOfTwoShownOrdersTakesThatOrdersItem() throws Exception {
        String uid = logIn("9610000010");
        String older = placeOrder(uid, "1", "1"), newer = placeOrder(uid, "9", "1");
        order(older).put("order_status", "Delivered");
        order(newer).put("order_status", "Delivered");
        Your_Orders orders = openMyOrders();
        while (orders.Order_List.getLastVisiblePosition() < 1) orders.Order_List.scrollListBy(300);
        waitFor(() -> true);
        item(orders).findViewById(R.id.Txt_Return).performClick();
        assertEquals("Product Return Successfully....!!!", answer(AlertDialog.BUTTON_POSITIVE));
        assertEquals("1", StubServer.store().find("order_items", "fk_order_id", newer).get("product_delivery_status"));
        assertEquals("0", StubServer.store().find("order_items", "fk_order_id", older).get("product_delivery_status"));
    }

    @Test
    public void returnRefusedByServer() throws Exception {
        String id = placeOrder(logIn("9610000005"), "1", "1");
        order(id).put("order_status", "Delivered");
        Your_Orders orders = openMyOrders();
        // Changing the status after the list has loaded makes the server refuse the item return.
        // The refusal reuses the cancel failure text, and the item stays at "0".
        order(id).put("order_status", "Return Requested");
        item(orders).findViewById(R.id.Txt_Return).performClick();
        assertEquals("Order Is Not Canceled..! Please Try Again..!!!", answer(AlertDialog.BUTTON_POSITIVE));
        assertEquals("0", StubServer.store().find("order_items", "fk_order_id", id).get("product_delivery_status"));
    }

    @Test
    public void reviewDeliveredItem() throws Exception {
        String uid = logIn("9610000006");
        // Packing 9 belongs to product 5, which is why the review is stored with fk_product_id
        // "5".
        order(placeOrder(uid, "9", "2")).put("order_status", "Delivered");
        item(openMyOrders()).findViewById(R.id.Txt_Product_Rate).performClick();
        assertEquals("Review Submitted Successfully....!!!", review("Gentle on the skin.", 4));
        Map<String, String> review = StubServer.store().where("reviews", "fk_user_id", uid).get(0);
        assertEquals("5", review.get("fk_product_id"));
        assertEquals("4.0", review.get("review_star"));
        assertEquals("Gentle on the skin.", review.get("review_text"));
    }

    /** Fills the open review dialog as a user does, first without text and then without stars. */
    static String review(String words, int stars) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn111 is the submit button. The first press has no text and the second has no stars, so
        // each one must raise its own toast before the third press sends the review.
        dialog.findViewById(R.id.btn111).performClick();
        assertEquals("First Enter Your Review....!!!", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.Edt_Rating)).setText(words);
        dialog.findViewById(R.id.btn111).performClick();
        assertEquals("First Give Rating....!!!", ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.findViewById(R.id.btn111).performClick();
        // The dialog passed in lets nextMessage skip it and wait for the alert that follows.
        return nextMessage(dialog);
    }

    static String logIn(String mobile) throws Exception {
        // The display name is "User" plus the mobile number from index 6 on; for example,
        // "9610000001" gives "User0001".
        home = signUpAndLogIn("User" + mobile.substring(6), mobile);
        return user(mobile).get("user_id");
    }

    /** Places a cash-on-delivery order with the form Step4 posts; items are packing id, quantity pairs. */
    static String placeOrder(String userId, String... items) throws Exception {
        JSONArray lines = new JSONArray();
        // items alternates packing id and quantity, so an odd count fails when items[i + 1] is
        // read. Each rate is that packing's product_sale_rate in the store.
        for (int i = 0; i < items.length; i += 2)
            lines.put(new JSONObject().put("item_id", items[i]).put("qty", items[i + 1]).put("rate",
                    StubServer.store().find("packings", "product_packing_id", items[i]).get("product_sale_rate")));
        // Delivery is always today in a fixed slot, by cash, with no coupon, no express charge and
        // a delivery charge of 30.
        JSONObject order = new JSONObject().put("result", "success").put("cust_id", userId)
                .put("delivery_date", java.time.LocalDate.now().toString()).put("delivery_time", "10:00AM-12:00PM")
                .put("ord_lat_point", "18.52").put("ord_long_point", "73.85").put("payment_mode", "cash on delivery")
                .put("coupan_amount", "0").put("coupan_id", "0").put("user_ship_add_id", "")
                .put("express_delivery_status", "0").put("express_delivery_chages", "0")
                .put("ord_delivery_charges", "30").put("orderdata", lines);
        // The reply is JSON, and its order_id is what the tests pass to order() to reach the
        // stored row.
        return new JSONObject(post("order_place.php", "jsondata", order.toString())).getString("order_id");
    }

    static Map<String, String> order(String id) {
        return StubServer.store().find("orders", "order_id", id);
    }

    /** Opens My Orders from the drawer of the home screen the log-in opened. */
    static Your_Orders openMyOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        RecyclerView drawer = main.findViewById(R.id.drawerListView);
        // The drawer must be measured and laid out first; until then RecyclerView has no view
        // holder to return for a position.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 1000, 3000);
        // Drawer position 2 is the entry that starts Your_Orders, which load then checks.
        drawer.findViewHolderForAdapterPosition(2).itemView.performClick();
        return load(shadowOf(main).getNextStartedActivity());
    }

    static Your_Orders load(Intent intent) {
        assertEquals(Your_Orders.class.getName(), intent.getComponent().getClassName());
        Your_Orders orders = Robolectric.buildActivity(Your_Orders.class, intent).setup().visible().get();
        // The list is ready only once the screen's loading dialog has closed.
        waitFor(() -> !orders.pDialog.isShowing());
        return orders;
    }

    /** The first item of the first order shown. */
    static View item(Your_Orders orders) {
        // Child 0 of the list and of its grid, so the result depends on which rows are currently
        // visible.
        return ((GridView) orders.Order_List.getChildAt(0).findViewById(R.id.gridview)).getChildAt(0);
    }

    /** Presses a button of the dialog shown and returns the message of the next alert the app shows. */
    static String answer(int button) {
        return nextMessage(press(button));
    }

    static AlertDialog press(int button) {
        // The latest dialog is taken as the one shown; the tests call this only while an
        // AlertDialog is on top.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        shown.getButton(button).performClick();
        waitFor(() -> true);
        // Returns the dialog that was pressed, so a caller can wait for whatever appears after it.
        return shown;
    }

    static String nextMessage(Dialog after) {
        // A progress dialog can show between the press and the reply alert, so both the pressed
        // dialog and any ProgressDialog are skipped.
        waitFor(() -> ShadowDialog.getLatestDialog() != after && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return dialogMessage();
    }
}
