package com.brataza.zombideals;

import static com.brataza.zombideals.CatalogueTest.cart;
import static com.brataza.zombideals.CatalogueTest.grocery;
import static com.brataza.zombideals.CatalogueTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class CartTest extends ServerTest {

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void productPageAddsPickedPackingAndCartChangesIt() throws Exception {
        Sub_Category sub = grocery("9808000101");
        ListView list = loaded(sub, R.id.List1);
        list.getAdapter().getView(0, null, list).performClick();
        Product_Details page = next(sub, Product_Details.class);
        ListView reviews = loaded(page, R.id.Review_List);
        assertEquals("Best rice at this price.", text(reviews.getAdapter().getView(0, null, reviews), R.id.Txt_Review));
        page.findViewById(R.id.Edt_Packing).performClick();
        ListView packings = ShadowDialog.getLatestDialog().findViewById(R.id.Packing_List);
        packings.performItemClick(null, 1, 1);
        assertEquals("480", text(page, R.id.Txt_Price1));
        page.findViewById(R.id.Txt_Add).performClick();
        assertEquals("2", cart().get(0).getpacking_id());
        assertEquals("480", cart().get(0).getpacking_rate());
        page.findViewById(R.id.Txt_Add).performClick();
        assertEquals("This product is allready added to carts!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());

        page.findViewById(R.id.Txt_Gotocarts).performClick();
        Activity_ConfirmOrder basket = next(page, Activity_ConfirmOrder.class);
        ListView rows = loaded(basket, R.id.mixlistview);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Rs. 480", text(row, R.id.Txt_price));
        tap(row.findViewById(R.id.Img_plus));
        assertEquals("2", cart().get(0).getpacking_qty());
        row = rows.getAdapter().getView(0, null, rows);
        tap(row.findViewById(R.id.Img_minus));
        tap(row.findViewById(R.id.Img_minus));
        assertEquals(0, cart().size());
        assertEquals("No Items", text(basket, R.id.Txt_Select));
    }

    /** Minus at quantity one on a row, then minus on the next row within the 500 ms: only the first row goes. */
    @Test
    public void quickMinusOnTwoRowsRemovesOnlyTheFirst() {
        CheckoutTest.addToCart("1", 1);
        CheckoutTest.addToCart("3", 1);
        Activity_ConfirmOrder basket = start(Activity_ConfirmOrder.class, null);
        ListView rows = loaded(basket, R.id.mixlistview);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View second = rows.getAdapter().getView(1, null, rows);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.Img_minus).performClick();
        tap(second.findViewById(R.id.Img_minus));
        assertEquals(1, cart().size());
    }

    /**
     * On the product page and the popular product page, with two packings of one product in the cart, minus and plus
     * on the picked packing change that packing's row and leave the other.
     */
    @Test
    public void productPagesStepOnlyThePickedOfTwoPackings() throws Exception {
        MainActivity home = org.robolectric.Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Stepper", "9808000103")).setup().get();
        ExpandableHeightGridView grid = home.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.getAdapter().getView(0, null, grid).performClick();
        Sub_Category sub = next(home, Sub_Category.class);
        ListView list = loaded(sub, R.id.List1);
        list.getAdapter().getView(0, null, list).performClick();
        Product_Details details = next(sub, Product_Details.class);
        stepFirstOfTwoPackings(details, details.Packing_Id_List1);
        SQLiteAdapter db = new SQLiteAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        db.openToWrite();
        db.deleteCart();
        db.close();
        ExpandableHeightGridView popular = home.findViewById(R.id.gridview2);
        waitFor(() -> popular.getAdapter() != null && popular.getAdapter().getCount() > 0);
        popular.getAdapter().getView(0, null, popular).performClick();
        Popular_Product page = next(home, Popular_Product.class);
        stepFirstOfTwoPackings(page, page.Packing_Id_List1);
    }

    /** Adds the first packing at 2 and the second at 1, picks the first again, then taps minus and plus. */
    static void stepFirstOfTwoPackings(Activity page, java.util.List<String> packings) {
        waitFor(() -> packings.size() > 1);
        pick(page, 0);
        page.findViewById(R.id.Txt_Add).performClick();
        page.findViewById(R.id.Img_Plus).performClick();
        pick(page, 1);
        page.findViewById(R.id.Txt_Add).performClick();
        pick(page, 0);
        assertEquals("2", text(page, R.id.Edt_Qty1));
        page.findViewById(R.id.Img_Minus).performClick();
        assertEquals("1|1", quantities(packings));
        page.findViewById(R.id.Img_Plus).performClick();
        assertEquals("2|1", quantities(packings));
        assertLineTotals();
        ((EditText) page.findViewById(R.id.Edt_Qty1)).setText("");
        page.findViewById(R.id.Img_Minus).performClick();
        page.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1|1", quantities(packings));
    }

    /**
     * With two packings of one product added on its page, the product's row back in the list shows its own packing,
     * and minus and plus there change that packing and leave the other: Sub_Category's List1 and List2, and
     * Show_Filter_Result1's list. On List1, plus on a row with a picked packing adds to that packing.
     */
    @Test
    public void listRowsStepTheirOwnOfTwoPackings() throws Exception {
        Sub_Category sub = grocery("9808000104");
        ListView list = loaded(sub, R.id.List1);
        java.util.List<String> packings = addTwoPackings(sub, list);
        stepFirstRow(list, packings, "99");
        // A packing picked on a row stays that row's after minus on another row.
        New_Activity_Adapter rows = (New_Activity_Adapter) list.getAdapter();
        View rice = rows.getView(0, null, list), dal = rows.getView(1, null, list);
        OrphanCatalogueTest.pick(rice, () -> rows.Packing_Id_List1.size(), 1);
        dal.findViewById(R.id.Img_Plus).performClick();
        dal.findViewById(R.id.Img_Minus).performClick();
        rice.findViewById(R.id.Img_Plus).performClick();
        assertEquals(2, cart().size());
        assertEquals("2|2", quantities(packings));
        list = loaded(sub, R.id.List2);
        stepFirstRow(list, addTwoPackings(sub, list), "99");
        Show_Filter_Result1 result = OrphanCatalogueTest.start(Show_Filter_Result1.class, "Category_Result", "3",
                "Main_Category_Result", "1", "Product_Name1", "Cooking Oils");
        list = loaded(result, R.id.List);
        stepFirstRow(list, addTwoPackings(result, list), "155");
    }

    /** Empties the cart, opens the first row's product page by its Add and there adds the first packing at 2 and the second at 1. */
    static java.util.List<String> addTwoPackings(Activity screen, ListView list) {
        SQLiteAdapter db = new SQLiteAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        db.openToWrite();
        db.deleteCart();
        db.close();
        list.getAdapter().getView(0, null, list).findViewById(R.id.Txt_Add).performClick();
        Product_Details page = next(screen, Product_Details.class);
        stepFirstOfTwoPackings(page, page.Packing_Id_List1);
        page.findViewById(R.id.Img_Plus).performClick(); // back to the first at 2, as stepFirstOfTwoPackings ends at 1
        return page.Packing_Id_List1;
    }

    /**
     * On the list's first row, whose packing is the product's first (at 2, the second at 1), checks the sale price shown,
     * taps minus, plus, then minus down to removing it, then plus twice on the row shown afresh.
     */
    static void stepFirstRow(ListView list, java.util.List<String> packings, String sale) {
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(sale, text(row, R.id.Txt_Price1));
        row.findViewById(R.id.Img_Minus).performClick();
        assertEquals("1|1", quantities(packings));
        row.findViewById(R.id.Img_Plus).performClick();
        assertEquals("2|1", quantities(packings));
        row.findViewById(R.id.Img_Minus).performClick();
        row.findViewById(R.id.Img_Minus).performClick();
        assertEquals("null|1", quantities(packings));
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1|1", quantities(packings));
        row.findViewById(R.id.Img_Plus).performClick();
        assertEquals("2|1", quantities(packings));
        assertLineTotals();
    }

    static void pick(Activity page, int packing) {
        page.findViewById(R.id.Edt_Packing).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.Packing_List)).performItemClick(null, packing, packing);
    }

    /** Cart quantities of the first two packings, "first|second". */
    static String quantities(java.util.List<String> packings) {
        String[] qty = new String[2];
        for (Cart row : cart()) qty[packings.indexOf(row.getpacking_id())] = row.getpacking_qty();
        return qty[0] + "|" + qty[1];
    }

    /** Each cart row stores its line total, rate x quantity. */
    static void assertLineTotals() {
        for (Cart row : cart()) {
            assertEquals(String.valueOf(Double.parseDouble(row.getpacking_rate()) * Integer.parseInt(row.getpacking_qty())),
                    row.getpacking_total());
        }
    }

    @Test
    public void removeAskedFromCartThenEmptyCart() throws Exception {
        Sub_Category sub = grocery("9808000102");
        ListView list = loaded(sub, R.id.List1);
        View dal = list.getAdapter().getView(1, null, list);
        dal.findViewById(R.id.Img_Plus).performClick();
        dal.findViewById(R.id.Img_Plus).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.Img_Plus).performClick();
        assertEquals(2, cart().size());
        assertLineTotals();
        Activity_ConfirmOrder.Save_Total = 0.0; // as in a new app process: the static sum outlives an earlier test's cart
        sub.findViewById(R.id.Linear_Basket).performClick();
        Activity_ConfirmOrder basket = next(sub, Activity_ConfirmOrder.class);
        ListView rows = loaded(basket, R.id.mixlistview);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("You save Rs. 45", text(basket, R.id.Txt_Totalsave));
        tap(rows.getAdapter().getView(0, null, rows).findViewById(R.id.Img_plus));
        assertLineTotals();
        for (int left = 2; left > 0; left--) {
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.Img_delete).performClick();
            android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure, to remove this product from cart?", shadowOf(ask).getMessage().toString());
            assertEquals(left, cart().size());
            tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        assertEquals(0, cart().size());
        sub.findViewById(R.id.Linear_Basket).performClick();
        Empty_Cart empty = next(sub, Empty_Cart.class);
        empty.findViewById(R.id.btn_submit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On both product lists, add on a row restored from the cart (rate as the packing screen stores it) updates that
     * row's own packing, even after a packing was picked in another row.
     */
    @Test
    public void productListsAddToTheRowsOwnCartPacking() {
        for (Class<? extends Activity> screen : Arrays.asList(ViewAllCategories.class, Product_Search.class)) {
            SQLiteAdapter db = new SQLiteAdapter(org.robolectric.RuntimeEnvironment.getApplication());
            db.openToWrite();
            db.deleteCart();
            db.insertCart("4", "7", "165.0", "2", "330.0", "1 L /3 - 165 Rs", "", "");
            db.close();
            ListView list = loaded(OrphanCatalogueTest.start(screen, "ID", "2", "Categoary_Name", "Cooking Oils"), R.id.list);
            View mustard = list.getAdapter().getView(1, null, list);
            list.getAdapter().getView(0, null, list).findViewById(R.id.edt_select).performClick();
            ListView packings = ShadowDialog.getLatestDialog().findViewById(R.id.lv_customerlist);
            waitFor(() -> packings.getAdapter() != null && packings.getAdapter().getCount() > 1);
            packings.performItemClick(null, 1, 1);
            mustard.findViewById(R.id.add).performClick();
            assertEquals(1, cart().size());
            Cart row = cart().get(0);
            assertEquals("4|7|2|330", row.getp_id() + "|" + row.getpacking_id() + "|" + row.getpacking_qty() + "|" + row.getpacking_total());
        }
    }
}
