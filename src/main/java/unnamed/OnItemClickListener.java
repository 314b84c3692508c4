/*
 * Receives the position of a tapped item in a list.
 */
package unnamed;

public interface OnItemClickListener {
    void itemClicked(int position);
}
