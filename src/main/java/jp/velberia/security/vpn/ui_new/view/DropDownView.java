/*
 * Keeps its own copy of the item strings and a selected index, and shows the selected string as
 * its text. A tap opens a single-choice AlertDialog, and the row picked there goes through select,
 * which updates the text and calls the listener.
 */
package jp.velberia.security.vpn.ui_new.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A location chooser: shows the selected item; a tap lists all items and a choice is passed to
 * the listener.
 */
public class DropDownView extends AppCompatTextView implements View.OnClickListener {

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private int selected = -1;
    private OnItemSelectListener listener;
    public AlertDialog dialog;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setOnClickListener(this);
    }

    public void setDropDownListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /** The items and the one shown as selected. */
    public void setItems(List<String> newItems, int selectedIndex) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // An index outside the new list becomes -1, which shows empty text and opens the dialog
        // with no row checked.
        selected = selectedIndex >= 0 && selectedIndex < items.size() ? selectedIndex : -1;
        setText(selected >= 0 ? items.get(selected) : "");
    }

    public int getSelectedIndex() {
        return selected;
    }

    @Override
    public void onClick(View view) {
        // A disabled view or an empty list opens no dialog.
        if (!isEnabled() || items.isEmpty()) {
            return;
        }
        // A new dialog is built from the current items on each tap, and it is kept in the dialog
        // field.
        dialog = new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items.toArray(new String[0]), selected, (d, which) -> {
                    // The dialog is dismissed before select runs. Picking the row that is already
                    // selected still calls the listener.
                    d.dismiss();
                    select(which);
                })
                .create();
        dialog.show();
    }

    /** Shows the item as selected and tells the listener. */
    public void select(int index) {
        // An out-of-range index is ignored, so neither the text nor the listener is touched.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selected = index;
        setText(items.get(index));
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }
}
