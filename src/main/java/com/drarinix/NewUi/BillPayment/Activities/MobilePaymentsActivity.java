/*
 * Lets the user pick a mobile number and switch between prepaid and postpaid plans. On first
 * creation it fills the number from the stored profile, labels it "Myself" and shows the prepaid
 * fragment. Toggling the switch swaps the fragment with a slide and animates the header, status
 * bar, number border and plan labels between blue and pinkred. The contact button asks for
 * READ_CONTACTS on API 23+ when it is not yet granted, then opens the system contact picker. The
 * picked contact's URI, id, mobile number, name and photo are read in sequence and shown in the
 * header views, and getPhoneNumber returns whatever number field text results.
 */
package com.drarinix.NewUi.BillPayment.Activities;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

import unnamed.PreferenceStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import unnamed.MobilePostPaidFragment;
import unnamed.MobilePrepaidFragment;

public class MobilePaymentsActivity extends AppCompatActivity {

    /**
     * These two distinct codes let onActivityResult and onRequestPermissionsResult tell the picker
     * result apart from the permission response.
     */
    private static final int PICK_CONTACT_REQUEST = 102;
    private static final int PERMISSION_REQUEST_CODE = 101;

    public Switch rechargeSwitch;
    public TextView categoryText, contactName, prepaidText, postpaidText;
    public LinearLayout numberSelector;
    public AppBarLayout appBar;
    public Button selectContactButton;
    public EditText contactNumber;
    public CircleImageView contactImage;
    public Uri contactUri;
    public String contactId;
    public PreferenceStore userProfile;
    public View backButton;

    /**
     * These static helpers only forward to the instance methods, and the switch listener calls
     * them.
     */
    public static void launchContactPicker(MobilePaymentsActivity activity) {
        activity.pickContact();
    }

    public static void animateThemeColors(MobilePaymentsActivity activity, int start, int end) {
        activity.animateHeaderColors(start, end);
    }

    public static void animateTextColors(MobilePaymentsActivity activity, int start, int end, TextView textView) {
        activity.animateTextColor(start, end, textView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_payments);

        // Setting the status bar colour needs Lollipop or later, so older devices keep the theme
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        userProfile = new PreferenceStore(this);

        initViews();
        // The number defaults to the user's own stored mobile number until a contact is picked.
        contactNumber.setText(userProfile.getMobileNo());
        contactName.setText("Myself");
        setupPlanToggle();

        // Set initial fragment
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new MobilePrepaidFragment());
            transaction.commit();
        }
        // The checked listener is already attached, so this fires the prepaid branch only if the
        // switch was checked; an unchecked switch fires nothing.
        rechargeSwitch.setChecked(false);

        selectContactButton.setOnClickListener(v -> {
            // Below API 23, or with the permission already granted, the picker opens at once;
            // otherwise the flow continues in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE);
            } else {
                launchContactPicker(MobilePaymentsActivity.this);
            }
        });

        backButton.setOnClickListener(v -> finish());
    }

    private void initViews() {
        rechargeSwitch = findViewById(R.id.recharge_switch);
        categoryText = findViewById(R.id.category_text);
        contactName = findViewById(R.id.contact_name);
        prepaidText = findViewById(R.id.prepaid_text);
        postpaidText = findViewById(R.id.postpaid_text);
        appBar = findViewById(R.id.app_bar);
        numberSelector = findViewById(R.id.number_selector);
        selectContactButton = findViewById(R.id.select_contact);
        contactNumber = findViewById(R.id.contact_number);
        contactImage = findViewById(R.id.contact_image);
        backButton = findViewById(R.id.back);
    }

    public final void setupPlanToggle() {
        // Checked means postpaid. Each toggle starts fresh 250 ms colour animations from the fixed
        // colour of the other state and commits a new fragment instance.
        rechargeSwitch.setOnCheckedChangeListener((buttonView, isPostpaid) -> {
            int startColor, endColor;
            Fragment fragment;
            String animationType;
            FragmentTransaction transaction;

            if (isPostpaid) {
                startColor = getResources().getColor(R.color.billpay_blue);
                endColor = getResources().getColor(R.color.pinkred);
                animateThemeColors(this, startColor, endColor);
                animateTextColors(this, getResources().getColor(R.color.grey1),
                        getResources().getColor(R.color.pinkred), postpaidText);
                animateTextColors(this, getResources().getColor(R.color.billpay_blue),
                        getResources().getColor(R.color.grey1), prepaidText);

                fragment = new MobilePostPaidFragment();
                categoryText.setText("Mobile Postpaid");
                transaction = getSupportFragmentManager().beginTransaction();
                // Custom animations must be set before replace to apply to it; postpaid slides in
                // from the right, prepaid from the left.
                transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
                animationType = "Postpaid Fragment";
            } else {
                startColor = getResources().getColor(R.color.pinkred);
                endColor = getResources().getColor(R.color.billpay_blue);
                animateThemeColors(this, startColor, endColor);
                animateTextColors(this, getResources().getColor(R.color.grey1),
                        getResources().getColor(R.color.billpay_blue), prepaidText);
                animateTextColors(this, getResources().getColor(R.color.pinkred),
                        getResources().getColor(R.color.grey1), postpaidText);

                categoryText.setText("Mobile Prepaid");
                fragment = new MobilePrepaidFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
                animationType = "Prepaid Fragment";
            }

            // The string is used as the fragment's tag, so the shown fragment can be found by the
            // tag "Postpaid Fragment" or "Prepaid Fragment".
            transaction.replace(R.id.fragment_container, fragment, animationType);
            transaction.commit();
        });
    }

    public final void animateHeaderColors(int startColor, int endColor) {
        // ArgbEvaluator blends each colour channel separately, so blue to pinkred passes through
        // mixed tints rather than jumping.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimation.setDuration(250);
        colorAnimation.addUpdateListener(animator -> {
            // One animated value drives the app bar, the contact name, a 3 px number-selector
            // border and the status bar, keeping them in step; the border cast needs that
            // background to be a GradientDrawable.
            appBar.setBackgroundColor((Integer) animator.getAnimatedValue());
            contactName.setTextColor((Integer) animator.getAnimatedValue());
            ((GradientDrawable) numberSelector.getBackground())
                    .setStroke(3, (Integer) animator.getAnimatedValue());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

    public final void animateTextColor(int startColor, int endColor, TextView textView) {
        // Animates just one label's text colour, in parallel with the header animation.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animator -> textView.setTextColor((Integer) animator.getAnimatedValue()));
        valueAnimator.start();
    }

    public final void pickContact() {
        // ACTION_PICK on the contacts table returns the chosen contact's URI in the result
        // Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored. loadContactNumber must run first
        // because it sets contactId, which loadContactPhoto reads.
        if (requestCode == PICK_CONTACT_REQUEST && resultCode == Activity.RESULT_OK) {
            Log.i("MobilePaymentsActivity", "onActivityResult: " + data.toString());
            contactUri = data.getData();
            loadContactNumber();
            loadContactName();
            loadContactPhoto();
        }
    }

    public final void loadContactNumber() {
        // The first query reads only the picked contact's _ID from its URI.
        Cursor cursor = getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor.close();

        Log.d("MobilePaymentsActivity", "Contact ID: " + contactId);
        String contactPhone = null;

        // The second query searches the phone table for rows of that contact id whose type is
        // mobile, with the id bound to the placeholder. Only the first matching number is used.
        cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                        ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactId},
                null
        );

        if (cursor.moveToFirst()) {
            contactPhone = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        cursor.close();
        Log.i("MobilePaymentsActivity", "retrieveContactNumber: ");

        // A contact without a mobile-type number clears the field instead of keeping the earlier
        // number.
        if (contactPhone != null) {
            Log.d("MobilePaymentsActivity", "Contact Phone Number: " + contactPhone.length());
            contactNumber.setText(formatPhoneNumber(contactPhone));
        } else {
            contactNumber.setText("");
        }
    }

    /**
     * Trims, drops one leading "+91" or else one leading "0", then keeps only digits. For example,
     * " +91 12345-67890" becomes "12345-67890" after trim and prefix removal, then "1234567890".
     * "+0 12" keeps its zero, because the plus is stripped only by the digit filter, giving "012".
     */
    public final String formatPhoneNumber(String phoneNumber) {
        phoneNumber = phoneNumber.trim();

        if (phoneNumber.startsWith("+91")) {
            phoneNumber = phoneNumber.substring(3);
        } else if (phoneNumber.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1);
        }

        String phoneNo = "";
        for (char character : phoneNumber.toCharArray()) {
            if (Character.isDigit(character)) {
                phoneNo += character;
            }
        }
        Log.i("MobilePaymentsActivity", "formatPhoneNumber: contact Number: " + phoneNo);
        return phoneNo;
    }

    /**
     * Returns the field as it stands, whether typed, set from the profile, or filled from a
     * contact.
     */
    public String getPhoneNumber() {
        return contactNumber.getText().toString();
    }

    public final void loadContactName() {
        String contactDisplayName = null;
        // A null projection returns every column of the contact row. DISPLAY_NAME is read from the
        // first row, and the name view gets null text when no row is found.
        Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);

        if (cursor.moveToFirst()) {
            contactDisplayName = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME));
        }
        cursor.close();
        contactName.setText(contactDisplayName);
        Log.d("MobilePaymentsActivity", "Contact Name: " + contactDisplayName);
    }

    public final void loadContactPhoto() {
        try {
            // The photo URI is built by appending the numeric contactId from loadContactNumber to
            // the contacts URI. The stream is null when the contact has no photo.
            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    getContentResolver(),
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            new Long(contactId)));

            if (inputStream != null) {
                Bitmap photo = BitmapFactory.decodeStream(inputStream);
                contactImage.setImageBitmap(photo);
                inputStream.close();
            } else {
                // Reset to the default avatar so a photo from a previously picked contact does not
                // remain.
                contactImage.setImageResource(R.drawable.default_avatar);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the contacts request is handled. An empty result array is treated as a denial, and
        // a grant opens the picker directly.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                } else {
                    Toast.makeText(this, "Permission required to select a contact",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
