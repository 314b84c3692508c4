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

public class MailingAddressFragment extends ProfileQuestionsFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without an "index" argument, questionNumber keeps its inherited value.
            this.questionNumber = getArguments().getInt("index");

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View contentView = inflater.inflate(R.layout.adscend_fragment_mailing_address, container, false);

        TextView questionNumberText = (TextView) contentView.findViewById(R.id.adscend_fragment_mailing_address_questionno);
        // The shown number is one less than the step index, so index 5 is displayed through
        // questionTitleFormat as 4.
        questionNumberText.setText(String.format(questionTitleFormat, this.questionNumber - 1));
        final TextInputEditText address1Input = (TextInputEditText) contentView.findViewById(R.id.adscend_fragment_mailing_address_input_1);
        final TextInputEditText address2Input = (TextInputEditText) contentView.findViewById(R.id.adscend_fragment_mailing_address_input_2);
        final TextInputEditText cityInput = (TextInputEditText) contentView.findViewById(R.id.adscend_fragment_mailing_address_city);
        final TextInputEditText stateInput = (TextInputEditText) contentView.findViewById(R.id.adscend_fragment_mailing_address_state);
        final TextInputEditText zipInput = (TextInputEditText) contentView.findViewById(R.id.adscend_fragment_mailing_zip_state);
        final Button continueButton = (Button) contentView.findViewById(R.id.adscend_fragment_mailing_address_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is stored exactly as typed, without trimming, so surrounding spaces
                // are kept.
                SurveyProfile.getInstance().address1 = address1Input.getText().toString();
                SurveyProfile.getInstance().address2 = address2Input.getText().toString();
                SurveyProfile.getInstance().city = cityInput.getText().toString();
                SurveyProfile.getInstance().state = stateInput.getText().toString();
                SurveyProfile.getInstance().zip = zipInput.getText().toString();
                // The listener gets the index of the step just finished so it can move on from it.
                listener.onNextQuestion(questionNumber);

            }
        });

        final Button prevButton = (Button) contentView.findViewById(R.id.adscend_fragment_mailing_address_previousbtn);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is copied into the profile on this path, so edits made on this screen
                // before going back are not saved.
                listener.onPreviousQuestion(questionNumber);

            }
        });
        // text changed listener
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after any change to one of the four watched inputs; trimming makes entries of
            // only spaces count as empty.
            @Override
            public void afterTextChanged(Editable s) {
                // are address, city, state and zip filled?
                if (address1Input.getText().toString().trim().length() > 0 &&
                        cityInput.getText().toString().trim().length() > 0 &&
                        stateInput.getText().toString().trim().length() > 0 &&
                        zipInput.getText().toString().trim().length() > 0)
                    continueButton.setEnabled(true);
                else
                    continueButton.setEnabled(false);
            }
        };

        // address2Input gets no watcher, so editing it never changes the button state.
        address1Input.addTextChangedListener(textWatcher);
        cityInput.addTextChangedListener(textWatcher);
        zipInput.addTextChangedListener(textWatcher);
        stateInput.addTextChangedListener(textWatcher);

        // fill forms
        address1Input.setText(SurveyProfile.getInstance().address1);
        address2Input.setText(SurveyProfile.getInstance().address2);
        cityInput.setText(SurveyProfile.getInstance().city);
        stateInput.setText(SurveyProfile.getInstance().state);
        zipInput.setText(SurveyProfile.getInstance().zip);

        // Applies the watcher's rule once to the restored values; for example, a saved profile
        // with an empty zip leaves continue disabled.
        continueButton.setEnabled(address1Input.getText().toString().trim().length() > 0 && cityInput.getText().toString().trim().length() > 0
                && stateInput.getText().toString().trim().length() > 0 && zipInput.getText().toString().trim().length() > 0);


        return contentView;
    }


}
