package unnamed;

/**
 * Callbacks come as a pair, each receiving the same int model value.
 */
public interface SelectionListener {

  void onSelected(int model);

  void onDeselected(int model);

}
