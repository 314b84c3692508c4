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
 * Profile survey question about residence. The index of the chosen option
 * is stored in the SurveyProfile singleton.
 */
public class ResidenceFragment extends ProfileQuestionsFragment {

    public Button mButton;

    public ResidenceFragment() {
        // Used in onCreate as the index into "questions_list", so the fourth entry is taken as this
        // question's text.
        questionCount = 3;
    }

    /**
     * Reads the question index, the answer options and the question text from the arguments.
     * @param savedInstanceState passed bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, questionNumber, choices and selectedChoice are not set here.
            questionNumber = getArguments().getInt("index");
            // One entry per radio button in the same order. Fewer entries than buttons makes
            // choices.get in onCreateView throw.
            choices = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.survey_profile_residence)));
            selectedChoice = getArguments().getStringArrayList("questions_list").get(questionCount);
        }
    }

    /**
     * Builds the question view; the continue button stays disabled until an option is chosen.
     * @param inflater Use the inflater parameter to inflate your layout.
     * @param container This is the parent view that your fragment UI will be attached to.
     * @param savedInstanceState Saved State
     * @return Inflated View.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.adscend_fragment_residence, container, false);

        ((TextView) view.findViewById(R.id.adscend_fragment_residence_questionno)).setText(String.format(questionTitleFormat, questionNumber - 1));
        ((TextView) view.findViewById(R.id.adscend_fragment_residence_question)).setText(selectedChoice);

        mButton = (Button) view.findViewById(R.id.adscend_fragment_residence_continuebtn);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNextQuestion(questionNumber);
            }
        });
        Button backButton = (Button) view.findViewById(R.id.adscend_fragment_residence_previousbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPreviousQuestion(questionNumber);
            }
        });
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.adscend_fragment_residence_radiogroup);
        View.OnClickListener changeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton radio = (RadioButton) v;
                if (radio.isChecked()) {
                    // The stored index is the button's position among the group's children. Every
                    // child is cast to RadioButton below, so the group may hold only radio
                    // buttons.
                    SurveyProfile.getInstance().residenceIndex = radioGroup.indexOfChild(radio);
                }
                getContinueButton(ResidenceFragment.this).setEnabled(true);
            }
        };
        // Disabled first; the loop enables it again when a previously stored answer matches a
        // button. This restores the earlier choice when the user comes back to this question.
        mButton.setEnabled(false);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton child = (RadioButton) radioGroup.getChildAt(i);
            child.setText(choices.get(i));
            child.setOnClickListener(changeListener);

            if (SurveyProfile.getInstance().residenceIndex == i) {
                child.setChecked(true);
                mButton.setEnabled(true);
            }
        }

        return view;
    }

    /**
     * Static accessor used from the click listener to reach this fragment's continue button.
     */
    public static Button getContinueButton(ResidenceFragment fragment) {
        return fragment.mButton;
    }
}
