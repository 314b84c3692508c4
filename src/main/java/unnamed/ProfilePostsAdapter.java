/*
 * Drives a RecyclerView of a user's posts from a shared list in which a null entry marks a
 * load-more row. getItemViewType maps posts to type 0 and nulls to type 1, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder either binds a post or wires the load-more
 * row. Tapping load-more removes that null and calls the LoadMoreListener. A delete runs through
 * PostDeleteClickListener and ConfirmDeleteListener, which call deletePost and then edit posts and
 * notify the adapter. The list is held by reference, so the caller and the adapter see each
 * other's changes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.activities.FullScreenImageActivity;
import com.drarinix.models.ProfilePostItem;
import com.drarinix.models.ResponseModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePostsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The list object the caller passed in; null entries stand for the load-more footer.
     */
    public ArrayList<ProfilePostItem> posts;
    /**
     * Built from the context at construction; bind compares its getUId with each post's owner id.
     */
    public PreferenceStore userSession;
    /**
     * Null until setListener is called; in that case a load-more tap only logs.
     */
    public LoadMoreListener listener;

    public ProfilePostsAdapter(Context context, ArrayList<ProfilePostItem> data) {
        this.context = context;
        this.posts = data;
        this.userSession = new PreferenceStore(context);
    }

    public static LoadMoreListener getListener(ProfilePostsAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Forwards to deletePost; ConfirmDeleteListener uses it to reach the server call.
     */
    public static void removePost(ProfilePostsAdapter adapter, String postId) {
        adapter.deletePost(postId);
    }

    /**
     * Non-static so that bind can read the adapter's context and userSession.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {

        public ImageView postImage;
        public TextView timeText;
        public TextView likeCountText;
        public TextView commentCountText;
        public LinearLayout itemHolder;
        public Button deleteButton;

        public PostViewHolder(View itemView) {
            super(itemView);
            this.postImage = (ImageView) itemView.findViewById(R.id.profile_post_post);
            this.timeText = (TextView) itemView.findViewById(R.id.profile_post_time);
            this.likeCountText = (TextView) itemView.findViewById(R.id.profile_post_likeCount);
            this.commentCountText = (TextView) itemView.findViewById(R.id.profile_post_commentsCount);
            this.itemHolder = (LinearLayout) itemView.findViewById(R.id.profile_post_item_holder);
            this.deleteButton = (Button) itemView.findViewById(R.id.profile_post_delete);

        }

        public void bind(final ProfilePostItem item) {

            // Only the post's owner sees the delete button. Both branches set visibility because
            // rows are recycled, and a reused row would otherwise keep the previous post's state.
            if (item.getUserid().equals(userSession.getUId()))
                deleteButton.setVisibility(View.VISIBLE);
            else deleteButton.setVisibility(View.GONE);

            // The image comes from a fixed base path plus getMemeImage, with the placeholder
            // drawable shown until it loads.
            Picasso.with(context).load("https://www.app-host.example/assets/images/memez/" + item.getMemeImage()).placeholder(R.drawable.placeholder_image).into(postImage);

            timeText.setText(DateFormatter.format(item.getDate()));
            // Counts arrive as strings; Integer.parseInt throws NumberFormatException on a
            // non-numeric value before CountFormatter sees it.
            likeCountText.setText(CountFormatter.format(Integer.parseInt(item.getLikeCount())));
            commentCountText.setText(CountFormatter.format(Integer.parseInt(item.getCommentCount())));

            // item is final so the click opens FullScreenImageActivity with this post's id under
            // the extra "postId".
            itemHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, FullScreenImageActivity.class);
                    i.putExtra("postId", item.getMemeid());
                    context.startActivity(i);
                }
            });
        }
    }


    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout loadMoreContainer;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreContainer = (LinearLayout) itemView.findViewById(R.id.loadMore);
        }
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return posts.size();
    }


    @Override
    public int getItemViewType(int position) {

        // A null entry is the load-more placeholder (type 1) and any post is type 0;
        // onCreateViewHolder relies on these two values.
        if (posts.get(position) == null) {
            return 1;
        } else return 0;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof PostViewHolder) {
            PostViewHolder postHolder = (PostViewHolder) viewHolder;
            postHolder.bind(posts.get(position));
            // A fresh listener on each bind keeps its captured position in step with the row. The
            // range notify after a delete triggers the rebinds that refresh it.
            postHolder.deleteButton.setOnClickListener(new PostDeleteClickListener(this, position));

        } else {
            // Any holder that is not a PostViewHolder is treated as a LoadMoreViewHolder, which
            // holds because onCreateViewHolder creates only these two kinds.
            final LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) viewHolder;
            loadMoreHolder.loadMoreContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The footer's null entry is removed and its removal announced before
                    // onLoadMore runs, so the list no longer holds it when the listener is called.
                    posts.remove(position);
                    notifyItemRemoved(position);
                    notifyItemChanged(position, posts.size());
                    if(listener==null)
                        Log.i("ProfilePostsAdapter", "onClick: null");
                    else
                    {
                        Log.i("ProfilePostsAdapter", "onClick: not null");
                        listener.onLoadMore();
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Type 0 inflates a post row; any other value, in practice type 1 from getItemViewType,
        // inflates the load-more row.
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.profile_post_item, parent, false);
            vh = new PostViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
            vh = new LoadMoreViewHolder(v);
        }
        return vh;
    }

    /**
     * Sends the delete asynchronously through a logging RestAdapter. Callers such as
     * ConfirmDeleteListener update the list without waiting for the answer, and a reply whose
     * result is not "success" shows the server's message as a short toast.
     */
    public final void deletePost(String postId) {

        MemeService service = RestAdapterFactory.createLoggingRestAdapter(context).create(MemeService.class);
        service.deletePost(postId, new Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel responseModel, Response response) {
                if (!responseModel.getResult().equals("success"))
                    Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
