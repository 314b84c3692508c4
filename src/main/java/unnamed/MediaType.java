/*
 * Lists media kinds, each tied to a fixed integer code; IMAGE has code 0.
 */
package unnamed;

public enum  MediaType {
    IMAGE(0);

    public final int value;
    private MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
