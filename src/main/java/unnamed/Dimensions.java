/*
 * Exposes an integer width and height for a sized object.
 */
package unnamed;

public interface Dimensions {
	int getWidth();

	int getHeight();
}
