/*
 * Drives the catalogue screens and adapters: filter and single-product results, sub-category,
 * packing, category list, search and product pages, and one adapter bound by hand. Each test
 * starts a screen with string extras and waits for its list or grid to fill from the stub server.
 * It then picks a packing through the row's dialog and taps plus, minus or the quantity dialog.
 * Results are checked on the row's text, on the rows cart() returns, and on cart quantities read
 * through SQLiteAdapter. Rows are bound with getView and no recycled view unless a test passes
 * one, so each check sees a fresh binding.
 */
package com.brataza.zombideals;

import static com.brataza.zombideals.CatalogueTest.cart;
import static com.brataza.zombideals.CatalogueTest.loaded;
import static com.brataza.zombideals.CatalogueTest.name;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Supplier;

import stubs.server.StubServer;

public class OrphanCatalogueTest extends ServerTest {

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent();
        // Extras come as name, value pairs; an odd count fails when extras[i + 1] is read.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(type, intent);
    }

    static GridView grid(Activity screen) {
        GridView grid = screen.findViewById(R.id.gridview);
        // The grid counts as loaded only once its adapter exists and has at least one row.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    /**
     * Taps a row's packing field while the server holds its reply, so the picker opens after its 500 ms before the
     * packing list arrives; checks that the open picker then lists every packing, and picks one.
     */
    static void pick(View row, Supplier<Integer> packings, int which) {
        // Holding the store's monitor keeps the server from sending the packing list while 600 ms
        // pass on the main looper. This lets the picker open before the data arrives.
        synchronized (StubServer.store()) {
            row.findViewById(R.id.Edt_Packing).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.List_View);
        // Once the lock is released, the packings arrive; waiting until the list is longer than
        // which makes sure the chosen position exists.
        waitFor(() -> packings.get() > which);
        // The picker must have picked up the late list, showing as many rows as the adapter now
        // holds.
        assertEquals((int) packings.get(), picker.getCount());
        picker.performItemClick(null, which, which);
    }

    /** Types a quantity into the quantity dialog a row's Edt_Qty opens and saves it. */
    static void quantity(View row, String qty) {
        row.findViewById(R.id.Edt_Qty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Keys are typed instead of set as text, so the dialog's input handling sees each one.
        typeKeys(dialog.findViewById(R.id.editTextotp), qty);
        dialog.findViewById(R.id.btn11).performClick();
    }

    @Test
    public void filterShowsPickedSubCategoriesAndRowsChargeThePickedSaleRate() {
        Filter filter = start(Filter.class);
        ListView headings = filter.findViewById(R.id.List_View1);
        headings.performItemClick(null, 0, 0);
        ListView mains = loaded(filter, R.id.List_View2);
        mains.getAdapter().getView(1, null, mains).findViewById(R.id.Radio_Button).performClick();
        headings.performItemClick(null, 1, 1);
        ListView subs = loaded(filter, R.id.List_View3);
        subs.getAdapter().getView(0, null, subs).performClick();
        subs.getAdapter().getView(1, null, subs).performClick();
        filter.findViewById(R.id.Txt_Filter).performClick();
        Show_Filter_Result result = next(filter, Show_Filter_Result.class);
        GridView grid = result.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() instanceof Show_Filter_Result_Adapter);
        // The two sub-categories picked under the second heading give exactly two products.
        assertEquals("2  Items Avaliable", text(result, R.id.Txt_Count));
        Show_Filter_Result_Adapter rows = (Show_Filter_Result_Adapter) grid.getAdapter();
        View soap = rows.getView(0, null, grid), shampoo = rows.getView(1, null, grid);
        assertEquals("Neem Soap", text(soap, R.id.Txt_Name));
        pick(soap, () -> rows.Packing_Id_List1.size(), 1);
        // Packing 1 of the soap has MRP 140 and sale rate 115. The shampoo row keeps its own sale
        // price of 128, which shows that the pick changed only the tapped row.
        assertEquals("140", text(soap, R.id.Txt_Price));
        assertEquals("115", text(soap, R.id.Txt_Price1));
        assertEquals("128", text(shampoo, R.id.Txt_Price1));
        soap.findViewById(R.id.Img_Plus).performClick();
        assertEquals("10", cart().get(0).getpacking_id());
        assertEquals("115", cart().get(0).getpacking_rate());
        // The cart is charged the sale rate, so one soap costs 115.0; a second plus gives 2 × 115
        // = 230.0.
        assertEquals("115.0", cart().get(0).getpacking_total());
        soap.findViewById(R.id.Img_Plus).performClick();
        assertEquals("2|230.0", cart().get(0).getpacking_qty() + "|" + cart().get(0).getpacking_total());
        // A packing picked on a row stays that row's after a later pick on another row.
        pick(shampoo, () -> rows.Packing_Id_List1.size(), 1);
        pick(soap, () -> rows.Packing_Id_List1.size(), 0);
        shampoo.findViewById(R.id.Img_Plus).performClick();
        assertEquals(2, cart().size());
        Cart added = cart().get(0);
        assertEquals("6|12|220|1", added.getp_id() + "|" + added.getpacking_id() + "|" + added.getpacking_rate()
                + "|" + added.getpacking_qty());
        ((EditText) shampoo.findViewById(R.id.Edt_Qty)).setText("");
        shampoo.findViewById(R.id.Img_Minus).performClick();
        shampoo.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1", cart().get(0).getpacking_qty());
        // With both soap packings in the cart, the row steps and shows the one picked on it.
        soap.findViewById(R.id.Img_Plus).performClick();
        pick(soap, () -> rows.Packing_Id_List1.size(), 1);
        soap.findViewById(R.id.Img_Minus).performClick();
        soap.findViewById(R.id.Img_Plus).performClick();
        soap.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1|3", quantities("9", "10"));
        pick(soap, () -> rows.Packing_Id_List1.size(), 0);
        // Picking packing 9 again makes a freshly bound row show that packing's own quantity of 1.
        assertEquals("1", text(rows.getView(0, null, grid), R.id.Edt_Qty));
    }

    /** Cart quantities of the given packings, "-1" for one not in the cart. */
    static String quantities(String... packings) {
        SQLiteAdapter db = new SQLiteAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        db.openToRead();
        String qty = "";
        // Quantities are joined with "|" in the order the ids were given.
        for (String packing : packings) qty += (qty.isEmpty() ? "" : "|") + db.qty_From_Cart1(packing);
        db.close();
        return qty;
    }

    @Test
    public void productWithoutPackingsAsksForOne() {
        StubServer.store().insert("categories", "product_category_id", "93", "product_category_name", "Loose Goods");
        StubServer.store().insert("products", "product_id", "9301", "product_name", "Loose Jaggery",
                "fk_product_category_id", "93");
        // Category 93 holds one product that has no packings, so the row has nothing it could add
        // to the cart.
        Show_Filter_Result result = start(Show_Filter_Result.class, "Category_Result", "93,", "Main_Category_Result", "0");
        GridView grid = grid(result);
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.Img_Minus).performClick();
        assertEquals("First Select Product Packing!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());
    }

    @Test
    public void singleProductResultAddsThePickedPacking() {
        Show_Filter_Result1 result = start(Show_Filter_Result1.class, "Category_Result", "3", "Main_Category_Result", "1",
                "Product_Name1", "Cooking Oils");
        assertEquals("Cooking Oils", text(result, R.id.Txt_Title));
        ListView list = loaded(result, R.id.List);
        New_Activity_Adapter2 rows = (New_Activity_Adapter2) list.getAdapter();
        View oil = rows.getView(0, null, list);
        pick(oil, () -> rows.Packing_Id_List1.size(), 1);
        // Packing 1 of the oil shows 850 but puts a rate of 740 in the cart; 740 is the sale rate
        // that the row also charges.
        assertEquals("850", text(oil, R.id.Txt_Price));
        oil.findViewById(R.id.Img_Plus).performClick();
        assertEquals("6", cart().get(0).getpacking_id());
        assertEquals("740", cart().get(0).getpacking_rate());
        ((EditText) oil.findViewById(R.id.Edt_Qty)).setText("");
        oil.findViewById(R.id.Img_Minus).performClick();
        oil.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1", cart().get(0).getpacking_qty());
    }

    /** New_Activity_Adapter1 is on no screen; its rows are bound in a list as a screen would bind them. */
    @Test
    public void productRowsChangeOnlyTheTappedRow() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(screen);
        // Each list holds one entry per row; the soap row uses packing 9 at a rate of 30 and the
        // shampoo row uses packing 11 at 128.
        New_Activity_Adapter1 rows = new New_Activity_Adapter1(screen, lists("5", "6"), lists("Neem Soap", "Herbal Shampoo"),
                lists("", ""), lists("75 g", "180 ml"), lists("35", "150"), lists("9", "11"), lists("75 g", "180 ml"),
                lists("35", "150"), lists("30", "128"), lists("0", "0"));
        View soap = rows.getView(0, null, list), shampoo = rows.getView(1, null, list);
        soap.findViewById(R.id.Img_Plus).performClick();
        soap.findViewById(R.id.Img_Plus).performClick();
        // Two pluses on soap give 2 × 30 = 60.0; one minus then brings it back to 1 and 30.0,
        // while the shampoo row stays at 0.
        assertEquals("60.0", cart().get(0).getpacking_total());
        soap.findViewById(R.id.Img_Minus).performClick();
        assertEquals("1|0", text(soap, R.id.Edt_Qty) + "|" + text(shampoo, R.id.Edt_Qty));
        assertEquals("5|9|1|30.0", cart().get(0).getp_id() + "|" + cart().get(0).getpacking_id() + "|"
                + cart().get(0).getpacking_qty() + "|" + cart().get(0).getpacking_total());
        pickFromAlert(soap, 1);
        // Only the soap row's packing label changes; the shampoo row keeps its own 180 ml.
        assertEquals("4 x 75 g - MRP  Rs.140 - Sale Rate  Rs.115|180 ml", text(soap, R.id.Edt_Packing) + "|"
                + text(shampoo, R.id.Edt_Packing));
        assertEquals("115", text(soap, R.id.Txt_Price1));
        pickFromAlert(shampoo, 1);
        pickFromAlert(soap, 0);
        shampoo.findViewById(R.id.Img_Plus).performClick();
        // The shampoo line is cart().get(1) here, behind the soap line already in the cart.
        assertEquals("6|12|220|1", cart().get(1).getp_id() + "|" + cart().get(1).getpacking_id() + "|"
                + cart().get(1).getpacking_rate() + "|" + cart().get(1).getpacking_qty());
        assertEquals("30", text(rows.getView(0, null, list), R.id.Txt_Price1));
        ((EditText) shampoo.findViewById(R.id.Edt_Qty)).setText("x");
        shampoo.findViewById(R.id.Img_Minus).performClick();
        shampoo.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1", cart().get(1).getpacking_qty());
        // With both soap packings in the cart, the row steps and shows the one picked on it.
        pickFromAlert(soap, 1);
        // Trace: packing 10 starts from nothing and reaches 3. Back on packing 9, which holds 1,
        // two pluses and a minus leave it at 2, so the result is "2|3".
        for (int i = 0; i < 3; i++) soap.findViewById(R.id.Img_Plus).performClick();
        pickFromAlert(soap, 0);
        soap.findViewById(R.id.Img_Plus).performClick();
        soap.findViewById(R.id.Img_Plus).performClick();
        soap.findViewById(R.id.Img_Minus).performClick();
        assertEquals("2|3", quantities("9", "10"));
        pickFromAlert(soap, 1);
        assertEquals("3", text(rows.getView(0, null, list), R.id.Edt_Qty));
    }

    /** Taps a row's packing field and picks a packing from the plain list dialog that opens. */
    static void pickFromAlert(View row, int which) {
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.Edt_Packing).performClick();
        // Waits until a dialog other than the one on top before the tap has appeared.
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    static ArrayList<String> lists(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void subCategoryGridSearchAndProductList() {
        Subcategoary_Activity sub = start(Subcategoary_Activity.class, "Product_Id", "1", "Product_Name", "Grocery");
        GridView grid = grid(sub);
        assertEquals(2, grid.getAdapter().getCount());
        EditText search = sub.findViewById(R.id.Edt_Search);
        search.setText("toor");
        // Typing a search fills the hit list; clearing the text hides it, but the adapter still
        // hands out the earlier hit.
        ListView hits = loaded(sub, R.id.List);
        search.setText("");
        assertEquals(View.GONE, hits.getVisibility());
        // Tapping the hit opens Search_Product, whose name arrives only after it has loaded.
        hits.getAdapter().getView(0, null, hits).findViewById(R.id.Linear123).performClick();
        Search_Product product = next(sub, Search_Product.class);
        waitFor(() -> text(product, R.id.Txt_Name).equals("Toor Dal"));
        grid.getAdapter().getView(1, null, grid).performClick();
        New_Activity products = next(sub, New_Activity.class);
        assertEquals("Grocery", text(products, R.id.Txt_Title));
        assertEquals("Sunflower Oil", name(loaded(products, R.id.List), 0));
    }

    @Test
    public void packingScreenAddsThenUpdatesTheCart() {
        Show_All_Porduct all = start(Show_All_Porduct.class, "Product_Id", "1", "Product_Name", "Rice & Grains",
                "Product_Id1", "1", "Product_Name1", "Grocery");
        GridView grid = grid(all);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView).performClick();
        Show_Product_Packing packing = next(all, Show_Product_Packing.class);
        assertEquals("Basmati Rice", text(packing, R.id.Txt_Title));
        ListView list = loaded(packing, R.id.list);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("480", text(row, R.id.price));
        // A quantity of zero is refused with an alert and adds nothing to the cart.
        quantity(row, "0");
        assertEquals("quantity should be more than zero..!!", dialogMessage());
        quantity(row, "3");
        assertEquals("Basmati Rice (5 kg /1) Added to the cart...!!!", ShadowToast.getTextOfLatestToast());
        Cart added = cart().get(0);
        // Three of the 5 kg packing at 480 give 3 × 480 = 1440.0.
        assertEquals("1|2|480.0|3|1440.0", added.getp_id() + "|" + added.getpacking_id() + "|" + added.getpacking_rate()
                + "|" + added.getpacking_qty() + "|" + added.getpacking_total());
        // Entering a new quantity for the same packing replaces the line instead of adding
        // another, and the toast says Updated.
        quantity(row, "5");
        assertEquals("Basmati Rice (5 kg /1) Updated to the cart...!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());
        assertEquals("5", text(list.getAdapter().getView(1, null, list), R.id.Edt_Qty));
        // A trailing dot is dropped, so "4." is stored as 4.
        quantity(row, "4.");
        assertEquals("4", cart().get(0).getpacking_qty());
    }

    @Test
    public void recycledPackingRowShowsItsOwnDiscount() {
        Show_Product_Packing packing = start(Show_Product_Packing.class, "ID", "5", "Categoary_Name", "Neem Soap");
        ListView list = loaded(packing, R.id.list);
        // Row 0's view is passed back in for row 1. The discount label must still show for row 1,
        // and binding row 0 into that view again must clear row 1's strike-through.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.Txt_Discount).getVisibility());
        row = list.getAdapter().getView(0, row, list);
        assertEquals(0, ((TextView) row.findViewById(R.id.price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void notifyMeRecordsTheUsersRequest() throws Exception {
        signUpAndLogIn("Waiter", "9308000001");
        Show_All_Porduct all = start(Show_All_Porduct.class, "Product_Id", "4", "Product_Name", "Hair Care",
                "Product_Id1", "2", "Product_Name1", "Personal Care");
        // The packing screen is started from the intent that the listing started for itself.
        Show_Product_Packing packing = start(Show_Product_Packing.class, waitForNext(all));
        ListView list = loaded(packing, R.id.list);
        View last = list.getAdapter().getView(2, null, list);
        // The third packing row offers Notify Me instead of quantity controls.
        assertEquals(View.VISIBLE, last.findViewById(R.id.Linear_Notifyme).getVisibility());
        last.findViewById(R.id.Txt_Notifyme).performClick();
        assertEquals("you will be notified when Herbal Shampoo is avaliable...!!!", waitForMessage());
        String userId = user("9308000001").get("user_id");
        // The request is stored against the logged-in user with product 13.
        assertEquals("13", StubServer.store().find("stock_requests", "user_id", userId).get("fk_product_id"));
    }

    @Test
    public void categoryListAddsPickedPackingAndSearchOpensProductSearch() {
        ViewAllCategories all = start(ViewAllCategories.class, "ID", "2", "Categoary_Name", "Cooking Oils");
        ListView list = loaded(all, R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.edt_select).performClick();
        ListView packings = ShadowDialog.getLatestDialog().findViewById(R.id.lv_customerlist);
        // More than one packing must be present before index 1 can be picked.
        waitFor(() -> packings.getAdapter() != null && packings.getAdapter().getCount() > 1);
        packings.performItemClick(null, 1, 1);
        quantity(row, "2");
        Cart added = cart().get(0);
        // Two of packing 6 at 740 give 1480; this screen writes the rate and total without a
        // decimal.
        assertEquals("3|6|740|2|1480", added.getp_id() + "|" + added.getpacking_id() + "|" + added.getpacking_rate()
                + "|" + added.getpacking_qty() + "|" + added.getpacking_total());
        row = list.getAdapter().getView(0, null, list);
        assertEquals("2", text(row, R.id.Edt_Qty));
        assertEquals("5 L /3 - 740 Rs", text(row, R.id.edt_select));
        all.findViewById(R.id.Edt_Search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.Edt_Search1)).setText("mus");
        ListView hits = search.findViewById(R.id.lv_customerlist);
        // "mus" matches exactly one product in the search dialog.
        assertEquals(1, hits.getAdapter().getCount());
        hits.performItemClick(null, 0, 0);
        Product_Search found = next(all, Product_Search.class);
        assertEquals("Cooking Oils", text(found, R.id.Txt_Title));
        assertEquals(2, loaded(found, R.id.list).getCount());
    }

    @Test
    public void productSearchAddsThenUpdatesAndAsksForPacking() {
        Product_Search search = start(Product_Search.class, "ID", "2", "Categoary_Name", "Cooking Oils");
        ListView list = loaded(search, R.id.list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.Edt_Qty).performClick();
        // Tapping quantity before any packing is picked raises an alert instead of the quantity
        // dialog.
        assertEquals("First Select Product Packing...!!!", dialogMessage());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Refined sunflower oil.", text(row, R.id.desc));
        row.findViewById(R.id.edt_select).performClick();
        ListView packings = ShadowDialog.getLatestDialog().findViewById(R.id.lv_customerlist);
        waitFor(() -> packings.getAdapter() != null && packings.getAdapter().getCount() > 0);
        packings.performItemClick(null, 0, 0);
        quantity(row, "2");
        // Packing 5 at 155 with a quantity of 2 gives 310.
        assertEquals("5|2|155|310", cart().get(0).getpacking_id() + "|" + cart().get(0).getpacking_qty() + "|"
                + cart().get(0).getpacking_rate() + "|" + cart().get(0).getpacking_total());
        row = list.getAdapter().getView(0, null, list);
        assertEquals("2", text(row, R.id.Edt_Qty));
        assertEquals("1 L /3 - 155 Rs", text(row, R.id.edt_select));
        // A second quantity for the same packing updates the one existing cart line.
        quantity(row, "3");
        assertEquals(1, cart().size());
        assertEquals("3", cart().get(0).getpacking_qty());
    }

    @Test
    public void searchProductPageChargesThePickedSaleRate() {
        Search_Product page = start(Search_Product.class, "Category_Result", "1", "Main_Category_Result", "1");
        waitFor(() -> page.Packing_Id_List1.size() > 1);
        page.findViewById(R.id.Edt_Packing).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.Packing_List)).performItemClick(null, 1, 1);
        assertEquals("480", text(page, R.id.Txt_Price1));
        page.findViewById(R.id.Txt_Add).performClick();
        assertEquals("480", cart().get(0).getpacking_rate());
        page.findViewById(R.id.Img_Plus).performClick();
        // Plus doubles the 480 line to 960.0; minus brings it back to 1 and 480.0.
        assertEquals("2|960.0", cart().get(0).getpacking_qty() + "|" + cart().get(0).getpacking_total());
        page.findViewById(R.id.Img_Minus).performClick();
        assertEquals("1|480.0", cart().get(0).getpacking_qty() + "|" + cart().get(0).getpacking_total());
        ((EditText) page.findViewById(R.id.Edt_Qty1)).setText("");
        page.findViewById(R.id.Img_Minus).performClick();
        page.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1|480.0", cart().get(0).getpacking_qty() + "|" + cart().get(0).getpacking_total());
        SQLiteAdapter db = new SQLiteAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        db.openToWrite();
        // Empties the cart so the stepping helper starts with none of these packings.
        db.deleteCart();
        db.close();
        CartTest.stepFirstOfTwoPackings(page, page.Packing_Id_List1);
        // A product gone from the server opens without it, and Add adds nothing.
        int rows = cart().size();
        // Id 9399 is not in the store.
        Search_Product gone = start(Search_Product.class, "Category_Result", "9399", "Main_Category_Result", "9399");
        waitFor(() -> !gone.pDialog.isShowing());
        gone.findViewById(R.id.Txt_Add).performClick();
        assertEquals(rows, cart().size());
    }

    /** A packing whose price is not a number stays out of each product's packing picker, which lists the ones before it. */
    @Test
    public void packingWithoutANumericPriceStaysOutOfThePicker() {
        StubServer.store().insert("products", "product_id", "9302", "product_name", "Cane Jaggery", "fk_product_category_id", "94");
        StubServer.store().insert("packings", "product_packing_id", "9302", "fk_product_id", "9302",
                "sale_product_packing", "1 kg", "product_mrp", "90", "product_sale_rate", "80");
        // This packing's MRP is empty, so it is the one kept out of every picker, leaving only the
        // 1 kg packing.
        StubServer.store().insert("packings", "product_packing_id", "9303", "fk_product_id", "9302",
                "sale_product_packing", "Loose", "product_mrp", "", "product_sale_rate", "70");
        Search_Product search = start(Search_Product.class, "Category_Result", "9302", "Main_Category_Result", "9302");
        waitFor(() -> search.Packing_Id_List1.size() > 0);
        search.findViewById(R.id.Edt_Packing).performClick();
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.Packing_List)).getCount());
        Product_Details details = start(Product_Details.class, "ID", "9302", "PACKING_ID", "9302", "RATE", "80", "STATUS", "2");
        waitFor(() -> details.Packing_Id_List1.size() > 0);
        Popular_Product popular = start(Popular_Product.class, "PRODUCT_ID", "9302", "PRODUCT_NAME", "Cane Jaggery",
                "PRODUCT_PURCHASE", "90", "PRODUCT_SALEPRICE", "80", "PRODUCT_PACKING_ID", "9302", "PRODUCT_FIRST_PACKING_ID",
                "9302", "PRODUCT_FIRST_PACKING_NAME", "1 kg", "PRODUCT_DESCRIPTION", "Cane jaggery.", "DISCOUNT", "0");
        waitFor(() -> popular.Packing_Id_List1.size() > 0);
        ListView list = loaded(start(Show_Filter_Result1.class, "Category_Result", "9302", "Main_Category_Result", "94"), R.id.List);
        New_Activity_Adapter2 rows = (New_Activity_Adapter2) list.getAdapter();
        pick(rows.getView(0, null, list), () -> rows.Packing_Id_List1.size(), 0);
        // Product_Details, Popular_Product and the Show_Filter_Result1 rows each hold exactly one
        // packing, so the result is "1|1|1".
        assertEquals("1|1|1", details.Packing_Id_List1.size() + "|" + popular.Packing_Id_List1.size() + "|" + rows.Packing_Id_List1.size());
    }

    @Test
    public void testScreenLoadsTheCartsProducts() {
        SQLiteAdapter db = new SQLiteAdapter(org.robolectric.RuntimeEnvironment.getApplication());
        db.openToWrite();
        // The fifth argument, 960, is the line total for 2 × 480, and Total is expected to come
        // out as that amount.
        db.insertCart("1", "2", "480", "2", "960", "5 kg", "560", "480");
        db.close();
        // Written out in full because org.junit.Test is imported and would otherwise be the Test
        // meant here.
        com.brataza.zombideals.Test screen = start(com.brataza.zombideals.Test.class);
        // Product_Name fills in once the screen has loaded the cart's single product.
        waitFor(() -> screen.Product_Name.size() == 1);
        assertEquals("Basmati Rice", screen.Product_Name.get(0));
        assertEquals("5 kg", screen.Product_packaging.get(0));
        assertEquals(960.0, screen.Total, 0.001);
    }
}
