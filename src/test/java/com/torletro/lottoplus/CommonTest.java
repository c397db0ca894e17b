/*
 * Checks Common's helpers: that sorteio draws distinct values, that getNumberImage maps numbers to
 * ball drawables with its fallback, and that arrayToStr gives the saved string format.
 */
package com.torletro.lottoplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void sorteioDrawsDistinctNumbersFromOneTo59() {
        List<Integer> drawn = Common.sorteio(59);
        List<Integer> all = new ArrayList<>();
        for (int i = 1; i <= 59; i++) {
            all.add(i);
        }
        assertEquals(59, drawn.size());
        // The TreeSet removes duplicates and sorts, so a size of 59 plus equality with 1..59
        // proves the draw is a permutation.
        assertEquals(all, new ArrayList<>(new TreeSet<>(drawn)));
    }

    @Test
    public void numberImageIsItsBallAndOutOfRangeIsBallOne() {
        Context context = RuntimeEnvironment.getApplication();
        for (int n = 1; n <= 45; n++) {
            assertEquals("ball_" + n, ballName(context, n));
        }
        // Zero and 46 lie outside 1..45 and both fall back to the first ball.
        assertEquals("ball_1", ballName(context, 0));
        assertEquals("ball_1", ballName(context, 46));
    }

    @Test
    public void arrayToStrJoinsSixNumbers() {
        assertEquals("3, 11, 19, 27, 38, 45", Common.arrayToStr(new int[]{3, 11, 19, 27, 38, 45}));
    }

    private static String ballName(Context context, int number) {
        // Recovers the drawable's resource id from its shadow and turns it into an entry name, for
        // example "ball_7".
        int resId = shadowOf(Common.getNumberImage(context, number)).getCreatedFromResId();
        return context.getResources().getResourceEntryName(resId);
    }
}
