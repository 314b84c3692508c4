/*
 * Lets a user change name, mobile number, marital status, employment and state, and saves them to
 * the server and then to the stored session. onCreate fills the fields from the session, turns
 * marital status, employment and state into pickers that share one searchable dialog, and starts
 * loadStates, which also fills the state field from the stored state id. Saving checks the fields
 * in order and stops at the first gap. The state counts only when its text names a loaded state,
 * so saving is blocked until the state list has arrived. saveProfile sends the values and copies
 * them into the session only when the server reports success.
 */
package com.drarinix.NewUi.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.brirora.R;
import com.drarinix.models.ReedeemModelNew;
import com.drarinix.models.StateDataItem;
import com.drarinix.models.StatesModelNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.PreferenceStore;
import unnamed.RestAdapterFactory;
import unnamed.SearchableListDialog;
import unnamed.UserApi;

/**
 * Edits the profile that bill payments and point claims need (/user/states, /user/profile); the
 * stored session takes the new values once the server accepts them.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * Marital status, employment and state are filled by pickers rather than typed.
     */
    public EditText firstNameField, lastNameField, mobileField, maritalField, employmentField, stateField;
    public Button saveButton;
    public PreferenceStore session;
    /**
     * One dialog serves all three pickers; showPicker repoints its click listener each time it
     * opens.
     */
    public SearchableListDialog listDialog;
    /**
     * Empty until loadStates succeeds; the state picker and stateId both read it at the moment
     * they run.
     */
    public List<StateDataItem> states = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.act_edit_profile);
        session = new PreferenceStore(this);
        listDialog = new SearchableListDialog(this);
        firstNameField = (EditText) findViewById(R.id.act_edit_profile_first_name);
        lastNameField = (EditText) findViewById(R.id.act_edit_profile_last_name);
        mobileField = (EditText) findViewById(R.id.act_edit_profile_mobile);
        maritalField = (EditText) findViewById(R.id.act_edit_profile_marital_status);
        employmentField = (EditText) findViewById(R.id.act_edit_profile_employment);
        stateField = (EditText) findViewById(R.id.act_edit_profile_state);
        saveButton = (Button) findViewById(R.id.act_edit_profile_save);

        // The state field is not filled here because it shows a name while the session holds an
        // id; loadStates fills it once the names are known.
        firstNameField.setText(session.getFName());
        lastNameField.setText(session.getLName());
        mobileField.setText(session.getMobileNo());
        maritalField.setText(session.getMarriage());
        employmentField.setText(session.getEmp());

        pickFrom(maritalField, "Marital Status", Arrays.asList("Single", "Married", "Divorced"));
        pickFrom(employmentField, "Employment", Arrays.asList("Full Time", "Part Time", "Student", "Retired", "Business", "Not Working"));
        stateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are built at click time, so before the states arrive the picker opens
                // empty.
                ArrayList<String> names = new ArrayList<>();
                for (StateDataItem state : states) {
                    names.add(state.stateName);
                }
                showPicker(stateField, "State", names);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap marks only the first missing value. The text fields are trimmed, so
                // spaces alone count as empty, while the picker fields are checked as they stand.
                if (firstNameField.getText().toString().trim().isEmpty()) {
                    firstNameField.setError("Please Enter Firstname");
                } else if (lastNameField.getText().toString().trim().isEmpty()) {
                    lastNameField.setError("Please Enter Lastname");
                } else if (mobileField.getText().toString().trim().isEmpty()) {
                    mobileField.setError("Please Enter Mobile Number");
                } else if (maritalField.getText().toString().isEmpty()) {
                    maritalField.setError("Please Select MaritalStatus");
                } else if (employmentField.getText().toString().isEmpty()) {
                    employmentField.setError("Please Select Employement");
                } else if (stateId().isEmpty()) {
                    stateField.setError("Please Select State");
                } else {
                    saveProfile();
                }
            }
        });
        loadStates();
    }

    public void pickFrom(final EditText field, final String title, final List<String> items) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh copy of the fixed list is passed each time, since showPicker takes an
                // ArrayList.
                showPicker(field, title, new ArrayList<>(items));
            }
        });
    }

    public void showPicker(final EditText field, String title, ArrayList<String> items) {
        listDialog.show(title, items);
        // The listener is set after show on every call, replacing the one from the previous field,
        // so a pick always lands in the field that opened the dialog.
        listDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listDialog.dialog.dismiss();
                field.setText((String) listDialog.listView.getItemAtPosition(position));
                // Clears any error the save check left on this field.
                field.setError(null);
            }
        });
    }

    /**
     * Maps the shown state name back to its id by exact match, and the first match wins on
     * duplicate names. Text that names no loaded state, or a list that has not loaded, gives an
     * empty string, which the save check treats as no state.
     */
    public String stateId() {
        for (StateDataItem state : states) {
            if (state.stateName.equals(stateField.getText().toString())) {
                return state.stateId;
            }
        }
        return "";
    }

    public void loadStates() {
        // Uses the plain adapter, unlike saveProfile, which uses the logging adapter built with
        // this context.
        RestAdapterFactory.createRestAdapter().create(UserApi.class).getStates(new Callback<StatesModelNew>() {
            @Override
            public void success(StatesModelNew model, Response response) {
                // A reply that is not a success, or carries no states, leaves the old list and the
                // field as they are.
                if ("success".equalsIgnoreCase(model.getResult()) && model.getStateData() != null) {
                    states = model.getStateData();
                    for (StateDataItem state : states) {
                        // Shows the state whose id equals the stored one; if none match, the field
                        // stays as it was.
                        if (state.stateId.equals(session.getState())) {
                            stateField.setText(state.stateName);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppUtils.showMessage(EditProfileActivity.this, "Unable to load states. Please try again later.");
            }
        });
    }

    public void saveProfile() {
        // Values are captured before the request, so the session receives exactly what was sent
        // even if the fields change while it runs.
        final String firstName = firstNameField.getText().toString().trim();
        final String lastName = lastNameField.getText().toString().trim();
        final String mobile = mobileField.getText().toString().trim();
        final String marital = maritalField.getText().toString();
        final String employment = employmentField.getText().toString();
        final String state = stateId();
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please wait...", true, false);
        RestAdapterFactory.createLoggingRestAdapter(this).create(UserApi.class).updateProfile(firstName, lastName,
                session.getCountry(), mobile, marital, employment, state, new Callback<ReedeemModelNew>() {
                    @Override
                    public void success(ReedeemModelNew model, Response response) {
                        progressDialog.dismiss();
                        if ("success".equalsIgnoreCase(model.getResult())) {
                            // The session is written only after the server accepts the update, so
                            // a rejected save leaves the stored profile unchanged.
                            session.setFName(firstName);
                            session.setLName(lastName);
                            session.setMobileNo(mobile);
                            session.setMarriage(marital);
                            session.setEmp(employment);
                            session.setState(state);
                            AppUtils.showDialog(EditProfileActivity.this, null, model.getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The screen closes only when the success dialog is confirmed.
                                    finish();
                                }
                            });
                        } else {
                            // On a rejected update, the server's own message is shown and the
                            // screen stays open for another try.
                            AppUtils.showMessage(EditProfileActivity.this, model.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismiss();
                        // A 403 reply goes to the shared forbidden handler with the reply's
                        // reason; other failures show a generic message.
                        if (error.getResponse() != null && error.getResponse().getStatus() == 403) {
                            AppUtils.handleForbidden(EditProfileActivity.this, error.getResponse().getReason());
                        } else {
                            AppUtils.showMessage(EditProfileActivity.this, "Unable to update profile. Please try again later.");
                        }
                    }
                });
    }
}
