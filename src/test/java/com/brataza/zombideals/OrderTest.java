/*
 * Tests the single-order screen, which is reached the way a user reaches it: My Orders is opened
 * and the first row's details area is tapped. openOrder starts Order from the intent that tap
 * produced, then waits for both the order_items and order_summary fragments to finish loading.
 * Tests read each fragment's view by its tag. Orders are placed through OrdersTest, and their
 * stored rows are edited directly to set a status or charge before the screen loads.
 */
package com.brataza.zombideals;

import static com.brataza.zombideals.OrdersTest.answer;
import static com.brataza.zombideals.OrdersTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import stubs.server.StubServer;

/** The order screen (Order with Order_Items and Order_Summary), opened by an order row's details click. */
public class OrderTest extends ServerTest {

    @Test
    public void orderRowOpensOrderWithLinesTotalsAndDates() throws Exception {
        String id = OrdersTest.placeOrder(OrdersTest.logIn("9610000007"), "1", "2", "3", "1");
        // The status is set on the stored row before the screen opens, so both fragments load it
        // as Delivered.
        order(id).put("order_status", "Delivered");
        Order screen = openOrder();
        Map<String, String> o = order(id);
        // Stored dates are year-month-day; the screen shows them day-month-year, so the expected
        // text is rebuilt from the split parts.
        String[] ymd = o.get("order_date").split("-"), dmy = o.get("ord_deliver_date").split("-");
        View items = fragment(screen, "order_items"), summary = fragment(screen, "order_summary");
        assertEquals(o.get("order_no"), text(items, R.id.txt_ordno1));
        assertEquals(ymd[2] + "-" + ymd[1] + "-" + ymd[0], text(items, R.id.txt_orddate1));
        // Packing 1 costs 99, as the one-item subtotal in the next test shows. So 2 × 99 plus one
        // packing 3 gives 276 here. The summary total adds the 30 delivery charge that placeOrder
        // posts: 276 + 30 = 306.0.
        assertEquals("Total Amount: 276 Rs", text(items, R.id.Txt_confirm));
        ListView lines = items.findViewById(R.id.Order_List);
        lines.setSelection(1);
        // The condition is already true, so this call only gives waitFor a pass to process pending
        // work before the rows are read.
        waitFor(() -> true);
        View last = lines.getChildAt(1 - lines.getFirstVisiblePosition());
        assertEquals("Toor Dal", text(last, R.id.Txt_pname));
        assertEquals("306.0 Rs    ", text(last, R.id.Txt_Totalamount1));
        assertEquals(o.get("order_no"), text(summary, R.id.Txt_Order_No));
        assertEquals(ymd[2] + "-" + ymd[1] + "-" + ymd[0], text(summary, R.id.Txt_Date));
        assertEquals(dmy[2] + "-" + dmy[1] + "-" + dmy[0], text(summary, R.id.Txt_Delivery_Date));
        assertEquals("Rs 306.0", text(summary, R.id.Txt_Total));
        assertEquals("Order status : Delivered", text(summary, R.id.Txt_Status));
    }

    @Test
    public void billShowsSubtotalAndAbsentExpressChargeAsZero() throws Exception {
        String id = OrdersTest.placeOrder(OrdersTest.logIn("9610000011"), "1", "1");
        // An empty express charge must come out as zero, both on the bill ("Rs 0") and on the item
        // line ("0.0 Rs").
        order(id).put("express_delivery_chages", "");
        Order screen = openOrder();
        View summary = fragment(screen, "order_summary");
        assertEquals("Rs 99.0", text(summary, R.id.Txt_Subamount1));
        assertEquals("Rs 0", text(summary, R.id.Txt_Emcharge1));
        View line = ((ListView) fragment(screen, "order_items").findViewById(R.id.Order_List)).getChildAt(0);
        assertEquals("0.0 Rs    ", text(line, R.id.Txt_emer1));
    }

    @Test
    public void returnWholeOrder() throws Exception {
        String id = OrdersTest.placeOrder(OrdersTest.logIn("9610000008"), "1", "1", "3", "1");
        order(id).put("order_status", "Delivered");
        Order screen = openOrder();
        // The return link shows only when the order allows a whole-order return; Delivered is set
        // above for that reason.
        View link = fragment(screen, "order_summary").findViewById(R.id.Linear_Click_Here_Return);
        assertTrue(link.isShown());
        link.performClick();
        assertEquals("Are You Sure To Return This Order..?", dialogMessage());
        // The positive button confirms the return. The stored status then reads Return Requested.
        assertEquals("Order Return Successfully....!!!", answer(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Return Requested", order(id).get("order_status"));
        // Dismissing the success alert sends the user back to a new Your_Orders screen.
        OrdersTest.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Your_Orders.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderScreenReturnsAnItemAndTakesItsReview() throws Exception {
        String uid = OrdersTest.logIn("9610000009");
        String id = OrdersTest.placeOrder(uid, "9", "1");
        order(id).put("order_status", "Delivered");
        View item = ((ListView) fragment(openOrder(), "order_items").findViewById(R.id.Order_List)).getChildAt(0);
        item.findViewById(R.id.Txt_Return).performClick();
        assertEquals("Product Return Successfully....!!!", answer(AlertDialog.BUTTON_POSITIVE));
        // A returned item has product_delivery_status "1"; the other tests expect "0" for an item
        // that was not returned.
        assertEquals("1", StubServer.store().find("order_items", "fk_order_id", id).get("product_delivery_status"));
        OrdersTest.press(AlertDialog.BUTTON_POSITIVE);

        // The same item view then opens the review dialog; the rating of 5 is stored as "5.0".
        item.findViewById(R.id.Txt_Product_Rate).performClick();
        assertEquals("Review Submitted Successfully....!!!", OrdersTest.review("Lathers well.", 5));
        assertEquals("5.0", StubServer.store().where("reviews", "fk_user_id", uid).get(0).get("review_star"));
    }

    @Test
    public void orderHistoryRowsShowTheirOwnProducts() throws Exception {
        String uid = OrdersTest.logIn("9610000012");
        OrdersTest.placeOrder(uid, "1", "2", "3", "1");
        OrdersTest.placeOrder(uid, "5", "1");
        Your_Orders o = OrdersTest.openMyOrders();
        // The adapter is built directly from the screen's parallel lists, so that both rows can be
        // bound with no recycled view.
        Order_History_Adapter history = new Order_History_Adapter(o, o.Order_Id_List, o.Order_No_List, o.Order_Date_List,
                o.Order_Amount_List, o.Order_Status_List, o.Order_Items_List, o.Order_Time_List, o.Order_Returnflag_List,
                o.Order_Deliverycharges_List, o.Order_D_Date_List, o.Order_D_Time_List, o.Order_Emstatus_List,
                o.Order_Emcharges_List, o.Coupon_Amount_List, o.ORDER_ID_LIST, o.ORDER_IMAGE_LIST, o.ORDER_NAME_LIST,
                o.ORDER_PACKING_LIST, o.ORDER_RATE_LIST, o.ORDER_QUANTITY_LIST, o.ITEM_SIZE_LIST);
        GridView[] grids = {history.getView(0, null, o.Order_List).findViewById(R.id.gridview),
                history.getView(1, null, o.Order_List).findViewById(R.id.gridview)};
        for (int row = 0; row < 2; row++) {
            String id = o.Order_Id_List.get(row);
            // Each row's grid must hold exactly as many products as order_items stores for that
            // row's order.
            assertEquals(StubServer.store().where("order_items", "fk_order_id", id).size(), grids[row].getAdapter().getCount());
            // ORDER_ID_LIST is parallel to ORDER_NAME_LIST, one entry per item. The first index of
            // the row's order id therefore gives the name its grid should show first.
            assertEquals(o.ORDER_NAME_LIST.get(o.ORDER_ID_LIST.indexOf(id)),
                    text(grids[row].getAdapter().getView(0, null, grids[row]), R.id.Txt_pname));
        }
    }

    /** Opens My Orders and taps the first row's details, as a user does, then starts the screen the tap asked for. */
    static Order openOrder() {
        Your_Orders o = OrdersTest.openMyOrders();
        // Linear121 is the row's details area; the tap starts an activity instead of opening a
        // dialog.
        o.Order_List.getChildAt(0).findViewById(R.id.Linear121).performClick();
        Intent next = shadowOf(o).getNextStartedActivity();
        Order screen = Robolectric.buildActivity(Order.class, next).setup().visible().get();
        Order_Items items = (Order_Items) screen.getSupportFragmentManager().findFragmentByTag("order_items");
        Order_Summary summary = (Order_Summary) screen.getSupportFragmentManager().findFragmentByTag("order_summary");
        // Both fragments load on their own, so the screen is ready only once neither progress
        // dialog is still showing.
        waitFor(() -> !items.pDialog.isShowing() && !summary.pDialog.isShowing());
        return screen;
    }

    static View fragment(Order screen, String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }
}
