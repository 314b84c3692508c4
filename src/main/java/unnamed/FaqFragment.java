/*
 * Shows a list of FAQ entries whose questions and answers come from two parallel string-array
 * resources. FaqAdapter obtains both TypedArrays when onCreateView constructs it and binds row pos
 * to questions[pos] and answers[pos]. onDestroyView recycles both arrays and drops the adapter.
 * Tapping a row calls b() on that row's FAQView.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.adscendmedia.sdk.ui.FAQView;

public class FaqFragment extends BaseFragment {

	private FaqAdapter mAdapter;

	public static FaqFragment newInstance() {
		return new FaqFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.adscend_fragment_faq, container,
				false);

		// init list
		ListView list = (ListView) root.findViewById(ViewIds3.fragment_faq_list);
		mAdapter = new FaqAdapter();
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> list, View view, int pos,
					long id) {
				FAQView faq = (FAQView) view;
				faq.b();
			}
		});

		return root;
	}

	@Override
	public void onDestroyView() {
		if (mAdapter != null) {
			mAdapter.questions.recycle();
			mAdapter.answers.recycle();
			mAdapter = null;
		}
		super.onDestroyView();
	}

	public class FaqAdapter extends BaseAdapter {
		/**
		 * Field initializers call the outer fragment's getResources, so the adapter can be built
		 * only while the fragment is attached. Each array must be recycled exactly once, which
		 * onDestroyView does.
		 */
		public TypedArray questions = getResources().obtainTypedArray(
				ArrayRes.support_questions);
		public TypedArray answers = getResources().obtainTypedArray(
				ArrayRes.support_answers);

		@Override
		public int getCount() {
			// The row count comes from questions alone, so answers needs at least as many entries.
			return questions.length();
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			// Reuses a recycled row when one is passed in, and inflates a new FAQView only when
			// view is null.
			FAQView l = (FAQView) view;
			if (l == null) {
				l = (FAQView) LayoutInflater.from(getActivity()).inflate(
						LayoutIds.adscend_list_item_faq, null);
			}

			l.setModel(questions.getString(pos), answers.getString(pos));
			l.a();

			return l;
		}

	}

}
