/*
 * Shows a user's social profile. The header holds the name, avatar and counts loaded from the
 * server. Below it sit follow and share controls and a tab pager with posts, followers and
 * following lists. onCreate binds the views first, then takes the user id from the intent extra,
 * or from the data URI's userId query parameter when there is one; a URI also marks the launch as
 * a deep link. That one id feeds the three tab fragments, the own-profile check against the
 * session, loadProfile, and later follow and share actions. The follow control switches between
 * two looks: one set from the loaded profile, and one applied around the follow request.
 */
package com.drarinix.NewUi.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.ResponseModel;
import com.drarinix.models.SocialUserProfileResponseObject;
import com.drarinix.models.SocializeUserProfile;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.RestAdapterFactory;
import unnamed.CountFormatter;
import unnamed.FollowersFragment;
import unnamed.FollowingFragment;
import unnamed.MemeService;
import unnamed.ProfilePagerAdapter;
import unnamed.ProfilePostsFragment;
import unnamed.PreferenceStore;


public class SocialProfileActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    /**
     * Profile being shown, resolved once in onCreate; it may be null if the intent supplied none.
     */
    public String userId;
    public ViewPager viewPager;
    public Button backButton;
    public ProfilePagerAdapter pagerAdapter;
    public LinearLayout followMeHolder, shareHolder;
    public PreferenceStore session;
    public TextView username, followerCount, likeCount, commentsCount, followText;
    public CircleImageView profileImage;
    /**
     * Set in onCreate when the launching intent carries a data URI; the back button reads it to
     * choose between opening the home screen and finishing.
     */
    public boolean fromDeepLink = false;
    public ImageView followIcon;
    public RelativeLayout shareProfileButton;
    /**
     * Original colour list of the follow label, captured in initViews so that showFollowState can
     * undo the success colour applied by showFollowingState.
     */
    private ColorStateList followTextColors;

    /**
     * Disables the follow holder, so taps no longer reach its click listener and no second follow
     * request is sent, then shows the unfollow icon and a success-coloured label.
     */
    public final void showFollowingState() {
        followMeHolder.setEnabled(false);
        followIcon.setImageResource(R.drawable.unfollow_user);
        followText.setText("Following");
        followText.setTextColor(getResources().getColor(R.color.bill_success));
    }

    /**
     * Re-enables the holder and restores the captured label colours, so initViews must already
     * have run.
     */
    public final void showFollowState() {
        followMeHolder.setEnabled(true);
        followIcon.setImageResource(R.drawable.follow_user);
        followText.setText("Follow me");
        followText.setTextColor(followTextColors);
    }

    /**
     * Sends the follow request for userId. The click handler has already applied the Following
     * look, so these callbacks can only move the UI back to Follow, never forward.
     */
    public final void followUser() {

        MemeService apiService = RestAdapterFactory.getRestAdapter(SocialProfileActivity.this).create(MemeService.class);
        apiService.followUser(userId, new Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel responseModel, Response response) {
                // Any result string other than "success" undoes the optimistic state; the server's
                // message is shown in the snackbar either way.
                if(!responseModel.getResult().equals("success")){
                    showFollowState();
                }

                Snackbar.make(findViewById(R.id.act_social_profile_root), responseModel.getMessage(), Snackbar.LENGTH_SHORT).show();


            }

            @Override
            public void failure(RetrofitError error) {
                // A transport or HTTP failure also reverts to Follow, with a fixed message in
                // place of a server one.
                showFollowState();
                Snackbar.make(findViewById(R.id.act_social_profile_root), "Could not follow user. Please try again.", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a plain-text share made of the username currently in the header plus a profile link
     * ending in userId; before loadProfile succeeds, the header shows whatever text the layout
     * holds.
     */
    public final void shareProfile() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        String surl = "https://www.rewardsapp.example/profile?userId=" + userId;
        String shareBody = "Check out " + username.getText().toString() + "'s profile on RewardsApp Socializer.\n";
        share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + surl);
        startActivity(Intent.createChooser(share, "Share Profile with.."));
    }

    /**
     * Fetches the profile for userId and fills the header and follow state from the response's
     * data object; the first argument is always the literal "0".
     */
    public final void loadProfile() {
        Log.d("SocialProfileActivity", "showProfile: " + userId);
        MemeService apiService = RestAdapterFactory.getRestAdapter(this).create(MemeService.class);
        apiService.showUserProfie("0", userId, new Callback<SocialUserProfileResponseObject>() {
            @Override
            public void success(SocialUserProfileResponseObject socializeUserProfileResponseObject, Response response) {
                SocializeUserProfile userProfile = socializeUserProfileResponseObject.getData();
                username.setText(userProfile.getUsername());
                // Counts arrive as strings and are parsed to int before CountFormatter formats
                // them; only the follower count gets the " Followers" suffix.
                followerCount.setText(CountFormatter.format(Integer.parseInt(userProfile.getFollowerCount())) + " Followers");
                likeCount.setText(CountFormatter.format(Integer.parseInt(userProfile.getLikeCount())));
                commentsCount.setText(CountFormatter.format(Integer.parseInt(userProfile.getTotal_comments())));
                // The profilePic value is appended to a fixed image path; the default avatar shows
                // until Picasso finishes loading.
                Picasso.with(SocialProfileActivity.this).load
                        ("https://www.rewardsapp.example/assets/images/profiles/" + userProfile.getProfilePic()).
                        placeholder(R.drawable.default_avatar).into(profileImage);
                // Only an is_following value of exactly "0" shows Follow; any other value, such as
                // "1", counts as already following.
                if (userProfile.getIs_following().equals("0")) {
                    showFollowState();
                } else {
                    showFollowingState();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure a long snackbar offers Retry, which calls loadProfile again with the
                // same userId, once per tap.
                Snackbar.make(findViewById(R.id.act_social_profile_root), "Could not load profile", Snackbar.LENGTH_LONG)
                        .setAction("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadProfile();
                            }
                        }).show();
            }
        });
    }

    /**
     * Binds the header and control views; it must run before loadProfile or any follow-state
     * change, since those write to these fields.
     */
    public final void initViews() {
        username = (TextView) findViewById(R.id.act_social_profile_username);
        profileImage = (CircleImageView) findViewById(R.id.act_social_profile_profile_image);
        followerCount = (TextView) findViewById(R.id.act_social_followerCount);
        likeCount = (TextView) findViewById(R.id.act_social_likeCount);
        commentsCount = (TextView) findViewById(R.id.act_social_commentsCount);
        followMeHolder = (LinearLayout) findViewById(R.id.act_social_follow_me_holder);
        followIcon = (ImageView) findViewById(R.id.act_social_follow_icon);
        followText = (TextView) findViewById(R.id.act_social_follow_text);
        // Captured before any state change has recoloured the label.
        followTextColors = followText.getTextColors();
        shareHolder = (LinearLayout) findViewById(R.id.act_social_share_me_holder);
        shareProfileButton = (RelativeLayout) findViewById(R.id.act_social_share_profile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_profile);

        // From KitKat on, the window may draw outside its normal bounds, letting the layout extend
        // under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        }
        tabLayout = (TabLayout) findViewById(R.id.act_social_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.act_social_profile_viewpager);
        backButton = (Button) findViewById(R.id.act_social_profile_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A deep-link launch opens the home screen with screenkey "Social"; any other
                // launch just finishes this activity.
                if (fromDeepLink) {
                    Intent intent = new Intent(SocialProfileActivity.this, HomeScreenNewActivity.class);
                    intent.putExtra("screenkey", "Social");
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
        initViews();
        if (getIntent() != null) {
            // The extra is read first, but a data URI overrides it even when the URI has no userId
            // parameter, in which case getQueryParameter returns null and userId becomes null.
            userId = getIntent().getStringExtra("userId");
            Uri data = getIntent().getData();
            if (data != null) {
                fromDeepLink = true;
                if (data.getQueryParameter("userId") != null) {
                    Log.i("SocialProfileActivity", "onCreate: " + data.getQueryParameter("userId"));
                }
                userId = data.getQueryParameter("userId");
            }
        }

        ProfilePostsFragment postsFragment = new ProfilePostsFragment();
        postsFragment.setUserId(userId);

        FollowingFragment followingFragment = new FollowingFragment();
        // FollowingFragment receives the id through setUsername; the other two fragments use
        // setUserId.
        followingFragment.setUsername(userId);

        FollowersFragment followersFragment = new FollowersFragment();
        followersFragment.setUserId(userId);

        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setTabColor(R.color.white);

        // Icons, titles and fragments are given in the same order, so index i names one tab in all
        // three: 0 Posts, 1 Followers, 2 Following.
        pagerAdapter.setIcons(new int[]
                {
                        R.drawable.post_icon,
                        R.drawable.follower_icon,
                        R.drawable.following_icon
                }
        );
        pagerAdapter.setTitles(new String[]{
                "Posts",
                "Followers",
                "Following"
        });
        pagerAdapter.addFragment(postsFragment);
        pagerAdapter.addFragment(followersFragment);
        pagerAdapter.addFragment(followingFragment);

        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates one tab per adapter page; the loop then swaps each tab's view
        // for the adapter's custom icon-and-title view.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));
        }

        // A null userId never equals the stored id, so such a profile is treated as someone
        // else's.
        session = new PreferenceStore(this);
        // Own profile: hide follow, show share
        if (session.getUId().equals(userId)) {
            followMeHolder.setVisibility(View.GONE);
            shareHolder.setVisibility(View.VISIBLE);
            // On one's own profile only shareHolder remains as a share control.
            shareProfileButton.setVisibility(View.GONE);
        }
        // Runs for the own profile as well; its follow-state update then touches the hidden
        // holder.
        loadProfile();

        followMeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The UI switches to Following before the server replies. followUser reverts it
                // only when the reply's result is not "success".
                followUser();
                showFollowingState();
            }
        });

        // Both share controls call the same shareProfile.
        shareHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProfile();
            }
        });

        shareProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProfile();
            }
        });

    }

}
