/*
 * Unannotated proof-list response. Gson must match keys to the exact field names, and message and
 * type start as empty strings rather than null.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class ProofsModel {

    public String result;

    public String message="";

    public String type="";

    public ArrayList<ProofData> proof_data;

    public class ProofData {

        public String amount;

        public String redeem_date;

        public String trans_ref_no;

        public String rew_title;

        public String username;
    }
}
