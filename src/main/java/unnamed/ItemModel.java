/*
 * Plain data holder for a listed item (text fields, link and image URLs, times and three numeric
 * values) that can be passed between Android components as a Parcelable. writeToParcel flattens
 * all 13 fields and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order; the two sequences must stay identical or values shift into the wrong fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemModel implements Parcelable {
    /**
     * Required by the Parcelable contract; the system uses it to rebuild single instances and
     * typed arrays from a Parcel.
     */
    public static Parcelable.Creator<ItemModel> CREATOR = new Parcelable.Creator<ItemModel>() {
        @Override
        public ItemModel createFromParcel(Parcel source) {
            return new ItemModel(source);
        }

        @Override
        public ItemModel[] newArray(int size) {
            return new ItemModel[size];
        }
    };
    public String label;
    public String description;
    public String url;
    public String imageUrl;
    public String category;
    public String startTime;
    public String endTime;
    /**
     * rating, distance and weight are primitives, so an unset value reads back as 0.0, while unset
     * strings stay null.
     */
    public double rating;
    public double distance, weight;
    public String location;
    public String owner;
    public String type;

    /**
     * Empty constructor for building an item field by field through the setters.
     */
    public ItemModel() {

    }

    /**
     * Reads in the exact write order: five strings, then rating, distance and weight, then the
     * remaining five strings; this differs from the field declaration order.
     */
    public ItemModel(Parcel source) {
        this.label = source.readString();
        this.description = source.readString();
        this.url = source.readString();
        this.imageUrl = source.readString();
        this.category = source.readString();
        this.rating = source.readDouble();
        this.distance = source.readDouble();
        this.weight = source.readDouble();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.location = source.readString();
        this.owner = source.readString();
        this.type = source.readString();
    }

    public String getType() {
        return type;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwner() {
        return owner;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public double getWeight() {
        return weight;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getRating() {
        return rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null markers and read back as null, so unset fields survive
        // the round trip.
        dest.writeString(this.label);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.category);
        // The three doubles sit between category and startTime; moving them here without moving
        // the matching reads in the constructor would corrupt every later field.
        dest.writeDouble(this.rating);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.weight);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.location);
        dest.writeString(this.owner);
        dest.writeString(this.type);
    }
}
