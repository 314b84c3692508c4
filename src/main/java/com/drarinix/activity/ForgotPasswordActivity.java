package com.drarinix.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brirora.R;
import com.drarinix.models.ReedeemModelNew;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.RestAdapterFactory;
import unnamed.UserApi;

/**
 * Sends a new password to the e-mail of an account (/user/forget_password), then returns to the
 * login screen.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    public EditText emailField;
    public Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        setContentView(R.layout.act_forgot_password);
        emailField = (EditText) findViewById(R.id.act_forgot_etEmailId);
        sendButton = (Button) findViewById(R.id.act_forgot_btnSend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailField.getText().toString().trim();
                if (!AppUtils.isValidEmail(email)) {
                    emailField.setError("Please Enter valid Email");
                } else if (!AppUtils.isNetworkAvailable(ForgotPasswordActivity.this)) {
                    AppUtils.showMessage(ForgotPasswordActivity.this, "Please Check Your Internet Connection.");
                } else {
                    sendPassword(email);
                }
            }
        });
    }

    public void sendPassword(String email) {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please wait...", true, false);
        RestAdapterFactory.createRestAdapter().create(UserApi.class).forgetPassword(email, new Callback<ReedeemModelNew>() {
            @Override
            public void success(ReedeemModelNew model, Response response) {
                progressDialog.dismiss();
                if ("success".equalsIgnoreCase(model.getResult())) {
                    AppUtils.showDialog(ForgotPasswordActivity.this, null, model.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } else {
                    AppUtils.showMessage(ForgotPasswordActivity.this, model.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                AppUtils.showMessage(ForgotPasswordActivity.this, "Some error occured! Please try again");
            }
        });
    }
}
