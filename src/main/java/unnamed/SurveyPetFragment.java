/*
 * Shows one multi-select survey question about pets as two columns of checkboxes, stores each
 * box's state in the shared SurveyProfile petSelections array, and hands navigation to the
 * listener. Left box i maps to array slot i and right box i to slot leftCount + i, and the choices
 * labels use the same flat index. The None box is exclusive: checking it clears every other box
 * and slot, and clicking any other box clears None. The continue button is enabled only while at
 * least one box is checked, recomputed after every click and set during view creation from the
 * saved selections.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import com.brirora.R;

public class SurveyPetFragment extends ProfileQuestionsFragment {
    public Button continueButton;
    public ViewGroup leftBoxes;
    public ViewGroup rightBoxes;

    public SurveyPetFragment() {
        // questionCount 7 is the index into questions_list that onCreate reads to get this
        // question's text.
        this.questionCount = 7;
    }

    /**
     * Returns the left column container, which is assigned in onCreateView and stays null before
     * that.
     */
    public static ViewGroup getLeftBoxes(SurveyPetFragment fragment) {
        return fragment.leftBoxes;
    }

    public static ViewGroup getRightBoxes(SurveyPetFragment fragment) {
        return fragment.rightBoxes;
    }

    /**
     * Disables the button, then enables it again if any box in either column is checked; every
     * child of both columns must be a CheckBox, or the cast throws.
     */
    public void updateContinueButton() {
        this.continueButton.setEnabled(false);
        for (int i = 0; i < this.leftBoxes.getChildCount(); i++) {
            if (((CheckBox) this.leftBoxes.getChildAt(i)).isChecked()) {
                this.continueButton.setEnabled(true);
            }
        }
        for (int i = 0; i < this.rightBoxes.getChildCount(); i++) {
            if (((CheckBox) this.rightBoxes.getChildAt(i)).isChecked()) {
                this.continueButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, questionNumber, choices and selectedChoice are not set here.
        if (getArguments() != null) {
            this.questionNumber = getArguments().getInt("index");
            // choices must hold at least as many labels as both columns have boxes together, since
            // onCreateView indexes it by flat position.
            String[] allQuestions = getResources().getStringArray(R.array.survey_profile_pets_answers);
            this.choices = new ArrayList<>(Arrays.asList(allQuestions));
            // questions_list must have more than seven entries, or get throws.
            this.selectedChoice = getArguments().getStringArrayList("questions_list").get(this.questionCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.adscend_fragment_what_pet, container, false);
        ((TextView) v.findViewById(R.id.adscend_fragment_what_pet_questionno)).setText(String.format(this.questionTitleFormat, Integer.valueOf(this.questionNumber - 1)));
        this.continueButton = (Button) v.findViewById(R.id.adscend_fragment_what_pet_continuebtn);
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                // Navigation is delegated with the current questionNumber; the listener decides
                // what comes next.
                SurveyPetFragment.this.listener.onNextQuestion(SurveyPetFragment.this.questionNumber);
            }
        });
        Button previousBtn = (Button) v.findViewById(R.id.adscend_fragment_what_pet_previousbtn);
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                SurveyPetFragment.this.listener.onPreviousQuestion(SurveyPetFragment.this.questionNumber);
            }
        });
        ((TextView) v.findViewById(R.id.adscend_fragment_what_pet_question)).setText(this.selectedChoice);
        // Both columns must be assigned before any listener below runs, since the listeners
        // resolve slots through these fields.
        this.leftBoxes = (ViewGroup) v.findViewById(R.id.adscend_fragment_what_pet_leftboxes);
        this.rightBoxes = (ViewGroup) v.findViewById(R.id.adscend_fragment_what_pet_rightboxes);
        final CheckBox dog = (CheckBox) v.findViewById(R.id.checkbox_dog);
        final CheckBox cat = (CheckBox) v.findViewById(R.id.checkbox_cat);
        final CheckBox reptile = (CheckBox) v.findViewById(R.id.checkbox_reptile);
        final CheckBox rodent = (CheckBox) v.findViewById(R.id.checkbox_rodent);
        final CheckBox bird = (CheckBox) v.findViewById(R.id.checkbox_bird);
        final CheckBox freshFish = (CheckBox) v.findViewById(R.id.checkbox_fresh_fish);
        final CheckBox saltFish = (CheckBox) v.findViewById(R.id.checkbox_salt_fish);
        final CheckBox other = (CheckBox) v.findViewById(R.id.checkbox_other);
        final CheckBox none = (CheckBox) v.findViewById(R.id.checkbox_none);
        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                CheckBox clicked = (CheckBox) v2;
                boolean isChecked = clicked.isChecked();
                // A left box's slot equals its index in the left column.
                SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.leftBoxes.indexOfChild(clicked)] = isChecked;
                // Clicking any left box, whether it becomes checked or unchecked, clears None.
                if (none.isChecked()) {
                    // None sits in the right column, so its slot is offset by the left column's
                    // count; for example, with five left boxes and None at right index 3, the slot
                    // is 8.
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.rightBoxes.indexOfChild(none) + SurveyPetFragment.this.leftBoxes.getChildCount()] = false;
                    none.setChecked(false);
                }
                SurveyPetFragment.this.updateContinueButton();
            }
        };
        // Starts disabled; restoring a saved checked box below enables it, the same rule
        // updateContinueButton applies.
        this.continueButton.setEnabled(false);
        for (int i = 0; i < this.leftBoxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) this.leftBoxes.getChildAt(i);
            box.setText(this.choices.get(i));
            box.setOnClickListener(leftListener);
            // petSelections must have at least as many slots as both columns have boxes together.
            if (SurveyProfile.getInstance().petSelections[i]) {
                box.setChecked(true);
                this.continueButton.setEnabled(true);
            } else {
                box.setChecked(false);
            }
        }
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v2) {
                CheckBox clicked = (CheckBox) v2;
                boolean isChecked = clicked.isChecked();
                // A right box's slot is its index in the right column plus the left column's
                // count.
                SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.rightBoxes.indexOfChild(clicked) + SurveyPetFragment.this.leftBoxes.getChildCount()] = isChecked;
                if (v2.getId() == none.getId()) {
                    // "None" clears every other pet answer
                    dog.setChecked(false);
                    // setChecked fires no click listener, so each cleared box's slot is reset here
                    // by hand rather than through the listeners.
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.leftBoxes.indexOfChild(dog)] = false;
                    cat.setChecked(false);
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.leftBoxes.indexOfChild(cat)] = false;
                    reptile.setChecked(false);
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.leftBoxes.indexOfChild(reptile)] = false;
                    rodent.setChecked(false);
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.leftBoxes.indexOfChild(rodent)] = false;
                    bird.setChecked(false);
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.leftBoxes.indexOfChild(bird)] = false;
                    freshFish.setChecked(false);
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.rightBoxes.indexOfChild(freshFish) + SurveyPetFragment.this.leftBoxes.getChildCount()] = false;
                    saltFish.setChecked(false);
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.rightBoxes.indexOfChild(saltFish) + SurveyPetFragment.this.leftBoxes.getChildCount()] = false;
                    other.setChecked(false);
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.rightBoxes.indexOfChild(other) + SurveyPetFragment.this.leftBoxes.getChildCount()] = false;
                } else {
                    // Any other right box click clears None, whether it checks or unchecks that
                    // box.
                    none.setChecked(false);
                    SurveyProfile.getInstance().petSelections[SurveyPetFragment.this.rightBoxes.indexOfChild(none) + SurveyPetFragment.this.leftBoxes.getChildCount()] = false;
                }
                SurveyPetFragment.this.updateContinueButton();
            }
        };
        for (int i = 0; i < this.rightBoxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) this.rightBoxes.getChildAt(i);
            // Right box i takes label and saved state from position leftCount + i, matching the
            // offset used by the listeners.
            box.setText(this.choices.get(this.leftBoxes.getChildCount() + i));
            box.setOnClickListener(rightListener);
            // The same flat offset as in the listeners, so a restored box reads the slot its
            // clicks write.
            if (SurveyProfile.getInstance().petSelections[this.leftBoxes.getChildCount() + i]) {
                box.setChecked(true);
                this.continueButton.setEnabled(true);
            } else {
                box.setChecked(false);
            }
        }
        return v;
    }
}
