/*
 * Groups three lists of plain records with status strings; message and type start as empty
 * strings, result and nextdate as null.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class ContestModel {

    //VARIABLES
    public String result, message = "", type = "", nextdate;
    public ArrayList<Referal> referal;
    public ArrayList<Earner> earner;
    public ArrayList<PreviousWinner> previous_winner;

    /**
     * Non-static inner class, so creating one directly in Java needs an existing ContestModel, as
     * in outer.new PreviousWinner().
     */
    public class PreviousWinner {
        public String id, user_id, win_pos, draw_date, win_points, contest_type, username;
    }

    public class Earner {
        public String username, tot_points;
    }

    public class Referal {
        public String username, tot_ref;
    }
}
