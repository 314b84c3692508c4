/*
 * Holds a result, a message that defaults to "", and a list of state id and name pairs.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class StatesModel {

    public ArrayList<States> state_data ;
    public String message = "";
    public String result ;

    public class States{

        public String state_id;
        public String state_name;

    }

}
