/*
 * Each helper idles the main looper because database deliveries and ad loads are posted there.
 * Without that idle, read would return null and answerAd would find no ad dialog.
 */
package co.in.velmenix.mslindia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import co.in.velmenix.mslindia.Model.UserInformation;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// SEEDS AND READS THE SIGNED-IN USER'S RECORDS, AND ANSWERS THE AD DIALOG AS A USER WOULD
final class Records {

    /**
     * Taken once from FirebaseAuth's signed-in user, so every seed and read below uses the same
     * child key.
     */
    static final String UID = FirebaseAuth.getInstance().getCurrentUser().getUid();

    static void seedUser(int rupees, int points) {
        FirebaseDatabase.getInstance().getReference("Users").child(UID)
                .setValue(new UserInformation("asha@example.com", "secret", "9876543210", "Asha", rupees, points));
        // Also deletes any stored payment request, so each test starts with none.
        FirebaseDatabase.getInstance().getReference("RequestPayments").child(UID).setValue(null);
        shadowOf(getMainLooper()).idle();
    }

    static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand back its snapshot. It stays null if
        // no delivery runs during the idle.
        final DataSnapshot[] read = new DataSnapshot[1];
        // The listener is never removed, so later writes still call it, but they only replace the
        // local array entry and leave the snapshot already returned unchanged.
        FirebaseDatabase.getInstance().getReference(path).child(UID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(getMainLooper()).idle();
        return read[0];
    }

    static void answerAd(boolean tapTheAd) {
        shadowOf(getMainLooper()).idle();
        // Tapping the view reports an ad click, and the Close button dismisses the dialog, which
        // reports the dismissal; the last idle runs any deliveries that follow.
        AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
        if (tapTheAd) {
            ((ShadowAlertDialog) shadowOf(ad)).getView().performClick();
        }
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
