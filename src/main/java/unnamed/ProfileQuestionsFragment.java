/*
 * Fragment that obtains a SelectionListener from the Context it attaches to and drops it again on
 * detach. Question fields are public and set from outside.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.content.Context;

import java.util.List;

public class ProfileQuestionsFragment extends Fragment {
    public final String tag = DateFormatUtil.addTagPrefix(getClass().getSimpleName());
    public String selectedChoice;
    public SelectionListener listener;
    public String questionTitleFormat = "Question %d of 17";
    public List<String> choices;
    public int questionCount;
    public int questionNumber;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a Context that does not implement SelectionListener throws a
        // RuntimeException, so the host must implement it.
        if (context instanceof SelectionListener) {
            listener = (SelectionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement ProfileQuestionsInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is notified only when questionNumber equals 20, and this must happen before
        // the reference is cleared on the next line.
        if (this.questionNumber == 20) {
            this.listener.onSelected(this.questionNumber);
        }
        this.listener = null;
    }
}
