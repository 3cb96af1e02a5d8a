package fendaren.fendaren.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose tap opens a multi-choice list. It shows the checked texts joined by ", ", or
 * the first item when none is checked.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings, String flag);
    }

    String[] items = new String[0];
    boolean[] selection = new boolean[0];
    ArrayAdapter<String> simpleAdapter;
    OnMultipleItemsSelectedListener listener;
    String flag;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        simpleAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simpleAdapter);
    }

    public void setListener(OnMultipleItemsSelectedListener listener, String flag) {
        this.listener = listener;
        this.flag = flag;
    }

    public void setItems(String[] items) {
        this.items = items;
        selection = new boolean[items.length];
        showSelection();
    }

    /**
     * Checks the given positions; -1 (a value not in the items) is passed over. No listener is
     * called.
     */
    public void setSelection(int[] selectedIndices) {
        for (int index : selectedIndices) {
            if (index >= 0 && index < selection.length) {
                selection[index] = true;
            }
        }
        showSelection();
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, selection, this);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
        showSelection();
        if (listener != null) {
            List<Integer> indices = new ArrayList<Integer>();
            List<String> strings = new ArrayList<String>();
            for (int i = 0; i < items.length; i++) {
                if (selection[i]) {
                    indices.add(i);
                    strings.add(items[i]);
                }
            }
            listener.selectedIndices(indices);
            listener.selectedStrings(strings, flag);
        }
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                text.append(text.length() == 0 ? "" : ", ").append(items[i]);
            }
        }
        simpleAdapter.clear();
        simpleAdapter.add(text.length() == 0 && items.length > 0 ? items[0] : text.toString());
    }
}
