/*
 * Checks the server's rules through MemeService and SocialHost.upload without opening screens,
 * each test as a freshly signed-up user. A like does not count twice, a second follow reverses the
 * first, and following oneself is refused. Only a post's owner can delete it, and a post needs a
 * category and may come at most once in 15 minutes. The comment test switches users by swapping
 * the era token in PreferenceStore, and the last test clears the token to see calls refused.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarinix.models.NotificationModel.NotificationResponseModel;
import com.drarinix.models.MemeArrayModel;
import com.drarinix.models.PostItemDetails;
import com.drarinix.models.ResponseModel;
import com.drarinix.models.SocialUserProfileResponseObject;

import java.io.IOException;

import org.junit.Test;

import retrofit.Callback;
import unnamed.PreferenceStore;

/** The server's rules the social screens rest on, through the app's MemeService. */
public class SocialRulesTest extends SocialHost {

    /**
     * Post ids in the server's data: one owned by another user, and one that new users like and
     * comment on.
     */
    static final String MONDAY_MOOD = "1";
    static final String CAT = "3";

    ResponseModel like(String postId) {
        return call((Callback<ResponseModel> cb) -> memes().likePost(postId, cb)).body;
    }

    String likes(String postId) {
        return call((Callback<PostItemDetails> cb) -> memes().memeDetails(postId, "", cb)).body.getData().get(0).getLikeCount();
    }

    ResponseModel follow(String userId) {
        return call((Callback<ResponseModel> cb) -> memes().followUser(userId, cb)).body;
    }

    String isFollowing(String userId) {
        return call((Callback<SocialUserProfileResponseObject> cb) -> memes().showUserProfie("0", userId, cb)).body.getData().getIs_following();
    }

    @Test
    public void aSecondLikeKeepsTheLike() {
        signInAsNewUser();
        String before = likes(CAT);
        assertEquals("success", like(CAT).getResult());
        // If before is "4", the count becomes 5 after the first like and stays 5 after the second.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(likes(CAT)));
        assertEquals("success", like(CAT).getResult());
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(likes(CAT)));
    }

    @Test
    public void aSecondFollowUnfollowsAndNobodyFollowsThemselves() {
        String me = signInAsNewUser();
        String zoya = idOf("zoya");
        follow(zoya);
        assertEquals("1", isFollowing(zoya));
        follow(zoya);
        assertEquals("0", isFollowing(zoya));
        assertEquals("error", follow(me).getResult());
    }

    @Test
    public void onlyTheOwnerDeletesAPost() {
        signInAsNewUser();
        ResponseModel answer = call((Callback<ResponseModel> cb) -> memes().deletePost(MONDAY_MOOD, cb)).body;
        assertEquals("error", answer.getResult());
        assertEquals("You can only delete your own posts.", answer.getMessage());
        assertEquals("success", call((Callback<PostItemDetails> cb) -> memes().memeDetails(MONDAY_MOOD, "", cb)).body.getResult());
    }

    @Test
    public void aPostNeedsACategoryAndComesAtMostOnceInFifteenMinutes() throws IOException {
        signInAsNewUser();
        // Replies are checked as raw JSON text, either for the result word or for the server's
        // message.
        assertTrue(upload("No category", "").contains("\"error\""));
        assertTrue(upload("First", "QUOTES").contains("\"success\""));
        assertTrue(upload("Second", "QUOTES").contains("one post every 15 minutes"));
    }

    @Test
    public void aCommentIsToldToTheOwnerAndToThoseWhoCommentedBefore() {
        signInAsNewUser();
        call((Callback<ResponseModel> cb) -> memes().addComment("Cute", CAT, "0", cb));
        PreferenceStore session = new PreferenceStore(app());
        // The first user's token is kept here. The next sign-up replaces it, and it is put back
        // before reading notifications.
        String firstToken = session.getEraToken();
        signInAsNewUser();
        call((Callback<ResponseModel> cb) -> memes().addComment("Me too", CAT, "0", cb));
        session.setEraToken(firstToken);
        NotificationResponseModel told = call((Callback<NotificationResponseModel> cb) -> memes().getNotifications("0", cb)).body;
        // Exactly one notification reaches the first commenter: the later comment on post CAT,
        // with the post id in extra.
        assertEquals(1, told.getData().size());
        assertEquals("post", told.getData().get(0).getType());
        assertEquals(CAT, told.getData().get(0).getExtra());
    }

    @Test
    public void callsWithoutASessionAreForbidden() {
        new PreferenceStore(app()).setEraToken("");
        Result<MemeArrayModel> feed = call((Callback<MemeArrayModel> cb) -> memes().showMemes("0", "15", "ALL", cb));
        // With an empty token the call fails, so body is not filled and the HTTP status is read
        // from error instead.
        assertEquals(403, feed.error.getResponse().getStatus());
    }
}
