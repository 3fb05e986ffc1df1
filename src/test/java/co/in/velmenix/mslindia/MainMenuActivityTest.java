/*
 * Checks that the app's launcher intent opens the main menu and that each of the menu's three
 * buttons starts its matching screen, in button order.
 */
package co.in.velmenix.mslindia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Test
    public void launcherStartsMainMenuWhoseButtonsStartEachScreen() throws Exception {
        // The launcher activity is resolved from the manifest through the package manager, so the
        // test fails if the launcher entry points elsewhere.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("co.in.velmenix.mslindia");
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(MainMenuActivity.class, menu.getClass());

        int[] buttons = {R.id.btnEarningOne, R.id.btnEarningTwo, R.id.btnGetPayment};
        Class<?>[] screens = {EarningOne.class, EarningTwo.class, GetPaymentActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes one recorded intent per call, so each click is matched
            // against its own screen.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
