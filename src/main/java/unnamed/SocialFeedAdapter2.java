/*
 * Shows a social feed in a RecyclerView that mixes post rows, a top-contestants strip and progress
 * rows. When adsEnabled is set, a native ad also fills every fifth row, starting at position 0.
 * getItemCount and toItemPosition map between adapter positions and the items list,
 * getItemViewType picks a layout, and onBindViewHolder fills it and plays a slide animation. A
 * scroll listener asks the LoadMoreListener for more items near the end, then sends nothing more
 * until finishLoading clears the loading flag. Post rows send likes and reports through
 * MemeService and open the comments, profile, full-screen and share screens.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirora.R;
import com.drarinix.NewUi.International.Activities.InternationalHolderActivity;
import com.drarinix.NewUi.activities.CommentsActivity;
import com.drarinix.NewUi.activities.FullScreenImageActivity;
import com.drarinix.NewUi.activities.HomeScreenNewActivity;
import com.drarinix.NewUi.activities.SocialProfileActivity;
import com.drarinix.models.PeopleInContestModel;
import com.drarinix.models.ResponseModel;
import com.drarinix.models.SocialFeedModel;
import com.drarinix.models.TopContestantsObject;
import com.drarinix.view.ProportionalImageView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SocialFeedAdapter2 extends RecyclerView.Adapter {
    /**
     * Holds SocialFeedModel posts, TopContestantsObject entries and null entries, and
     * getItemViewType turns each into a row type; ad rows are never stored here.
     */
    public ArrayList<Object> items;
    public Context context;
    public LoadMoreListener listener;
    /**
     * Set when a load-more request is sent and cleared only by finishLoading; while it is set,
     * scrolling sends no further requests.
     */
    public boolean loading;
    /**
     * Load more starts once the last visible row is within this many rows of the end.
     */
    public int loadThreshold = 10;
    public int lastVisiblePosition, itemCount;
    /**
     * Starts at -1 so that the first bound row, position 0, counts as moving forward and slides
     * up.
     */
    public int lastBoundPosition = -1;
    public PreferenceStore session;
    public boolean inContest;
    public NativeAdsManager adsManager;
    public boolean adsEnabled;
    /**
     * Cache of ads taken from adsManager, indexed by ad ordinal (position / 5); it grows as new ad
     * slots are bound.
     */
    public List<NativeAd> ads;

    public SocialFeedAdapter2(ArrayList<Object> items, Context context, RecyclerView recyclerView, boolean inContest, NativeAdsManager adsManager, boolean adsEnabled) {
        this.items = items;
        this.context = context;
        this.inContest = inContest;
        this.ads = new ArrayList<>();
        this.adsManager = adsManager;
        this.adsEnabled = adsEnabled;

        // The session is created only when a context is given; bind reads it for the user id and
        // the region.
        if (context != null) {
            session = new PreferenceStore(context);
        }

        // Load more works only with a LinearLayoutManager; with any other layout manager no scroll
        // listener is added and the listener is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager;
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // itemCount comes from the layout manager, so it includes ad rows. Example:
                    // with 30 rows and the last visible row at 20, the check 30 <= 20 + 10 holds
                    // and a load is triggered.
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (!loading && itemCount <= (lastVisiblePosition + loadThreshold)) {
                        //End has been reached
                        if (listener != null) {
                            listener.onLoadMore();
                        }

                        // The flag is set even when no listener is attached, so the trigger stays
                        // off until finishLoading runs.
                        loading = true;
                    }
                }
            });
        }
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one ad slot per four items, rounded up. Example: 8 items give 8 + 11 / 4 = 10 rows,
        // with ads at 0 and 5; 1 item gives 2 rows; an empty or null list gives 0.
        return items != null ? items.size() + (adsEnabled ? (items.size() + 3) / 4 : 0) : 0;
    }

    private int toItemPosition(int position) {
        // Subtracts the ad slots at or before the position, which undoes the ad layout. It is
        // meaningful only for non-ad positions; position 0 would give -1.
        return adsEnabled ? position - position / 5 - 1 : position;
    }

    public void finishLoading() {
        // The owner must call this after handling onLoadMore; until then the scroll listener sends
        // no further load requests.
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters here. Ad slots hold no item, so the ad check runs first and the other
        // checks read the item at this position with the earlier ad slots skipped.
        if (adsEnabled && (position % 5 == 0)) {
            Log.i("SocialFeedAdapter", "getItemViewType: the position of the ad is : " + position);
            // Type 3 is an ad, 2 the contestants strip, 1 a progress row and 0 a post;
            // onCreateViewHolder and onBindViewHolder depend on these values.
            return 3;
        } else if (items.get(toItemPosition(position)) instanceof TopContestantsObject) {
            return 2;
        } else if (items.get(toItemPosition(position)) == null) {
            // A null entry renders as a progress row, and so does an entry of any type that no
            // branch above or below matches.
            return 1;
        } else if (items.get(toItemPosition(position)) instanceof SocialFeedModel) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_in_social, parent, false);
            return new NativeAdViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.social_feed_with_image, parent, false);
            return new SocialFeedViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar_layout, parent, false);
            return new ProgressViewHolder(view);
        } else {
            // Every type other than 3, 0 and 1 lands here. getItemViewType returns only 0 to 3, so
            // this is always type 2.
            View view = LayoutInflater.from(context).inflate(R.layout.top_socializers_daily, parent, false);
            return new TopContestantsViewHolder(view);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any running slide animation so it does not carry into the view's next binding.
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 3) {
            NativeAd ad;
            // position / 5 is the ad's ordinal, since ads sit at 0, 5, 10 and so on. A slot whose
            // ordinal already lies within the cache reuses the stored ad; otherwise the next ad
            // from adsManager is appended.
            if (ads.size() > position / 5) {
                ad = ads.get(position / 5);
            } else {
                ad = adsManager.nextNativeAd();
                ads.add(ad);
            }
            NativeAdViewHolder viewHolder = (NativeAdViewHolder) holder;
            // Cleared on every bind so a recycled holder does not end up with a second AdChoices
            // icon.
            viewHolder.adChoicesContainer.removeAllViews();
            // With a null ad, the text and click views keep whatever an earlier binding set, and
            // only the AdChoices container is left empty.
            if (ad != null) {
                Log.i("SocialFeedAdapter", "onBindViewHolder: ad!=null");
                viewHolder.title.setText(ad.getAdvertiserName());
                viewHolder.body.setText(ad.getAdBodyText());
                viewHolder.socialContext.setText(ad.getAdSocialContext());
                viewHolder.sponsoredLabel.setText(ad.getSponsoredTranslation());
                viewHolder.callToAction.setText(ad.getAdCallToAction());
                viewHolder.callToAction.setVisibility(
                        ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Add the AdChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
                viewHolder.adChoicesContainer.addView(adChoicesView, 0);

                // Register the icon, media and call-to-action views to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(viewHolder.iconView);
                clickableViews.add(viewHolder.mediaView);
                clickableViews.add(viewHolder.callToAction);
                ad.registerViewForInteraction(viewHolder.itemView, viewHolder.mediaView, viewHolder.iconView, clickableViews);
            }
        } else if (holder instanceof SocialFeedViewHolder) {
            // This skips the ad slots at and before this position. For example, position 7 maps to
            // 7 - 2 = 5, and position 12 maps to 12 - 3 = 9. Positions 1 to 4 map to 0 to 3.
            int itemPosition = position;
            if (adsEnabled) {
                itemPosition = position - (position / 5) - 1;
            }
            Log.i("SocialFeedAdapter", "onBindViewHolder: position of socialFeed" + itemPosition);
            ((SocialFeedViewHolder) holder).bind((SocialFeedModel) items.get(itemPosition));
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof TopContestantsViewHolder) {
            // This applies the same ad-slot shift that post rows use.
            TopContestantsObject object = (TopContestantsObject) items.get(toItemPosition(position));
            ((TopContestantsViewHolder) holder).bindContestants(object.getArrayList());
        }

        // The direction comes from comparing with the previously bound position. A higher position
        // means scrolling toward the end and slides up; a lower or equal one slides down. Either
        // way, lastBoundPosition becomes this position.
        if (position > lastBoundPosition) {
            animateView(holder.itemView, position, 1);
            lastBoundPosition = position;
        } else {
            lastBoundPosition = position;
            animateView(holder.itemView, position, 0);
        }
    }

    public final void animateView(View itemView, int position, int direction) {
        Animation animation;
        if (direction == 1) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        }
        // Each animation waits 300 ms before it starts.
        animation.setStartOffset(300);
        itemView.startAnimation(animation);
    }

    /**
     * Binds one post row. Its listeners capture the model, and likeButton's enabled state doubles
     * as the row's liked flag that is passed to the comments screen.
     */
    public class SocialFeedViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView profileImage;
        public ProportionalImageView memeImage;
        public TextView username, date, description, type, viewComments;
        public Button likeButton, commentButton, shareButton, reportButton;
        public TextView likeCount, commentCount;

        public SocialFeedViewHolder(View itemView) {
            super(itemView);
            profileImage = (CircleImageView) itemView.findViewById(R.id.social_feed_item_profile);
            memeImage = (ProportionalImageView) itemView.findViewById(R.id.social_feed_image);
            username = (TextView) itemView.findViewById(R.id.social_feed_item_username);
            date = (TextView) itemView.findViewById(R.id.social_feed_date);
            description = (TextView) itemView.findViewById(R.id.social_feed_desc);
            type = (TextView) itemView.findViewById(R.id.social_feed_type);
            likeButton = (Button) itemView.findViewById(R.id.social_feed_like);
            commentButton = (Button) itemView.findViewById(R.id.social_feed_comment);
            likeCount = (TextView) itemView.findViewById(R.id.social_feed_like_count);
            commentCount = (TextView) itemView.findViewById(R.id.social_feed_comment_count);
            LinearLayout commentsHolder = (LinearLayout) itemView.findViewById(R.id.social_feed_comments_holder);
            CircleImageView commentProfile = (CircleImageView) itemView.findViewById(R.id.create_post_layout_profile_image);
            viewComments = (TextView) itemView.findViewById(R.id.social_feed_view_comments);
            shareButton = (Button) itemView.findViewById(R.id.social_feed_share);
            reportButton = (Button) itemView.findViewById(R.id.social_feed_report);

        }


        /**
         * Shortens a count with integer division. Two or more millions give "Nm"; otherwise two or
         * more thousands give "Nk"; otherwise the plain number is shown. Example: 2,500,000 gives
         * "2m", 45,000 gives "45k" and 1,999 gives "1999".
         */
        public String formatCount(int number) {
            String formatted;
            int tempint = number / (1000000);

            if (Math.abs(tempint) > 1) {
                formatted = (String.valueOf(tempint) + "m");
            } else {
                tempint = number / (1000);
                if (Math.abs(tempint) > 1) {
                    formatted = (String.valueOf(tempint) + "k");
                } else {
                    formatted = String.valueOf(number);
                }
            }
            return formatted;
        }

        private String likeCountExtra(String count) {
            // Digits-only strings are parsed and passed through CountFormatter; empty, null or
            // non-numeric values are returned unchanged.
            if (!TextUtils.isEmpty(count) && TextUtils.isDigitsOnly(count)) {
                return CountFormatter.format(Integer.parseInt(count));
            }
            return count;
        }

        /**
         * Parses the server's "yyyy-MM-dd HH:mm:ss" timestamp. If parsing fails, this returns a
         * single space instead of throwing.
         */
        public String formatDate(String time) {
            SimpleDateFormat serviceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormatter2 preview = new DateFormatter2();
            String returnDate = " ";
            try {
                Date date1 = serviceFormat.parse(time);
                returnDate = preview.format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return returnDate;
        }

        public void bind(final SocialFeedModel model) {
            String temp = "https://www.memefeed.example/assets" + "/images/" + "profiles" + "/" + model.getProfile_pic();
            // Builds the profile image URL from the model's file name; Picasso shows
            // default_avatar until the image loads, then crops it to fit.
            Picasso.with(context)
                    .load(temp)
                    .placeholder(R.drawable.default_avatar)
                    .fit().centerCrop()
                    .into(profileImage);
            temp = "https://www.memefeed.example/assets" + "/images/" + "memez" + "/" + model.getMeme_image();
            Picasso.with(context)
                    .load(temp)
                    .placeholder(R.drawable.placeholder_image)
                    .into(memeImage);

            // Posts by the signed-in user show "You" instead of the username.
            if (session.getUId().equals(model.getMeme_userid())) {
                username.setText("You");
                likeButton.setEnabled(false);
            } else {
                Log.i("SocialFeedAdapter", "setDetails: not the same username");
                username.setText(model.getUsername());
                likeButton.setEnabled(true);
            }

            // This check runs after the owner check and sets the button state again, so the final
            // state depends on is_liked alone: "1" disables the button and any other value enables
            // it.
            if (model.getIs_liked().equals("1")) {
                Log.i("SocialFeedAdapter", "setDetails: post Username: " + model.getUsername() + " : " + model.getIs_liked());
                likeButton.setEnabled(false);
            } else {
                Log.i("SocialFeedAdapter", "setDetails: Post not liked");
                likeButton.setEnabled(true);
            }

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled before the request so repeated taps send no second
                    // like. It is re-enabled when the server answers with "error" or the request fails.
                    if (likeButton.isEnabled()) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                        likeButton.setEnabled(false);
                        likeButton.startAnimation(animation);
                        likePost(model.getMeme_id());
                    }
                }
            });

            // Numeric counts are shortened by formatCount; anything else, including an empty
            // string, is shown as received.
            if (!TextUtils.isEmpty(model.getMeme_hahacount()) && TextUtils.isDigitsOnly(model.getMeme_hahacount())) {
                likeCount.setText(formatCount(Integer.parseInt(model.getMeme_hahacount())));
            } else {
                likeCount.setText(model.getMeme_hahacount());
            }

            if (!TextUtils.isEmpty(model.getMeme_comments()) && TextUtils.isDigitsOnly(model.getMeme_comments())) {
                commentCount.setText(formatCount(Integer.parseInt(model.getMeme_comments())));
            } else {
                commentCount.setText(model.getMeme_comments());
            }

            commentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CommentsActivity.class);
                    intent.putExtra("postId", model.getMeme_id());
                    intent.putExtra("likeCount", likeCountExtra(model.getMeme_hahacount()));
                    // The liked flag is read from the button at click time, so a like already
                    // accepted on this row is passed on as "1".
                    intent.putExtra("isLiked", likeButton.isEnabled() ? "0" : "1");
                    context.startActivity(intent);
                }
            });

            // The type label is blue for "Fresh", orange for "Trending" and the success color for
            // any other value.
            if (model.getType().equals("Fresh")) {
                type.setTextColor(context.getResources().getColor(R.color.billpay_blue));
            } else if (model.getType().equals("Trending")) {
                type.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                type.setTextColor(context.getResources().getColor(R.color.bill_success));
            }
            type.setText(model.getType());

            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CommentsActivity.class);
                    intent.putExtra("postId", model.getMeme_id());
                    intent.putExtra("likeCount", likeCountExtra(model.getMeme_hahacount()));
                    intent.putExtra("isLiked", likeButton.isEnabled() ? "0" : "1");
                    context.startActivity(intent);
                }
            });

            viewComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            String formattedDate = formatDate(model.getMeme_createdat());
            date.setText(formattedDate);
            // A null description hides the view, while an empty string still shows it.
            if (model.getMeme_desc() != null) {
                description.setVisibility(View.VISIBLE);
                description.setText(model.getMeme_desc());
            } else {
                description.setVisibility(View.GONE);
            }

            final ImageViewerBuilder.Builder builder;
            // The context must be a HomeScreenNewActivity for home users and an
            // InternationalHolderActivity for international ones; otherwise the cast throws
            // ClassCastException.
            if (!session.isInternational()) {
                builder = new ImageViewerBuilder.Builder((HomeScreenNewActivity) context);
            } else {
                builder = new ImageViewerBuilder.Builder((InternationalHolderActivity) context);
            }

            builder.setImageView(memeImage);
            builder.setZoomEnabled(false);

            builder.setOnDoubleTapListener(new OnDoubleTapListener() {
                @Override
                public void onDoubleTap(View view) {
                    // Double tap checks the model's is_liked value and the button state. It likes
                    // only when that value is "0" and the button is still enabled.
                    if (model.getIs_liked().equals("0") && likeButton.isEnabled()) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                        likeButton.setEnabled(false);
                        likePost(model.getMeme_id());
                        likeButton.startAnimation(animation);
                    }
                }
            });

            builder.setOnImageClickListener(new OnImageClickListener() {
                @Override
                public void onImageClick(View view) {
                    Intent intent = new Intent(context, FullScreenImageActivity.class);
                    intent.putExtra("postId", model.getMeme_id());
                    context.startActivity(intent);
                }
            });

            builder.build();

            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent profileIntent = new Intent(context, SocialProfileActivity.class);
                    profileIntent.putExtra("userId", model.getMeme_userid());
                    context.startActivity(profileIntent);
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");

                    // Add data to the intent, the receiving app will decide
                    // what to do with it.
                    String shareBody = "Check out " + model.getUsername() + "'s post on MemeFeed Socializer.\n";
                    // The shared text carries the poster's username and a link that ends with the
                    // post id.
                    share.putExtra(Intent.EXTRA_TEXT, shareBody + "https://www.memefeed.example/socialize?postId=" +
                            model.getMeme_id());

                    context.startActivity(Intent.createChooser(share, "choose one"));
                }
            });

            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReportDialog(model);
                }
            });
        }

        public final void likePost(String postId) {
            // Each call builds a new logging REST adapter and a new service before sending the
            // like.
            RestAdapterFactory.createLoggingRestAdapter(context).create(MemeService.class).likePost(postId, new Callback<ResponseModel>() {
                @Override
                public void success(ResponseModel responseModel, Response response) {
                    // The "error" result re-enables the button so the user can retry. Showing the
                    // message works on any activity context, home or international.
                    if (responseModel.getResult().equals("error")) {
                        likeButton.setEnabled(true);
                        AppUtils.showMessage(context, responseModel.getMessage());
                    } else {
                        // A non-error result leaves the button disabled, which marks the post as
                        // liked for this row.
                        likeButton.setEnabled(false);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Any network or conversion failure re-enables the button so the like can be
                    // retried.
                    likeButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Opens a full-width report dialog pinned to the bottom, with a transparent background and a
     * zoom animation, and sends the typed reason together with the post id.
     */
    public final void showReportDialog(final SocialFeedModel post) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.post_report, null);
        builder.setView(view);

        final EditText reportText = (EditText) view.findViewById(R.id.post_report_text);
        Button reportButton = (Button) view.findViewById(R.id.post_report_send);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoom;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The dialog is shown before the send listener is attached; this still works because the
        // listener is set on the button inside the inflated view.
        dialog.show();

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, leaving the dialog open with a "Required"
                // error; text made only of spaces passes this check.
                if (reportText.getText().toString().length() == 0) {
                    reportText.setError("Required");
                } else {
                    // The dialog closes before the request is sent, so on success the user sees
                    // only the toast.
                    dialog.dismiss();
                    RestAdapterFactory.createLoggingRestAdapter(context).create(MemeService.class).reportPost(post.getMeme_id(),
                            reportText.getText().toString(), new Callback<ResponseModel>() {
                                @Override
                                public void success(ResponseModel responseModel, Response response) {
                                    Toast.makeText(context, "Thankyou for reporting", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
    }

    public class TopContestantsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView contestantList;

        public TopContestantsViewHolder(View itemView) {
            super(itemView);
            contestantList = (RecyclerView) itemView.findViewById(R.id.top_socializers_list);
        }

        public void bindContestants(ArrayList<PeopleInContestModel> models) {
            // Each bind sets a fresh horizontal layout manager and a new ContestPeopleAdapter for
            // the given list.
            contestantList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            contestantList.setAdapter(new ContestPeopleAdapter(models, context, inContest));
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.load_more_progressbar);
        }
    }

    /**
     * Static because it reads no adapter state; it only looks up the views that the ad binding
     * fills.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public MediaView mediaView;
        public TextView title, body, socialContext, sponsoredLabel;
        public AdIconView iconView;
        public Button callToAction;
        public LinearLayout adChoicesContainer;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            mediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);
            title = (TextView) itemView.findViewById(R.id.native_ad_title);
            body = (TextView) itemView.findViewById(R.id.native_ad_body);
            socialContext =
                    (TextView) itemView.findViewById(R.id.native_ad_social_context);
            sponsoredLabel =
                    (TextView) itemView.findViewById(R.id.native_ad_sponsored_label);
            callToAction =
                    (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            iconView = (AdIconView) itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
            LinearLayout adUnit = (LinearLayout) itemView.findViewById(R.id.ad_unit);
        }
    }
}
