/*
 * Shows one step of a profile question sequence that asks for a first and last name, prefilled
 * from the shared SurveyProfile singleton. Continue copies both fields into that profile and
 * passes the current question number to the inherited listener's onNextQuestion, while Previous
 * passes the same number to onPreviousQuestion. One watcher shared by both fields keeps Continue
 * enabled only while both hold non-blank text.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brirora.R;

public class YourNameFragment extends ProfileQuestionsFragment {

    public Button continueButton;

    /**
     * The watcher calls this static accessor, so it reads the field when a text event fires rather
     * than at the moment the watcher was created.
     */
    public static Button getContinueButton(YourNameFragment fragment) {
        return fragment.continueButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, questionNumber keeps whatever value the parent class gave it.
        if (getArguments() != null) {
            questionNumber = getArguments().getInt("index");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_your_name, container, false);

        TextView txtQuestion = (TextView) view.findViewById(R.id.adscend_fragment_your_name_questionno);
        // Shows one less than the stored number, e.g. an "index" of 4 fills the inherited format
        // with 3.
        txtQuestion.setText(String.format(questionTitleFormat, questionNumber - 1));

        final TextInputEditText txtFirstName = (TextInputEditText) view.findViewById(R.id.adscend_fragment_your_name_first);
        final TextInputEditText txtLastName = (TextInputEditText) view.findViewById(R.id.adscend_fragment_your_name_last);

        continueButton = (Button) view.findViewById(R.id.adscend_fragment_your_name_continuebtn);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored untrimmed, so spaces typed around a name are kept in the
                // profile even though the enable check ignores them.
                SurveyProfile.getInstance().firstName = txtFirstName.getText().toString();
                SurveyProfile.getInstance().lastName = txtLastName.getText().toString();
                listener.onNextQuestion(questionNumber);
            }
        });


        Button previousButton = (Button) view.findViewById(R.id.adscend_fragment_your_name_previousbtn);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreviousQuestion(questionNumber);
            }
        });


        // Continue is only enabled while both first and last name are filled in
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input such as "   " count as empty, which keeps
                // Continue disabled.
                if (txtFirstName.getText().toString().trim().length() > 0 && txtLastName.getText().toString().trim().length() > 0) {
                    getContinueButton(YourNameFragment.this).setEnabled(true);
                }
                else {
                    getContinueButton(YourNameFragment.this).setEnabled(false);
                }
            }
        };

        if (txtFirstName.getText().toString().trim().length() > 0 && txtLastName.getText().toString().trim().length() > 0) {
            continueButton.setEnabled(true);
        }
        else {
            continueButton.setEnabled(false);
        }

        // The watcher must be attached before the prefill below, so that each setText call re-runs
        // the check. For example, a profile with only firstName set leaves Continue disabled after
        // both calls.
        txtFirstName.addTextChangedListener(textWatcher);
        txtLastName.addTextChangedListener(textWatcher);

        txtFirstName.setText(SurveyProfile.getInstance().firstName);
        txtLastName.setText(SurveyProfile.getInstance().lastName);

        return view;
    }
}
