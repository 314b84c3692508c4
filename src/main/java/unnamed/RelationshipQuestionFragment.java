/*
 * A survey profile step that asks for relationship status with a group of radio buttons. Button
 * labels come from a string-array resource, and the question text comes from the "questions_list"
 * fragment argument. The chosen button's position is written to the shared SurveyProfile
 * singleton, so an earlier answer is re-checked when the view is rebuilt. Continue stays disabled
 * until an answer exists; continue and back both report this step's number to the inherited
 * listener.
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

/***
 * Profile question asking for the relationship status.
 */

public class RelationshipQuestionFragment extends ProfileQuestionsFragment {

    /**
     * Public, and also returned by the static getter used from the radio click listener.
     */
    public Button continueButton;

    public RelationshipQuestionFragment() {
        // Fixed at 0, so onCreate always uses the first entry of "questions_list" as the question
        // text.
        questionCount = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionNumber = getArguments().getInt("index");
            String[] strSurveyArray = getResources().getStringArray(R.array.survey_profile_marital_answers);
            choices = new ArrayList<String>(Arrays.asList(strSurveyArray));
            selectedChoice = getArguments().getStringArrayList("questions_list").get(questionCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.adscend_fragment_what_relationship, container, false);

        TextView questionNo = (TextView) rootView.findViewById(R.id.adscend_fragment_what_relationship_questionno);
        // The shown number is one below the "index" argument, e.g. index 3 is formatted with 2.
        String questionTitle = String.format(questionTitleFormat, questionNumber - 1);
        questionNo.setText(questionTitle);

        continueButton = (Button) rootView.findViewById(R.id.adscend_fragment_what_relationship_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextQuestion(questionNumber);
            }
        });

        Button backButton = (Button) rootView.findViewById(R.id.adscend_fragment_what_relationship_previousbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreviousQuestion(questionNumber);
            }
        });

        TextView question = (TextView) rootView.findViewById(R.id.adscend_fragment_what_relationship_question);
        question.setText(selectedChoice);

        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.adscend_fragment_what_relationship_radiogroup);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                // Only a checked button stores its position, but any click enables continue.
                if (rb.isChecked())
                    SurveyProfile.getInstance().maritalIndex = radioGroup.indexOfChild(rb);
                getContinueButton(RelationshipQuestionFragment.this).setEnabled(true);
            }
        };

        // Disabled first; the loop below re-enables it if the profile already holds a valid index.
        continueButton.setEnabled(false);

        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            // Requires the resource array to have at least as many entries as the group has
            // children, or get throws.
            rb.setText(choices.get(i));
            rb.setOnClickListener(onClickListener);

            // Restores a previous answer; an index outside 0..childCount-1 leaves every button
            // unchecked.
            if (SurveyProfile.getInstance().maritalIndex == i) {
                rb.setChecked(true);
                continueButton.setEnabled(true);
            }
        }

        return rootView;
    }

    public static Button getContinueButton(RelationshipQuestionFragment fragment) {
        return fragment.continueButton;
    }
}
