/*
 * Checks the notification screen against the unread count the service reports for the demo
 * account. Opening one notification lowers the count by one, and read-all empties both the list
 * and the count.
 */
package com.drarinix.NewUi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarinix.models.NotificationModel.UnReadNotificationsCount;

import org.junit.Test;

import retrofit.Callback;

public class SocialNotificationsActivityTest extends SocialHost {

    String unread() {
        // The count comes back as a string in the first entry of the list.
        return call((Callback<UnReadNotificationsCount> cb) -> memes().unreadNotifications(cb)).body.getCount().get(0).getNotifications();
    }

    @Test
    public void notificationsAreReadOneByOneOrAllAtOnce() {
        signIn(DEMO, "demo1234");
        assertEquals("3", unread());
        open(SocialNotificationsActivity.class);
        assertNotNull(find("Likes your post"));
        assertNotNull(find("Commented on your post"));

        tap("Is Following you").waitIdle();
        assertTrue(activity() instanceof SocialProfileActivity);
        assertEquals("arjun", text("act_social_profile_username"));
        // Opening the follow notification marked it read, so the count went from 3 to 2.
        assertEquals("2", unread());

        back();
        tap("act_social_notification_read_all");
        tap("Yes").waitIdle();
        assertNull(find("Likes your post"));
        assertEquals("0", unread());
    }
}
