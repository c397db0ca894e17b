/*
 * Starts MainActivity from the manifest's launch intent and checks each of its buttons. Through
 * the shared helpers launch, generate and shownNumbers, it checks the animation timing, the sets
 * shown, the stored count, saving and the site link. shownNumbers reads numbers back from which
 * ball drawable each view got, so these helpers are reused by the saved-numbers tests.
 */
package com.torletro.lottoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.torletro.lottoplus.savenumber.SaveNumberDAO;
import com.torletro.lottoplus.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The intent the home screen sends to start the app. */
    private static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Comes from the manifest's launcher entry, so the tests fail if MainActivity stops being
        // the launcher.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the activity the manifest names as the launcher, as the home screen does. */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
    }

    /** Taps Generate and lets the 12 x 280 ms animation run out. */
    static ViewGroup generate(MainActivity activity) {
        activity.findViewById(R.id.generate_button).performClick();
        // 12 frames of 280 ms give 3360 ms, enough for the animation to end and stopAnimation to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12 * 280));
        return (ViewGroup) activity.findViewById(R.id.number_sets);
    }

    /** The numbers a row shows, read back from its ball images. */
    static int[] shownNumbers(View row) {
        int[] numbers = new int[6];
        for (int i = 0; i < 6; i++) {
            int resId = shadowOf(row.findViewById(MainActivity.BALL_IDS[i]).getBackground()).getCreatedFromResId();
            // Strips the "ball_" prefix from the resource name: "ball_27" becomes 27.
            numbers[i] = Integer.parseInt(row.getResources().getResourceEntryName(resId).substring("ball_".length()));
        }
        return numbers;
    }

    @Test
    public void launcherOpensMainScreen() {
        assertEquals(MainActivity.class.getName(), launchIntent().getComponent().getClassName());
        assertTrue(launch().findViewById(R.id.generate_button).isShown());
    }

    @Test
    public void generateShowsFiveSetsAfterTheAnimation() {
        MainActivity activity = launch();
        View result = activity.findViewById(R.id.result_layout);
        activity.findViewById(R.id.generate_button).performClick();
        // At 3359 ms, one millisecond short, the animation view must still be up and the results
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12 * 280 - 1));
        assertEquals(View.GONE, result.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animation_view).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.animation_view).getVisibility());
        ViewGroup sets = (ViewGroup) activity.findViewById(R.id.number_sets);
        // Five sets on fresh preferences, the stored count's default.
        assertEquals(5, sets.getChildCount());
        for (int i = 0; i < sets.getChildCount(); i++) {
            int[] numbers = shownNumbers(sets.getChildAt(i));
            // Strictly rising values, together with the bounds on the first and last, prove each
            // set is sorted, distinct and within 1..45.
            assertTrue(numbers[0] >= 1 && numbers[5] <= 45);
            for (int j = 1; j < 6; j++) {
                assertTrue(Arrays.toString(numbers), numbers[j - 1] < numbers[j]);
            }
        }
    }

    @Test
    public void chosenCountSurvivesRestartAndSetsTheNumberOfSets() {
        Spinner spinner = (Spinner) launch().findViewById(R.id.number_count_spinner);
        // Position 4 is a stored count of 5.
        assertEquals(4, spinner.getSelectedItemPosition());
        spinner.setSelection(1);
        // Runs the spinner's posted selection callback, which writes the new count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SharedPreferenceUtil.getNumberCount(RuntimeEnvironment.getApplication()));

        MainActivity restarted = launch();
        assertEquals(1, ((Spinner) restarted.findViewById(R.id.number_count_spinner)).getSelectedItemPosition());
        // The restored count of 2 also sets how many rows a run shows.
        assertEquals(2, generate(restarted).getChildCount());
    }

    @Test
    public void saveButtonStoresThatSet() {
        MainActivity activity = launch();
        View row = generate(activity).getChildAt(2);
        row.findViewById(R.id.lotto_list_item_delete).performClick();

        // Compares string forms, so the stored entry must equal arrayToStr of the numbers that row
        // shows.
        assertEquals(Collections.singletonList(Common.arrayToStr(shownNumbers(row))).toString(),
                new SaveNumberDAO(activity).getSaveNumberList().toString());
        assertEquals(activity.getString(R.string.success_save_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void winningNumbersButtonOpensTheLottoSite() {
        MainActivity activity = launch();
        activity.findViewById(R.id.lotto_site_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(Common._LOTTO_SITE), started.getData());
    }
}
