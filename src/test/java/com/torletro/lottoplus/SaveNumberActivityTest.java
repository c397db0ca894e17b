/*
 * Saves sets through the main screen's save buttons, then opens the saved-numbers screen through
 * its button. The tests check the listed order, deletion from both the database and the list, and
 * how stored strings with fewer than six numbers are shown. The main field links the two helpers:
 * saveTwoSets or a test assigns it, and openSavedNumbers needs it set.
 */
package com.torletro.lottoplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torletro.lottoplus.savenumber.SaveNumberDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SaveNumberActivityTest {

    private MainActivity main;

    /** Opens the saved-numbers screen with the main screen's button. */
    private ListView openSavedNumbers() {
        main.findViewById(R.id.saved_numbers_button).performClick();
        SaveNumberActivity activity = Robolectric.buildActivity(SaveNumberActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        return (ListView) activity.findViewById(R.id.listNumero);
    }

    /** Saves two sets with the main screen's save buttons and returns them as shown. */
    private int[][] saveTwoSets() {
        main = MainActivityTest.launch();
        ViewGroup sets = MainActivityTest.generate(main);
        int[][] saved = new int[2][];
        for (int i = 0; i < 2; i++) {
            sets.getChildAt(i).findViewById(R.id.lotto_list_item_delete).performClick();
            // Reads the row back after saving it; both sets come from the same run, so they are
            // usually different.
            saved[i] = MainActivityTest.shownNumbers(sets.getChildAt(i));
        }
        return saved;
    }

    @Test
    public void listsSavedSetsInOrder() {
        int[][] saved = saveTwoSets();
        ListView list = openSavedNumbers();
        assertEquals(2, list.getAdapter().getCount());
        // The list shows the sets in the order they were saved.
        assertArrayEquals(saved[0], MainActivityTest.shownNumbers(list.getChildAt(0)));
        assertArrayEquals(saved[1], MainActivityTest.shownNumbers(list.getChildAt(1)));
    }

    @Test
    public void deleteRemovesTheSetFromDatabaseAndList() {
        int[][] saved = saveTwoSets();
        ListView list = openSavedNumbers();
        list.getChildAt(0).findViewById(R.id.lotto_list_item_delete).performClick();

        assertEquals(Collections.singletonList(Common.arrayToStr(saved[1])).toString(),
                new SaveNumberDAO(main).getSaveNumberList().toString());
        // The list's relayout after removing the row is posted, so idling comes before the child
        // count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertArrayEquals(saved[1], MainActivityTest.shownNumbers(list.getChildAt(0)));
        assertEquals(main.getString(R.string.success_delete_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTableAndShortSetsAreShownAsTheyAre() {
        SaveNumberDAO dao = new SaveNumberDAO(RuntimeEnvironment.getApplication());
        // Each test starts with an empty table, so only this entry exists.
        assertTrue(dao.getSaveNumberList().isEmpty());
        dao.save_number("7, 8");

        main = MainActivityTest.launch();
        // A stored string with two numbers fills the first two balls, and the remaining four show
        // ball 1.
        assertArrayEquals(new int[]{7, 8, 1, 1, 1, 1}, MainActivityTest.shownNumbers(openSavedNumbers().getChildAt(0)));
    }
}
