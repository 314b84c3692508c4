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

/**
 * Question page where the user ticks the devices they own. Ticks are stored in the shared
 * ownedDevices array, so they are restored when the view is recreated.
 */
public class DevicesYouOwnFragment extends ProfileQuestionsFragment
{
    public Button continueButton;
    public ViewGroup checkboxGroup;

    /**
     * Enables Continue only if at least one child is checked, so an empty group leaves it
     * disabled. Every child of checkboxGroup must be a CheckBox, or the cast throws.
     */
    public void updateContinueButton() {
        this.continueButton.setEnabled(false);
        for (int i = 0; i < this.checkboxGroup.getChildCount(); ++i) {
            final CheckBox checkBox = (CheckBox)this.checkboxGroup.getChildAt(i);
            if (checkBox.isChecked()) {
                this.continueButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, questionNumber and choices keep whatever values they already had.
        if (this.getArguments() != null) {
            this.questionNumber = this.getArguments().getInt("index");
            final String[] stringArray = this.getResources().getStringArray(R.array.survey_profile_devices);
            this.choices = new ArrayList<String>(Arrays.asList(stringArray));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.adscend_fragment_device_you_own, viewGroup, false);
        ((TextView)inflate.findViewById(R.id.adscend_fragment_devices_you_own_questionno)).setText(String.format(questionTitleFormat, this.questionNumber - 1));
        (this.continueButton = (Button)inflate.findViewById(R.id.adscend_fragment_devices_you_own_continuebtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DevicesYouOwnFragment.this.listener.onNextQuestion(DevicesYouOwnFragment.this.questionNumber);
            }
        });
        ((Button)inflate.findViewById(R.id.adscend_fragment_devices_you_own_previousbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DevicesYouOwnFragment.this.listener.onPreviousQuestion(DevicesYouOwnFragment.this.questionNumber);
            }
        });
        this.checkboxGroup = (ViewGroup)inflate.findViewById(R.id.adscend_fragment_devices_you_own_checkbox_group);
        // All four boxes must be children of checkboxGroup. indexOfChild returns -1 for any other
        // view, and that index would fail on ownedDevices.
        final CheckBox checkBox  = (CheckBox)inflate.findViewById(R.id.checkbox_iphone);
        final CheckBox checkBox2 = (CheckBox)inflate.findViewById(R.id.checkbox_ipad);
        final CheckBox checkBox3 = (CheckBox)inflate.findViewById(R.id.checkbox_android);
        final CheckBox checkBox4 = (CheckBox)inflate.findViewById(R.id.checkbox_none);
        // "None" unchecks every device; any device unchecks "None".
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final CheckBox clickedBox = (CheckBox)view;
                if (clickedBox.isChecked()) {
                    SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(clickedBox)] = DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(clickedBox);
                    // "None" is recognised by view id, so it needs an id distinct from the device
                    // boxes.
                    if (view.getId() == checkBox4.getId()) {
                        checkBox.setChecked(false);
                        SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(checkBox)] = -1;
                        checkBox2.setChecked(false);
                        SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(checkBox2)] = -1;
                        checkBox3.setChecked(false);
                        SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(checkBox3)] = -1;
                    }
                    else {
                        checkBox4.setChecked(false);
                        SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(checkBox4)] = -1;
                    }
                }
                else {
                    SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(clickedBox)] = -1;
                }
                // Runs after every click, so unticking the last box disables Continue again.
                DevicesYouOwnFragment.this.updateContinueButton();
            }
        };
        // Starts disabled and is enabled only if a restored slot is ticked, the same rule as
        // updateContinueButton.
        this.continueButton.setEnabled(false);
        for (int i = 0; i < this.checkboxGroup.getChildCount(); ++i) {
            final CheckBox checkBox5 = (CheckBox)this.checkboxGroup.getChildAt(i);
            // Labels match by position, so choices and ownedDevices each need at least
            // getChildCount() entries.
            checkBox5.setText(this.choices.get(i));
            checkBox5.setOnClickListener(clickListener);
            if (SurveyProfile.getInstance().deviceSelected[i] == i) {
                checkBox5.setChecked(true);
                this.continueButton.setEnabled(true);
            }
            else {
                checkBox5.setChecked(false);
            }
        }
        return inflate;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public static ViewGroup getCheckboxGroup(final DevicesYouOwnFragment devicesYouOwnFragment) {
        return devicesYouOwnFragment.checkboxGroup;
    }
}
