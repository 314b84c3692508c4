/*
 * Mirrors an offers response: result, a message defaulting to "", and desioffer as a list of inner
 * DesiOffer rows whose fields are all strings.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class OffersModel {

    public class DesiOffer {
        public String image;
        public String points;
        public String type;
        public String time_to_credit;
        public String sponsor;
        public String sponsor_link;
        public String description;
        public String po_id;
        public String is_active;

    }

    public String message = "";
    public String result;
    public ArrayList<DesiOffer> desioffer;
}
