/*
 * Mirrors a points history response, with point_data holding inner Points rows and message and
 * type defaulting to "".
 */
package com.drarinix.models;

import java.util.ArrayList;

public class PointsHistoryModel {

    public class Points {
        public String trans_date;
        public String trans_id;
        public String trans_type;
        public String points;
    }

    public String message = "";
    public String type = "";
    public String result;
    public ArrayList<Points> point_data;
}
