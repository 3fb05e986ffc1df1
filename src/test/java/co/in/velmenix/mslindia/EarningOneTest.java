/*
 * Drives the first earning screen in Robolectric against the local database and ad classes. Each
 * task button shows an ad, closing it gives a "You Got 1 Coins" toast, and going back saves the
 * user's record and opens the main menu. The tests expect points to grow with each ad, expect
 * coins to reach rupees only once 16 points are gathered, expect the other stored fields to be
 * kept, and expect saving to leave the record alone before it has been read and to rebuild it when
 * it is missing.
 */
package co.in.velmenix.mslindia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import co.in.velmenix.mslindia.Model.UserInformation;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EarningOneTest {

    /**
     * The task buttons in click order. watchAds uses the first count of them, so count must be 4
     * or less.
     */
    private static final int[] TASKS = {R.id.taskOne, R.id.taskTwo, R.id.taskThree, R.id.taskFour};

    private EarningOne watchAds(int count) {
        Records.seedUser(120, 7);
        EarningOne screen = Robolectric.buildActivity(EarningOne.class).setup().get();
        for (int i = 0; i < count; i++) {
            screen.findViewById(TASKS[i]).performClick();
            // Each ad is closed without a tap, and that still has to earn the 1 coin toast checked
            // below.
            Records.answerAd(false);
            assertEquals("You Got 1 Coins", ShadowToast.getTextOfLatestToast());
        }
        return screen;
    }

    @Test
    public void fourClosedAdsEarnFourCoinsOnGoBack() {
        EarningOne screen = watchAds(4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.goBack).getVisibility());

        screen.findViewById(R.id.goBack).performClick();
        UserInformation saved = Records.read("Users").getValue(UserInformation.class);
        // Worked case: starting from 120 rupees and 7 points, four ads add 16 points (4 each),
        // which gives 23. With 16 reached, the four coins move into rupees: 120 + 4 = 124.
        assertEquals(124, saved.getRupees());
        assertEquals(23, saved.getPoints());
        assertEquals("asha@example.com", saved.getEmail());
        assertEquals("secret", saved.getPassword());
        assertEquals("9876543210", saved.getNumber());
        assertEquals("Asha", saved.getName());
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coinsWaitForSixteenPoints() {
        EarningOne screen = watchAds(3);
        screen.findViewById(R.id.goBack).performClick();
        // Three ads add only 12 points, short of 16, so rupees stay at the seeded 120.
        assertEquals(120, Records.read("Users").getValue(UserInformation.class).getRupees());
    }

    @Test
    public void earningsWaitForTheUserDetailsAndMakeAMissingRecord() {
        Records.seedUser(120, 7);
        // Goes back from a screen that was only created and not set up, and the stored record must
        // come through unchanged.
        Robolectric.buildActivity(EarningOne.class).create().get().findViewById(R.id.goBack).performClick();
        UserInformation kept = Records.read("Users").getValue(UserInformation.class);
        assertEquals(120, kept.getRupees());
        assertEquals("asha@example.com", kept.getEmail());

        // Deleting the record makes the next save build a new one, so a single ad leaves exactly
        // its 4 points.
        FirebaseDatabase.getInstance().getReference("Users").child(Records.UID).setValue(null);
        EarningOne screen = Robolectric.buildActivity(EarningOne.class).setup().get();
        screen.findViewById(R.id.taskOne).performClick();
        Records.answerAd(false);
        screen.findViewById(R.id.goBack).performClick();
        assertEquals(4, Records.read("Users").getValue(UserInformation.class).getPoints());
    }
}
