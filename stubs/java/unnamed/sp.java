// Part of the ChipsLayoutManager stand-in: the gravity of an item in its row, by its position.
package unnamed;

public interface sp {
    int a(int position);
}
