/*
 * Checks that a product page opened with no stored user still loads its reviews. It opens the
 * first grocery product, clears the locally stored user, builds the page from the captured intent,
 * and expects the first review from the stub server.
 */
package com.brataza.zombideals;

import static com.brataza.zombideals.CatalogueTest.grocery;
import static com.brataza.zombideals.CatalogueTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NetworkLayerTest extends ServerTest {

    /** A guest's product page sends a null fk_user_id with the review request; the form sends it empty and the reviews show. */
    @Test
    public void nullFormValueStillReachesServer() throws Exception {
        Sub_Category sub = grocery("9300000001");
        ListView list = loaded(sub, R.id.List1);
        list.getAdapter().getView(0, null, list).performClick();
        Intent product = shadowOf(sub).getNextStartedActivity();
        SQLiteAdapter db = new SQLiteAdapter(sub).openToWrite();
        // deleteEmployeeData empties the stored user row, so the page has no user id to send.
        db.deleteEmployeeData();
        db.close();
        Product_Details page = Robolectric.buildActivity(Product_Details.class, product).setup().get();
        ListView reviews = loaded(page, R.id.Review_List);
        assertEquals("Best rice at this price.", text(reviews.getAdapter().getView(0, null, reviews), R.id.Txt_Review));
    }
}
