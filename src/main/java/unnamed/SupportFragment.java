/*
 * Support contact form. The subject spinner decides which sections are visible, and a yes/no radio
 * pair reveals or hides the offer-name, completion-date and message fields. The send button
 * validates the form, packs it into an OfferLead and posts it through ApiClient. Views are bound
 * in onCreateView, and the listeners and validateForm read those fields afterwards, so they assume
 * the view exists. The shared calendar holds the date chosen in the picker and is read again when
 * the request is built. The optional offer supplies send-button colours; with none set, the colour
 * calls are skipped.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment for Support.
 */
public class SupportFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    public final String tag = AppUtils2.prefixTag(SupportFragment.class.getSimpleName());

    //Inputs
    public EditText nameInput;
    public EditText emailInput;
    public EditText messageInput;
    public EditText offerNameInput;


    /**
     * messageErrorLayout is bound to the same view id as messageLayout, so both names refer to one
     * layout: visibility is driven through one name and errors through the other.
     */
    public TextInputLayout messageLayout, offerNameLayout, messageErrorLayout;
    public ViewGroup twentyFourHoursRoot;

    public RadioButton yesRadio, noRadio;
    public TextView unableText, completedDateText;
    public Button offerDateButton;

    public Spinner subjectSpinner;

    public Button sendButton;

    /**
     * Set through setOffer, and it must be set before onCreateView for the initial button colour
     * to apply. Its colour strings go through Color.parseColor, which throws
     * IllegalArgumentException on a malformed value.
     */
    public AppSettings.Customization offer;

    /**
     * Starts at the current moment. The date picker writes the chosen day into it and the send
     * handler formats it, so both see the same date. It is never reset, so after a send the picker
     * reopens on the last chosen day.
     */
    public Calendar calendar = Calendar.getInstance();
    public DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The button shows a two-digit month/day/year form, while the request uses a
            // four-digit year-month-day form built from the same calendar.
            String myFormat = "MM/dd/yy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            // set calendar with specified date dialog
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // format date into string
            offerDateButton.setText(sdf.format(calendar.getTime()));
            // Restores black after validateForm may have turned the prompt red.
            offerDateButton.setTextColor(getResources().getColor(android.R.color.black));
            // Moves the cursor and keyboard to the offer-name field, the input validateForm checks
            // right after the date.
            focusView(offerNameInput);

        }

    };

    public SupportFragment() {
        // Required empty public constructor
    }


    /**
     * Creates the fragment without arguments; any offer is supplied afterwards with setOffer.
     */
    public static SupportFragment newInstance() {
        SupportFragment fragment = new SupportFragment();
        return fragment;
    }

    /**
     * Needs an attached activity, because getActivity() is dereferenced to fetch the input method
     * service; SHOW_IMPLICIT makes the keyboard request an implicit one.
     */
    public final void focusView(EditText et) {
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setOffer(AppSettings.Customization offer) {
        this.offer = offer;
    }

    public void resetForm() {
        // Called from the network success callback, which may arrive after the view is destroyed;
        // the null check skips all field writes in that case.
        if (getView() == null) return;
        nameInput.setText("");
        emailInput.setText("");
        messageInput.setText("");
        offerNameInput.setText("");
        // Puts back the placeholder text that validateForm compares against, so a new date must be
        // picked before the next send.
        offerDateButton.setText(getResources().getString(R.string.date_completed));
        offerDateButton.setTextColor(getResources().getColor(android.R.color.black));
        ((RadioGroup) getView().findViewById(R.id.fragment_support_radiogroup)).clearCheck();
        // Returns the spinner to its first subject.
        subjectSpinner.setSelection(0);
    }

    public final void showSuccessDialog() {
        // Callbacks can run after the fragment detaches, and without an activity no dialog can be
        // built.
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.your_inquiry)
                .setTitle(R.string.msg_sent);

        // The OK listener is empty, so the button only dismisses the dialog.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        // Showing is skipped while the activity is finishing.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Same shape as showSuccessDialog but with the no-connection message; it is called from the
     * request's failure callback.
     */
    public final void showErrorDialog() {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.check_internet)
                .setTitle(R.string.no_connection);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    public void focusName() {
       focusView(nameInput);
    }

    /**
     * Checks fields in a fixed order: name, email presence, email pattern, completion date, offer
     * name, then message. It stops at the first failure, showing that error and focusing that
     * field. Each passed check clears its own error, so errors from earlier attempts disappear.
     * The view must exist, since layouts are looked up through getView().
     */
    public final boolean validateForm() {

        final TextInputLayout nameErrorLayout = (TextInputLayout) getView().findViewById(R.id.fragment_support_name_layout);
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            nameErrorLayout.setErrorEnabled(true);
            nameErrorLayout.setError(getResources().getString(R.string.name_required));
            focusView(nameInput);
            return false;
        }
        nameErrorLayout.setErrorEnabled(false);

        final TextInputLayout emailErrorLayout = (TextInputLayout) getView().findViewById(R.id.fragment_support_email_layout);
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            emailErrorLayout.setErrorEnabled(true);
            emailErrorLayout.setError(getResources().getString(R.string.email_required));
            focusView(emailInput);
            return false;
        }
        emailErrorLayout.setErrorEnabled(false);

        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString())
                .matches()) {
            emailErrorLayout.setErrorEnabled(true);
            emailErrorLayout.setError(getResources().getString(R.string.valid_email_required));
            focusView(emailInput);
            return false;
        }
        emailErrorLayout.setErrorEnabled(false);


        // The date check applies only while the date button is shown, which is after the yes radio
        // is checked.
        if (offerDateButton.getVisibility() == View.VISIBLE) {
            String buttonDate = offerDateButton.getText().toString();
            // No date has been chosen while the text is still the resource placeholder or the red
            // prompt set below. Matching the prompt as well keeps a second tap on Send failing
            // until a date is picked.
            if (buttonDate.equals(getResources().getString(R.string.date_completed)) || buttonDate.equals("Please tap here to select date")) {
                offerDateButton.setText("Please tap here to select date");
                offerDateButton.setTextColor(Color.parseColor("#FF0000"));
                offerDateButton.requestFocus();
                return false;
            }
        }


        // The offer name is required only while its layout is visible; when the layout is hidden,
        // an empty field passes and the error is cleared below.
        if (TextUtils.isEmpty(offerNameInput.getText().toString()) && offerNameLayout.getVisibility() == View.VISIBLE) {
            offerNameLayout.setErrorEnabled(true);
            offerNameLayout.setError(getResources().getString(R.string.offer_name_required));
            focusView(offerNameInput);
            return false;
        }
        offerNameLayout.setErrorEnabled(false);

        if (TextUtils.isEmpty(messageInput.getText().toString())) {
            messageErrorLayout.setErrorEnabled(true);
            messageErrorLayout.setError(getResources().getString(R.string.message_required));
            focusView(messageInput);
            return false;
        }
        messageErrorLayout.setErrorEnabled(false);


        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Child views are looked up by id in this layout; an id that is missing leaves its field
        // null and fails on first use.
        View view = inflater.inflate(LayoutIds.adscend_fragment_support, container, false);

        // inputs

        nameInput = (EditText) view.findViewById(R.id.fragment_support_name_input);
        emailInput = (EditText) view.findViewById(R.id.fragment_support_email_input);
        messageInput = (EditText) view.findViewById(R.id.fragment_support_message_input);
        messageLayout = (TextInputLayout) view.findViewById(R.id.fragment_support_message_layout);
        twentyFourHoursRoot = (ViewGroup) view.findViewById(R.id.fragment_support_24hrs_root);
        yesRadio = (RadioButton) view.findViewById(R.id.fragment_support_yes_radiobtn);
        noRadio = (RadioButton) view.findViewById(R.id.fragment_support_no_radiobtn);
        unableText = (TextView) view.findViewById(R.id.fragment_support_unable_text);
        offerNameLayout = (TextInputLayout) view.findViewById(R.id.fragment_support_offername_layout);
        offerNameInput = (EditText) view.findViewById(R.id.fragment_support_offername_input);
        // Same id as messageLayout, so the error calls made through this field act on the message
        // layout.
        messageErrorLayout = (TextInputLayout) view.findViewById(R.id.fragment_support_message_layout);
        completedDateText = (TextView) view.findViewById(R.id.fragment_support_what_date_completed);

        subjectSpinner = (Spinner) view.findViewById(R.id.fragment_support_subject_spinner);
        // Android spinners report their initial selection through onItemSelected once laid out,
        // which hides the optional sections at start.
        subjectSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.support_subjects, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter);

        sendButton = (Button) view.findViewById(R.id.fragment_support_send_btn);

        // Applies the offer's static send colour at creation; onItemSelected and the yes radio
        // reapply it whenever they show the button.
        if (offer != null) {
            // The Send message button
            sendButton.setBackgroundColor(Color.parseColor(offer.generalButtonSupportEmailSendStatic));
        }

        // Only tints the background while the button is pressed. It always returns false, so the
        // touch is not consumed and the click listener still fires.
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (offer != null) {
                    int eventaction = event.getAction();
                    switch (eventaction) {
                        case MotionEvent.ACTION_DOWN:
                            // finger touches the screen
                            v.getBackground().setColorFilter(Color.parseColor(offer
                                    .generalButtonSupportEmailSendOnPress), PorterDuff.Mode.SRC_ATOP);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // finger moves o the screen
                            v.getBackground().setColorFilter(Color.parseColor(offer
                                    .generalButtonSupportEmailSendOnPress), PorterDuff.Mode.SRC_ATOP);
                            break;

                        case MotionEvent.ACTION_UP:
                            // finger leaves the screen
                            v.getBackground().clearColorFilter();
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            // touch mode/event cancelled
                            v.getBackground().clearColorFilter();
                            break;

                        case MotionEvent.ACTION_BUTTON_PRESS:
                            // button pressed
                            v.getBackground().setColorFilter(Color.parseColor(offer
                                    .generalButtonSupportEmailSendOnPress), PorterDuff.Mode.SRC_ATOP);
                            break;

                        default:
                            // Other actions change nothing and skip the invalidate call.
                            return false;
                    }
                    v.invalidate();
                }

                return false;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validateForm passes.
                if (!validateForm()) return;
                OfferLead offerLead = new OfferLead();
                offerLead.name = nameInput.getText().toString();

                // The subject is sent as the spinner position in text, not its label; for example,
                // the third entry becomes "2".
                offerLead.subject = subjectSpinner.getSelectedItemPosition() + "";

                offerLead.email = emailInput.getText().toString();
                offerLead.message = messageInput.getText().toString();

                // Hidden offer fields are sent as null rather than as empty or default values.
                if (offerNameLayout.getVisibility() == View.VISIBLE) {
                    offerLead.offerTitle = offerNameInput.getText().toString();
                } else {
                    offerLead.offerTitle = null;
                }
                if (offerDateButton.getVisibility() == View.VISIBLE) {
                    // Uses the calendar as last set by the picker; validateForm has already
                    // required a picked date whenever this button is visible.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                    offerLead.completedAt = sdf.format(
                            calendar.getTime()
                    );
                    Log.d(tag, "completed at: " + offerLead.completedAt);
                } else {
                    offerLead.completedAt = null;
                }

                Log.d(tag, "SENT: " + offerLead.toString());

                // The key, device and user values are read from ApiClient's static fields at send
                // time.
                ApiClient.getInstance().sendSupportRequest(offerLead,
                        ApiClient.apiKey,
                        ApiClient.deviceId,
                        ApiClient.userKey,
                        new RequestCallback() {
                            @Override
                            public void onFailure(int statusCode, Object response) {
                                showErrorDialog();
                                Log.d(tag, "Message sending failed: onFailure()");
                            }

                            @Override
                            public void onSuccess(int statusCode, Object response) {
                                // Only status 201 counts as sent; any other status reaching
                                // onSuccess shows nothing and leaves the form filled.
                                if (statusCode == 201) {
                                    showSuccessDialog();
                                    resetForm();
                                }
                            }
                        });
            }
        });
        // Bound after the send listener is registered. The send and radio handlers read this field
        // only when they run, which is after onCreateView has finished.
        offerDateButton = (Button) view.findViewById(R.id.fragment_support_offer_date);
        // A null transformation method means the button applies no text transformation to the date
        // and prompt strings.
        offerDateButton.setTransformationMethod(null);
        offerDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the calendar's current day and reports back through the date
                // listener.
                new DatePickerDialog(getActivity(), R.style.ADDialogTheme, date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }

        });


        // Handles both radio buttons, and a click that leaves the button unchecked changes
        // nothing. Yes reveals the offer name, completion date, message and send button; no hides
        // them and shows the unable text instead.
        View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the button now checked?
                boolean checked = ((RadioButton) v).isChecked();

                if (v.getId() == R.id.fragment_support_yes_radiobtn && checked) {
                    unableText.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    messageLayout.setVisibility(View.VISIBLE);
                    offerNameLayout.setVisibility(View.VISIBLE);
                    offerDateButton.setVisibility(View.VISIBLE);
                    completedDateText.setVisibility(View.VISIBLE);
                    // Focus goes to the date button, the first offer field validateForm checks.
                    offerDateButton.requestFocus();

                    if (offer != null) {
                        // The Send message button
                        sendButton.setBackgroundColor(Color.parseColor(offer.generalButtonSupportEmailSendStatic));
                    }

                } else if (v.getId() == R.id.fragment_support_no_radiobtn && checked) {
                    unableText.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.GONE);
                    offerNameLayout.setVisibility(View.GONE);
                    offerDateButton.setVisibility(View.GONE);
                    completedDateText.setVisibility(View.GONE);

                }
            }
        };

        yesRadio.setOnClickListener(radioButtonClickListener);
        noRadio.setOnClickListener(radioButtonClickListener);


        return view;
    }

    /**
     * Every selection first clears the radio choice, hides all optional sections and clears their
     * errors. It then shows only what the position needs: position 1 shows the twenty-four-hours
     * panel alone, and positions 2 and 3 show the message and send button. Position 0, or any
     * higher position, leaves everything hidden.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        ((RadioGroup) getView().findViewById(R.id.fragment_support_radiogroup)).clearCheck();

        offerNameLayout.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        unableText.setVisibility(View.GONE);
        twentyFourHoursRoot.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        offerDateButton.setVisibility(View.GONE);
        completedDateText.setVisibility(View.GONE);
        messageErrorLayout.setErrorEnabled(false);
        offerNameLayout.setErrorEnabled(false);

        // 24 hours message
        if (pos == 1) {
            messageLayout.setVisibility(View.GONE);
            twentyFourHoursRoot.setVisibility(View.VISIBLE);
        } else if (pos == 2 || pos == 3) {
            messageLayout.setVisibility(View.VISIBLE);
            twentyFourHoursRoot.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);

            if (offer != null) {
                // The Send message button
                sendButton.setBackgroundColor(Color.parseColor(offer.generalButtonSupportEmailSendStatic));
            }

            // For positions 2 and 3 the message field takes focus and the keyboard is requested.
            focusView(messageInput);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
