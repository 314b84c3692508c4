/*
 * Builds a confirmation dialog from a title section and a body section that lists CalendarEntry
 * items, and sends every button click through one shared handler. The handler checks the clicked
 * view's id, runs the optional positive or negative listener, and then always dismisses the
 * dialog. setupViews runs inside the constructor, so the body exists before any setter is called.
 * The setters pass text, entries and the calendar-click callback on to that body.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nativex.monetization.dialogs.custom.AddCalendarEntryDialogBody;
import com.nativex.monetization.dialogs.custom.MessageDialogTitle;

import java.util.List;

public class CalendarEntryDialog extends BaseDialog {
	public AddCalendarEntryDialogBody bodyView;
	/**
	 * Shared by the title's close control and the body's buttons. It reads the listener fields at
	 * click time, so listeners set after construction are still used.
	 */
	public final View.OnClickListener buttonClickHandler;
	public View.OnClickListener positiveListener;
	public View.OnClickListener negativeListener;

	public CalendarEntryDialog(Context context) {
		super(context);
		buttonClickHandler = new View.OnClickListener() {
			public void onClick(View view) {
				// Only a view with id 4344345 runs the positive listener, and only id 4234 runs
				// the negative one. A click from a view with any other id runs neither listener
				// but still closes the dialog.
				if (view.getId() == 4344345) {
					if (getPositiveListener(CalendarEntryDialog.this) != null) {
						getPositiveListener(CalendarEntryDialog.this).onClick(view);
					}
				} else if (view.getId() == 4234) {
					if (getNegativeListener(CalendarEntryDialog.this) != null) {
						getNegativeListener(CalendarEntryDialog.this).onClick(view);
					}
				}

				// This runs after the listener returns, so the listener still sees the dialog
				// open.
				CalendarEntryDialog.this.dismiss();
			}
		};

		// This call must come after buttonClickHandler is assigned, because setupViews passes that
		// handler to the title and body. Called earlier, they would receive null.
		setupViews();
	}

	public static View.OnClickListener getPositiveListener(CalendarEntryDialog dialog) {
		return dialog.positiveListener;
	}

	public static View.OnClickListener getNegativeListener(CalendarEntryDialog dialog) {
		return dialog.negativeListener;
	}

	public void setPositiveListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setBodyText(String text) {
		if (bodyView != null)
			bodyView.setText(text);
	}

	public void setEntries(List<CalendarEntry> entries) {
		bodyView.a(entries);
	}

	public void setCalendarClickListener(OnCalendarClickedListener listener) {
		if (bodyView != null)
			bodyView.setOnCalendarClickedListener(listener);
	}

	public final void setupViews() {
		final MessageDialogTitle titleView = new MessageDialogTitle(
				getContext());
		bodyView = new AddCalendarEntryDialogBody(getContext());
		addSection(titleView);
		addSection(bodyView);
		setDialogBackground(DrawableCache2.getDrawable(CacheKey.MESSAGE_DIALOG_BACKGROUND));

		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title spans the full width at its
		// natural height.
		LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(-1, -2);
		titleView.setLayoutParams(titleLayout);
		titleView.setOnCloseClickListener(buttonClickHandler);
		bodyView.setButtonClickListener(buttonClickHandler);
		// When the parent is a LinearLayout, the weight of 1.0 lets the body take whatever space
		// is left after the title.
		LinearLayout.LayoutParams bodyLayout = new LinearLayout.LayoutParams(-1, -2, 1.0F);
		bodyView.setLayoutParams(bodyLayout);
		titleView.setTitle("Confirm adding calendar entry");
	}

	public void setNegativeListener(View.OnClickListener listener) {
		negativeListener = listener;
	}

	public void setButtonText(String text) {
		if (bodyView != null)
			bodyView.setButtonText(text);
	}

	/**
	 * Pairs a string id, which is passed to checkNotNull, with an int title. Both fields are final
	 * and cannot change after construction.
	 */
	public static class CalendarEntry {
		public final int title;
		public final String entryId;

		public CalendarEntry(String id, int title) {
			this.entryId = id;
			this.title = title;
			Preconditions2.checkNotNull(id);
		}

		public int getTitle() {
			return title;
		}

		public String getEntryId() {
			return entryId;
		}
	}

	public interface OnCalendarClickedListener {
		void onCalendarClicked(CalendarEntry entry);
	}
}
