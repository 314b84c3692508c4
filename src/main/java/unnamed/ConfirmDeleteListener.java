/*
 * Positive-button handler for the confirmation dialog that PostDeleteClickListener opens. It asks
 * the server to delete the post at that listener's position, then removes the post from the
 * adapter's list and tells the RecyclerView about the change.
 */
package unnamed;

import android.content.DialogInterface;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final PostDeleteClickListener postDeleteClickListener;

    public ConfirmDeleteListener(PostDeleteClickListener postDeleteClickListener) {
        this.postDeleteClickListener = postDeleteClickListener;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ProfilePostsAdapter adapter = postDeleteClickListener.adapter;
        // The meme id must be read before the list removal below, since removing shifts the next
        // post into this position.
        ProfilePostsAdapter.removePost(adapter,adapter.posts.get(postDeleteClickListener.position).getMemeid());
        adapter.posts.remove(postDeleteClickListener.position);
        adapter.notifyItemRemoved(postDeleteClickListener.position);
        // Each PostDeleteClickListener captures a fixed position, so rows from here on are asked
        // to rebind and pick up listeners with their shifted positions.
        adapter.notifyItemRangeChanged(postDeleteClickListener.position,adapter.posts.size());
    }
}
