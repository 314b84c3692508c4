/*
 * Holds a result, a message that defaults to "", and a list of offer records. The nine fields of
 * each offer, including points and is_active, are strings with no defaults, so unset fields read
 * as null.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class SurveysModel {

    public ArrayList<DesiOffer> desioffer ;

    public String message = "";

    public String result ;


    public class DesiOffer{

        public String is_active ;
        public String type ;
        public String image ;
        public String points ;
        public String sponsor ;
        public String time_to_credit ;
        public String description ;
        public String po_id ;
        public String sponsor_link ;

    }
}
