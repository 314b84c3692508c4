/*
 * Tests the Adscend profile-survey question fragments outside their SDK screen. SurveyScreen hosts
 * one fragment at a time in a plain container and records each callback as text, while
 * SurveyProfile's static instance holds the answers the fragments write. The instance is reset
 * before every test so answers cannot carry over between tests. show gives each fragment the
 * arguments it reads: a question index and a list of 17 question texts.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.adscendmedia.sdk.ui.AnswersListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import host.Host;

public class ProfileQuestionsTest extends Host {

    /** Hosts the questions as the Adscend SDK's profile survey screen does, and hears where they lead. */
    public static class SurveyScreen extends AppCompatActivity implements SelectionListener {
        /**
         * Callbacks in the order heard, for example "next 16" when continue is pressed on question
         * 16.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The fragment transaction needs a container id; content + 1 differs from the content
            // id, and show replaces into the same id.
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        @Override
        public void onSelected(int model) {
            heard.add("selected " + model);
        }

        @Override
        public void onDeselected(int model) {
            heard.add("deselected " + model);
        }

        @Override
        public void onNextQuestion(int questionNumber) {
            heard.add("next " + questionNumber);
        }

        @Override
        public void onPreviousQuestion(int questionNumber) {
            heard.add("previous " + questionNumber);
        }
    }

    @Before
    public void newProfile() {
        // Nulling the instance makes getInstance start a new profile.
        SurveyProfile.instance = null;
    }

    SurveyScreen show(Fragment question, int index) {
        ArrayList<String> questions = new ArrayList<>();
        // Seventeen texts, so the counter reads "of 17".
        for (int i = 0; i < 17; i++) {
            questions.add("Question text " + i);
        }
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putStringArrayList("questions_list", questions);
        question.setArguments(arguments);
        // A SurveyScreen already on top is reused, so one test can show several fragments in turn
        // on one screen.
        SurveyScreen screen = activity() instanceof SurveyScreen ? (SurveyScreen) activity() : (SurveyScreen) start(SurveyScreen.class);
        // commitNow attaches the fragment at once, so its views can be found straight after.
        screen.getSupportFragmentManager().beginTransaction().replace(android.R.id.content + 1, question).commitNow();
        waitIdle();
        return screen;
    }

    boolean enabled(String idName) {
        return find(idName).isEnabled();
    }

    @Test
    public void theNameIsKeptAndTheSurveyMovesOn() {
        SurveyScreen screen = show(new YourNameFragment(), 16);
        // Index 16 is shown as question 15 of 17.
        assertTrue(describe(), find("Question 15 of 17") != null);
        assertFalse(enabled("adscend_fragment_your_name_continuebtn"));
        type("adscend_fragment_your_name_first", "Asha");
        // A last name of one space leaves continue disabled.
        type("adscend_fragment_your_name_last", " ");
        assertFalse("a name of spaces is none", enabled("adscend_fragment_your_name_continuebtn"));
        type("adscend_fragment_your_name_last", "Rao");
        tap("adscend_fragment_your_name_continuebtn");
        tap("adscend_fragment_your_name_previousbtn");
        // Continue and previous both report the fragment's index, 16.
        assertEquals(Arrays.asList("next 16", "previous 16"), screen.heard);
        assertEquals("Asha Rao", SurveyProfile.getInstance().firstName + " " + SurveyProfile.getInstance().lastName);
    }

    @Test
    public void noneClearsTheOtherBoxes() {
        show(new DevicesYouOwnFragment(), 14);
        tap("checkbox_iphone").tap("checkbox_android");
        // Each slot holds its box's position when ticked and -1 otherwise: iPhone at 0, Android at
        // 2.
        assertArrayEquals(new int[]{0, -1, 2, -1}, SurveyProfile.getInstance().deviceSelected);
        tap("checkbox_none");
        // None clears the other slots and records its own position, 3.
        assertArrayEquals(new int[]{-1, -1, -1, 3}, SurveyProfile.getInstance().deviceSelected);
        tap("checkbox_none");
        // Unticking none leaves nothing chosen, so continue is disabled.
        assertFalse(enabled("adscend_fragment_devices_you_own_continuebtn"));

        show(new SurveyPetFragment(), 9);
        tap("checkbox_cat").tap("checkbox_salt_fish");
        // Cat and salt fish are positions 1 and 6 of nine.
        assertEquals("[false, true, false, false, false, false, true, false, false]", Arrays.toString(SurveyProfile.getInstance().petSelections));
        tap("checkbox_none");
        // None is the last of the nine; it clears the other selections and unticks their boxes.
        assertEquals("[false, false, false, false, false, false, false, false, true]", Arrays.toString(SurveyProfile.getInstance().petSelections));
        assertFalse(((CheckBox) find("checkbox_cat")).isChecked());
    }

    @Test
    public void childrenNeedTheYoungestOnesBirthDate() {
        show(new ChildrenDobFragment(), 10);
        assertFalse(enabled("adscend_fragment_how_children_continuebtn"));
        // Choosing an answer opens AnswersListActivity with the choices.
        tap("Choose an answer");
        assertTrue(activity() instanceof AnswersListActivity);
        tap("Two children").waitIdle(500);
        // "Two children" is stored as index 1.
        assertEquals(1, SurveyProfile.getInstance().childrenIndex);
        assertFalse("a date is needed", enabled("adscend_fragment_how_children_continuebtn"));
        tap("adscend_fragment_how_children_dob_btn");
        ((DatePickerDialog) dialog()).updateDate(2015, 2, 5);
        tap("OK");
        assertTrue(find("03/05/15") != null);
        assertTrue(enabled("adscend_fragment_how_children_continuebtn"));
        // The answer now shows as "Two children"; switching to "No children" removes the date
        // button and enables continue without a date.
        tap("Two children");
        tap("No children").waitIdle(500);
        assertTrue(enabled("adscend_fragment_how_children_continuebtn"));
        assertEquals(null, find("adscend_fragment_how_children_dob_btn"));
    }

    @Test
    public void theAddressNeedsStreetCityStateAndZip() {
        show(new MailingAddressFragment(), 17);
        type("adscend_fragment_mailing_address_input_1", "12 MG Road");
        type("adscend_fragment_mailing_address_city", "Pune");
        // With street, city and zip typed, continue stays disabled until the state is filled in.
        type("adscend_fragment_mailing_zip_state", "411001");
        assertFalse(enabled("adscend_fragment_mailing_address_continuebtn"));
        type("adscend_fragment_mailing_address_state", "Maharashtra");
        tap("adscend_fragment_mailing_address_continuebtn");
        // City and zip are stored in the profile once continue is pressed.
        assertEquals("Pune 411001", SurveyProfile.getInstance().city + " " + SurveyProfile.getInstance().zip);
    }
}
