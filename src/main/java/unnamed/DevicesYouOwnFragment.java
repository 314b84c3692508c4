/*
 * Shows one survey profile question asking which devices the user owns, one checkbox per entry of
 * a string array, and keeps the answers in the shared SurveyProfile instance's deviceSelected
 * array. onCreate reads the question index and labels, then onCreateView labels the boxes by child
 * position, restores their checked state and wires the listeners. Slot i of deviceSelected holds i
 * while the box at child index i is checked and -1 after it is unchecked. Continue is enabled only
 * while some box is checked, and continue and previous both pass questionNumber to the listener.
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

public class DevicesYouOwnFragment extends ProfileQuestionsFragment
{
    public Button continueButton;
    public ViewGroup checkboxGroup;

    /**
     * Disables continue, then re-enables it if any child of the group is checked; every child must
     * be a CheckBox or the cast throws.
     */
    public void updateContinueButton() {
        this.continueButton.setEnabled(false);
        for (int i = 0; i < this.checkboxGroup.getChildCount(); ++i) {
            final CheckBox deviceBox = (CheckBox)this.checkboxGroup.getChildAt(i);
            if (deviceBox.isChecked()) {
                this.continueButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, questionNumber and choices keep whatever values they already hold.
        if (this.getArguments() != null) {
            this.questionNumber = this.getArguments().getInt("index");
            final String[] choicesArray = this.getResources().getStringArray(R.array.survey_profile_devices);
            this.choices = new ArrayList<String>(Arrays.asList(choicesArray));
        }
    }

    /**
     * The title shows questionNumber minus one through questionTitleFormat, so an index of 3 is
     * displayed as 2.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View rootView = layoutInflater.inflate(R.layout.adscend_fragment_device_you_own, viewGroup, false);
        ((TextView)rootView.findViewById(R.id.adscend_fragment_devices_you_own_questionno)).setText(String.format(questionTitleFormat, this.questionNumber - 1));
        (this.continueButton = (Button)rootView.findViewById(R.id.adscend_fragment_devices_you_own_continuebtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DevicesYouOwnFragment.this.listener.onNextQuestion(DevicesYouOwnFragment.this.questionNumber);
            }
        });
        ((Button)rootView.findViewById(R.id.adscend_fragment_devices_you_own_previousbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DevicesYouOwnFragment.this.listener.onPreviousQuestion(DevicesYouOwnFragment.this.questionNumber);
            }
        });
        // Child order here must match the choices array and deviceSelected: child i gets label i
        // and slot i.
        this.checkboxGroup = (ViewGroup)rootView.findViewById(R.id.adscend_fragment_devices_you_own_checkbox_group);
        final CheckBox iphoneBox = (CheckBox)rootView.findViewById(R.id.checkbox_iphone);
        final CheckBox ipadBox = (CheckBox)rootView.findViewById(R.id.checkbox_ipad);
        final CheckBox androidBox = (CheckBox)rootView.findViewById(R.id.checkbox_android);
        final CheckBox noneBox = (CheckBox)rootView.findViewById(R.id.checkbox_none);
        // "None" unchecks every device; any device unchecks "None".
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final CheckBox clickedBox = (CheckBox)view;
                if (clickedBox.isChecked()) {
                    // A checked box writes its own child index into its slot, e.g. the third child
                    // writes 2, which is the value onCreateView later tests.
                    SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(clickedBox)] = DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(clickedBox);
                    // None and the device boxes exclude each other; the boxes unchecked here also
                    // get -1 so the restore loop won't check them again.
                    if (view.getId() == noneBox.getId()) {
                        iphoneBox.setChecked(false);
                        SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(iphoneBox)] = -1;
                        ipadBox.setChecked(false);
                        SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(ipadBox)] = -1;
                        androidBox.setChecked(false);
                        SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(androidBox)] = -1;
                    }
                    else {
                        noneBox.setChecked(false);
                        SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(noneBox)] = -1;
                    }
                }
                else {
                    SurveyProfile.getInstance().deviceSelected[DevicesYouOwnFragment.this.checkboxGroup.indexOfChild(clickedBox)] = -1;
                }
                // Runs after the state change so the button reflects the boxes as they now are.
                DevicesYouOwnFragment.this.updateContinueButton();
            }
        };
        this.continueButton.setEnabled(false);
        for (int i = 0; i < this.checkboxGroup.getChildCount(); ++i) {
            final CheckBox deviceBox = (CheckBox)this.checkboxGroup.getChildAt(i);
            deviceBox.setText(this.choices.get(i));
            deviceBox.setOnClickListener(clickListener);
            // A slot equal to its index restores the box as checked and enables continue; any
            // other value leaves it unchecked.
            if (SurveyProfile.getInstance().deviceSelected[i] == i) {
                deviceBox.setChecked(true);
                this.continueButton.setEnabled(true);
            }
            else {
                deviceBox.setChecked(false);
            }
        }
        return rootView;
    }

    /**
     * Returns the field as is; it stays null until onCreateView has run.
     */
    public static ViewGroup getCheckboxGroup(final DevicesYouOwnFragment devicesYouOwnFragment) {
        return devicesYouOwnFragment.checkboxGroup;
    }
}
