/*
 * Shows the user's social notifications as a paged list that ends in a "load more" row while more
 * pages may exist. loadNotifications requests the page at the current offset and appends it. After
 * a full page of 15 it appends a null placeholder, which the adapter draws as the load-more row.
 * Tapping that row removes the placeholder and requests the next page. Tapping a notification
 * marks it read on the server and locally, then opens the post or profile it refers to. The
 * read-all button asks for confirmation, calls setNotifications, and empties the list once the
 * server succeeds.
 */
package com.drarinix.NewUi.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.NotificationModel.NotificationModel;
import com.drarinix.models.NotificationModel.NotificationResponseModel;
import com.drarinix.models.ResponseModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.PreferenceStore;
import unnamed.DateFormatter;
import unnamed.MemeService;
import unnamed.RestAdapterFactory;

public class SocialNotificationsActivity extends AppCompatActivity {
    public Button backButton, readAllButton;
    public RecyclerView recyclerView;
    /**
     * Server offset kept as a decimal string. It starts at "0" and grows by 15 after each
     * successful page, never after a failure.
     */
    public String offset;
    /**
     * Loaded notifications in display order. A null entry is the load-more placeholder and is only
     * ever appended at the end.
     */
    public ArrayList<NotificationModel> notifications;
    /**
     * Has no list of its own: it reads the activity's notifications list directly.
     */
    public NotificationAdapter adapter;
    public PreferenceStore preferenceStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_social_notifications);

        notifications = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.act_social_notification_list);
        backButton = (Button) findViewById(R.id.act_social_notification_back);
        readAllButton = (Button) findViewById(R.id.act_social_notification_read_all);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter();
        recyclerView.setAdapter(adapter);

        offset = "0";

        loadNotifications();

        // bind reads preferenceStore, which is created after the request starts. This works
        // because Retrofit delivers the callback on the main thread after onCreate has returned.
        preferenceStore = new PreferenceStore(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Marshmallow and later, the light status bar flag gives dark icons that stay
            // readable on the white bar set next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Replaces the default exit transition with a fade.
                overridePendingTransition(R.anim.alpha_show, R.anim.alpha_hide);
            }
        });

        readAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBox = new AlertDialog.Builder(SocialNotificationsActivity.this);
                dialogBox.setTitle("Clear Notifications?")
                        .setMessage("Are you sure you want to clear all notifications?")
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only "Yes" acts; "No" just lets the dialog close.
                                        markAllRead();
                                    }
                                }).setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                Dialog dialog = dialogBox.create();
                // The slide animation is set on the window created by create(), before show()
                // displays it.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlide;
                dialog.show();
            }
        });
    }

    /**
     * Requests one page at the current offset and appends it. On failure only the load-more row is
     * put back, so the next request asks for the same page again.
     */
    public final void loadNotifications() {
        MemeService service = RestAdapterFactory.createLoggingRestAdapter(this).create(MemeService.class);
        service.getNotifications(offset, new retrofit.Callback<NotificationResponseModel>() {
            @Override
            public void success(NotificationResponseModel notificationResponseModel, Response response) {
                try {
                    Log.i("SocialNotificationsActi", "success: " + notificationResponseModel.getData().size());
                    notifications.addAll(notificationResponseModel.getData());
                    // A full page means more may follow: a null entry shows the "load more" row
                    if (notificationResponseModel.getData().size() == 15) {
                        notifications.add(null);
                    }
                    adapter.notifyDataSetChanged();
                    // Example: offset "15" becomes "30" whatever the page size. A page of 6 adds
                    // no placeholder, so no further request can be started from the list.
                    offset = String.valueOf(Integer.parseInt(offset) + 15);
                } catch (Exception e) {
                    // A null response or null data lands here before anything is appended, and the
                    // offset stays unchanged.
                    Log.i("SocialNotificationsActi", "success: Exception caught: " + e.getMessage());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("SocialNotificationsActi", "failure: " + error.getMessage());
                // With nothing loaded yet, no retry row is added, so a failed first load leaves
                // the list empty.
                if (!notifications.isEmpty()) {
                    notifications.add(null);
                    adapter.notifyItemInserted(notifications.size() - 1);
                }
            }
        });
    }

    public final void markAllRead() {
        MemeService service = RestAdapterFactory.createLoggingRestAdapter(SocialNotificationsActivity.this).create(MemeService.class);
        service.setNotifications(new retrofit.Callback<ResponseModel>() {
            @Override
            public void success(ResponseModel responseModel, Response response) {
                // The list is cleared only after the server answers with success; on failure it
                // stays as shown.
                clearNotifications();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("SocialNotificationsActi", "failure: error: " + error.getMessage());
            }
        });
    }

    public final void clearNotifications() {
        // Clearing also drops the load-more placeholder.
        notifications.clear();
        adapter.notifyDataSetChanged();
    }

    public class NotificationAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the load-more row and 0 a notification. onCreateViewHolder branches
            // on the same values.
            if (notifications.get(position) == null)
                return 1;
            return 0;
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof NotificationViewHolder) {
                ((NotificationViewHolder) holder).bind(notifications.get(position));
            } else {
                ((LoadMoreViewHolder) holder).loadMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The placeholder is always the last element, so removing the last index
                        // removes it. The next page's rows are then appended below the existing
                        // ones.
                        int last = notifications.size() - 1;
                        notifications.remove(last);
                        notifyItemRemoved(last);
                        notifyItemRangeChanged(position, notifications.size());

                        // While this request runs there is no load-more row, so it can't be tapped
                        // a second time.
                        loadNotifications();

                    }
                });
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh;
            if (viewType == 0) {
                View view = LayoutInflater.from(SocialNotificationsActivity.this).inflate(R.layout.social_notification_layout, parent, false);

                vh = new NotificationViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more, parent, false);

                vh = new LoadMoreViewHolder(view);
            }
            return vh;
        }

        public class NotificationViewHolder extends RecyclerView.ViewHolder {

            public CircleImageView profileImage;
            public TextView usernameText;
            public TextView contextText;
            public TextView timeText;
            public CardView cardView;

            public NotificationViewHolder(View itemView) {
                super(itemView);

                profileImage = (CircleImageView) itemView.findViewById(R.id.social_notification_profile_image);
                usernameText = (TextView) itemView.findViewById(R.id.social_notification_username);
                contextText = (TextView) itemView.findViewById(R.id.social_notification_context);
                timeText = (TextView) itemView.findViewById(R.id.social_notification_time);
                cardView = (CardView) itemView.findViewById(R.id.social_notification_layout);
            }

            public void bind(final NotificationModel notification) {
                // The profile picture name is appended to a fixed image base path. The default
                // avatar shows while the image loads.
                Picasso.with(SocialNotificationsActivity.this).load("https://media.example/images/profiles/" + notification.getProfilePic()).placeholder(R.drawable.default_avatar).into(profileImage);

                // Entries whose username equals the stored user are labelled "You".
                if (preferenceStore.getUser().equals(notification.getUsername()))
                    usernameText.setText("You");
                else
                    usernameText.setText(notification.getUsername());

                final String type = notification.getType();

                // Types are compared case-insensitively. Any type other than Like, Comment or post
                // gets the following text, but only "Follow" opens a profile on tap.
                if (type.equalsIgnoreCase("Like"))
                    contextText.setText("Likes your post");
                else if (type.equalsIgnoreCase("Comment"))
                    contextText.setText("Commented on your post");
                else if (type.equalsIgnoreCase("post"))
                    contextText.setText("commented on a post you are following");
                else
                    contextText.setText("Is Following you");

                String time = DateFormatter.formatTime(notification.getNotifTime());
                timeText.setText(time);

                // isRead is a string flag: "1" gives a grey card, and any other value gives a
                // white one.
                if (notification.getIsRead().equals("1")) {
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.lightgray));
                } else {
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                }

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an unread item ("0") triggers the server call. The local flag is
                        // set to "1" either way, and notifyDataSetChanged repaints the card grey.
                        if (notification.getIsRead().equals("0")) {
                            markRead(notification.getNotificationID());
                        }

                        notification.setIsRead("1");

                        adapter.notifyDataSetChanged();

                        Intent intent = null;
                        // Like, Comment and post open the post whose id comes from getExtra.
                        // Follow opens the profile from getNqid. Any other type is only marked
                        // read.
                        if (type.equalsIgnoreCase("Like") || type.equalsIgnoreCase("Comment") || type.equalsIgnoreCase("post")) {
                            intent = new Intent(SocialNotificationsActivity.this, FullScreenImageActivity.class);
                            intent.putExtra("postId", notification.getExtra());
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else if (type.equalsIgnoreCase("Follow")) {
                            intent = new Intent(SocialNotificationsActivity.this, SocialProfileActivity.class);
                            intent.putExtra("userId", notification.getNqid());
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }


                    }
                });
            }

            /**
             * Both callbacks are empty, so a failed call leaves the item grey locally even though
             * the server still counts it as unread.
             */
            public final void markRead(String notificationId) {
                MemeService service = RestAdapterFactory.createLoggingRestAdapter(SocialNotificationsActivity.this).create(MemeService.class);
                service.readNotification(notificationId, new retrofit.Callback<ResponseModel>() {
                    @Override
                    public void success(ResponseModel responseModel, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            }
        }

        public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout loadMoreLayout;

            /**
             * Caches the clickable layout that onBindViewHolder attaches the load-more listener
             * to.
             */
            public LoadMoreViewHolder(View view) {
                super(view);
                loadMoreLayout = (LinearLayout) view.findViewById(R.id.loadMore);
            }
        }
    }
}
