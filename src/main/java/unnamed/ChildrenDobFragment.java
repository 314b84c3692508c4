/*
 * Shows one profile survey step about children: the user picks an answer on a separate list screen
 * and, unless the last answer is picked, a child's date of birth in a date dialog. Both answers go
 * into the shared SurveyProfile singleton (childrenIndex and childDob), and the screen is rebuilt
 * from those values each time its view is created. onCreate loads the question text and the answer
 * list, and onCreateView wires the buttons and restores state. The answer list comes back through
 * onActivityResult and the date dialog through setDate, while next and previous clicks go to the
 * listener with this step's question number.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.adscendmedia.sdk.ui.AnswersListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.brirora.R;

public class ChildrenDobFragment extends ProfileQuestionsFragment {

    public Button continueButton;
    public Button answerButton;

    public TextView dobButton;
    public TextView dobLabel;
    public View dobUnderline;
    /**
     * Starts at the current time, so the date dialog opens on today until a date is chosen or
     * restored; setDate and the restore step both change this one instance.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Passes the dialog's year, zero-based month and day to setDate.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            setDate(year, monthOfYear, dayOfMonth);
        }
    };

    public ChildrenDobFragment() {
        super();
        // Used in onCreate as the index into the questions_list argument that picks this step's
        // question text.
        questionCount = 8;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adscend_fragment_how_children, container, false);

        TextView questionNumber = (TextView) view
                .findViewById(R.id.adscend_fragment_how_children_questionno);
        // The shown number is one less than the stored questionNumber, so a stored 9 gives the
        // title format 8.
        questionNumber.setText(String.format(questionTitleFormat, this.questionNumber - 1));

        TextView question = (TextView) view
                .findViewById(R.id.adscend_fragment_how_children_question);
        question.setText(selectedChoice);

        dobLabel = (TextView) view
                .findViewById(R.id.adscend_fragment_how_children_dob);

        dobButton = (Button) view
                .findViewById(R.id.adscend_fragment_how_children_dob_btn);

        dobUnderline = view
                .findViewById(R.id.adscend_fragment_how_children_dob_underline);

        continueButton = (Button) view
                .findViewById(R.id.adscend_fragment_how_children_continuebtn);
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onNextQuestion(ChildrenDobFragment.this.questionNumber);
            }
        });

        Button previousButton = (Button) view
                .findViewById(R.id.adscend_fragment_how_children_previousbtn);
        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onPreviousQuestion(ChildrenDobFragment.this.questionNumber);
            }
        });

        answerButton = (Button) view
                .findViewById(R.id.adscend_fragment_how_children_answerbtn);
        answerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent data = new Intent(getContext(), AnswersListActivity.class);
                // The list screen gets a copy of the answer strings, the question text and the
                // current childrenIndex, which is -1 when nothing is picked; request code 50 must
                // match the check in onActivityResult.
                data.putStringArrayListExtra("data_source", new ArrayList<String>(choices));
                data.putExtra("question", selectedChoice);
                data.putExtra("selected_answer", SurveyProfile.getInstance().childrenIndex);
                startActivityForResult(data, 50);
            }
        });

        dobButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), R.style.ADDialogTheme, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Restores the picked answer. The last entry of choices needs no birth date, so picking it
        // hides the date button, label and underline.
        if (SurveyProfile.getInstance().childrenIndex != -1) {
            answerButton.setText(choices.get(SurveyProfile.getInstance().childrenIndex));
            if (SurveyProfile.getInstance().childrenIndex == choices.size() - 1) {
                dobButton.setVisibility(View.GONE);
                dobLabel.setVisibility(View.GONE);
                dobUnderline.setVisibility(View.GONE);
            } else {
                dobButton.setVisibility(View.VISIBLE);
                dobLabel.setVisibility(View.VISIBLE);
                dobUnderline.setVisibility(View.VISIBLE);
            }
        } else {
            // With no answer picked, the answer and date texts are greyed.
            continueButton.setEnabled(false);
            answerButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
        }

        // This block runs after the one above and decides continue's final state: enabled when a
        // date is stored, otherwise enabled only if an answer index exists. setDate uses dobButton
        // and continueButton, so it must run after they are found.
        if (SurveyProfile.getInstance().childDob != null) {
            continueButton.setEnabled(true);
            Date date = SurveyProfile.getInstance().childDob;
            calendar.setTime(date);
            setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            continueButton.setEnabled(false);
            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
            if (SurveyProfile.getInstance().childrenIndex != -1) {
                continueButton.setEnabled(true);
            }
        }

        return view;

    }

    /**
     * Stores the date in calendar and SurveyProfile.childDob, shows it as MM/dd/yy in US format,
     * enables continue and turns the date text black. monthOfYear is zero-based as Calendar
     * expects, so month 0 prints as 01, and yy keeps only the last two digits of the year.
     */
    public final void setDate(int year, int monthOfYear, int dayOfMonth) {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dobButton.setText(sdf.format(calendar.getTime()));
        SurveyProfile.getInstance().childDob = calendar.getTime();
        continueButton.setEnabled(true);
        dobButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, questionNumber, choices and selectedChoice are not set here, yet
        // onCreateView reads all three.
        if (getArguments() != null) {
            questionNumber = getArguments().getInt("index");
            Resources r = getResources();
            String[] choicesArray = r.getStringArray(R.array.survey_profile_children_answers);
            choices = new ArrayList<String>(Arrays.asList(choicesArray));
            selectedChoice = getArguments().getStringArrayList("questions_list")
                    .get(questionCount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new answer always clears any stored birth date and puts the placeholder text back, so
        // the date has to be chosen again.
        if(requestCode == 50 && resultCode == Activity.RESULT_OK){
            int selectedAnswer = data.getExtras().getInt("selected_answer");
            answerButton.setText(choices.get(selectedAnswer));
            SurveyProfile.getInstance().childrenIndex = selectedAnswer;
            answerButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            SurveyProfile.getInstance().childDob = null;
            dobButton.setText(getResources().getString(StringIds.date_completed));
            dobButton.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text_color));
            // The last choice needs no date, so continue is enabled at once; any other choice
            // keeps continue disabled until setDate runs.
            if (selectedAnswer == choices.size() - 1) {
                continueButton.setEnabled(true);
                dobButton.setVisibility(View.GONE);
                dobLabel.setVisibility(View.GONE);
                dobUnderline.setVisibility(View.GONE);
            } else {
                continueButton.setEnabled(false);
                dobButton.setVisibility(View.VISIBLE);
                dobLabel.setVisibility(View.VISIBLE);
                dobUnderline.setVisibility(View.VISIBLE);
            }
            Log.d(tag, "user made a choice: " + selectedAnswer);
        } else if(requestCode == 50 && resultCode == Activity.RESULT_CANCELED){
            Log.d(tag, "User did not choose anything");
        }
    }
}
