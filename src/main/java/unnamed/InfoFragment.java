/*
 * Displays an HTML string set through setContent as styled text. The content must be set before
 * onCreateView, because it is read only there; a null content leaves the text empty.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirora.R;

/**
 * One page of a voucher's texts (redeem steps, terms, instructions), given as HTML.
 */
public class InfoFragment extends Fragment {

    public String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        TextView text = (TextView) view.findViewById(R.id.frag_info_text);
        // Html.fromHtml turns the markup into styled spans rather than showing the tags.
        text.setText(content == null ? "" : Html.fromHtml(content));
        return view;
    }
}
