/*
 * Shows contest participants in a RecyclerView: each non-null entry of people becomes a person
 * row, and each null entry becomes a "show more" row. getItemViewType maps an entry to type 1 or
 * 2, onCreateViewHolder inflates the matching layout, and onBindViewHolder either binds a person
 * or attaches a click handler that calls showMoreListener. Person rows open the user's social
 * profile when tapped. The signed-in user's row reads "You", found by comparing ids with the
 * stored session.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.SocialProfileActivity;
import com.drarinix.models.PeopleInContestModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContestPeopleAdapter extends RecyclerView.Adapter {
    /**
     * A null entry stands for the show-more row rather than a person, so its position still counts
     * in getItemCount.
     */
    public ArrayList<PeopleInContestModel> people;
    public Context context;
    public boolean showCrown;
    /**
     * Created in the constructor from context; supplies the signed-in user's id that bind compares
     * against to show "You".
     */
    public PreferenceStore userSession;
    /**
     * Must be set with setShowMoreListener before a null entry is bound and tapped, because the
     * click handler calls it directly.
     */
    public OnLoadMoreListener showMoreListener;

    public ContestPeopleAdapter(ArrayList<PeopleInContestModel> people, Context context, boolean showCrown) {
        this.people = people;
        this.context = context;
        this.showCrown = showCrown;
        userSession = new PreferenceStore(context);
    }

    public void setShowMoreListener(OnLoadMoreListener showMoreListener) {
        this.showMoreListener = showMoreListener;
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    @Override
    public int getItemViewType(int position) {
        PeopleInContestModel person = people.get(position);
        // Type 2 for a null entry and 1 otherwise; onCreateViewHolder treats every type other than
        // 1 as the show-more row.
        return (person == null) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class that onCreateViewHolder built for this position's type,
        // so a null model is never passed to bind.
        if (holder instanceof PersonViewHolder) {
            PersonViewHolder viewHolder = (PersonViewHolder) holder;
            PeopleInContestModel model = people.get(position);
            viewHolder.bind(model);
        } else {
            ShowMoreViewHolder viewHolder = (ShowMoreViewHolder) holder;
            viewHolder.showMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreListener.onLoadMore();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.top_people_item, parent, false);
            return new PersonViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.show_more_people, parent, false);
            return new ShowMoreViewHolder(view);
        }

    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView profileImage;
        public TextView usernameView;
        public ImageView crownIcon;
        public LinearLayout iconLayout;

        public PersonViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.top_people_profile_pic);
            usernameView = itemView.findViewById(R.id.top_people_username);
            crownIcon = itemView.findViewById(R.id.top_people_crown_icon);
            iconLayout = itemView.findViewById(R.id.top_people_icon);
        }

        public void bind(final PeopleInContestModel model) {
            // The stored file name is appended to a fixed image base path; Picasso shows
            // default_avatar until the image loads, and fit() scales it to the view's measured
            // size.
            String path = "https://www.app.example/app_assets/images/profiles/" + model.getProfile_pic();
            Picasso.with(context)
                    .load(path)
                    .placeholder(R.drawable.default_avatar)
                    .fit()
                    .into(profileImage);
            // Compares ids with equals, so getId() must be non-null for every person entry.
            usernameView.setText(model.getId().equals(userSession.getUId()) ? "You" : model.getUsername());
            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile screen receives the person's id under the "userId" extra.
                    Intent showSocialProfile = new Intent(context, SocialProfileActivity.class);
                    showSocialProfile.putExtra("userId", model.getId());
                    context.startActivity(showSocialProfile);
                }
            });
            // Only hides the crown; with showCrown true, the visibility set in the layout is left
            // as it is.
            if (!showCrown) {
                crownIcon.setVisibility(View.GONE);
            }
        }
    }

    public class ShowMoreViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout showMoreLayout;

        public ShowMoreViewHolder(View itemView) {
            super(itemView);
            showMoreLayout = itemView.findViewById(R.id.show_more_layout);
        }
    }
}
