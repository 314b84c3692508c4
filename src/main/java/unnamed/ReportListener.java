package unnamed;

/**
 * Receives one event with a ProfileQuestion, a JsonPayload and a message.
 */
public interface ReportListener extends Listener {
    void onEvent(ProfileQuestion event, JsonPayload placement,
                 String message);
}
