/*
 * Holds a list of contest entries; the setter stores the caller's list reference, so later changes
 * to that list show here.
 */
package com.drarinix.models;

import java.util.ArrayList;

public class TopContestantsObject {

    public ArrayList<PeopleInContestModel> arrayList;

    public ArrayList<PeopleInContestModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<PeopleInContestModel> arrayList) {
        this.arrayList = arrayList;
    }
}
