/*
 * Unannotated redemption-history response. Each RedeemData field name must equal its JSON key
 * exactly, as Gson matches them directly.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class Reddemed {

    public String result;

    public String message;

    public ArrayList<RedeemData> redeem_data;

    public class RedeemData {

        public String is_processed;

        public String amount;

        public String redeem_date;

        public String trans_ref_no;

        public String trans_reason;

        public String redeem_id;

        public String rew_type;

        public String rew_title;

        public String rew_image;

        public String points;
    }
}
