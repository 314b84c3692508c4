/*
 * Checks the profile screen for other users and for the signed-in user. Another user's profile
 * shows posts, followers, following and a follow button, and the follow is confirmed through
 * showUserProfie. The owner's own profile has no follow button and lets a post be deleted. The
 * load-more test makes the next page fail by pointing ServerUrl's system property at a closed
 * local port, and restores the property in finally so later requests reach the server.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.drarinix.models.SocialUserProfileResponseObject;
import com.drarinix.retrofit.ServerUrl;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;
import stubserver.SocialRoutes;

public class SocialProfileActivityTest extends SocialHost {

    SocialUserProfileResponseObject profile(String userId) {
        return call((Callback<SocialUserProfileResponseObject> cb) -> memes().showUserProfie("0", userId, cb)).body;
    }

    @Test
    public void aProfileShowsItsPostsFollowersAndFollowingAndCanBeFollowed() {
        signInAsNewUser();
        open(SocialProfileActivity.class, "userId", idOf("meera"));
        assertEquals("meera", text("act_social_profile_username"));
        assertEquals("2 Followers", text("act_social_followerCount"));
        assertEquals(2, ((RecyclerView) find("frag_profile_posts")).getAdapter().getItemCount());
        tap("Followers").waitIdle();
        assertNotNull(find("zoya"));
        tap("Following").waitIdle();
        assertNotNull(find("arjun"));

        String kabir = idOf("kabir");
        open(SocialProfileActivity.class, "userId", kabir);
        assertEquals("Follow me", text("act_social_follow_text"));
        tap("act_social_follow_me_holder").waitIdle();
        assertEquals("Following", text("act_social_follow_text"));
        assertEquals("1", profile(kabir).getData().getIs_following());
    }

    @Test
    public void aFailedLoadMorePutsTheRowBackForAnotherTry() throws IOException {
        String me = signInAsNewUser();
        for (int i = 0; i < 10; i++) {
            upload("Post " + i, "QUOTES");
            // After each upload, every post of this user in the stub server's last state is
            // backdated, so the next upload is not refused by the 15-minute rule.
            for (SocialRoutes.Post post : SocialRoutes.last.posts.values()) {
                if (String.valueOf(post.owner.id).equals(me)) {
                    post.created = "2026-01-01 00:00:00";
                }
            }
        }
        open(SocialProfileActivity.class, "userId", me);
        RecyclerView posts = (RecyclerView) find("frag_profile_posts");
        // Ten posts plus one more adapter row, the one tapped as loadMore.
        assertEquals(11, posts.getAdapter().getItemCount());
        String server = System.getProperty(ServerUrl.PROPERTY);
        System.setProperty(ServerUrl.PROPERTY, "http://127.0.0.1:1");
        try {
            tap("loadMore").waitIdle();
        } finally {
            System.setProperty(ServerUrl.PROPERTY, server);
        }
        // Still 11 after the failed request: no rows were added and the load-more row was kept.
        assertEquals(11, posts.getAdapter().getItemCount());
        assertEquals("Could not load the posts", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerDeletesTheirPostFromTheirProfile() throws IOException {
        String me = signInAsNewUser();
        upload("Delete me", "QUOTES");
        open(SocialProfileActivity.class, "userId", me);
        // The follow button is absent on one's own profile.
        assertNull(find("act_social_follow_me_holder"));
        tap("Delete").waitIdle();
        tap("Ok").waitIdle();
        assertEquals(0, ((RecyclerView) find("frag_profile_posts")).getAdapter().getItemCount());
        assertEquals(0, profile(me).getData().getData().size());
    }
}
