/*
 * Unannotated rewards-list response whose field names double as JSON keys. message and type start
 * as "" and rewards stays null if absent.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class RewardsModel {

    public String result;

    public ArrayList<Rewards> rewards;

    public String message = "";

    public String type = "";

    public class Rewards {

        public String rew_id;

        public String rew_type;

        public String rew_title;

        public String rew_amount;

        public String rew_cur;

        public String rew_country;

        public String rew_points;

        public String rew_image;

    }
}
