/*
 * Shows one survey-profile question about current employment and stores the chosen answer's
 * position in the shared SurveyProfile singleton. onCreate reads the question number and prompt
 * from the fragment arguments and loads the choices from a string array. onCreateView wires the
 * answer, Continue and Previous buttons and shows any stored answer. Tapping the answer button
 * starts AnswersListActivity with request code 50, and onActivityResult takes the returned
 * position, stores it and enables Continue.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.adscendmedia.sdk.ui.AnswersListActivity;

import java.util.ArrayList;
import java.util.Arrays;

import com.brirora.R;

/**
 * The answer chosen on this screen is kept in the SurveyProfile singleton's employmentIndex as an index into
 * choices. A value of -1 means no answer yet.
 */
public class CurrentEmploymentFragment extends ProfileQuestionsFragment {

    public Button answerButton;
    public Button continueButton;

    public CurrentEmploymentFragment(){
        super();

        // onCreate uses questionCount as the index into the questions_list argument, so 4 picks
        // the fifth entry as this screen's prompt, and that list needs at least five items.
        questionCount = 4;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 50 matches the startActivityForResult call in the answer button's listener, and
        // results for any other request code are ignored.
        if(requestCode == 50 && resultCode == Activity.RESULT_OK){
            // Bundle.getInt returns 0 when the key is absent, so a result without selected_answer
            // selects the first choice.
            int userSelection = data.getExtras().getInt("selected_answer");
            // The position must be within choices, or get throws IndexOutOfBoundsException.
            answerButton.setText(choices.get(userSelection));
            SurveyProfile.getInstance().employmentIndex = userSelection;
            // Continue stays disabled until a choice exists; onCreateView disables it while
            // employmentIndex is -1.
            continueButton.setEnabled(true);
            // Black text marks a real answer, replacing the light_text_color that onCreateView
            // sets while nothing is chosen.
            answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            Log.d(tag, "user made a choice: " + userSelection);
        } else if (requestCode == 50 && resultCode == Activity.RESULT_CANCELED) {
            Log.d(tag, "User did not choose anything");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // If there are no arguments, questionNumber, choices and selectedChoice keep whatever
            // the superclass gives them.
            questionNumber = getArguments().getInt("index");

            // Positions in the survey_profile_current_employment array are the values stored in
            // employmentIndex.
            String[] choicesArray = getResources().getStringArray(R.array.survey_profile_current_employment);

            // Arrays.asList returns a fixed-size view of the array, so the copy gives a separately
            // owned, resizable list.
            choices = new ArrayList<>(Arrays.asList(choicesArray));

            selectedChoice = getArguments().getStringArrayList("questions_list").get(questionCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_current_employment, container, false);

        ((TextView) view.findViewById(R.id.adscend_fragment_current_employment_questionno))
                .setText(String.format(questionTitleFormat, questionNumber - 1));
        ((TextView) view.findViewById(R.id.adscend_fragment_current_employment_question)).setText(selectedChoice);


        continueButton = view.findViewById(R.id.adscend_fragment_current_employment_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this screen's own number and decides which question comes
                // next.
                listener.onNextQuestion(questionNumber);
            }
        });

        Button prev = view.findViewById(R.id.adscend_fragment_current_employment_previousbtn);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreviousQuestion(questionNumber);
            }
        });

        answerButton = view.findViewById(R.id.adscend_fragment_current_employment_answerbtn);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnswersListActivity.class);
                // A fresh copy of choices is placed in the Intent as the list the activity
                // displays.
                intent.putStringArrayListExtra("data_source", new ArrayList<String>(choices));
                intent.putExtra("question", selectedChoice);
                // The stored position is sent so the list can show the current answer, and it is
                // -1 when nothing has been chosen.
                intent.putExtra("selected_answer", SurveyProfile.getInstance().employmentIndex);
                startActivityForResult(intent, 50);
            }
        });

        // -1 means no answer has been chosen yet
        if(SurveyProfile.getInstance().employmentIndex != -1){
            answerButton.setText(choices.get(SurveyProfile.getInstance().employmentIndex));
        } else {
            continueButton.setEnabled(false);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }

        return view;
    }
}
