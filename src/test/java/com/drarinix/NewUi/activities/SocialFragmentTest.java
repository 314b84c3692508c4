/*
 * Exercises a post in the home screen's social feed, signed in as the demo account with the social
 * tab open. feed finds the list by walking the view tree, row scrolls that list until the post's
 * row is bound, and idOf reads the post id from the same adapter items. All three therefore rely
 * on SocialFeedAdapter2 exposing its items. The like is checked on the button and through
 * MemeService.memeDetails, and the comment and profile buttons are checked by the screens they
 * open.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;
import com.drarinix.models.PostItemDetails;
import com.drarinix.models.ProfilePostItem;
import com.drarinix.models.SocialFeedModel;

import org.junit.Test;

import unnamed.SocialFeedAdapter2;

public class SocialFragmentTest extends SocialHost {

    /** The "All" feed's list: the one feed whose adapter holds posts. */
    static RecyclerView feed(View view) {
        // Depth-first search in child order. Several lists carry the frag_social_feed id, so only
        // one whose adapter holds more than one item counts, and the first such list found wins.
        // The method returns null when none matches.
        if (view.getId() == R.id.frag_social_feed && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 1) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the feed to the post and answers its row. */
    View row(RecyclerView list, String description) {
        SocialFeedAdapter2 adapter = (SocialFeedAdapter2) list.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            Object item = adapter.items.get(i);
            if (item instanceof SocialFeedModel && description.equals(((SocialFeedModel) item).getMeme_desc())) {
                list.scrollToPosition(i);
                waitIdle();
                // Scrolling does not bind the row at once, so this polls up to 10 times at 100 ms.
                // If the holder is still missing, the next line fails with a NullPointerException.
                for (int tries = 0; list.findViewHolderForAdapterPosition(i) == null && tries < 10; tries++) {
                    waitIdle(100);
                }
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Reached only when no SocialFeedModel in the adapter has this description.
        throw new AssertionError("no post in the feed: " + description);
    }

    @Test
    public void theFeedShowsPostsToLikeCommentOnAndTheirAuthors() {
        signIn(DEMO, "demo1234");
        HomeScreenNewActivity home = (HomeScreenNewActivity) start(HomeScreenNewActivity.class);
        waitIdle();
        closeDialogs();
        tap("act_home_new_tab_social").waitIdle(1000);
        RecyclerView list = feed(home.getWindow().getDecorView());

        View post = row(list, "Match day");
        assertEquals("zoya", ((TextView) post.findViewById(R.id.social_feed_item_username)).getText().toString());
        post.findViewById(R.id.social_feed_like).performClick();
        waitIdle();
        assertFalse(post.findViewById(R.id.social_feed_like).isEnabled());
        ProfilePostItem liked = call((retrofit.Callback<PostItemDetails> cb) -> memes().memeDetails(idOf(list, "Match day"), "", cb)).body.getData().get(0);
        assertEquals("1", liked.getIsLiked());

        // The row is looked up again rather than reused, because the view bound to that position
        // can change after the like and after coming back from the comments screen.
        row(list, "Match day").findViewById(R.id.social_feed_comment).performClick();
        waitIdle();
        assertTrue(activity() instanceof CommentsActivity);
        assertEquals(idOf(list, "Match day"), activity().getIntent().getStringExtra("postId"));
        back();

        row(list, "Match day").findViewById(R.id.social_feed_item_profile).performClick();
        waitIdle();
        assertTrue(activity() instanceof SocialProfileActivity);
        assertEquals("zoya", ((TextView) find("act_social_profile_username")).getText().toString());
    }

    static String idOf(RecyclerView list, String description) {
        for (Object item : ((SocialFeedAdapter2) list.getAdapter()).items) {
            if (item instanceof SocialFeedModel && description.equals(((SocialFeedModel) item).getMeme_desc())) {
                return ((SocialFeedModel) item).getMeme_id();
            }
        }
        return null;
    }
}
