/*
 * Edits the user's profile. Fields are pre-filled from MyPrefs, and marital status, employment and
 * state are picked from one shared searchable list dialog; the update button validates the form
 * before posting it through UserAPI. State is stored and sent as an id but shown and picked by
 * name: loadData fetches the state list and turns the stored id into a name, and the update button
 * turns the picked name back into an id. After a successful update, the values are written back to
 * MyPrefs and a message dialog leaves the screen through Back.
 */
package com.drarinix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.activity.HomeScreenActivity;
import com.drarinix.interfaces.UserAPI;
import com.drarinix.models.RegisterModel;
import com.drarinix.models.StatesModel;
import com.drarinix.retrofit.CustomRestAdapter;
import unnamed.SearchableListDialog;
import com.drarinix.utils.MyPrefs;
import com.drarinix.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateProfileFragment extends Fragment {
    private EditText tvUserName, tvEmail,edtFname,edtLname,edtEmpStatus,edtMaritalStatus,edtState;
    private Button tvUpdate;
    private MyPrefs mPrefs;
    LinearLayout mainLayout;
    SearchableListDialog listDialog;
    /**
     * Current selections shared by the pickers, loadData and the update button; strMarital,
     * strEmployement and stateId are the values saved to MyPrefs after a successful update.
     */
    private String strEmployement,strMarital,stateName,stateId;
    private StatesModel mStatesModel;
    /**
     * Stays null until the state list loads, and while it is null the state field ignores taps.
     */
    ArrayList<String> listState = null;
    TextInputLayout  inputFname,inputLname,inputEmpStatus,inputMaritalStatus,inputState;


    /**
     * stateName starts empty so the name lookup on update can call equals on it before any state
     * is picked or loaded.
     */
    public UpdateProfileFragment(){ stateName = ""; }

    @SuppressLint("InflateParams")
    @Nullable @Override
        public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
        savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        final View view = inflater.inflate(R.layout.frg_profile_update, null);
        ((HomeScreenActivity) getActivity()).toolbarMainHeader.setVisibility(View.GONE);
       ((HomeScreenActivity) getActivity()).toolbar.setTitle(R.string.profupdate_title);

        final RelativeLayout relMailLayout = (RelativeLayout) view.findViewById(R.id.relMailLayout);
        final LinearLayout llNoconn = (LinearLayout) view.findViewById(R.id.noConnec);
        // The form is bound only when online. Offline, the retry button does not recheck
        // connectivity; it has the host activity load a fresh instance, which repeats this check.
        if (Utility.hasConnection(getActivity())) {
            relMailLayout.setVisibility(View.VISIBLE);
            llNoconn.setVisibility(View.GONE);
            findViews(view);
        } else {
            relMailLayout.setVisibility(View.GONE);
            llNoconn.setVisibility(View.VISIBLE);
            Button btnRetry = (Button) llNoconn.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeScreenActivity) getActivity()).fragmentClass = "";
                    ((HomeScreenActivity) getActivity()).loadFragmentNavigation(new UpdateProfileFragment());
                }
            });
        }
        return view;

    }
    @Override
    public void onStart() {
        super.onStart();

        // The tracking id is set before activityStart, and activityStop in onStop closes the
        // session.
        EasyTracker.getInstance(getActivity()).set("&tid", "UA-XXXXXXXX-X");
        EasyTracker.getInstance(getActivity()).activityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(getActivity()).activityStop(getActivity());
    }


    /**
     * Binds the form, fills it from MyPrefs, installs the picker and update handlers, and calls
     * loadData last; the state callback uses edtState and stateId, so both must be set here first.
     */
    private void findViews(View view) {
        mPrefs = new MyPrefs(getActivity());
        mainLayout=(LinearLayout)view.findViewById(R.id.mainLayout);
        tvUserName =(EditText) view.findViewById(R.id.act_login_edtUserName);
        tvEmail = (EditText)view.findViewById(R.id.act_login_edtMail);
        tvUpdate = (Button)view.findViewById(R.id.frg_login_btnSigin);
        edtFname = (EditText) view.findViewById(R.id.act_login_etFname);
        edtLname = (EditText) view.findViewById(R.id.act_login_etLNAme);
        edtMaritalStatus = (EditText) view.findViewById(R.id.edtMaritalStatus);
        edtState = (EditText) view.findViewById(R.id.edtState);
        edtEmpStatus = (EditText) view.findViewById(R.id.edtEmpStatus);

        inputFname = (TextInputLayout)view.findViewById(R.id.inputFname);
        inputLname = (TextInputLayout)view.findViewById(R.id.inputLname);
        inputMaritalStatus = (TextInputLayout)view.findViewById(R.id.inputMaritalStatus);
        inputEmpStatus = (TextInputLayout)view.findViewById(R.id.inputEmpStatus);
        inputState= (TextInputLayout)view.findViewById(R.id.inputState);


        strEmployement=mPrefs.getEmployement();
        strMarital=mPrefs.getMrg();
        // This is a state id, not a name; edtState stays empty until loadData maps it to a name.
        stateId=mPrefs.getState();
        Log.d("stateId",stateId);



        edtEmpStatus.setText(strEmployement);
        edtMaritalStatus.setText(strMarital);
        tvUserName.setText(mPrefs.getUserData());
        tvEmail.setText(mPrefs.getEmail());
        edtFname.setText(mPrefs.getfName());
        edtLname.setText(mPrefs.getLName());
        // A single dialog serves all three pickers, and each opening replaces its item listener,
        // so a tap is handled by the picker that was opened last.
        listDialog = new SearchableListDialog(getActivity());

        ArrayList<String> listMarstatus = new ArrayList<>();
                listMarstatus.add("Single");
                listMarstatus.add("Married");
                listMarstatus.add("Divorced");

        edtMaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.show("Marital Status", listMarstatus);
                listDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listDialog.dialog.dismiss();
                        // Reads the tapped entry back from the list view instead of indexing
                        // listMarstatus, so the value is whatever the view shows at that position.
                        String itemValue = (String) listDialog.listView.getItemAtPosition(position);
                        edtMaritalStatus.setText(itemValue);
                        // updateNow sends the text field, while strMarital is what gets saved to
                        // MyPrefs; this handler keeps the two equal.
                        strMarital=itemValue;
                    }
                });
            }});


        ArrayList<String> listEmp = new ArrayList<>();
                listEmp.add("Full Time");
                listEmp.add("Part Time");
                listEmp.add("Student");
                listEmp.add("Retired");
                listEmp.add("Business");
                listEmp.add("Not Working");

        edtEmpStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.show("Employment", listEmp);
                listDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listDialog.dialog.dismiss();
                        String itemValue = (String) listDialog.listView.getItemAtPosition(position);
                        edtEmpStatus.setText(itemValue);
                        // As with marital status, the field is sent and strEmployement is saved.
                        strEmployement =itemValue;

                    }
                });
            }});
        edtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listState != null) {
                    listDialog.show("State", listState);
                    listDialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            listDialog.dialog.dismiss();
                            String itemValue = (String) listDialog.listView.getItemAtPosition(position);
                            edtState.setText(itemValue);
                            // Only the name is kept here; it is turned into stateId when the
                            // update button is tapped.
                            stateName =itemValue;

                        }
                    });
                }
            }});

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm =  (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the window token of the form's main layout.
                imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

                // the state list may not have loaded yet
                if (mStatesModel != null && mStatesModel.state_data != null) {
                    // Linear search by name. The last match wins, and if nothing matches, stateId
                    // keeps its earlier value. For example, with stored id 5, picking a state
                    // whose id is 12 sends 12, while tapping before the list loads still sends 5.
                    for ( int i=0; i<mStatesModel.state_data.size(); i++ ){
                        if(stateName.equals(mStatesModel.state_data.get(i).state_name)){
                            stateId = mStatesModel.state_data.get(i).state_id;
                        }
                    }
                }

                // Fields are checked in order, and only the first empty one gets an error per tap.
                // The request is sent only when all five are non-empty, and whitespace counts as
                // content.
                if( edtFname.getText().toString().equals("")){
                    inputFname.setError("Please Enter Firstname");
                }else if( edtLname.getText().toString().equals("")){
                    inputLname.setError("Please Enter Lastname");
                }else if( edtMaritalStatus.getText().toString().equals("")){
                    inputMaritalStatus.setError("Please Select MaritalStatus");
                }else if( edtEmpStatus.getText().toString().equals("")){
                    inputEmpStatus.setError("Please Select Employement");
                }else if( edtState.getText().toString().equals("")){
                    inputState.setError("Please Select State");
                }else {
                    updateNow();
                }
            }
        });
        loadData();

    }


    @SuppressLint("InflateParams")
    private void updateNow() {
        // The state is not read from edtState; the request sends stateId, resolved just before in
        // the click handler.
        final String firstName = edtFname.getText().toString();
        final String lastName = edtLname.getText().toString();
        final String maritalStatus = edtMaritalStatus.getText().toString();
        final String employment = edtEmpStatus.getText().toString();

        // Not cancelable; both callbacks dismiss it.
        final ProgressDialog loading = ProgressDialog.show(getActivity(),"", "Please wait...", true, false);
        UserAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(UserAPI.class);
        api.updateProfile(firstName,lastName,maritalStatus,employment,stateId, new Callback<RegisterModel>() {
            @Override
            public void success(final RegisterModel registerModel, Response response) {

                loading.dismiss();
                // Prefs are written before the detached check, so the new profile is stored even
                // when no dialog can be shown.
                mPrefs.setfName(firstName);
                mPrefs.setLName(lastName);
                mPrefs.setMrg(strMarital);
                mPrefs.setEmployement(strEmployement);
                mPrefs.setState(stateId);
                if (getActivity() == null) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialog = inflater.inflate(R.layout.dlg_alert_message, null);

                builder.setView(dialog);
                final AlertDialog alertDialog = builder.create();

                // Only the OK button closes the dialog.
                alertDialog.setCancelable(false);
                TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_dlg_msg);
               tvMsg.setText(registerModel.message);

                Button btnOk = (Button) dialog.findViewById(R.id.exit_btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                        // Back leaves the form once the message is acknowledged.
                        getActivity().onBackPressed();



                    }
                });
                alertDialog.show();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the dialog closes and nothing else happens: no message is shown and
                // MyPrefs keeps its old values.
                loading.dismiss();

            }
        });
    }

   /**
    * Fetches the states, builds the picker list of names in server order, and sets edtState to the
    * name whose id matches the stored stateId.
    */
   private void loadData() {
        final ProgressDialog loading = ProgressDialog.show(getActivity(), "", "Please wait...", true, false);
        UserAPI api = CustomRestAdapter.restAdapterWithToken(getActivity()).create(UserAPI.class);
        api.getStates(new Callback<StatesModel>() {
            @Override
            public void success(StatesModel statesModel, Response response) {

                // Dismissed before the detached check so the dialog never outlives the request.
                loading.dismiss();
                if (getActivity() == null) {
                    return;
                }
                mStatesModel = statesModel;
                // Exact, case-sensitive match; any other result leaves listState null and the
                // state picker inert.
                if (mStatesModel.result.equals("success")) {
                    listState = new ArrayList<String>();
                    for (int i = 0; i < mStatesModel.state_data.size(); i++) {
                        listState.add(mStatesModel.state_data.get(i).state_name);
                    }
                    for ( int i=0;i<mStatesModel.state_data.size();i++) {
                        Log.d("STATUSID",  mStatesModel.state_data.get(i).state_id) ;
                        // For example, stored id 12 fills edtState and stateName with the name of
                        // the entry whose id is 12. With no match, both keep their previous
                        // values, so edtState stays empty.
                        if(stateId.equals(mStatesModel.state_data.get(i).state_id)){
                            edtState.setText(mStatesModel.state_data.get(i).state_name);
                            stateName = mStatesModel.state_data.get(i).state_name;
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The picker stays inert, and an update sends the stateId read from MyPrefs.
                loading.dismiss();
            }
        });
    }
}
