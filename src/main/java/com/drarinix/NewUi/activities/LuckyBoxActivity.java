/*
 * Runs the lucky box screen with free spin, open and back buttons. Two flags, openInProgress and
 * spinInProgress, guard the buttons. Pressing open or free spin sets both, so further taps on
 * either are ignored until the flags are cleared. Open checks the network and then asks for
 * confirmation. Choosing No, or having no network, clears both flags. onCreate also loads seven
 * prize images from the assets and pairs each with its points label.
 */
package com.drarinix.NewUi.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brirora.R;

import java.io.BufferedInputStream;
import java.io.IOException;

import unnamed.ActivityUtils;
import unnamed.AppUtils;

public class LuckyBoxActivity extends AppCompatActivity {

    /**
     * Both flags start false. In this class they are cleared only by the No choice and by the
     * no-network case in the open listener.
     */
    public boolean spinInProgress = false;
    public boolean openInProgress = false;

    public Button freeSpinButton ;
    public Button openButton;
    public Button backButton;

    public boolean freeSpinUsed;

    /**
     * Asset base names, in the same order as the labels in onCreate. Index 0 pairs with "7 Points"
     * and index 6 with "500 Points".
     */
    public String prizeImageNames[] = {
      "points_7","points_10","points_15","points_25","points_50","points_100","points_500"
    };

    public int selectedPosition;

    /**
     * Reads from the assets folder, not from res. For example, "points_7" opens
     * drawable/points_7.png. An IOException from open reaches the caller. The finally block closes
     * the stream even when decoding throws. If decoding fails, decodeStream returns null and the
     * drawable wraps a null bitmap.
     */
    public Drawable loadPrizeDrawable(Context context , String imageName)throws IOException{

        AssetManager assets = context.getResources().getAssets();

        BufferedInputStream bis = new BufferedInputStream(assets.open("drawable/" + imageName + ".png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // These options let older Android versions reclaim the pixel memory. Newer versions ignore
        // them.
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A fresh 32 KB scratch buffer for the decoder is allocated for each image.
        options.inTempStorage = new byte[32 * 1024];

        Bitmap b;
        try {
            b = BitmapFactory.decodeStream(bis,null,options);
        } finally {
            bis.close();
        }
        return new BitmapDrawable( context.getResources(),b);
    }

    public final void setupPrizes(){

    }

    /**
     * The dialog cannot be cancelled, so the user must choose Yes or No. Yes only closes it and
     * leaves both flags set.
     */
    public void showOpenConfirmation(){
        AlertDialog.Builder builder =
                new AlertDialog.Builder(LuckyBoxActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setMessage("One Lucky box costs 20 points to open, Are you sure to open it?");
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openInProgress = false;
                        spinInProgress = false;
                        dialog.dismiss();
                    }
                });
        AlertDialog credit = builder.create();
        credit.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_box);

        freeSpinButton  = (Button)findViewById(R.id.act_lucky_box_free_spin);
        openButton      = (Button)findViewById(R.id.act_lucky_box_open);
        backButton      = (Button)findViewById(R.id.act_lucky_box_back);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.billpay_blue));
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while either action is marked as in progress.
                if(!openInProgress){
                    openInProgress = true;
                    spinInProgress = true;
                    // Both flags are set before the network check and cleared again if it fails,
                    // so a tap with no network leaves both buttons usable.
                    if(AppUtils.isNetworkAvailable(LuckyBoxActivity.this)) {
                        showOpenConfirmation();
                    }else {
                        openInProgress = false;
                        spinInProgress = false;
                        AppUtils.showMessage(LuckyBoxActivity.this,"Please Check Your Internet Connection.");
                    }
                }
            }
        });

        freeSpinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets both flags and marks the free spin as used, so later taps on either button
                // are ignored. Nothing in this listener clears them.
                if(!spinInProgress){
                    freeSpinUsed = true;
                    spinInProgress = true;
                    openInProgress = true;
                    Log.d("tag", "pos :: "+selectedPosition);
                }
            }
        });



        // Each loadPrizeDrawable call can throw. The first failure abandons building the whole
        // array, and the exception is only printed.
        try
        {
            ActivityUtils.IconEntry prizes[] = new ActivityUtils.IconEntry[]
                    {
                            new ActivityUtils.IconEntry(loadPrizeDrawable(this,prizeImageNames[0]),"7 Points"),
                            new ActivityUtils.IconEntry(loadPrizeDrawable(this,prizeImageNames[1]),"10 Points"),
                            new ActivityUtils.IconEntry(loadPrizeDrawable(this,prizeImageNames[2]),"15 Points"),
                            new ActivityUtils.IconEntry(loadPrizeDrawable(this,prizeImageNames[3]),"25 Points"),
                            new ActivityUtils.IconEntry(loadPrizeDrawable(this,prizeImageNames[4]),"50 Points"),
                            new ActivityUtils.IconEntry(loadPrizeDrawable(this,prizeImageNames[5]),"100 Points"),
                            new ActivityUtils.IconEntry(loadPrizeDrawable(this,prizeImageNames[6]),"500 Points")
                    };
        }
        catch( Exception exp) {
            exp.printStackTrace();
        }

        setupPrizes();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
