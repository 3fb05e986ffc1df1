/*
 * Drives the payment request screen in Robolectric: it types the payout number, country and payee,
 * presses the request button, then reads what was stored under RequestPayments for the signed-in
 * user. A request must be saved only when every field is filled and the coin balance is at least
 * 3000. The saved request must carry the user's stored email, number and name, the typed fields, a
 * non-empty time stamp and the balance, after which the screen opens the main menu. The info
 * dialog and the back key are checked as well.
 */
package co.in.velmenix.mslindia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetPaymentActivityTest {

    /**
     * seedUser also deletes any earlier request, so each call starts with none stored and a
     * refused request leaves nothing to read.
     */
    private GetPaymentActivity requestPayment(int coins, String number, String country, String payee) {
        Records.seedUser(coins, 7);
        GetPaymentActivity screen = Robolectric.buildActivity(GetPaymentActivity.class).setup().get();
        // Runs the posted delivery of the user record before typing, so the screen already holds
        // the coins and user details when the button is pressed.
        shadowOf(getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.moboEt)).setText(number);
        ((EditText) screen.findViewById(R.id.etCountry)).setText(country);
        ((EditText) screen.findViewById(R.id.etPayee)).setText(payee);
        screen.findViewById(R.id.btnGetPay).performClick();
        return screen;
    }

    @Test
    public void requestWithEnoughCoinsIsSaved() {
        GetPaymentActivity screen = requestPayment(3000, "9000000001", "India", "Asha K");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment Request Sent Successfully"));

        DataSnapshot request = Records.read("RequestPayments");
        assertEquals("asha@example.com", request.child("email").getValue(String.class));
        assertEquals("9876543210", request.child("number").getValue(String.class));
        assertEquals("Asha", request.child("username").getValue(String.class));
        assertEquals("9000000001", request.child("paymentNumber").getValue(String.class));
        assertEquals("India", request.child("country").getValue(String.class));
        assertEquals("Asha K", request.child("payeeName").getValue(String.class));
        assertFalse(request.child("timeStamp").getValue(String.class).isEmpty());
        // The balance is the seeded coin count: 3000, the lowest amount that is accepted.
        assertEquals(3000, (int) request.child("balance").getValue(Integer.class));
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestIsRefusedWithAFieldEmptyOrTooFewCoins() {
        // An empty country must be refused even with 5000 coins.
        requestPayment(5000, "9000000001", "", "Asha K");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fill All The Field"));
        assertNull(Records.read("RequestPayments").getValue(Object.class));

        // 2999 is one below 3000, so the request is refused with the balance toast and nothing
        // stored.
        requestPayment(2999, "9000000001", "India", "Asha K");
        assertEquals(" Your Coins Balance Is Less Than 3000 ", ShadowToast.getTextOfLatestToast());
        assertNull(Records.read("RequestPayments").getValue(Object.class));
    }

    @Test
    public void notifyShowsPaymentInformationAndBackGoesToMainMenu() {
        Records.seedUser(0, 0);
        GetPaymentActivity screen = Robolectric.buildActivity(GetPaymentActivity.class).setup().get();
        screen.findViewById(R.id.notify).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog must mention the 3000 limit and a wait of 24 hours.
        assertTrue(((TextView) info.findViewById(R.id.st)).getText().toString().contains("3000"));
        assertTrue(((TextView) info.findViewById(R.id.dt)).getText().toString().contains("24 hours"));

        // Back is expected to start the main menu.
        screen.onBackPressed();
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
