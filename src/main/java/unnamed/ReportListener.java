package unnamed;

/**
 * Receives one event with a ProfileQuestion, a JsonPayload and an id.
 */
public interface ReportListener extends Listener {
    void onEvent(ProfileQuestion answer, JsonPayload question,
                 String id);
}
