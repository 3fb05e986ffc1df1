/*
 * Drives the second earning screen in Robolectric, where one task button shows an ad and going
 * back saves the user's record and opens the main menu. Here only a tap on the ad earns: a tapped
 * ad adds 5 coins to rupees and leaves points alone, and an ad closed untapped adds nothing.
 * Saving must also keep the record untouched before it has loaded, and it must rebuild the record
 * after deletion.
 */
package co.in.velmenix.mslindia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import co.in.velmenix.mslindia.Model.UserInformation;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EarningTwoTest {

    /**
     * Seeds 120 rupees and 7 points, shows one ad, taps it if asked, closes it, then goes back.
     * The screen is returned so the started intent can be checked.
     */
    private EarningTwo watchAd(boolean tapTheAd) {
        Records.seedUser(120, 7);
        EarningTwo screen = Robolectric.buildActivity(EarningTwo.class).setup().get();
        screen.findViewById(R.id.taskOne).performClick();
        Records.answerAd(tapTheAd);
        screen.findViewById(R.id.goBack).performClick();
        return screen;
    }

    @Test
    public void tappedAdEarnsFiveCoinsOnGoBack() {
        EarningTwo screen = watchAd(true);
        assertEquals("You Got 5 Coins", ShadowToast.getTextOfLatestToast());
        UserInformation saved = Records.read("Users").getValue(UserInformation.class);
        // 120 seeded plus 5 for the tapped ad gives 125, while points stay at 7.
        assertEquals(125, saved.getRupees());
        assertEquals(7, saved.getPoints());
        assertEquals("asha@example.com", saved.getEmail());
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adClosedWithoutTapEarnsNothing() {
        watchAd(false);
        assertEquals(120, Records.read("Users").getValue(UserInformation.class).getRupees());
    }

    @Test
    public void earningsWaitForTheUserDetailsAndMakeAMissingRecord() {
        Records.seedUser(120, 7);
        Robolectric.buildActivity(EarningTwo.class).create().get().findViewById(R.id.goBack).performClick();
        UserInformation kept = Records.read("Users").getValue(UserInformation.class);
        assertEquals(120, kept.getRupees());
        assertEquals("asha@example.com", kept.getEmail());

        FirebaseDatabase.getInstance().getReference("Users").child(Records.UID).setValue(null);
        EarningTwo screen = Robolectric.buildActivity(EarningTwo.class).setup().get();
        screen.findViewById(R.id.taskOne).performClick();
        Records.answerAd(true);
        screen.findViewById(R.id.goBack).performClick();
        // With the record deleted the save starts from zero, so one tapped ad stores exactly 5.
        assertEquals(5, Records.read("Users").getValue(UserInformation.class).getRupees());
    }
}
