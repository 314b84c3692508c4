/*
 * Bundles a result, a message, two date strings and three nested records: a list of activity
 * entries, a list of previous winners, and the current user's activity. No annotations rename the
 * fields, so the field names themselves must match the keys. The nested classes are inner rather
 * than static, so each instance needs an enclosing SpinActModel to be created with new.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class SpinActModel {

    /**
     * Starts as an empty string, so an instance built by its constructor returns "" rather than
     * null until the field is overwritten.
     */
    public String result = "";

    public String message = "";

    public String next_date = "";

    public String previous_date = "";

    public ArrayList<Activitys> getActivity() {
        return activity;
    }

    public ArrayList<Activitys> activity ;

    public ArrayList<PreviousWinner> getPrevious_winner() {
        return previous_winner;
    }

    public ArrayList<PreviousWinner> previous_winner ;

    public UserActivity getUser_activity() {
        return user_activity;
    }

    public UserActivity user_activity;

    public String getResult ()
    {
        return result;
    }

    public String getMessage ()
    {
        return message;
    }

    public String getNext_date ()
    {
        return next_date;
    }

    public class PreviousWinner{

        public String earn = "";
        public String username = "";

        public String getEarn() {
            return earn;
        }

        public String getUsername() {
            return username;
        }
    }
    public class Activitys{

        public String points = "";
        public String username = "";

        public String getPoints() {
            return points;
        }

        public String getUsername() {
            return username;
        }
    }


    public class UserActivity{
        /**
         * Defaults to "0" rather than "", so a constructed record with no activity still holds a
         * parseable number.
         */
        public String points = "0";
        public String username = "";

        public String getPoints() {
            return points;
        }

        public String getUsername() {
            return username;
        }
    }

}
