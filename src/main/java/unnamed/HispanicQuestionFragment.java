/*
 * Shows one survey question with radio-button answers and stores the picked answer's index in the
 * SurveyProfile singleton. onCreate must run before onCreateView, because it fills choices,
 * questionNumber and selectedChoice, which the view setup reads. The previous and continue buttons
 * pass questionNumber to the listener so the host can move through the survey. Continue starts
 * disabled. It is enabled once an answer is checked, either now or on an earlier visit.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import com.brirora.R;

/**
 * UI fragment for asking if the user is of hispanic descent
 */
public class HispanicQuestionFragment extends ProfileQuestionsFragment {

    /**
     * Sole constructor
     */
    public HispanicQuestionFragment() {
        // Used in onCreate as a fixed index into the questions list, not as a total.
        questionCount = 6;
    }

    public Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, choices and selectedChoice keep what the superclass holds, and
        // onCreateView still reads them.
        if (getArguments() != null) {
            questionNumber = getArguments().getInt("index");

            String[] stringArray = getResources().getStringArray(R.array.survey_profile_hispanic_answers);
            choices = new ArrayList<>(Arrays.asList(stringArray));

            ArrayList<String> questionList;
            questionList = getArguments().getStringArrayList("questions_list");
            // Index 6 picks the seventh entry as this question's text, so questions_list must hold
            // at least seven items or get throws IndexOutOfBoundsException.
            selectedChoice = questionList.get(questionCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.adscend_fragment_hispanic_descent,
                container, false);

        TextView questionNoView = (TextView) v.findViewById(R.id.adscend_fragment_hispanic_descent_questionno);
        // The shown number is one less than the stored index; an index of 8 is formatted through
        // questionTitleFormat as 7.
        questionNoView.setText(String.format(questionTitleFormat, questionNumber - 1));

        TextView questionView = (TextView) v.findViewById(R.id.adscend_fragment_hispanic_descent_question);
        questionView.setText(selectedChoice);

        // Kept in a field so the radio listener below can reach it through getContinueButton.
        continueButton = (Button) v.findViewById(R.id.adscend_fragment_hispanic_descent_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextQuestion(questionNumber);
            }
        });

        Button previousButton = (Button) v.findViewById(R.id.adscend_fragment_hispanic_descent_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreviousQuestion(questionNumber);
            }
        });

        final RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.adscend_fragment_hispanic_descent_radiogroup);

        View.OnClickListener expericeButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the button now checked?
                RadioButton rb = (RadioButton) v;
                boolean checked = rb.isChecked();

                // Clicking a radio button leaves it checked, so this normally runs. indexOfChild
                // matches the loop index i used for choices only while every child of the group is
                // a RadioButton.
                if (checked) {
                    SurveyProfile.getInstance().hispanicIndex = radioGroup.indexOfChild(rb);

                    // enable continue button
                    getContinueButton(HispanicQuestionFragment.this).setEnabled(true);
                }
            }
        };

        RadioButton rb;
        // Continue stays disabled until an answer exists. The loop re-enables it when SurveyProfile
        // already holds one, so returning here keeps the earlier pick.
        continueButton.setEnabled(false);

        // Each child is cast to RadioButton, and choices must have at least as many entries as the
        // group has children, or get throws.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            rb = (RadioButton) radioGroup.getChildAt(i);
            rb.setText(choices.get(i));
            rb.setOnClickListener(expericeButtonListener);

            // A saved index equal to i restores the earlier pick; an index outside 0 to
            // childCount-1 leaves every button unchecked and continue disabled.
            if (SurveyProfile.getInstance().hispanicIndex == i) {
                rb.setChecked(true);
                continueButton.setEnabled(true);
            }
        }

        return v;
    }

    /**
     * Get the continue button of a fragment
     *
     * @param fragment The fragment
     * @return The continue button
     */
    public static Button getContinueButton(HispanicQuestionFragment fragment) {
        // Static access lets the anonymous click listener enable the button on the fragment it
        // belongs to.
        return fragment.continueButton;
    }
}
