/*
 * Tests which content fragment MainActivity shows for the installed packages, and the screens it
 * leads to. With the packages missing or outdated it shows SolutionFragment; with current packages
 * it shows StatusFragment. Tests build each screen with Robolectric, read the next screen from the
 * recorded intents, and start it by hand. Screen results are passed back with
 * callOnActivityResult, as the framework would. Each test gets its own ApiServer writing into a
 * temporary folder, and waits with StartAppTest.settle before checking the screen, since fragments
 * and started screens appear after setup.
 */
package io.teldatix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.StartAppTest;
import io.teldatix.StubServer;
import io.teldatix.activity.AboutActivity;
import io.teldatix.activity.AccelerateActivity;
import io.teldatix.activity.DownloadAndInstallationActivity;
import io.teldatix.activity.FaqActivity;
import io.teldatix.activity.FeedbackActivity;
import io.teldatix.activity.FinishInstallationActivity;
import io.teldatix.activity.MainActivity;
import io.teldatix.config.Config;
import io.teldatix.setup.SolutionFragment;
import io.teldatix.setup.StatusFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;

/** The main screen: what it shows for the device's packages, and its entries menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(temp.newFolder("received"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainActivity open() throws InterruptedException {
        // setup drives create, start and resume; the tests read the content fragment and started
        // screens only after the wait that follows.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartAppTest.settle(1500);
        return activity;
    }

    private static Object content(MainActivity activity) {
        // Both fragment types are looked up under the content tag, so a test only checks the type
        // it gets.
        return activity.getSupportFragmentManager().findFragmentByTag("content");
    }

    private static Class<?> nextScreen(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, and Object.class for an intent without an
        // explicit component, so neither case is mistaken for a screen.
        return intent == null ? null : intent.getComponent() == null ? Object.class : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void missingPackagesShowTheSolutionScreen() throws Exception {
        MainActivity activity = open();
        assertTrue(content(activity) instanceof SolutionFragment);
        // Exactly one fragment means the solution screen replaced any other content instead of
        // being stacked on it.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // The solution screen asked the stand-in and leads on to the download screen.
        assertEquals(DownloadAndInstallationActivity.class, nextScreen(activity));
    }

    @Test
    public void outdatedPackageShowsTheSolutionScreen() throws Exception {
        StartAppTest.installGooglePackages(true, true);
        MainActivity activity = open();
        assertTrue(content(activity) instanceof SolutionFragment);
    }

    @Test
    public void currentPackagesShowTheStatusScreenAndOpenTheFlow() throws Exception {
        StartAppTest.installGooglePackages(false, true);
        MainActivity activity = open();
        assertTrue(content(activity) instanceof StatusFragment);
        activity.findViewById(R.id.button).performClick();
        // The status button opens the Finish screen, which is then built from that same intent so
        // that it gets the main screen's extras.
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishInstallationActivity.class, classOf(finish));
        // Back on the Finish card that the main screen opened leaves the app.
        FinishInstallationActivity card = Robolectric.buildActivity(FinishInstallationActivity.class, finish).setup().get();
        card.onBackPressed();
        // Feeding the card's result code back to the main screen is what makes it finish after
        // Back.
        shadowOf(activity).callOnActivityResult(0, shadowOf(card).getResultCode(), null);
        assertTrue(activity.isFinishing());

        // With the accelerator turned on, openFlow leads to the Accelerate screen instead.
        Config.setAcceleratorEnabled(true);
        activity.openFlow();
        assertEquals(AccelerateActivity.class, nextScreen(activity));
    }

    @Test
    public void entriesMenuOpensEachEntryAndClosesOnMaskAndBack() throws Exception {
        // Non-system Google packages: everything is installed and the uninstall entry shows.
        StartAppTest.installGooglePackages(false, false);
        MainActivity activity = open();
        View more = activity.findViewById(R.id.more);
        View entries = activity.findViewById(R.id.entries);

        more.performClick();
        // Each opening of the dropdown is followed by a wait before its entries are checked or
        // clicked.
        StartAppTest.settle(300);
        assertEquals(View.VISIBLE, entries.getVisibility());
        for (int id : new int[]{R.id.about, R.id.feedback, R.id.repair, R.id.uninstall}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Back closes the dropdown before it leaves the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The more button's tag holds the dropdown's open state as a Boolean, and false means
        // closed.
        assertFalse((Boolean) more.getTag());

        // The two arrays pair up by index, so the repair entry, for example, is expected to open
        // FaqActivity.
        Class<?>[] screens = {AboutActivity.class, FeedbackActivity.class, FaqActivity.class};
        int[] ids = {R.id.about, R.id.feedback, R.id.repair};
        for (int i = 0; i < ids.length; i++) {
            more.performClick();
            StartAppTest.settle(300);
            activity.findViewById(ids[i]).performClick();
            assertEquals(screens[i], nextScreen(activity));
            // A touch on the mask closes the dropdown.
            activity.findViewById(R.id.mask).dispatchTouchEvent(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertFalse((Boolean) more.getTag());
            // Waits for the close to finish before the next round opens the dropdown again.
            StartAppTest.settle(1000);
        }

        more.performClick();
        StartAppTest.settle(300);
        activity.findViewById(R.id.uninstall).performClick();
        // The uninstall entry shows a confirmation dialog instead of starting a screen.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
    }

    @Test
    public void finishCardsAccelerateButtonAfterTheInstallOpensTheAccelerateScreen() throws Exception {
        Config.setAcceleratorEnabled(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StartAppTest.settle(1500);
        // At this point no packages are installed, so the main screen's first start is the
        // download screen.
        Intent install = shadowOf(main.get()).getNextStartedActivity();
        DownloadAndInstallationActivity download = Robolectric.buildActivity(DownloadAndInstallationActivity.class, install).create().get();
        // The packages become current before the Finish card is built, as after a successful
        // install.
        StartAppTest.installGooglePackages(false, true);
        FinishInstallationActivity.startDuringInstall(download, 0, false);
        FinishInstallationActivity card = Robolectric.buildActivity(FinishInstallationActivity.class,
                shadowOf(download).getNextStartedActivity()).setup().get();
        // With the accelerator enabled, the card's button offers acceleration.
        assertEquals(card.getString(R.string.installation_success__button_accelerate), ((TextView) card.findViewById(R.id.button)).getText().toString());
        card.findViewById(R.id.button).performClick();

        // The results go back through the download screen; the main screen checks again and opens the flow.
        shadowOf(download).callOnActivityResult(0, shadowOf(card).getResultCode(), null);
        shadowOf(main.get()).callOnActivityResult(0, shadowOf(download).getResultCode(), null);
        // Unlike after Back on the card, this result chain leaves the main screen open.
        assertFalse(main.get().isFinishing());
        // Pausing and resuming makes the main screen run its package check again, which now leads
        // to the Accelerate screen.
        main.pause().resume();
        StartAppTest.settle(1500);
        assertEquals(AccelerateActivity.class, nextScreen(main.get()));
    }
}
