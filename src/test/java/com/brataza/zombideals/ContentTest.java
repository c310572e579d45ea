/*
 * Checks the drawer's content screens, for guests and for logged-in users, against the stub server
 * store. fromDrawer builds MainActivity, lays out the drawer list, clicks one row and returns the
 * intent it started. rows then builds that screen and collects the text of one view from each
 * loaded row. headings reads the expected terms headings straight from the store. Further tests
 * send feedback, refuse empty feedback, and start customer care only when some activity can handle
 * its https intent.
 */
package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

public class ContentTest extends ServerTest {

    /** Opens MainActivity (logged in through main, or as a guest when null), taps the drawer row, returns what it starts. */
    static Intent fromDrawer(Intent main, int position) {
        // setup drives the activity through create, start and resume; a null intent opens it with
        // no logged-in user.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView rows = home.findViewById(R.id.drawerListView);
        // A RecyclerView binds view holders only after measure and layout, and
        // findViewHolderForAdapterPosition returns null for unbound rows; 800 by 8000 exact is
        // tall enough that the drawer row is bound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 8000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Null when the click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Starts the list screen the drawer opened and returns the texts of view id in its loaded rows. */
    static List<String> rows(Intent next, int id) throws Exception {
        // The class is loaded from the intent's component name, so any list screen the drawer
        // opens can be built.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ListView list = Robolectric.buildActivity(type, next).setup().get().findViewById(R.id.Terms_List);
        waitFor(() -> list.getAdapter() != null);
        List<String> texts = new ArrayList<>();
        // Each row is drawn fresh with a null convertView.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        return texts;
    }

    /** The message of the latest dialog shown, "" when none. */
    static List<String> headings(String action) {
        List<String> texts = new ArrayList<>();
        // Keeps the store's order, so the list matches the screen row by row.
        for (Map<String, String> row : StubServer.store().where("terms", "action", action)) texts.add(row.get("term_condition_heading"));
        return texts;
    }

    @Test
    public void guestReadsFaq() throws Exception {
        List<String> shown = rows(fromDrawer(null, 4), R.id.Txt_Heading);
        List<Map<String, String>> faq = StubServer.store().rows("faq");
        assertEquals(faq.size(), shown.size());
        // The screen numbers each question, starting with "Q:1 ".
        assertEquals("Q:1 " + faq.get(0).get("faq_que"), shown.get(0));
    }

    @Test
    public void guestReadsTerms() throws Exception {
        assertEquals(headings("term"), rows(fromDrawer(null, 2), R.id.Txt_Heading));
    }

    @Test
    public void userReadsPrivacyPolicy() throws Exception {
        // Drawer row 11 lists the terms rows whose action is "return".
        assertEquals(headings("return"), rows(fromDrawer(signUpAndLogIn("Priya", "9412000001"), 11), R.id.Txt_Heading));
    }

    @Test
    public void userSendsFeedback() throws Exception {
        Intent next = fromDrawer(signUpAndLogIn("Farid", "9412000002"), 13);
        Feedback screen = Robolectric.buildActivity(Feedback.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.Edt_Feedback)).setText("Late delivery");
        screen.findViewById(R.id.Btn_Submit_Feedback).performClick();
        // Waits for any dialog starting "Feedback" and then checks the exact wording.
        waitFor(() -> dialogMessage().startsWith("Feedback"));
        assertEquals("Feedback Submited Successfully!", dialogMessage());
        String id = user("9412000002").get("user_id");
        assertEquals("Late delivery", StubServer.store().find("complaints", "fk_user_id", id).get("ct_desc"));
        pressOk();
        waitFor(screen::isFinishing);
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Feedback screen = Robolectric.buildActivity(Feedback.class).setup().get();
        screen.findViewById(R.id.Btn_Submit_Feedback).performClick();
        assertEquals("Enter Your Feedback.", dialogMessage());
    }

    @Test
    public void customerCareOpensWhatsAppOnlyWhenInstalled() throws Exception {
        Intent main = signUpAndLogIn("Chetan", "9412000003");
        // Before any activity can handle the chat intent, the tap starts nothing.
        assertNull(fromDrawer(main, 9));
        ComponentName chat = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(chat);
        // A component with a VIEW, DEFAULT and https filter lets the chat intent resolve, so the
        // second tap starts it.
        apps.addIntentFilterForActivity(chat, filter);
        Intent opened = fromDrawer(main, 9);
        assertEquals("com.whatsapp", opened.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=91 5550100000&text=Hi%2C", opened.getDataString());
    }
}
