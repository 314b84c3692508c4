/*
 * Shows the user's offer transactions in a list and lets them file a missing-credits support
 * request for an open offer. onCreateView binds the views and starts loadTransactionHistory, whose
 * callback fills OfferAdapter. Tapping an open offer's control either swaps the history pane for
 * the support form through bindOffer or shows an explanatory dialog. The form's FieldWatcher
 * instances re-run checks as the user types, and the send button runs validateInputs before
 * sendSupportRequest builds an OfferLead from the fields and selectedOffer. Most helpers look
 * views up through getView(), so they need the fragment's view to exist.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adscendmedia.sdk.ui.OpenOfferView;
import com.adscendmedia.sdk.ui.TransactionView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class OfferHistoryFragment extends BaseFragment implements View.OnClickListener {

    public final String tag = AppUtils2.addAdscendPrefix(OfferHistoryFragment.class.getSimpleName());
    public ListView listView;
    public ProgressBar progressBar;
    public TextView emptyMessageView;
    /**
     * The offer the support form is about; set only by bindOffer and read by sendSupportRequest
     * for the ticket's ids and date.
     */
    public Transaction selectedOffer;
    /**
     * This pane and historyContainer are toggled as a pair, so only one of them shows at a time.
     */
    public RelativeLayout supportContainer;
    public RelativeLayout historyContainer;
    /**
     * The current watchers are kept so that bindOffer can detach the same instances before
     * resetting the text, because removeTextChangedListener only removes the exact object that was
     * added.
     */
    private FieldWatcher nameWatcher;
    private FieldWatcher emailWatcher;
    private FieldWatcher commentWatcher;

    /**
     * The window's soft input mode is set to keep the keyboard visible only if the view actually
     * accepted focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The field is made focusable in touch mode first, because requestFocus can fail in touch mode
     * otherwise. The keyboard is then requested with SHOW_IMPLICIT.
     */
    public final void showKeyboardFor(EditText view) {
        InputMethodManager imm;
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * The dialog content is chosen by comparing title against three localized strings. Failure
     * shows an error with a no-op OK. Success shows a sent message whose OK hides the support
     * form. incomplete_offer explains the delay with a no-op button. The dialog is shown only
     * while the activity is not finishing.
     */
    public final void showMessageDialog(String title) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        if (title.contentEquals(getString(StringIds.failure))) {
            builder1.setMessage(StringIds.requesting_support_ticket_has_failed)
                    .setTitle(StringIds.failure);
            builder1.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });


        } else if (title.contentEquals(getString(StringIds.success))) {
            builder1.setMessage(StringIds.your_inquiry).setTitle(StringIds.msg_sent);
            builder1.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // After a successful send, confirming the dialog returns the user to the
                    // history list.
                    setSupportVisible(false);
                }
            });

        } else if (title.contentEquals(getString(StringIds.incomplete_offer))) {

            builder1.setMessage(StringIds.some_offers_take_longer);
            builder1.setPositiveButton(StringIds.return_to_history, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });

        }

        AlertDialog dialog = builder1.create();
        if (!getActivity().isFinishing())
            dialog.show();

    }


    /**
     * Loads an open offer into the support form, resets the form and records the offer in
     * selectedOffer.
     */
    public final void bindOffer(Transaction incompleteOffer) {

        TextView description = getView().findViewById(ViewIds3.incomplete_offer_description);
        TextView payout = getView().findViewById(ViewIds3.incomplete_offer_transaction_payout);
        TextView date = getView().findViewById(ViewIds3.open_offer_incomplete_transaction_date);
        TextView offerName = getView().findViewById(ViewIds3.incomplete_offer_name);
        EditText comment = getView().findViewById(ViewIds3.support_message_input);
        EditText email = getView().findViewById(ViewIds3.support_email_input);
        EditText name = getView().findViewById(ViewIds3.support_name_input);


        description.setText(incompleteOffer.getDescription());
        offerName.setText(incompleteOffer.getName());
        // The old watchers are detached before the fields are cleared, so that setText("") does
        // not fire afterTextChanged and run validation, which would flag empty-field errors on a
        // fresh form.
        name.removeTextChangedListener(nameWatcher);
        email.removeTextChangedListener(emailWatcher);
        comment.removeTextChangedListener(commentWatcher);
        comment.setText("");
        email.setText("");
        name.setText("");

        email.clearFocus();
        comment.clearFocus();
        name.clearFocus();
        // New watchers are attached only after the reset. clearFieldErrors then removes any name
        // or email error left over from a previous offer; the message layout's error is not
        // touched here.
        nameWatcher = new FieldWatcher(name);
        emailWatcher = new FieldWatcher(email);
        commentWatcher = new FieldWatcher(comment);
        name.addTextChangedListener(nameWatcher);
        email.addTextChangedListener(emailWatcher);
        comment.addTextChangedListener(commentWatcher);
        clearFieldErrors();


        // The formatter uses the US locale with comma grouping, and the payout string is parsed as
        // a double. For example, "1234.5" shows as "+1,234.5" and "0.12345" shows as "+0.123"
        // under the default fraction limit. A non-numeric payout throws NumberFormatException out
        // of this method.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();

        symbols.setGroupingSeparator(',');
        formatter.setDecimalFormatSymbols(symbols);
        payout.setText("+" + formatter.format(Double.parseDouble(incompleteOffer.payout)));
        // Passes an input pattern with a numeric zone offset and a 12-hour month/day/year display
        // pattern to AppUtils2.formatWithMeridiem.
        date.setText(AppUtils2.formatWithMeridiem(incompleteOffer.date, "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy hh:mm:ss"));


        selectedOffer = incompleteOffer;
    }


    /**
     * Compares the given value with API level 24. The adapter passes the transaction's
     * userAgentVersion field, not this device's version.
     */
    public final boolean isNougatOrLater(int userAgentVersion) {
        return userAgentVersion >= Build.VERSION_CODES.N;
    }

    /**
     * Passing true shows the support form and hides the history; passing false does the reverse,
     * exactly as showHistory does.
     */
    public final void setSupportVisible(boolean visible) {

        if (visible) {
            supportContainer.setVisibility(View.VISIBLE);
            historyContainer.setVisibility(View.GONE);
        } else {
            supportContainer.setVisibility(View.GONE);
            historyContainer.setVisibility(View.VISIBLE);

        }


    }


    /**
     * Turns off the error display on the email and name layouts only.
     */
    public final void clearFieldErrors() {
        TextInputLayout emailLayout = getView().findViewById(ViewIds3.fragment_support_email_layout);
        TextInputLayout nameLayout = getView().findViewById(ViewIds3.fragment_support_name_layout);
        emailLayout.setErrorEnabled(false);
        nameLayout.setErrorEnabled(false);
    }


    /**
     * Re-runs field checks after every edit to the one field it was built for, dispatching on that
     * field's view id.
     */
    public class FieldWatcher implements TextWatcher {

        public View view;

        public FieldWatcher(View v) {
            view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            Log.d("", "");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.d("", "");

        }

        /**
         * An edit to the name only clears its error and refocuses it. An edit to the message or
         * email runs the full validateInputs, which can move focus to the first invalid field;
         * only when every check passes is that field's error cleared and the field refocused.
         */
        @Override
        public void afterTextChanged(Editable editable) {

            if (view.getId() == ViewIds3.support_name_input) {
                focusNameInput();
            } else if (view.getId() == ViewIds3.support_message_input) {
                focusMessageInput();
            } else if (view.getId() == ViewIds3.support_email_input) {
                focusEmailInput();
            }

        }
    }


    public static OfferHistoryFragment newInstance() {
        OfferHistoryFragment f = new OfferHistoryFragment();
        return f;
    }


    /**
     * Returns the support pane's visibility constant, which tells callers which pane is showing.
     */
    public int getSupportVisibility() {
        return supportContainer.getVisibility();
    }

    /**
     * Shows the spinner and requests transactions using the stored publisher, offerwall and user
     * ids. Both callbacks check getContext() first, so a result that arrives after the fragment is
     * detached leaves the views untouched.
     */
    public void loadTransactionHistory() {

        progressBar.setVisibility(View.VISIBLE);
        SurveyState.getInstance().fetchTransactions(SurveyState.publisherId, SurveyState.offerwallId,
                SurveyState.userId, new RequestCallback() {
                    @Override
                    public void onFailure(int statusCode, Object response) {
                        Log.d(tag, "loadTransactionHistory onFailure()");
                        if (getContext() != null) {
                            // On failure only the spinner is hidden; the list and the empty
                            // message keep their current state.
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        if (getContext() != null) {
                            // The response is cast unchecked to List<Transaction>. A null or empty
                            // list hides the list view and shows the empty message instead.
                            List<Transaction> transactionHistory = (List<Transaction>) response;
                            if (transactionHistory != null && transactionHistory.size() > 0) {
                                listView.setAdapter(new OfferAdapter(getContext(), 0, transactionHistory));
                            } else {
                                listView.setVisibility(View.GONE);
                                emptyMessageView.setVisibility(View.VISIBLE);
                            }
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    public void showHistory() {

        historyContainer.setVisibility(View.VISIBLE);
        supportContainer.setVisibility(View.GONE);

    }

    /**
     * Renders rows with two layouts: OpenOfferView for view type 1 and TransactionView for type 0.
     * The tags "open_offer" and "completed_offer" record which kind a view is.
     */
    public class OfferAdapter extends ArrayAdapter<Transaction> {

        public List<Transaction> offers;

        public OfferAdapter(Context context, int resource, List<Transaction> objects) {
            super(context, resource, objects);
            this.offers = objects;

        }

        @Override
        public int getItemViewType(int position) {

            // A non-empty clickId marks an open offer. For example, a null or "" clickId gives 0,
            // and "abc" gives 1.
            return offers.get(position).clickId != null && offers.get(position).clickId.isEmpty() == false ? 1 : 0;
        }

        @Override
        public int getViewTypeCount() {
            // This must match the two values getItemViewType returns, so that ListView keeps a
            // separate recycling pool for each kind.
            return 2;
        }

        /**
         * Reuses convertView for the matching kind and otherwise inflates the right layout, then
         * binds the transaction and tags the view. A ClassCastException from casting convertView
         * is logged, and v is returned as it stood at that point.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            int type = getItemViewType(position);

            try {


                if (type == 0) {
                    TransactionView completedOffer = (TransactionView) v;
                    if (v != null && v.getTag().equals("open_offer")) {
                        v = null;
                    }

                    if (completedOffer == null) {
                        LayoutInflater vi = LayoutInflater.from(getContext());
                        completedOffer = (TransactionView) vi.inflate(LayoutIds.adscend_list_item_transaction, parent, false);
                    }

                    completedOffer.setModel(getItem(position));
                    completedOffer.setTag("completed_offer");
                    v = completedOffer;

                } else if (type == 1) {
                    OpenOfferView openOffer = (OpenOfferView) v;
                    if (v != null && v.getTag().equals("completed_offer")) {
                        v = null;
                    }


                    final Transaction incompleteOffer = getItem(position);

                    if (openOffer == null) {
                        LayoutInflater vi = LayoutInflater.from(getContext());
                        openOffer = (OpenOfferView) vi.inflate(LayoutIds.adscend_list_item_open_offer, parent, false);
                    }

                    openOffer.setModel(incompleteOffer);
                    // The handler reads getItem at click time, using the position captured when
                    // the row was bound. If that transaction's version is Nougat or later, the
                    // support form replaces the history and bindOffer fills it. Otherwise a dialog
                    // explains that some offers take longer.
                    openOffer.f.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Transaction transaction = getItem(position);


                            if (isNougatOrLater(transaction.userAgentVersion)) {
                                supportContainer.setVisibility(View.VISIBLE);
                                historyContainer.setVisibility(View.GONE);
                                bindOffer(transaction);
                            } else {
                                showMessageDialog(getString(StringIds.incomplete_offer));
                            }
                        }
                    });

                    openOffer.setTag("open_offer");
                    v = openOffer;
                }


            } catch (ClassCastException ex) {
                Log.d("HistoryFragment", "Class cast exception" + ex);
            }
            return v;

        }
    }


    /**
     * Runs full validation and, only if every field passes, clears the message error and refocuses
     * the message field. On failure, validateInputs has already moved focus.
     */
    public final void focusMessageInput() {


        TextInputLayout messageLayout = getView().findViewById(ViewIds3.fragment_support_message_layout);

        EditText textInput = getView().findViewById(ViewIds3.support_message_input);

        if (validateInputs()) {
            messageLayout.setErrorEnabled(false);
            focusView(textInput);

        }

    }


    /**
     * Works the same way as focusMessageInput, for the email field.
     */
    public final void focusEmailInput() {


        TextInputLayout emailLayout = getView().findViewById(ViewIds3.fragment_support_email_layout);

        EditText textInput = getView().findViewById(ViewIds3.support_email_input);

        if (validateInputs()) {
            emailLayout.setErrorEnabled(false);
            focusView(textInput);

        }
    }


    /**
     * Clears the name error and refocuses the field without validating, so editing the name never
     * raises errors on other fields.
     */
    public final void focusNameInput() {
        TextInputLayout nameLayout = getView().findViewById(ViewIds3.fragment_support_name_layout);
        EditText textInput = getView().findViewById(ViewIds3.support_name_input);
        nameLayout.setErrorEnabled(false);

        focusView(textInput);
    }

    /**
     * Builds an OfferLead from the form text and selectedOffer with category "missingcredits", and
     * sends it through SurveyState. selectedOffer must already have been set by bindOffer.
     */
    public final void sendSupportRequest() {
        progressBar.setVisibility(View.VISIBLE);
        EditText name = getView().findViewById(ViewIds3.support_name_input);
        EditText email = getView().findViewById(ViewIds3.support_email_input);
        EditText message = getView().findViewById(ViewIds3.support_message_input);

        TextView offerName = getView().findViewById(ViewIds3.incomplete_offer_name);

        // An empty message is sent as the two-character text '' rather than as an empty string.
        String comment = message.getText().toString().isEmpty() ? "''" : message.getText().toString();

        OfferLead lead = new OfferLead();
        lead.name = name.getText().toString();
        lead.email = email.getText().toString();
        lead.category = "missingcredits";
        lead.message = comment;
        lead.offerId = selectedOffer.offerId;
        lead.transactionId = selectedOffer.transactionId;
        lead.clickId = selectedOffer.clickId;
        lead.date = selectedOffer.date;

        Log.d(tag, "SENT: " + lead.toString());
        // On failure, a detached fragment ignores the result; otherwise the spinner hides and the
        // failure dialog shows.
        SurveyState.getInstance().sendSupportTicket(lead, SurveyState.publisherId, SurveyState.offerwallId, SurveyState.userId, new RequestCallback() {
            @Override
            public void onFailure(int statusCode, Object response) {

                //if sending message is failed
                if (getContext() == null) {
                    return;
                }
                progressBar.setVisibility(View.INVISIBLE);
                showMessageDialog(getString(StringIds.failure));
                Log.d(tag, "Message sending failed: onFailure()");

            }

            @Override
            public void onSuccess(int statusCode, Object response) {
                // Only status 201 hides the spinner and shows the success dialog; any other
                // success code changes nothing on screen.
                if (statusCode == 201 && getContext() != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    showMessageDialog(getString(StringIds.success));
                }

            }
        });

    }


    /**
     * Checks the fields in order and stops at the first problem: name non-empty, email non-empty,
     * email matching Patterns.EMAIL_ADDRESS, then message at most 200 characters. Each failure
     * sets that layout's error, opens the keyboard on the field and returns false, while each
     * passed check clears its error. An empty message passes; a 201-character message fails.
     */
    public final boolean validateInputs() {
        TextInputLayout nameLayout = getView().findViewById(ViewIds3.fragment_support_name_layout);
        EditText name = getView().findViewById(ViewIds3.support_name_input);
        EditText email = getView().findViewById(ViewIds3.support_email_input);
        EditText message = getView().findViewById(ViewIds3.support_message_input);
        try {
            if (TextUtils.isEmpty(name.getText().toString())) {
                nameLayout.setErrorEnabled(true);
                nameLayout.setError(getResources().getString(StringIds.name_required));
                showKeyboardFor(name);
                return false;
            }

            nameLayout.setErrorEnabled(false);
            TextInputLayout emailLayout = getView().findViewById(ViewIds3.fragment_support_email_layout);

            if (TextUtils.isEmpty(email.getText().toString())) {
                emailLayout.setErrorEnabled(true);
                emailLayout.setError(getResources().getString(StringIds.email_required));
                showKeyboardFor(email);
                return false;
            }

            emailLayout.setErrorEnabled(false);
            if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                emailLayout.setErrorEnabled(true);
                emailLayout.setError(getResources().getString(StringIds.valid_email_required));
                showKeyboardFor(email);
                return false;
            }

            emailLayout.setErrorEnabled(false);

            TextInputLayout messageLayout = getView().findViewById(ViewIds3.fragment_support_message_layout);
            if (message.getText().toString().length() > 200) {
                messageLayout.setErrorEnabled(true);
                messageLayout.setError(getResources().getString(StringIds.comments_should_not_be_greater));
                showKeyboardFor(message);
                return false;
            }

            messageLayout.setErrorEnabled(false);

        } catch (Exception ex) {
            Log.d(tag, "" + ex);
        }
        return true;

    }


    /**
     * Only the send button is handled, and it sends only when validateInputs returns true.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds3.support_send_btn) {
            if (validateInputs()) {
                sendSupportRequest();

            }


        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keeps references to the list, spinner, empty message and both panes, then starts
        // loading. This runs on every view creation, so each recreation fetches the transactions
        // again.
        View v = inflater.inflate(LayoutIds.adscend_fragment_offer_history, container, false);

        listView = v.findViewById(ViewIds3.fragment_offer_history_list);
        progressBar = v.findViewById(ViewIds3.fragment_offer_history_progressbar);
        emptyMessageView = v.findViewById(ViewIds3.empty_message_text_view);
        supportContainer = v.findViewById(ViewIds3.support_container);
        historyContainer = v.findViewById(ViewIds3.offer_history_container);
        ((Button) v.findViewById(ViewIds3.support_send_btn)).setOnClickListener(this);
        Log.d(tag, "onCreateView");
        loadTransactionHistory();
        return v;
    }
}
