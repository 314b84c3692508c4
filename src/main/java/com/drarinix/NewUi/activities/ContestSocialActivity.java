/*
 * Shows the weekly contest board. The first three entries fill fixed podium views, and the rest
 * fill a RecyclerView list. onCreate binds the views and calls loadContest. Its success callback
 * splits the response into topThree and challengers, then runs bindTopThree and
 * setupChallengersList. The list adapter reads challengers and ranks straight from the activity,
 * and each row shows ranks at its own position as its points text.
 */
package com.drarinix.NewUi.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.models.PeopleInContestModel;
import com.drarinix.models.SocializerContestModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.CountFormatter;
import unnamed.MemeService;
import unnamed.RestAdapterFactory;

public class ContestSocialActivity extends AppCompatActivity {

    public ArrayList<PeopleInContestModel> topThree, challengers;
    /**
     * Row i of the challenger list shows ranks[i]. For example, the first row, which is the fourth
     * entry overall, shows "65", and the second row shows "60".
     */
    public String[] ranks = {"65", "60", "50", "40", "30", "20", "16", "15",
            "14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"};
    public CircleImageView firstPic, secondPic, thirdPic;
    public TextView firstUsername, secondUsername, thirdUsername, firstLikeCount, secondLikeCount,
            thirdLikeCount, firstCommentCount, secondCommentCount, thirdCommentCount;
    public Button backButton;
    public RecyclerView challengersList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_social);
        //bind views
        // status bar thingy
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        firstPic = (CircleImageView) findViewById(R.id.act_contest_first_pic);
        secondPic = (CircleImageView) findViewById(R.id.act_contest_second_pic);
        thirdPic = (CircleImageView) findViewById(R.id.act_contest_third_pic);
        firstUsername = (TextView) findViewById(R.id.act_contest_first_username);
        secondUsername = (TextView) findViewById(R.id.act_contest_second_username);
        thirdUsername = (TextView) findViewById(R.id.act_contest_third_username);
        firstLikeCount = (TextView) findViewById(R.id.act_contest_first_like_count);
        secondLikeCount = (TextView) findViewById(R.id.act_contest_second_like_count);
        thirdLikeCount = (TextView) findViewById(R.id.act_contest_third_like_count);
        firstCommentCount = (TextView) findViewById(R.id.act_contest_first_comment_count);
        secondCommentCount = (TextView) findViewById(R.id.act_contest_second_comment_count);
        thirdCommentCount = (TextView) findViewById(R.id.act_contest_third_comment_count);
        backButton = (Button) findViewById(R.id.act_contest_social_back);
        challengersList = (RecyclerView) findViewById(R.id.act_contest_challengers_list);
        // Both lists are created before loadContest, because its callback appends to them.
        topThree = new ArrayList<>();
        challengers = new ArrayList<>();
        loadContest();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * This method reads indexes 0 to 2, so it needs at least three entries, and loadContest calls
     * it only when topThree holds exactly three. The like and comment totals arrive as strings and
     * are parsed to int for CountFormatter. Each profile picture file name is appended to the base
     * image path, with the default avatar as placeholder.
     */
    public final void bindTopThree() {
        PeopleInContestModel competitor = topThree.get(0);
        Picasso.with(this).load("https://www.rewards.example/assets/images/profiles/" + competitor.getProfile_pic()).placeholder(R.drawable.default_avatar).into(firstPic);
        firstUsername.setText(competitor.getUsername());
        firstLikeCount.setText(CountFormatter.format(Integer.parseInt(competitor.getTotal_count())));
        firstCommentCount.setText(CountFormatter.format(Integer.parseInt(competitor.getTotal_comments())));

        competitor = topThree.get(1);
        Picasso.with(this).load("https://www.rewards.example/assets/images/profiles/" + competitor.getProfile_pic()).placeholder(R.drawable.default_avatar).into(secondPic);
        secondUsername.setText(competitor.getUsername());
        secondLikeCount.setText(CountFormatter.format(Integer.parseInt(competitor.getTotal_count())));
        secondCommentCount.setText(CountFormatter.format(Integer.parseInt(competitor.getTotal_comments())));

        competitor = topThree.get(2);
        Picasso.with(this).load("https://www.rewards.example/assets/images/profiles/" + competitor.getProfile_pic()).placeholder(R.drawable.default_avatar).into(thirdPic);
        thirdUsername.setText(competitor.getUsername());
        thirdLikeCount.setText(CountFormatter.format(Integer.parseInt(competitor.getTotal_count())));
        thirdCommentCount.setText(CountFormatter.format(Integer.parseInt(competitor.getTotal_comments())));
    }

    /**
     * Fetches the weekly board. The top views are bound only when the response has at least three
     * entries.
     */
    public final void loadContest() {
        RestAdapterFactory.createLoggingRestAdapter(ContestSocialActivity.this)
                .create(MemeService.class).showContestWeekly(new Callback<SocializerContestModel>() {
            @Override
            public void success(SocializerContestModel socializerContestModel, Response response) {
                // The first three entries at most go to the podium. For example, a response with 2
                // entries fills topThree with both, skips bindTopThree, and leaves challengers
                // empty.
                int top = Math.min(3, socializerContestModel.getData().size());
                for (int i = 0; i < top; i++) {
                    topThree.add(socializerContestModel.getData().get(i));
                }
                if (topThree.size() == 3) {
                    bindTopThree();
                }
                // Starting at index 3 keeps the podium entries out of the list. With three or
                // fewer entries this loop does not run.
                for (int j = 3; j < socializerContestModel.getData().size(); j++) {
                    challengers.add(socializerContestModel.getData().get(j));
                }
                // The adapter is attached even when challengers is empty.
                setupChallengersList();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only a toast is shown, and the views keep their layout defaults.
                Toast.makeText(ContestSocialActivity.this, "Could not load the contest", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void setupChallengersList() {
        // Each call installs a new layout manager and adapter. It runs once per successful load.
        challengersList.setLayoutManager(new LinearLayoutManager(this));
        challengersList.setAdapter(new ChallengersAdapter());
    }

    /**
     * The adapter has no list of its own: it reads the outer challengers list on every bind and
     * count.
     */
    public class ChallengersAdapter extends RecyclerView.Adapter<ChallengersAdapter.ChallengerViewHolder> {

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ChallengerViewHolder extends RecyclerView.ViewHolder {
            public CircleImageView pic;
            public TextView username, likeCount, commentCount, points;

            public ChallengerViewHolder(View view) {
                super(view);
                pic = (CircleImageView) view.findViewById(R.id.contest__pic);
                username = (TextView) view.findViewById(R.id.contest_username);
                likeCount = (TextView) view.findViewById(R.id.contest_like_count);
                commentCount = (TextView) view.findViewById(R.id.contest_comment_count);
                points = (TextView) view.findViewById(R.id.contest_points);
            }
        }
        // Create new views (invoked by the layout manager)
        @Override
        public ChallengerViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.social_contest_challengers_layout, parent, false);
            return new ChallengerViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ChallengerViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            final PeopleInContestModel competitor = challengers.get(position);
            Picasso.with(ContestSocialActivity.this)
                    .load("https://www.rewards.example/assets/images/profiles/" + competitor.getProfile_pic())
                    .placeholder(R.drawable.default_avatar).into(holder.pic);
            holder.username.setText(competitor.getUsername());
            holder.likeCount.setText(CountFormatter.format(Integer.parseInt(competitor.getTotal_count())));
            holder.commentCount.setText(CountFormatter.format(Integer.parseInt(competitor.getTotal_comments())));
            // The points text comes from ranks by row position, not from the competitor data.
            holder.points.setText(ranks[position]);
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return challengers.size();
        }
    }
}
