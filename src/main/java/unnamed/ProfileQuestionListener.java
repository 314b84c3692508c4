/*
 * Callback that passes an answered question along with a public id string.
 */
package unnamed;

public interface ProfileQuestionListener extends Listener {
   void onQuestionAnswered(ProfileQuestion question, String publicId);
}
