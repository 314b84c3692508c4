/*
 * Mutable left, right and top offsets exposed through the Insets getters and setters; the fields
 * are public, so direct writes and the setters change the same values.
 */
package unnamed;

public class Margins implements Insets {

    public int left;
    public int right;
    public int top;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
