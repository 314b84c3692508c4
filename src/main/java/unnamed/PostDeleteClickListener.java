/*
 * Click handler for a post's delete button. It opens a confirmation dialog whose positive button
 * passes this listener, with its adapter and captured position, to ConfirmDeleteListener, which
 * does the removal. The negative button closes the dialog and changes nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.brirora.R;

public class PostDeleteClickListener implements View.OnClickListener {
    public final ProfilePostsAdapter adapter;
    public final int position;

    public PostDeleteClickListener(ProfilePostsAdapter profilePostsAdapter, int position) {
        adapter=profilePostsAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Are you sure?")
                .setMessage("Proceed to delete this post?")
                .setPositiveButton("Ok", new ConfirmDeleteListener(this))
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        AlertDialog d = builder.create();
        // The zoom animation is set on the created dialog's window before show, so it applies when
        // the dialog appears.
        d.getWindow().getAttributes().windowAnimations = R.style.DialogZoom;
        d.show();

    }
}
