package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirora.R;
import com.bumptech.glide.Glide;
import com.drarinix.models.ActivitiesModel;

import java.util.ArrayList;

/**
 * Binds ActivitiesModel rows. Empty text fields leave the recycled views as they were;
 * a row without an image has its image cleared.
 */
public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ActivitiesViewHolder> {
    public ArrayList<ActivitiesModel> activities = null;
    public Context context;

    public ActivitiesAdapter(Context context, ArrayList<ActivitiesModel> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public void onBindViewHolder(ActivitiesViewHolder holder, int position) {
        final ActivitiesModel item = activities.get(position);
        // An image id of 0 means no image, so any earlier load is cancelled and the image cleared.
        if (item.getActivitiesImage() != 0) {
            Glide.with(context).load(Integer.valueOf(item.getActivitiesImage())).into(holder.imageView);
        } else {
            Glide.with(context).load((Integer) null).into(holder.imageView);
        }

        // The name must not be null, because equals is called on it. An empty name clears the
        // title text, so a recycled holder does not keep the previous row's title.
        if (!item.getActivitiesName().equals("")) {
            holder.titleView.setText(item.getActivitiesName());
        } else {
            holder.titleView.setText("");
        }

        // The description must not be null either. Empty clears it.
        if (!item.getActivitiesDesc().equals("")) {
            holder.descriptionView.setText(item.getActivitiesDesc());
        } else {
            holder.descriptionView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return activities != null ? activities.size() : 0;
    }

    @Override
    public ActivitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_activities_layout, parent, false);
        return new ActivitiesViewHolder(itemView);
    }

    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public ImageView imageView;

        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.new_activities_layout_title);
            descriptionView = (TextView) itemView.findViewById(R.id.new_activities_layout_activity_description);
            imageView = (ImageView) itemView.findViewById(R.id.new_activities_layout_activity_image);
        }
    }
}
