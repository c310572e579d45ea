/*
 * Robolectric tests of start-up, sign-up, OTP, coupon and log-in flows against the stub server
 * from ServerTest. Static helpers create server-only users, read the device's session rows from
 * SQLite, fill the sign-up form and log in; AccountTest reuses logIn, session and newUser. Each
 * test uses its own mobile number, and several expectations are read back from StubServer.store().
 */
package com.brataza.zombideals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

public class AuthTest extends ServerTest {

    /** Signs a user up and verifies the OTP on the server only (no session on this device). */
    static void newUser(String mobile) throws Exception {
        // Every user made here has the password pass1234, which the log-in tests type.
        post("register_user.php", "user_name", "Asha", "user_mobile_no", mobile, "user_email_id", "asha@mail.example",
                "fk_state_id", "1", "fk_city_id", "1", "fk_area_pincode", "400001", "user_password", "pass1234");
        Map<String, String> u = user(mobile);
        // The OTP is taken from the stub store, so verification succeeds without any screen.
        post("verify_otp.php", "user_id", u.get("user_id"), "otp", u.get("otp"));
    }

    /** The session rows of this device. */
    static List<Registration> session() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        // The rows are copied into a new list before the database closes, so callers can use them
        // after close.
        List<Registration> rows = new ArrayList<>(db.retrieveAllEmployeeData());
        db.close();
        return rows;
    }

    static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier match that has since been replaced does
        // not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a picker field until its list holds the server's rows, then picks a row. */
    static void choose(View field, int row) {
        // A one-element array, so the lambda can hand the found list back.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            field.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            // A picker is either an AlertDialog list or a custom dialog holding R.id.Contact_List.
            list[0] = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : d.findViewById(R.id.Contact_List);
            // Row 1 needs at least two loaded entries. Until the list has enough rows, the dialog
            // is dismissed and the field tapped again, so each try opens a fresh dialog.
            if (list[0].getAdapter() != null && list[0].getAdapter().getCount() > row) return true;
            d.dismiss();
            return false;
        });
        // Clicks the wanted row of the list found on the last try.
        shadowOf(list[0]).performItemClick(row);
        waitFor(() -> true);
    }

    /** Fills the sign-up form as a new user does, picking state, city and pincode from the server's lists. */
    static void fillSignUp(Activity a, String mobile) {
        a.findViewById(R.id.Txt_Signup).performClick();
        // ids and values pair up by index, so the two arrays must stay the same length (nine
        // each).
        int[] ids = {R.id.edt_name, R.id.edt_mobile, R.id.edt_email, R.id.edt_password, R.id.edt_Flatno,
                R.id.edt_buildingname, R.id.edt_societyname, R.id.edt_roadname, R.id.edt_landmark};
        String[] values = {"Meera", mobile, "meera@mail.example", "pass1234", "12", "Sun Tower", "Green Park", "MG Road", "School"};
        for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
        // State, then city, then pincode. The pincode that signUpOnRegistrationOpensOtp expects is
        // row 1 of city 1's pincodes.
        choose(a.findViewById(R.id.edt_state), 0);
        choose(a.findViewById(R.id.edt_location), 0);
        choose(a.findViewById(R.id.edt_pincode), 1);
    }

    /** Logs in on Registration_Activity's log-in tab. */
    static void logIn(Registration_Activity a, String mobile, String password) {
        // Opens the log-in tab before typing; logInOnRegistration checks that this hides the
        // registration form.
        a.findViewById(R.id.Txt_Login).performClick();
        type(a, R.id.userid, mobile);
        type(a, R.id.pass, password);
        a.findViewById(R.id.btn_submit1).performClick();
    }

    @Test
    public void refusedPermissionShowsToastAndExits() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // A new int array is all 0, which is PERMISSION_GRANTED, so only the second permission is
        // refused. The splash must ask for at least two.
        int[] results = new int[asked.length];
        results[1] = PackageManager.PERMISSION_DENIED;
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // A SecurityManager stands in for System.exit. checkPermission allows everything else,
        // while checkExit records the status and throws so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) { }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit stopped by the test");
            }
        });
        try {
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, results);
        } finally {
            // Restored in finally, so later tests run without the exit guard.
            System.setSecurityManager(before);
        }
        assertEquals("Without allow permission the app is unable to start this application.", ShadowToast.getTextOfLatestToast());
        // The app asked to exit with status 0.
        assertEquals(0, exit[0]);
        assertTrue(splash.isFinishing());
        // Any activity the splash started must be a permission request; nothing else may have been
        // opened.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }
    }

    @Test
    public void loggedInUserSkipsLogIn() throws Exception {
        // Once a session exists, both the registration and the sign-in screens go straight to
        // MainActivity.
        signUpAndLogIn("Ravi", "9707000001");
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        assertEquals(MainActivity.class.getName(), waitForNext(reg).getComponent().getClassName());
        assertTrue(reg.isFinishing());
        Sign_In_Up_Activity sign = Robolectric.buildActivity(Sign_In_Up_Activity.class,
                new Intent().putExtra("Status", "Sign_In")).setup().get();
        assertEquals(MainActivity.class.getName(), waitForNext(sign).getComponent().getClassName());
    }

    @Test
    public void signUpOnRegistrationOpensOtp() {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        fillSignUp(reg, "9707000002");
        // Row 1 of city 1's pincodes, the one fillSignUp picks.
        String pincode = StubServer.store().where("pincodes", "fk_city_id", "1").get(1).get("area_pin_code");
        assertEquals(pincode, text(reg, R.id.edt_pincode));
        reg.findViewById(R.id.btn_submit).performClick();
        assertEquals("Registration Successfully!", waitForMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok).performClick();
        Intent otp = waitForNext(reg);
        Map<String, String> u = user("9707000002");
        assertEquals(OTPScreen.class.getName(), otp.getComponent().getClassName());
        // The OTP screen receives the new user's id under Otp_Id.
        assertEquals(u.get("user_id"), otp.getStringExtra("Otp_Id"));
        // Joined into one string, so a single assertion checks the shown location and the city and
        // pincode the server stored.
        assertEquals("Mumbai|1|" + pincode, text(reg, R.id.edt_location) + "|" + u.get("fk_city_id") + "|" + u.get("fk_area_pincode"));
    }

    @Test
    public void signUpOnSignInUpThenOtpVerifies() {
        Sign_In_Up_Activity sign = Robolectric.buildActivity(Sign_In_Up_Activity.class,
                new Intent().putExtra("Status", "Sign_Up")).setup().get();
        fillSignUp(sign, "9707000003");
        sign.findViewById(R.id.btn_submit).performClick();
        assertEquals("Registration Successfully!", waitForMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Ok).performClick();
        OTPScreen otp = Robolectric.buildActivity(OTPScreen.class, waitForNext(sign)).setup().get();
        // A wrong code leaves otp_status at 0; the right one sets it to 1 and opens the sign-in
        // mode.
        type(otp, R.id.Edt_Otp, "000000");
        otp.findViewById(R.id.Btn_Close).performClick();
        waitForToast("Incorrect OTP entered..!!!");
        assertEquals("0", user("9707000003").get("otp_status"));
        type(otp, R.id.Edt_Otp, user("9707000003").get("otp"));
        otp.findViewById(R.id.Btn_Close).performClick();
        Intent login = waitForNext(otp);
        assertEquals("Sign_In", login.getStringExtra("Status"));
        assertEquals(Sign_In_Up_Activity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", user("9707000003").get("otp_status"));
    }

    @Test
    public void signUpWithRegisteredMobileSaysSo() throws Exception {
        newUser("9707000004");
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        fillSignUp(reg, "9707000004");
        reg.findViewById(R.id.btn_submit).performClick();
        assertEquals("Record Allready Present!", waitForMessage());
        // The repeated sign-up adds no second user with that mobile.
        assertEquals(1, StubServer.store().where("users", "user_mobile_no", "9707000004").size());
    }

    /** Enters a code in a sign-up screen's coupon dialog; returns the answer, and presses its OK. */
    static String coupon(Activity a, String code) {
        // Opens the coupon dialog, submits the code, reads the message and dismisses it.
        a.findViewById(R.id.Txt_Apply_Couponcode).performClick();
        Dialog coupon = ShadowDialog.getLatestDialog();
        ((EditText) coupon.findViewById(R.id.Edt_Coupon_Code)).setText(code);
        coupon.findViewById(R.id.Btn_Ok).performClick();
        String answer = waitForMessage();
        pressOk();
        return answer;
    }

    @Test
    public void couponCodeAtSignUp() {
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        assertEquals("Coupon Code Not Applied..!!!", coupon(reg, "NOSUCH"));
        // A failed code keeps the coupon row hidden.
        assertEquals(View.GONE, reg.findViewById(R.id.Liner_Coupon).getVisibility());
        assertEquals("Coupon Code Apply Successfully...!!!", coupon(reg, "WELCOME50"));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.Liner_Coupon).getVisibility());
        assertEquals("WELCOME50 Applied with value 50 Rs.", text(reg, R.id.Txt_Couponname));
        fillSignUp(reg, "9707000005");
        reg.findViewById(R.id.btn_submit).performClick();
        assertEquals("Registration Successfully!", waitForMessage());
        String id = user("9707000005").get("user_id");
        Map<String, String> owned = StubServer.store().find("customer_coupons", "fk_customer_id", id);
        // The new user points at coupon row 1 and owns a coupon with balance 50.
        assertEquals("1|50", user("9707000005").get("cc_tbl_id") + "|" + owned.get("balanceAmount"));

        // A code that does not match, after one that did, leaves no coupon behind on either sign-up screen.
        Activity[] screens = {Robolectric.buildActivity(Registration_Activity.class).setup().get(),
                Robolectric.buildActivity(Sign_In_Up_Activity.class, new Intent().putExtra("Status", "Sign_Up")).setup().get()};
        for (int i = 0; i < screens.length; i++) {
            assertEquals("Coupon Code Apply Successfully...!!!", coupon(screens[i], "WELCOME50"));
            // WELCOME5O ends in the letter O, a near miss that must clear the coupon applied just
            // before it.
            assertEquals("Coupon Code Not Applied..!!!", coupon(screens[i], "WELCOME5O"));
            assertEquals(View.GONE, screens[i].findViewById(R.id.Liner_Coupon).getVisibility());
            fillSignUp(screens[i], "970700009" + i);
            screens[i].findViewById(R.id.btn_submit).performClick();
            assertEquals("Registration Successfully!", waitForMessage());
            assertNull(StubServer.store().find("customer_coupons", "fk_customer_id", user("970700009" + i).get("user_id")));
        }
    }

    @Test
    public void logInOnRegistration() throws Exception {
        newUser("9707000006");
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        logIn(reg, "", "");
        // The log-in tab hides the registration form.
        assertEquals(View.GONE, reg.findViewById(R.id.Linear_Registration).getVisibility());
        assertEquals("Please Enter User Name", waitForMessage());
        pressOk();
        logIn(reg, "9707000006", "");
        assertEquals("Please Enter Password", waitForMessage());
        pressOk();
        logIn(reg, "9707000006", "wrong");
        assertEquals("Please Check Your Mobile No. Or Password..!!!", waitForMessage());
        pressOk();
        logIn(reg, "9707000006", "pass1234");
        assertEquals(MainActivity.class.getName(), waitForNext(reg).getComponent().getClassName());
        // The session row saved on success carries the mobile number used.
        assertEquals("9707000006", session().get(0).getMobileno());
    }

    @Test
    public void loginLinkOpensSignInAndLogsIn() throws Exception {
        newUser("9707000007");
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        // The log-in link opens Sign_In_Up_Activity already in log-in mode.
        reg.findViewById(R.id.Txt_login).performClick();
        Sign_In_Up_Activity sign = Robolectric.buildActivity(Sign_In_Up_Activity.class, waitForNext(reg)).setup().get();
        assertEquals(View.VISIBLE, sign.findViewById(R.id.Linear_Login).getVisibility());
        assertEquals(View.GONE, sign.findViewById(R.id.Linear_Registration).getVisibility());
        type(sign, R.id.userid, "9707000007");
        type(sign, R.id.pass, "pass1234");
        sign.findViewById(R.id.btn_submit1).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(sign).getComponent().getClassName());
        assertEquals(user("9707000007").get("user_id"), session().get(0).getUserId());
    }

    @Test
    public void logInOfflineSaysCheckConnection() throws Exception {
        newUser("9707000008");
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        // Reports the active network as disconnected Wi-Fi, so the app sees no connection.
        shadowOf(reg.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        logIn(reg, "9707000008", "pass1234");
        assertEquals("Please Check Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // When offline, no screen opens and no session is saved.
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertTrue(session().isEmpty());
    }

    @Test
    public void logInWithoutServerReplyClosesTheWait() throws Exception {
        newUser("9707000009");
        Registration_Activity reg = Robolectric.buildActivity(Registration_Activity.class).setup().get();
        // Holding the store's lock during log-in makes any server code that locks the same store
        // wait until the block ends. The app therefore gets no reply while the progress dialog is
        // up.
        synchronized (StubServer.store()) {
            logIn(reg, "9707000009", "pass1234");
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait instanceof ProgressDialog && wait.isShowing());
            // The progress dialog must close by itself while the reply is still held back.
            waitFor(() -> !wait.isShowing());
        }
        // After the block there is no next screen and no session.
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertTrue(session().isEmpty());
    }
}
