/*
 * Opens LuckyBoxActivity without signing in, checks the confirmation asked before a box opens, and
 * that No closes it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.drarinix.NewUi.activities.LuckyBoxActivity;

import org.junit.Test;

public class LuckyBoxTest extends EarnHost {

    @Test
    public void openingTheBoxAsksUnderTheAppsName() {
        start(LuckyBoxActivity.class);
        tap("act_lucky_box_open");
        assertEquals("One Lucky box costs 20 points to open, Are you sure to open it?", text("message"));
        assertEquals("Rewards", text("alertTitle"));
        tap("No");
        assertEquals(null, dialog());
    }
}
