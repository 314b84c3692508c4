// Stand-in for the NativeX monetization SDK (not served): the ad placements the app names.
package unnamed;

public enum PlacementType {
    Store_Open
}
