package unnamed;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.ContestSocialActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.PostUploadActivity;
import com.drarinix.NewUi.activities.SearchUserActivity;
import com.drarinix.NewUi.activities.SocialNotificationsActivity;
import com.drarinix.NewUi.activities.SocialProfileActivity;
import com.drarinix.models.NotificationModel.UnReadNotificationsCount;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hosts the category feed tabs and the header buttons. It implements FeedListener so a child feed
 * can close the loading dialog once it has data.
 */
public class SocialFragment extends Fragment implements SocialHomeFragment.FeedListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SocialPagerAdapter pagerAdapter;
    public Button createPostButton;
    public ImageView searchButton, profileButton, contestButton, notificationButton,
            socializerHomeButton;
    public PreferenceStore session;
    public ProgressDialog progressDialog;

    @Override
    public void onFeedUpdated() {
        // The dialog is null until onViewCreated runs, and dismissing it is only attempted while
        // it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Pages and tabs come from the two parallel arrays below. Both must keep the same length and
     * order, because getCount uses the titles and createTabView indexes the icons by the same
     * position.
     */
    public class SocialPagerAdapter extends FragmentPagerAdapter {

        public int[] tabIcons = new int[]{R.drawable.home_social, R.drawable.love_icon, R.drawable.sad_icon,
                R.drawable.laughing, R.drawable.play_earn_home_icon, R.drawable.pet_icon_social,
                R.drawable.photography_icon, R.drawable.selfie_icon, R.drawable.fashion_icon,
                R.drawable.filmy_icon, R.drawable.sports_icon, R.drawable.lifestyle_icon, R.drawable.quotes_icon};
        public String[] tabTitles = new String[]{"All", "Love", "Emotional", "Funny", "Gaming", "Animals",
                "Photography", "Selfie", "Fashion", "Filmy", "Sports", "Lifestyle", "Quotes"};

        public SocialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            SocialHomeFragment fragment = new SocialHomeFragment();
            // The feed category is the upper-cased tab title, e.g. "Love" becomes "LOVE".
            fragment.setCategory(tabTitles[position].toUpperCase());
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        public View createTabView(int position) {
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_icon_social, null);
            TextView textView = (TextView) tabView.findViewById(R.id.tab_icon_text);
            textView.setText(tabTitles[position]);
            ImageView imageView = (ImageView) tabView.findViewById(R.id.tab_icon_image);
            imageView.setImageResource(tabIcons[position]);
            return tabView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.frag_social_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.frag_social_view_pager);
        createPostButton = (Button) view.findViewById(R.id.frag_social_create_post);
        profileButton = (ImageView) view.findViewById(R.id.frag_social_profile);
        searchButton = (ImageView) view.findViewById(R.id.frag_social_search);
        contestButton = (ImageView) view.findViewById(R.id.frag_social_home_contest);
        notificationButton = (ImageView) view.findViewById(R.id.frag_social_notification);
        socializerHomeButton = (ImageView) view.findViewById(R.id.frag_social_socializer_home);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must be set before setupWithViewPager, because TabLayout builds its tabs
        // from the pager's adapter.
        pagerAdapter = new SocialPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Created here rather than in onCreateView, so listeners that read session are only set up
        // after it exists.
        session = new PreferenceStore(getActivity());

        // This dialog cannot be cancelled by the user. Only onFeedUpdated dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Initializing Socializers");

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While offline the click does nothing and gives no feedback.
                if (AppUtils.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getContext(), SearchUserActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.alpha_show, R.anim.alpha_hide);
                }
            }
        });

        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getContext(), SocialProfileActivity.class);
                    intent.putExtra("userId", session.getUId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.alpha_show, R.anim.alpha_hide);
                }
            }
        });

        createPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getActivity(), PostUploadActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.alpha_show, R.anim.alpha_hide);
                }
            }
        });

        // This runs after setupWithViewPager because the tabs only exist from that point. Custom
        // views set earlier would have no tab to attach to.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }

        // Status bar colouring needs API 21 or later. The cast requires the host activity to be a
        // HomeScreenNewActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!session.isInternational()) {
                ((HomeScreenNewActivity) getActivity()).applyStatusBarColor(R.color.white);
            }
        }

        contestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buttons, this one opens its screen without checking the
                // network.
                Intent intent = new Intent(getActivity(), ContestSocialActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.alpha_show, R.anim.alpha_hide);
            }
        });
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getActivity(), SocialNotificationsActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.alpha_show, R.anim.alpha_hide);
                }
            }
        });

        socializerHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth-scrolls back to position 0, the "All" tab.
                viewPager.setCurrentItem(0, true);
            }
        });
    }

    /**
     * Sets the notification icon from the server's unread count. On failure the icon keeps its
     * current state.
     */
    public final void loadUnreadCount() {
        MemeService apiService = RestAdapterFactory.createLoggingRestAdapter(getActivity())
                .create(MemeService.class);
        apiService.unreadNotifications(new Callback<UnReadNotificationsCount>() {
            @Override
            public void success(UnReadNotificationsCount unReadNotificationsCount, Response response) {
                // The response must contain at least one count entry, and its value must parse as
                // an integer.
                String notifCount = unReadNotificationsCount.getCount().get(0).getNotifications();
                if (Integer.parseInt(notifCount) > 0) {
                    notificationButton.setImageResource(R.drawable.notification_received);
                } else {
                    notificationButton.setImageResource(R.drawable.notification_social);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, but only when a network is available.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadUnreadCount();
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        // Reports the screen to analytics on every resume, not just the first.
        analytics.setCurrentScreen(getActivity(), "Screen Name", "Social Page");
    }
}
