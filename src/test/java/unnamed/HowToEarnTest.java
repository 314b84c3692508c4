package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarinix.NewUi.activities.HowToEarnActivity;

import org.junit.Test;

/** Job: how to earn, from the home's monthly-contest banner: the line down the steps grows from the first to the fourth. */
public class HowToEarnTest extends EarnHost {

    @Test
    public void theLineGrowsFromTheFirstStepToTheFourth() {
        openHome(newUser(0));
        tap("monthly_contest_banner");
        assertTrue(describe(), activity() instanceof HowToEarnActivity);
        waitIdle(7000);
        int[] first = new int[2];
        int[] fourth = new int[2];
        find("number1").getLocationInWindow(first);
        find("number4").getLocationInWindow(fourth);
        View line = find("dotted_line");
        assertTrue(fourth[1] > first[1]);
        assertEquals(fourth[1] - first[1], line.getLayoutParams().height);
    }
}
