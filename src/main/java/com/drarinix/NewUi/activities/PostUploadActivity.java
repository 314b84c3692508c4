/*
 * Lets the user pick and crop an image, choose a category and add a description, then uploads them
 * as a multipart post. onCreate starts a trending-posts sync that may set trendingStatus to "1",
 * builds the upload dialog and category chips, and opens the image picker, asking for storage
 * permission first when it is missing. The upload button checks that a category and an image are
 * set, then compresses the image and starts an upload whose id is also given to uploadReceiver.
 * That receiver is registered only between onResume and onPause and reports back through the
 * UploadCallback methods. A 200 reply with result "success" shows the success dialog and any other
 * result shows the failure dialog; both finish the activity, first showing the interstitial if it
 * has loaded.
 */
package com.drarinix.NewUi.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.brirora.R;
import com.drarinix.NewUi.UploadService.SingleUploadBroadcastReceiver;
import com.drarinix.models.CategoriesModel.CategoriesModel;
import com.drarinix.models.TrendingPostModels.TrendingPostModel;
import com.drarinix.models.TrendingPostModels.TrendingPostResponseModel;
import com.drarinix.retrofit.ServerUrl;
import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import id.zelory.compressor.Compressor;
import net.gotev.uploadservice.MultipartUploadRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.PreferenceStore;
import unnamed.NotificationHelper;
import unnamed.MemeService;
import unnamed.RestAdapterFactory;

public class PostUploadActivity extends AppCompatActivity implements SingleUploadBroadcastReceiver.UploadCallback {

    public CircleImageView profileImage;
    public TextView usernameText,categoryText;
    public EditText descriptionEdit;
    public LinearLayout changePhotoLayout;
    public Button backButton,uploadButton;

    public String imagePath;
    /**
     * Stays "0" unless syncTrendingPosts finds a post by this user. It is sent as the
     * trending_status parameter and also picks the success dialog text.
     */
    public String trendingStatus = "0";

    public PreferenceStore session;

    public ProgressBar uploadProgress;

    public Uri imageUri;
    public InterstitialAd interstitialAd;

    public AlertDialog uploadingDialog;
    public AlertDialog.Builder uploadDialogBuilder;

    /**
     * imageSelected becomes true only when a crop returns RESULT_OK; validateInput refuses to
     * upload until then.
     */
    public boolean imageSelected = false,
            pendingFinish = false;

    public RecyclerView categoriesList;

    public ArrayList<CategoriesModel> categories;
    public ImageView postImage;

    /**
     * One receiver for the whole activity; submitPost gives it the listener and the id of each new
     * upload.
     */
    public final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_upload);


        if (Build.VERSION.SDK_INT >= 23){

            // The light status bar flag needs API 23, so dark icons stay readable on the white bar
            // set next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        //loading ads

        interstitialAd = new InterstitialAd(this,"FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd();

        syncTrendingPosts();

        // Must run before any upload, because submitPost shows uploadingDialog and the callbacks
        // dismiss it.
        setupUploadDialog();

        // The list must exist before setupCategoriesList fills it and the adapter reads its size.
        categories = new ArrayList<>();

        session = new PreferenceStore(this);

        changePhotoLayout = findViewById(R.id.act_post_upload_change_photo);
        profileImage = findViewById(R.id.act_post_upload_profile_image);
        usernameText = findViewById(R.id.act_post_upload_username);
        categoryText = findViewById(R.id.act_post_upload_category);
        descriptionEdit = findViewById(R.id.act_post_upload_post_description);
        categoriesList = findViewById(R.id.act_post_upload_categories_list);
        backButton = findViewById(R.id.act_post_upload_back_button);

        NestedScrollView rootView = findViewById(R.id.act_post_upload_root);

        backButton.setOnClickListener(v -> finish());

        uploadButton = findViewById(R.id.act_post_upload_upload_button);

        // Validation comes first; if no category or image is set, the user gets a snackbar and no
        // upload starts.
        uploadButton.setOnClickListener(v -> {

            if (canUpload(this)){

                startUpload(this);
            }
        });

        categoriesList.setHasFixedSize(true);

        setupCategoriesList();

        postImage = findViewById(R.id.act_post_upload_imageView);

        // Without storage permission an explanation dialog comes first, and the picker opens from
        // onRequestPermissionsResult; otherwise the picker opens straight away.
        if ( ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestStoragePermission();
        }else{
            openImagePicker();
        }


        changePhotoLayout.setOnClickListener(v -> openImagePicker());

        PreferenceStore preferenceStore = new PreferenceStore(this);

        // Setting up info
        usernameText.setText(preferenceStore.getUser());

        // The default avatar shows until the stored photo loads, and stays if the load fails.
        Picasso.with(this)
                .load(preferenceStore.getPhoto())
                .placeholder(R.drawable.default_avatar)
                .into(profileImage);
    }

    public final void setupUploadDialog() {

        uploadDialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        View v = inflater.inflate(R.layout.uploading_to_server,null);

        uploadDialogBuilder.setView(v);

        uploadProgress = v.findViewById(R.id.upload_action_progress);

        // The bar stays indeterminate; onProgress and onPercent do not update it, so it only shows
        // that work is going on.
        uploadProgress.setIndeterminate(true);

        uploadingDialog = uploadDialogBuilder.create();

        // Only outside touches are blocked; setCancelable is not set, so the back key can still
        // close the dialog.
        uploadingDialog.setCanceledOnTouchOutside(false);
        uploadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        uploadingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoom;

    }

    public final void syncTrendingPosts() {

        // Indeterminate and not cancelable (last argument false); it is dismissed in both success
        // and failure, so the screen is blocked until the request ends.
        final ProgressDialog progressDialog = ProgressDialog.show(this,"Please wait","Synchronizing",true,false);

        RestAdapter adapter = RestAdapterFactory.createLoggingRestAdapter(this);

        MemeService memeService = adapter.create(MemeService.class);

        memeService.showTrending("0", "10", "ALL", new Callback<TrendingPostResponseModel>() {
            @Override
            public void success(TrendingPostResponseModel trendingPostResponseModel, Response response) {

                progressDialog.dismiss();

                // Only a 200 reply is examined; on any other status or on failure trendingStatus
                // stays "0".
                if (response.getStatus() == 200){

                    try {
                        Log.i("PostUploadActivity","success: Trending : "+trendingPostResponseModel.getMemesList().size());

                        // Compares each returned post's user id with the stored user id; the first
                        // match sets "1" and stops the loop. Any exception while reading the list
                        // is swallowed and leaves the earlier value.
                        for (int i=0;i<trendingPostResponseModel.getMemesList().size();i++){

                            //check if the user has posted a trending post
                            if (((TrendingPostModel) trendingPostResponseModel.getMemesList().get(i)).getMeme_userid().equals(session.getUId())){

                                trendingStatus  = "1";

                                break;
                            }
                        }

                    }catch (Exception e){
                        //pass
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                progressDialog.dismiss();

            }
        });
    }

    public final void requestStoragePermission() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PostUploadActivity.this);

        AlertDialog alert = builder.create();

        // CONTINUE requests the permission with code 100, which onRequestPermissionsResult checks.
        // NOT NOW shows a toast and finishes, because the screen cannot work without an image.
        builder.setTitle("PERMISSION REQUIRED")
                .setMessage("We need access to your Storage To load the image")
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // request storage permission
                        ActivityCompat.requestPermissions(PostUploadActivity.this, new String[]{
                                        READ_EXTERNAL_STORAGE},
                                100);
                    }
                }).setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(PostUploadActivity.this,
                        "Permission Required to Proceed",
                        Toast.LENGTH_LONG).show();

                finish();
            }
        }).show();
    }

    public final boolean validateInput() {

        // categoryText is empty until a chip is tapped, so an empty label means no category. The
        // category list is scrolled into view to prompt a choice.
        if (categoryText.getText().toString().length() == 0){

            showSnackbar("You need to select a category");

            categoriesList.getParent().requestChildFocus(categoriesList,categoriesList);

            return false;
        }

        // Checked after the category, so when both are missing only the category message appears.
        if (!imageSelected){

            showSnackbar("You need to select an image");

            return false;
        }

        return true;
    }

    public static boolean canUpload(PostUploadActivity activity) {

        return activity.validateInput();

    }

    public static void startUpload(PostUploadActivity activity) {

    activity.submitPost();
    }

    public final void submitPost() {

        try {

            // Shown before compression begins; every path out of the upload dismisses or cancels
            // it.
            uploadingDialog.show();

            //Creating a multi part request
            String id = UUID.randomUUID().toString();

            // The same random id goes to the receiver here and to the request below, tying the
            // broadcasts to this upload.
            uploadReceiver.setListener(this);
            uploadReceiver.setUploadId(id);

            //compressing the image
            Compressor compressor = new Compressor(this);

            // The compressed copy is written to an "Image" folder in the external cache, and that
            // copy, not the cropped original, is sent as the "image" file part.
            File cachePath = new File(this.getExternalCacheDir(), "Image");
            String compressedImagePath = compressor.setDestinationDirectoryPath(cachePath.getPath()).compressToFile(new File(imagePath)).getPath();

            String uploadURL = ServerUrl.of("https://www.app.example/era/memez_user/savepost");

            MultipartUploadRequest uploadRequest = new MultipartUploadRequest(this, id, uploadURL);
            uploadRequest.addHeader("era-token", session.getEraToken());
            uploadRequest.addFileToUpload(compressedImagePath, "image");
            uploadRequest.addParameter("desc", descriptionEdit.getText().toString());
            uploadRequest.addParameter("language", "ENGLISH");
            // The chip title is upper-cased, e.g. "Funny" becomes "FUNNY".
            uploadRequest.addParameter("meme_category", categoryText.getText().toString().toUpperCase());
            uploadRequest.addParameter("trending_status",trendingStatus);
            uploadRequest.setMaxRetries(2);
            uploadRequest.startUpload();

        }catch (Exception e){

            // Any exception from compression or from building the request cancels the dialog and
            // shows the exception message in a toast.
            uploadingDialog.cancel();

            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroy() {

        if (interstitialAd != null){

            interstitialAd.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume, so upload callbacks reach this activity only while it
        // is in the foreground.
        uploadReceiver.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        uploadReceiver.register(this);
    }

    public void openImagePicker(){

        // Opens the cropper with guidelines; its result comes back to onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.ActivityBuilder builder = CropImage.activity();

        builder.setGuidelines(CropImageView.Guidelines.ON);

        builder.start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            Log.i("PostUploadActivity","onActivityResult: result code matches imageactivityrequestcode");

            CropImageView.CropResult result = CropImage.getActivityResult(data);

            // On success the cropped file's path is stored; submitPost later opens it with new
            // File(imagePath).
            if (resultCode == RESULT_OK) {

                imageSelected = true;

                imageUri = result.getUri();

                //getting the path from the uri

                imagePath = imageUri.getPath();

                Log.i("PostUploadActivity","onActivityResult: imagePath"+imagePath);

                postImage.setImageURI(imageUri);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                // On error or cancel, imageSelected and imagePath are left as they were, so an
                // earlier selection still counts.
                Exception error = result.getError();

                showSnackbar(error.getMessage());

                Log.i("PostUploadActivity","onActivityResult: "+error.getMessage());

            }else if (resultCode == RESULT_CANCELED){

                showSnackbar("You need to select an Image to continue");

                Log.i("PostUploadActivity","onActivityResult: : "+resultCode);

            }
        }
    }


    public void showSnackbar(String msg){

        Snackbar.make(findViewById(R.id.act_post_upload_root),msg,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the request code used in requestStoragePermission.
        if (requestCode == 100) {

            // An empty grantResults array counts as denied, and denial finishes the activity.
            if (grantResults.length >0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.i("PostUploadActivity","Permission Granted");

                openImagePicker();
            } else {
                //Displaying a toast if permission is not granted
                Toast.makeText(this, "Permission is Required to Proceed", Toast.LENGTH_LONG).show();

                finish();
            }
        }
    }

    public final void loadCategories(){

        // Insertion order is chip order; each title becomes the category text and, upper-cased,
        // the meme_category parameter.
        categories.add(new CategoriesModel(R.drawable.love_icon, "Love"));
        categories.add(new CategoriesModel(R.drawable.sad_icon, "Emotional"));
        categories.add(new CategoriesModel(R.drawable.laughing, "Funny"));
        categories.add(new CategoriesModel(R.drawable.play_earn_home_icon, "Gaming"));
        categories.add(new CategoriesModel(R.drawable.pet_icon_social, "Animals"));
        categories.add(new CategoriesModel(R.drawable.photography_icon, "Photography"));
        categories.add(new CategoriesModel(R.drawable.selfie_icon, "Selfie"));
        categories.add(new CategoriesModel(R.drawable.fashion_icon, "Fashion"));
        categories.add(new CategoriesModel(R.drawable.filmy_icon, "Filmy"));
        categories.add(new CategoriesModel(R.drawable.sports_icon, "Sports"));
        categories.add(new CategoriesModel(R.drawable.lifestyle_icon, "Lifestyle"));
        categories.add(new CategoriesModel(R.drawable.quotes_icon, "Quotes"));
    }

    //setting up the list view for selecting categories
    public final void setupCategoriesList() {

        ChipsLayoutManager.Builder managerBuilder = ChipsLayoutManager.newBuilder(this);

        managerBuilder.setChildGravity(Gravity.TOP);
        // The chip list does not scroll on its own; with setHasFixedSize it sits inside the page's
        // NestedScrollView and scrolls with it. At most three chips fit in a row.
        managerBuilder.setScrollingEnabled(false);
        managerBuilder.setMaxViewsInRow(3);
        managerBuilder.setRowStrategy(1);

        // Every chip is centred in its row whatever its position.
        managerBuilder.setGravityResolver(new IChildGravityResolver() {
            @Override
            public int getItemGravity(int position) {
                return Gravity.CENTER;
            }
        });

        ChipsLayoutManager.StrategyBuilder layoutBuilder = managerBuilder.setOrientation(1);

        layoutBuilder.withLastRow(true);

        ChipsLayoutManager layoutManager = layoutBuilder.build();

        categoriesList.setLayoutManager(layoutManager);

        // Appends to categories, so this runs once per onCreate; calling it again would duplicate
        // all twelve chips.
        loadCategories();

        CategoriesAdapter adapter = new CategoriesAdapter();

        categoriesList.setAdapter(adapter);

    }

    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {

        Log.i("PostUploadActivity", "onProgress: " + totalBytes);
    }

    @Override
    public void onPercent(int percent) {


    }

    @Override
    public void onError(Exception exception) {

        // Shows the upload error message; no result dialog is shown, so the user stays on the
        // screen and can retry.
        uploadingDialog.dismiss();

        showSnackbar(exception.getMessage());

    }

    @Override
    public void onSuccess() {

        uploadingDialog.dismiss();


    }

    @Override
    public void onResponse(int responseCode, byte[] reply) {

        // Dismissed for every response code; a non-200 code shows nothing further.
        uploadingDialog.dismiss();

        if (responseCode == 200) {

            try {
                // The reply is read as UTF-8 JSON; a missing "result" or "message" key throws
                // JSONException and ends in a snackbar.
                JSONObject json = new JSONObject(new String(reply, "UTF-8"));

                Log.i("PostUploadActivity", "onCompleted: Response from server: " + json);

                String status = json.getString("result");
                String message = json.getString("message");

                if (status.equals("success")){

                    showSuccessDialog(message);

                }else {

                    showFailedDialog(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showSnackbar(e.getMessage());
            } catch (UnsupportedEncodingException e) {
                showSnackbar(e.getMessage());
            }
        }


    }

    public final void showSuccessDialog(String message) {

        // send a notification to the user

        NotificationHelper notificationHelper = new NotificationHelper(this);

        // The delay argument is 1000*60*15 = 900,000, which is 15 minutes if read as milliseconds.
        notificationHelper.scheduleNotification("Rewards Hub", "You can upload another post now!",11,1000*60*15);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        View v = inflater.inflate(R.layout.upload_success_layout,null);

        TextView pointCountText = v.findViewById(R.id.upload_success_point_count);
        Button doneButton = v.findViewById(R.id.upload_success_done_button);

        builder.setView(v);

        // When trendingStatus is "1" the point text is replaced; otherwise the layout's own text
        // stays.
        if (trendingStatus.equals("1")){

            pointCountText.setText("You got 0.2 points because your post was trending!");
        }

        AlertDialog dialog = builder.create();

        // Neither outside touches nor back close it, so the done button is the only exit and
        // always finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoom;

        dialog.show();

        doneButton.setOnClickListener(v1 -> {

            dialog.dismiss();

            // The interstitial shows only if it has finished loading; either way the activity
            // finishes.
            if (interstitialAd.isAdLoaded()){

                interstitialAd.show();
            }

            finish();

        });
    }

    public final void showFailedDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        View v = inflater.inflate(R.layout.upload_failed_layout,null);

        TextView errorMessage = v.findViewById(R.id.upload_failed_message);
        Button doneButton = v.findViewById(R.id.upload_failed_done_button);

        builder.setView(v);

            // The server's message from onResponse is shown as the failure reason.
            errorMessage.setText(message);

        AlertDialog dialog = builder.create();

        // Like the success dialog, this can be left only through its done button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoom;

        dialog.show();

        doneButton.setOnClickListener(v1 -> {

            dialog.dismiss();

            if (interstitialAd.isAdLoaded()){

                interstitialAd.show();
            }

            finish();

        });
    }


    public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>{


        @Override
        public CategoriesAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View v = inflater.inflate(R.layout.category_layout, parent, false);

            return new CategoriesAdapter.CategoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(CategoriesAdapter.CategoryViewHolder holder, int position) {

            // Binds the chip at this position from categories, the list filled by loadCategories.
            CategoriesModel category = categories.get(position);

            holder.categoryIcon.setImageResource(category.getDrawable());
            holder.categoryTitle.setText(category.getTitle());

            holder.categoryRoot.setOnClickListener(v -> {

                // Tapping a chip sets categoryText, which meets the category check in
                // validateInput, and scrolls the upload button into view.
                uploadButton.getParent().requestChildFocus(uploadButton,uploadButton);


                categoryText.setText(category.getTitle());

                showSnackbar("Posting in "+category.getTitle());

            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView categoryIcon;
            public TextView categoryTitle;
            public LinearLayout categoryRoot;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                categoryIcon = itemView.findViewById(R.id.category_icon);
                categoryTitle = itemView.findViewById(R.id.category_title);
                categoryRoot = itemView.findViewById(R.id.category_root);

            }
        }
    }


}
