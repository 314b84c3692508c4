/*
 * Plain holder for one activity entry: an int image value plus name, description and key text. The
 * getters return 0 or empty text until something assigns the fields.
 */
package com.drarinix.models;

public class ActivitiesModel {
    public int activitiesImage=0;
    public String activitiesName="";
    public String activitiesDesc="";
    public String activitiesKey="";

    public String getActivitiesDesc() {
        return activitiesDesc;
    }

    public int getActivitiesImage() {
        return activitiesImage;
    }

    public String getActivitiesKey() {
        return activitiesKey;
    }

    public String getActivitiesName() {
        return activitiesName;
    }

    public void setActivitiesDesc(String activitiesDesc) {
        this.activitiesDesc = activitiesDesc;
    }

    /**
     * The parameter name is spelled differently from the field, but the value is stored in
     * activitiesImage.
     */
    public void setActivitiesImage(int actvitiesImage) {
        this.activitiesImage = actvitiesImage;
    }

    public void setActivitiesKey(String activitiesKey) {
        this.activitiesKey = activitiesKey;
    }

    public void setActivitiesName(String activitiesName) {
        this.activitiesName = activitiesName;
    }
}
