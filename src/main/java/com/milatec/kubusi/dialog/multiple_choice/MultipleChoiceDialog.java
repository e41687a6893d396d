/*
 * Shows a list of choices in an undimmed window offset by a caller-given x and y and sized to run
 * from that offset to the screen edges. Tapping a row updates the adapter's selection, passes the
 * adapter's selected item and the dialog's tag to the optional listener, and dismisses. A tap on
 * the content view outside a row also dismisses. setMultipleChoiceItems rebinds at once when a
 * holder already exists. setXY must come before the window is sized and configured.
 */
package com.milatec.kubusi.dialog.multiple_choice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milatec.kubusi.R;
import com.milatec.kubusi.dialog.BaseDialog;
import com.milatec.kubusi.dialog.multiple_choice.adt.MultipleChoiceAdt;
import com.milatec.kubusi.utils.ResourceUtils;

import java.util.List;
import java.util.Objects;

public class MultipleChoiceDialog extends BaseDialog<MultipleChoiceDialog.Holder> {
	private int x = 0;
	private int y = 0;
	private OnMultipleChoiceSelectedListener mListener;
	private List<MultipleChoiceItem> items;

	@Override
	protected int width() {
		// Width shrinks by x so the panel ends at the right screen edge; for example screenWidth
		// 1080 and x 200 give 880.
		return screenWidth - x;
	}

	@Override
	protected int height() {
		// Adds the status bar height back because config moves the window up by that amount. For
		// example screenHeight 1920, y 300 and a 60 status bar give height 1680 at window y 240,
		// ending at 1920.
		return screenHeight - y + ResourceUtils.statusBarHeight(getContext());
	}

	@Override
	protected void config(Window window) {
		super.config(window);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Turns off dimming of the screen behind the window.
		lp.dimAmount = 0;
		lp.x = x;
		lp.y = y - ResourceUtils.statusBarHeight(getContext());
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected void bindContent(Holder holder) {
		holder.mMultipleChoiceAdt.setNewData(items);
		holder.mMultipleChoiceAdt.setOnItemClickListener((adapter, view, position) -> {
			// Order matters: the adapter's selection changes first, then the listener receives
			// whatever getSelectedItem returns.
			holder.mMultipleChoiceAdt.setSelectItem(position);
			if (mListener != null) {
				mListener.onMultipleChoice(holder.mMultipleChoiceAdt.getSelectedItem(), getTag());
			}
			dismiss();
		});
		// A tap on the content view itself, not on a row, closes the dialog without notifying the
		// listener.
		holder.mContentView.setOnClickListener(v -> dismiss());
	}

	@Override
	protected Holder createDialogHolder(LayoutInflater inflater, ViewGroup container) {
		return new Holder(inflater.inflate(R.layout.dialog_multiple_choice, container, false));
	}

	/**
	 * If getHolder returns a holder, bindContent runs again at once, replacing the rows and
	 * re-registering both click listeners. Otherwise the items wait for the first bind.
	 */
	public MultipleChoiceDialog setMultipleChoiceItems(List<MultipleChoiceItem> items) {
		this.items = items;
		Holder holder = getHolder();
		if (holder != null) {
			bindContent(holder);
		}
		return this;
	}

	public MultipleChoiceDialog setOnMultipleChoiceSelectedListener(MultipleChoiceDialog.OnMultipleChoiceSelectedListener listener) {
		mListener = listener;
		return this;
	}

	/**
	 * Only stored; width, height and config read these values, so changing them does not move a
	 * dialog already configured.
	 */
	public MultipleChoiceDialog setXY(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public interface OnMultipleChoiceSelectedListener {
		void onMultipleChoice(MultipleChoiceItem item, String tag);
	}

	public static class Holder extends DialogHolder {

		private RecyclerView contentRv;

		private MultipleChoiceAdt mMultipleChoiceAdt;

		public Holder(View contentView) {
			super(contentView);

			contentRv = contentView.findViewById(R.id.content_rv);

			contentRv.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
			mMultipleChoiceAdt = new MultipleChoiceAdt(null);
			contentRv.setAdapter(mMultipleChoiceAdt);
		}
	}

	/**
	 * Equality and hash use title and tag only, so new MultipleChoiceItem("A", 1, true) equals new
	 * MultipleChoiceItem("A", 1) despite differing isSelected.
	 */
	public static class MultipleChoiceItem {
		private String title;
		private Object tag;
		private boolean isSelected;

		/**
		 * Chains to the full constructor with a null tag and not selected.
		 */
		public MultipleChoiceItem(String title) {
			this(title, null);
		}

		public MultipleChoiceItem(String title, Object tag) {
			this(title, tag, false);
		}

		public MultipleChoiceItem(String title, Object tag, boolean isSelected) {
			this.title = title;
			this.tag = tag;
			this.isSelected = isSelected;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (!(obj instanceof MultipleChoiceItem)) return false;
			MultipleChoiceItem item = (MultipleChoiceItem) obj;
			return Objects.equals(this.getTitle(), item.getTitle())
					&& Objects.equals(this.getTag(), item.getTag());

		}

		@Override
		public int hashCode() {
			return Objects.hash(getTitle(), getTag());
		}
	}
}
