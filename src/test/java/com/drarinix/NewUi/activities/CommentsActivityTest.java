/*
 * Tests the comments screen, opened with a post id, like count and liked flag given as key and
 * value pairs. Posting a comment and liking the post are each checked on the server through the
 * meme API, and tapping the header opens the likers list. A second test pages past the first ten
 * comments and checks that empty or blank comments are refused.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.drarinix.models.CommentResponseModel;
import com.drarinix.models.PostItemDetails;
import com.drarinix.models.ResponseModel;

import org.junit.Test;
import retrofit.Callback;

public class CommentsActivityTest extends SocialHost {

    /**
     * Two separate posts, so the comments added by one test do not change the counts in the other.
     */
    static final String SUNSET = "2";
    static final String MATCH_DAY = "5";

    @Test
    public void aCommentAndALikeAreAddedAndTheLikersListed() {
        signInAsNewUser();
        open(CommentsActivity.class, "postId", SUNSET, "likeCount", "1", "isLiked", "0");
        assertNotNull(find("Lovely colours"));
        assertEquals("1 people liked this post", text("act_comments_like_count"));

        type("act_comments_write_comment", "Beautiful");
        tap("act_comments_post_comment").waitIdle();
        assertNotNull(find("Beautiful"));
        Result<CommentResponseModel> comments = call((Callback<CommentResponseModel> cb) -> memes().showComments("0", SUNSET, cb));
        assertEquals("Beautiful", comments.body.getData().get(0).getMemeComment());

        tap("act_comments_like_button").waitIdle();
        // After one like the button is disabled, and the post's count rises from the 1 passed in
        // to 2.
        assertFalse(find("act_comments_like_button").isEnabled());
        Result<PostItemDetails> post = call((Callback<PostItemDetails> cb) -> memes().memeDetails(SUNSET, "", cb));
        assertEquals("2", post.body.getData().get(0).getLikeCount());

        tap("act_comments_header").waitIdle();
        assertTrue(activity() instanceof LikeViewActivity);
        assertNotNull(find("meera"));
        assertNotNull(find("You"));
    }

    @Test
    public void moreCommentsComeAfterTheFirstTenAndAnEmptyOneIsNotSent() {
        signInAsNewUser();
        // Adds eleven comments, one more than the first page of ten, so scrolling to the tenth row
        // must load the eleventh.
        for (int i = 1; i <= 11; i++) {
            String text = "Goal " + i;
            // text is a new variable in each pass of the loop, so the lambda can capture it.
            call((Callback<ResponseModel> cb) -> memes().addComment(text, MATCH_DAY, "0", cb));
        }
        open(CommentsActivity.class, "postId", MATCH_DAY, "likeCount", "0", "isLiked", "0");
        RecyclerView list = (RecyclerView) find("act_comments_list");
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        waitIdle();
        assertEquals(11, list.getAdapter().getItemCount());

        int before = list.getAdapter().getItemCount();
        tap("act_comments_post_comment").waitIdle();
        assertNotNull(find("Comment cannot be empty"));
        // Waits three seconds before the whitespace attempt, whose message ends with a period,
        // unlike the message for an empty comment.
        waitIdle(3000);
        type("act_comments_write_comment", "   ");
        tap("act_comments_post_comment").waitIdle(1000);
        assertNotNull(find("Comment cannot be empty."));
        assertEquals(before, list.getAdapter().getItemCount());
    }
}
