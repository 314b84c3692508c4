/*
 * Checks the weekly contest screen against the board that the contest service returns for a
 * freshly signed-up user. The podium names and the leader's like count come from that board, while
 * the first name and the points are fixed values in the server's data.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;

import com.drarinix.models.PeopleInContestModel;
import com.drarinix.models.SocializerContestModel;

import java.util.List;

import org.junit.Test;

import retrofit.Callback;

public class ContestSocialActivityTest extends SocialHost {

    @Test
    public void theWeeklyBoardRanksPostersByTheirLikes() {
        signInAsNewUser();
        open(ContestSocialActivity.class);
        List<PeopleInContestModel> board = call((Callback<SocializerContestModel> cb) -> memes().showContestWeekly(cb)).body.getData();
        assertEquals("meera", text("act_contest_first_username"));
        assertEquals(board.get(1).getUsername(), text("act_contest_second_username"));
        assertEquals(board.get(2).getUsername(), text("act_contest_third_username"));
        // The fourth entry, at index 3, shows in the plain contest row below the three podium
        // places.
        assertEquals(board.get(3).getUsername(), text("contest_username"));
        assertEquals("65", text("contest_points"));
        assertEquals(board.get(0).getTotal_count(), text("act_contest_first_like_count"));
    }
}
