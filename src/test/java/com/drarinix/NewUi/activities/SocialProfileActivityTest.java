package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.drarinix.models.SocialUserProfileResponseObject;

import java.io.IOException;

import org.junit.Test;

import retrofit.Callback;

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
    public void theOwnerDeletesTheirPostFromTheirProfile() throws IOException {
        String me = signInAsNewUser();
        upload("Delete me", "QUOTES");
        open(SocialProfileActivity.class, "userId", me);
        assertNull(find("act_social_follow_me_holder"));
        tap("Delete").waitIdle();
        tap("Ok").waitIdle();
        assertEquals(0, ((RecyclerView) find("frag_profile_posts")).getAdapter().getItemCount());
        assertEquals(0, profile(me).getData().getData().size());
    }
}
