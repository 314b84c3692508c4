package unnamed;

/**
 * Callbacks come as a pair, each receiving the same int model value.
 */
public interface SelectionListener {

  void onSelected(int model);

  void onDeselected(int model);

  /** The profile question with this number was answered: the next one is to be shown. */
  void onNextQuestion(int questionNumber);

  void onPreviousQuestion(int questionNumber);

}
