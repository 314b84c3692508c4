/*
 * Searches for part of a name on the user search screen, checks the found row's name and post
 * count, and taps the row to open that person's profile.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchUserActivityTest extends SocialHost {

    @Test
    public void aSearchFindsPeopleAndOpensTheirProfile() {
        signInAsNewUser();
        open(SearchUserActivity.class);
        // Part of the name is enough: "zoy" finds zoya.
        type("act_search_user_query", "zoy");
        tap("act_search_user_search").waitIdle();
        assertEquals("zoya", text("search_item_username"));
        assertEquals("1 Posts", text("search_item_post_count"));
        tap("search_item_ll").waitIdle();
        assertTrue(activity() instanceof SocialProfileActivity);
        assertEquals("zoya", text("act_social_profile_username"));
    }
}
