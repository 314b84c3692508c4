/*
 * Lets a caller flip a two-state item and read its state.
 */
package unnamed;

public interface Toggleable {
    void toggle();

    boolean isChecked();
}
