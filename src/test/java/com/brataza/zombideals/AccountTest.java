/*
 * Robolectric tests of account flows, run against the stub server that ServerTest provides:
 * resetting a forgotten password by OTP, logging out, changing the password, refusing a wrong old
 * password, and the forced-update check. The helpers drive screens by clicking views and reading
 * the latest dialog, and they reuse AuthTest's logIn and session. Each test uses its own mobile
 * number, and the version test puts the server value back when it ends.
 */
package com.brataza.zombideals;

import static com.brataza.zombideals.AuthTest.logIn;
import static com.brataza.zombideals.AuthTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import stubs.server.StubServer;

public class AccountTest extends ServerTest {

    /**
     * The message the home screen shows when the server's version calls for an update.
     */
    static final String UPDATE = "Please,update it to the latest version";

    /** Asks for a password reset OTP on the log-in tab and types the given OTP. */
    static void resetWithOtp(Registration_Activity reg, String mobile, Supplier<String> otp) {
        reg.findViewById(R.id.Txt_Login).performClick();
        reg.findViewById(R.id.Txt_Forgetpassword).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.mobile)).setText(mobile);
        // The test submits the mobile number with this dialog's close button. It then waits until
        // the latest dialog has an OTP field, because that field is not there at once.
        ask.findViewById(R.id.close).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Edt_Otp) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.Edt_Otp)).setText(otp.get());
        code.findViewById(R.id.Btn_Close).performClick();
    }

    /** Opens the drawer item with this title on the home screen. */
    static void drawer(MainActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.drawerListView);
        // A RecyclerView creates row views only once it is laid out, so measuring and laying it
        // out at 800 by 10000 pixels gives the drawer items children to search. Without this,
        // getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.txtDrawerName)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** Runs the main looper until the AsyncTasks started so far have delivered. */
    static void afterTasks() {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
        // task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
    }

    @Test
    public void forgottenPasswordByOtp() throws Exception {
        AuthTest.newUser("9707000010");
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        // A wrong code goes first, so the failure message is checked before the real reset.
        resetWithOtp(reg, "9707000010", () -> "000000");
        assertEquals("Incorrect OTP entered..!!!", waitForMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok).performClick();
        resetWithOtp(reg, "9707000010", () -> user("9707000010").get("reset_otp"));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Edt_Password) != null);
        Dialog reset = ShadowDialog.getLatestDialog();
        ((EditText) reset.findViewById(R.id.Edt_Password)).setText("fresh987");
        reset.findViewById(R.id.Btn_Resetpassword).performClick();
        assertEquals("Your Password Reset Sucessfully...!!!", waitForMessage());
        pressOk();
        logIn(reg, "9707000010", "fresh987");
        assertEquals(MainActivity.class.getName(), waitForNext(reg).getComponent().getClassName());
    }

    @Test
    public void logOutEmptiesSessionAndCart() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Kiran", "9707000011")).setup().get();
        // A cart row written straight into SQLite gives logout something to clear.
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        db.insertCart("1", "1", "99", "2", "198", "1 kg", "80", "99");
        db.close();
        drawer(home, "Logout");
        assertEquals(Registration_Activity.class.getName(), waitForNext(home).getComponent().getClassName());
        db.openToRead();
        // The sum is zero only if both the cart and the session tables are empty.
        assertEquals(0, db.Get_Total_Cart() + db.Get_Total_EmployeeData());
        db.close();
    }

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, signUpAndLogIn("Latha", "9707000012")).setup().get();
        drawer(home, "Change Password");
        Change_Password change = Robolectric.buildActivity(Change_Password.class, waitForNext(home)).setup().get();
        type(change, R.id.Edt_Password, "pass1234");
        type(change, R.id.Edt_New_Password, "word5678");
        type(change, R.id.Edt_Confirmed_Password, "word5678");
        change.findViewById(R.id.Btn_Submit).performClick();
        assertEquals("Password Change Sucessfully.!!!", waitForMessage());
        pressOk();
        // The session is already gone after the change, so the user must log in again.
        assertTrue(session().isEmpty());
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class, waitForNext(change)).setup().get();
        logIn(reg, "9707000012", "word5678");
        assertEquals(MainActivity.class.getName(), waitForNext(reg).getComponent().getClassName());
        // The session keeps a stored form of the password rather than the typed text, and that
        // form still matches it.
        assertNotEquals("word5678", session().get(0).getPassword());
        assertTrue(SQLiteAdapter.passwordMatches("word5678", session().get(0).getPassword()));
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() throws Exception {
        signUpAndLogIn("Mohan", "9707000013");
        Change_Password change = Robolectric.buildActivity(Change_Password.class).setup().get();
        type(change, R.id.Edt_Password, "pass4321", R.id.Edt_New_Password, "word5678", R.id.Edt_Confirmed_Password, "word5678");
        change.findViewById(R.id.Btn_Submit).performClick();
        // The error arrives as a toast after the task, so the tasks are drained before the toast
        // is read.
        afterTasks();
        assertEquals("Old Password is incorrect...!!!", ShadowToast.getTextOfLatestToast());
        // The server's stored password stays the old one.
        assertEquals("pass1234", user("9707000013").get("user_password"));
    }

    @Test
    public void versionCheckStaysInForce() {
        // With the version the stub server holds at first, no update dialog may be showing and the
        // home screen must stay open.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        afterTasks();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) assertNotEquals(UPDATE, shadowOf((AlertDialog) d).getMessage());
        }
        assertFalse(home.isFinishing());
        Map<String, String> version = StubServer.store().find("settings", "name", "version");
        String current = version.get("value");
        // With the stored version set to 1.1, a new home screen must show the update message;
        // finally puts the old value back for the other tests.
        version.put("value", "1.1");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            afterTasks();
            assertEquals(UPDATE, waitForMessage());
        } finally {
            version.put("value", current);
        }
    }
}
