/*
 * Shows a scrolling list of comments in a RecyclerView: each null entry in the backing list is
 * drawn as a loading spinner row, and every other entry as a comment with avatar, name, text and
 * formatted date. The constructor attaches a scroll listener to the given RecyclerView. When the
 * user nears the end, that listener calls the registered load-more listener and then sets
 * isLoading, so it fires once. Only code outside this class can clear isLoading again. The list is
 * kept by reference, so callers add items to it and then notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.NewUi.activities.SocialProfileActivity;
import com.drarinix.models.CommentSocialModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * How many positions before the end the last visible row may be when a load is requested.
     */
    public int visibleThreshold = 5;
    public int lastVisible, previousTotal;
    public boolean isLoading;
    /**
     * Backing list shared with the caller; a null element marks where the loading spinner row
     * appears.
     */
    public ArrayList<CommentSocialModel> items;
    public OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        loadMoreListener = onLoadMoreListener;
    }

    /**
     * The scroll listener is only attached when the RecyclerView already has a LinearLayoutManager
     * or a subclass such as GridLayoutManager. The layout manager must therefore be set before
     * this adapter is built, or load-more never fires.
     */
    public CommentAdapter(Context context, ArrayList<CommentSocialModel> comments, RecyclerView rv) {
        this.context = context;
        this.items = comments;
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    previousTotal = layoutManager.getItemCount();
                    // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5
                    // starts a load, while at position 14 it waits. An empty list also triggers,
                    // since 0 <= -1 + 5 when no row is visible.
                    lastVisible = layoutManager.findLastVisibleItemPosition();
                    // Ask for more once the last visible item is within the threshold of the end
                    if (!isLoading && previousTotal+0 <= (lastVisible + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set after the callback so further scroll events are ignored until
                        // isLoading is set back to false from outside.
                        isLoading = true;
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks a null placeholder (spinner row) and 1 a real comment;
        // onCreateViewHolder inflates a layout based on these two values.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a CommentHolder is taken to be a ProgressHolder, matching the two
        // view types from getItemViewType.
        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bind(items.get(position));
        } else {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.comment_layout, parent, false);
            return new CommentHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.progress_bar_layout, parent, false);
            return new ProgressHolder(v);
        }
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        public TextView comment, username, date;
        public CircleImageView profileImage;

        public CommentHolder(View view) {
            super(view);
            profileImage = (CircleImageView) view.findViewById(R.id.comment_layout_profile_image);
            username = (TextView) view.findViewById(R.id.comment_layout_username);
            comment = (TextView) view.findViewById(R.id.comment_layout_comment);
            date = (TextView) view.findViewById(R.id.comment_layout_date);
        }

        /**
         * Loads the avatar from the server's profile image path, showing the default avatar until
         * it arrives. Tapping the avatar opens that user's social profile screen, with the user id
         * passed as the userId extra.
         */
        public void bind(final CommentSocialModel model) {
            Picasso.with(context).load("https://www.rewards-app.example/assets/images/profiles/" + model.getProfilePic())
                    .placeholder(R.drawable.default_avatar).into(profileImage);
            username.setText(model.getUserName());
            comment.setText(model.getMemeComment());
            date.setText(DateFormatter.formatDate(model.getDate()));
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SocialProfileActivity.class);
                    intent.putExtra("userId",model.getUserId());
                    context.startActivity(intent);
                }
            });
        }
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.load_more_progressbar);

        }
    }
}
