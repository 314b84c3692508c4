package unnamed;

/**
 * The survey that MphActivity is showing: its transaction id and the points it pays.
 */
public class SurveyState {

    public static String transactionId;
    public static int points;
}
