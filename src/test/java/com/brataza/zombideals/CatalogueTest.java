/*
 * Drives the app's catalogue screens in Robolectric against the stub server and checks what the
 * user would see. Most tests follow one path: log in and build the home screen, tap into a screen,
 * wait for its list or grid to fill, tap rows or buttons, then compare views with cart rows read
 * from SQLite or with records taken from StubServer.store(). The static helpers cart(), loaded()
 * and grocery() are also imported by CartTest, so their behaviour is shared by both suites.
 * Loading is asynchronous, so every read of a list is preceded by a wait until its adapter exists
 * and has rows.
 */
package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class CatalogueTest extends ServerTest {

    /**
     * Opens a new adapter for reading and closes it before returning, so each call is a fresh
     * snapshot of the cart table taken after the clicks that came before it.
     */
    static ArrayList<Cart> cart() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication());
        db.openToRead();
        ArrayList<Cart> rows = db.retrieveAllCart();
        db.close();
        return rows;
    }

    /**
     * Blocks until the adapter is set and has at least one row, then returns the same ListView, so
     * callers can read rows at once without further waiting.
     */
    static ListView loaded(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Logs in, opens the first main category (Grocery) from the home grid and returns its screen. */
    static Sub_Category grocery(String mobile) throws Exception {
        // The home grid loads asynchronously, so the wait below must pass before its first cell
        // can be clicked.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Shopper", mobile)).setup().get();
        ExpandableHeightGridView grid = home.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.getAdapter().getView(0, null, grid).performClick();
        return next(home, Sub_Category.class);
    }

    @Test
    public void subCategoryListsShareOneCartRow() throws Exception {
        // Checks that List1 and List2 of one sub-category write the same cart row: plus, plus,
        // minus on List1 leaves one row at quantity 1, and plus on List2 raises that row to 2.
        Sub_Category sub = grocery("9808000001");
        ListView list = loaded(sub, R.id.List1);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.Img_Plus).performClick();
        row.findViewById(R.id.Img_Plus).performClick();
        row.findViewById(R.id.Img_Minus).performClick();
        assertEquals(1, cart().size());
        assertEquals("1", cart().get(0).getpacking_qty());
        assertEquals("99", cart().get(0).getpacking_rate());
        ListView top = loaded(sub, R.id.List2);
        View topRow = top.getAdapter().getView(0, null, top);
        assertEquals("1", ((EditText) topRow.findViewById(R.id.Edt_Qty1)).getText().toString());
        topRow.findViewById(R.id.Img_Plus).performClick();
        assertEquals("2", cart().get(0).getpacking_qty());
        // Asks the adapter for a new row view so it is built from the current cart, which shows
        // the step made on List2.
        assertEquals("2", ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.Edt_Qty)).getText().toString());
        ((EditText) topRow.findViewById(R.id.Edt_Qty1)).setText("");
        // With the field blank, minus leaves the cart at 2 and the following plus sets it to 1, so
        // the plus counts up from the field's value and not from the cart.
        topRow.findViewById(R.id.Img_Minus).performClick();
        assertEquals("2", cart().get(0).getpacking_qty());
        topRow.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1", cart().get(0).getpacking_qty());
        row = list.getAdapter().getView(0, null, list);
        ((EditText) row.findViewById(R.id.Edt_Qty)).setText("x");
        // With a non-numeric field, minus then plus must still end at quantity 1.
        row.findViewById(R.id.Img_Minus).performClick();
        row.findViewById(R.id.Img_Plus).performClick();
        assertEquals("1", cart().get(0).getpacking_qty());
    }

    static String name(ListView list, int row) {
        // Builds a row view with no view to reuse, so the name comes from the adapter's current
        // data.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.Txt_Name)).getText().toString();
    }

    /**
     * Coordinates come in x,y pairs, one pointer per pair with ids 0, 1, ...; four floats make two
     * pointers, and an odd trailing value is dropped by the integer division.
     */
    static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The event is stamped with down time 0 and event time 50, with unit precision and zero
        // meta state, buttons, device, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void subCategoryStripTapShowsItsProducts() throws Exception {
        Sub_Category sub = grocery("9808000002");
        ListView list = loaded(sub, R.id.List1);
        assertEquals("Basmati Rice", name(list, 0));
        RecyclerView strip = sub.findViewById(R.id.hrlist_recycler_view);
        // The strip is given a fixed 1080 by 300 size and laid out by hand so that the item at
        // position 1 has a view and bounds to touch.
        strip.scrollToPosition(1);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 300);
        View oils = strip.getLayoutManager().findViewByPosition(1);
        // Touches the centre of the second strip item, found from its laid-out edges.
        float x = oils.getLeft() + oils.getWidth() / 2f, y = oils.getTop() + oils.getHeight() / 2f;
        touch(strip, MotionEvent.ACTION_DOWN, x, y);
        touch(strip, MotionEvent.ACTION_UP, x, y);
        // The product list reloads asynchronously, so the test waits until its first row turns
        // into a product of the picked sub-category.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && name(list, 0).equals("Sunflower Oil"));
    }

    @Test
    public void searchOpensTheProduct() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Searcher", "9808000003")).setup().get();
        EditText search = home.findViewById(R.id.Edt_Search);
        ListView hits = home.findViewById(R.id.List_View4);
        // Typing fills the hit list; clearing the text hides it again, but its adapter keeps the
        // rows, so the first hit can still be clicked below.
        search.setText("sunflower");
        loaded(home, R.id.List_View4);
        search.setText("");
        assertEquals(View.GONE, hits.getVisibility());
        hits.getAdapter().getView(0, null, hits).findViewById(R.id.Linear123).performClick();
        Search_Product product = next(home, Search_Product.class);
        TextView title = product.findViewById(R.id.Txt_Name);
        waitFor(() -> title.getText().toString().equals("Sunflower Oil"));
    }

    @Test
    public void popularProductAddsPickedPacking() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Popular", "9808000004")).setup().get();
        ExpandableHeightGridView popular = home.findViewById(R.id.gridview2);
        waitFor(() -> popular.getAdapter() != null && popular.getAdapter().getCount() > 0);
        popular.getAdapter().getView(0, null, popular).performClick();
        Popular_Product page = next(home, Popular_Product.class);
        // Index 1 is picked below, so at least two packings must have loaded first.
        waitFor(() -> page.Packing_Id_List1.size() > 1);
        page.findViewById(R.id.Edt_Packing).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.Packing_List)).performItemClick(null, 1, 1);
        page.findViewById(R.id.Txt_Add).performClick();
        Cart row = cart().get(0);
        // The cart row has to hold the second packing's id and the sale rate the stub server
        // stores for that packing.
        assertEquals(page.Packing_Id_List1.get(1), row.getpacking_id());
        assertEquals(StubServer.store().find("packings", "product_packing_id", row.getpacking_id()).get("product_sale_rate"),
                row.getpacking_rate());
    }

    @Test
    public void bannerOpensAffiliateProducts() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Affiliate", "9808000005")).setup().get();
        ViewPager banners = home.findViewById(R.id.viewPager2);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        // The first banner pager is expected to hold two pages.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Builds the first banner page through the adapter directly, so no layout pass of the
        // pager is needed to reach its image.
        View page = (View) banners.getAdapter().instantiateItem(banners, 0);
        page.findViewById(R.id.imageView).performClick();
        // Tapping the banner shows a popup, and its tv_popup2 view opens the affiliate products
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup2).performClick();
        Affilate_Product affiliate = next(home, Affilate_Product.class);
        ExpandableHeightGridView grid = affiliate.findViewById(R.id.gridview4);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The grid shows one cell for each product the store marks as affiliate.
        assertEquals(StubServer.store().where("products", "is_affiliate", "1").size(), grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("Sunflower Oil", next(affiliate, Popular_Product.class).<TextView>findViewById(R.id.Txt_Name).getText().toString());
    }

    @Test
    public void categoryTabOpensItsProducts() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Tabber", "9808000006")).setup().get();
        home.findViewById(R.id.Linear_Categoary).performClick();
        Category category = next(home, Category.class);
        ListView list = loaded(category, R.id.List);
        // The third category row opens a product list whose first product is Neem Soap.
        list.getAdapter().getView(2, null, list).performClick();
        ListView products = loaded(next(category, All_Category_Details.class), R.id.List1);
        assertEquals("Neem Soap", name(products, 0));
    }

    @Test
    public void bellListsTheOffers() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Bell", "9808000007")).setup().get();
        home.findViewById(R.id.Relative_Notification).performClick();
        ListView offers = loaded(next(home, Offer.class), R.id.Offer_List);
        // Only offers marked active in the store are listed, one row each.
        assertEquals(StubServer.store().where("offers", "active", "1").size(), offers.getAdapter().getCount());
        assertEquals("Flat 10% off on cooking oils", text(offers.getAdapter().getView(0, null, offers), R.id.Txt_Offer_Text));
    }

    @Test
    public void businessPlanTabShowsTheServerText() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Planner", "9808000008")).setup().get();
        home.findViewById(R.id.Linear_Business_Plan).performClick();
        ListView plan = loaded(next(home, Business_Plan.class), R.id.Terms_List);
        assertEquals(StubServer.store().find("terms", "action", "business_plan").get("term_condition_heading"),
                text(plan.getAdapter().getView(0, null, plan), R.id.Txt_Heading));
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Sharer", "9808000009")).setup().get();
        home.findViewById(R.id.Img_Share).performClick();
        // Share starts a chooser, and the send intent travels inside it as its EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.brataza.zombideals"));
    }

    @Test
    public void productPhotoZoomsUpToItsBound() throws Exception {
        Sub_Category sub = grocery("9808000010");
        ListView list = loaded(sub, R.id.List1);
        list.getAdapter().getView(0, null, list).performClick();
        Product_Details page = next(sub, Product_Details.class);
        page.findViewById(R.id.Product_Image).performClick();
        View_Photo photo = next(page, View_Photo.class);
        TouchImageView image = (TouchImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
        // Pinch: the first finger goes down at (100,300) and the second at (300,300), a span of
        // 200; the second finger then moves out to spans of 400, 800, 1600 and 3200, which would
        // reach sixteen times the start, yet the scale is expected to stop at four times.
        float before = scale(image);
        touch(image, MotionEvent.ACTION_DOWN, 100, 300);
        // ACTION_POINTER_DOWN combined with index 1 shifted by ACTION_POINTER_INDEX_SHIFT marks
        // the second pointer going down.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 300, 300);
        for (int span : new int[] {400, 800, 1600, 3200}) touch(image, MotionEvent.ACTION_MOVE, 100, 300, 100 + span, 300);
        assertEquals(4f, scale(image) / before, 0.001f);
    }

    /** Each screen's cart-count refresh thread ends once the screen is destroyed, so no visit leaves one behind. */
    @Test
    @SuppressWarnings("unchecked")
    public void refreshThreadsStopWhenTheScreenCloses() {
        // Each entry is a screen class followed by intent extras as alternating key and value
        // strings; Activity_ConfirmOrder is started with no extras.
        Object[][] screens = {
                {All_Category_Details.class, "ID", "3"},
                {Popular_Product.class, "PRODUCT_ID", "1", "PRODUCT_NAME", "Basmati Rice", "PRODUCT_PURCHASE", "120",
                        "PRODUCT_SALEPRICE", "99", "PRODUCT_PACKING_ID", "1", "PRODUCT_FIRST_PACKING_ID", "1",
                        "PRODUCT_FIRST_PACKING_NAME", "1 kg", "PRODUCT_DESCRIPTION", "Long grain aged basmati rice.", "DISCOUNT", "0"},
                {Product_Details.class, "PACKING_ID", "1", "PRODUCT_NAME", "Basmati Rice", "RATE", "99", "ID", "1", "STATUS", "2"},
                {Show_Filter_Result.class, "Category_Result", "93,", "Main_Category_Result", "0"},
                {Show_Filter_Result1.class, "Category_Result", "3", "Main_Category_Result", "1", "Product_Name1", "Cooking Oils"},
                {ViewAllCategories.class, "ID", "2", "Categoary_Name", "Cooking Oils"},
                {Search_Product.class, "Category_Result", "1", "Main_Category_Result", "1"},
                {Show_Product_Packing.class, "ID", "5", "Categoary_Name", "Neem Soap"},
                {Activity_ConfirmOrder.class}};
        for (Object[] screen : screens) {
            Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
            Intent intent = new Intent();
            // Steps two at a time, so every key is put together with the value that follows it.
            for (int i = 1; i < screen.length; i += 2) intent.putExtra((String) screen[i], (String) screen[i + 1]);
            // setup() runs the screen through creation up to resume, which is where its refresh
            // thread has to be running.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // The screen's simple name is the assertion message, so a failure names the screen
            // that started no thread.
            assertTrue(type.getSimpleName(), threadRuns(type));
            // The product page's reply loads its image, which may not start on a closed screen: the user leaves after it.
            if (controller.get() instanceof Search_Product) waitFor(() -> ((Search_Product) controller.get()).Packing_Id_List1.size() > 1);
            // Goes through pause and stop before destroy, in the same order the platform uses when
            // a screen is closed.
            controller.pause().stop().destroy();
            // The thread ends asynchronously after destroy, so the test waits for it rather than
            // checking only once.
            waitFor(() -> !threadRuns(type));
        }
    }

    /**
     * Reads only the horizontal scale of the image matrix; the zoom test compares two such values,
     * so the scale at which the image is first fitted does not matter.
     */
    static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
