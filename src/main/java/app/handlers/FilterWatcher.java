/*
 * Reacts after text edits on three fields, chosen by mode against the host activity. For CopyPaste
 * it either strips non-digits from the number field and rebuilds the numbers, or caps the amount
 * field and copies it into every entry of amounts before refreshing the list and total. For
 * ChartMenuActivity it filters the chart names by the search text and installs a fresh two-column
 * adapter with the matching names and values.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.GridLayoutManager;

import app.market.ChartChatAdapter;

import com.zaltalio.devstarclub.ChartMenuActivity;
import com.zaltalio.devstarclub.CopyPaste;

import java.util.ArrayList;
import app.util.AppSettings;

public final class FilterWatcher implements TextWatcher {

    public final int mode;

    public final BaseLanguageActivity target;

    public FilterWatcher(BaseLanguageActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s;
        // 0: number field, 1: amount field, otherwise chart search field
        switch (mode) {
            case 0: {
                final CopyPaste copyPaste = (CopyPaste) target;
                // reverse marks a rewrite in progress: setText below re-enters this method, and
                // the flag makes that nested call skip, so buildNumbers runs once per edit.
                if (!copyPaste.reverse) {
                    final String value = editable == null ? "" : editable.toString();
                    // Example: "12-3 4" becomes "1234", the field is rewritten and the cursor
                    // placed at the end.
                    final String newValue = value == null ? "" : value.replaceAll("[^0-9]", "");
                    // Text that is already all digits is left untouched, so typing keeps the
                    // cursor position.
                    if (!newValue.equals(editable == null ? "" : editable.toString())) {
                        copyPaste.reverse = true;
                        copyPaste.numberInput.setText(newValue);
                        copyPaste.numberInput.setSelection(newValue.length());
                        copyPaste.reverse = false;
                    }
                    copyPaste.buildNumbers(newValue);
                }
                break;
            }
            case 1: {
                final CopyPaste copyPaste = (CopyPaste) target;
                final String finalAmt = editable == null ? "" : editable.toString().trim();
                if (!finalAmt.isEmpty()) {
                    try {
                        // Values above maxBetAmount, even beyond int range, are replaced in the
                        // field and in s by it. Text that does not parse is used as typed.
                        if (Double.parseDouble(finalAmt) > AppSettings.maxBetAmount) {
                            final String maxAmt = String.valueOf(AppSettings.maxBetAmount);
                            // This setText re-enters the method; the nested call finds the capped
                            // value within range and updates amounts and the total before this
                            // call repeats the same work.
                            copyPaste.amountInput.setText(maxAmt);
                            copyPaste.amountInput.setSelection(copyPaste.amountInput.getText().length());
                            s = maxAmt;
                        } else {
                            s = finalAmt;
                        }
                    } catch (NumberFormatException ignored) {
                        s = finalAmt;
                    }
                } else {
                    s = finalAmt;
                }
                // Example: amount "200" with three entries sets each to "200"; a cleared field
                // sets each to "0". An empty amounts list skips the adapter refresh, but the total
                // is still updated.
                if (copyPaste.amounts.size() > 0) {
                    for (int i = 0; i < copyPaste.amounts.size(); i++) {
                        copyPaste.amounts.set(i, s.isEmpty() ? "0" : s);
                    }
                    copyPaste.betList.getAdapter().notifyDataSetChanged();
                }
                copyPaste.updateTotal();
                break;
            }
            default: {
                final ChartMenuActivity chart = (ChartMenuActivity) target;
                ArrayList<String> localNum = chart.chartValues;
                ArrayList<String> searchNum = chart.chartNames;
                // Matching is a case-insensitive substring test on each name, so "ka" keeps any
                // name containing "KA".
                if (!chart.search.getText().toString().isEmpty()) {
                    ArrayList<String> filteredSearchList = new ArrayList<>();
                    ArrayList<String> filteredNumberList = new ArrayList<>();
                    for (int i = 0; i < searchNum.size(); i++) {
                        if (searchNum.get(i).toLowerCase().contains(editable.toString().toLowerCase())) {
                            filteredSearchList.add(searchNum.get(i));
                            // chartValues is read at the same index, so it needs an entry for
                            // every name; the two lists stay paired in the result.
                            filteredNumberList.add(localNum.get(i));
                        }
                    }
                    ChartChatAdapter listAdapter = new ChartChatAdapter(chart, filteredSearchList, filteredNumberList);
                    // A new adapter and layout manager are set on every change, so the grid is
                    // rebuilt from scratch.
                    chart.chartList.setLayoutManager(new GridLayoutManager(chart, 2));
                    chart.chartList.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                } else {
                    ChartChatAdapter listAdapter = new ChartChatAdapter(chart, searchNum, localNum);
                    chart.chartList.setLayoutManager(new GridLayoutManager(chart, 2));
                    chart.chartList.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private final void onEditCommit(int start, int before, int count, CharSequence s) {
    }

    private final void onEditDelete(int start, int before, int count, CharSequence s) {
    }

    private final void onEditInsert(int start, int before, int count, CharSequence s) {
    }

    private final void onEditFinish(int start, int before, int count, CharSequence s) {
    }

    private final void onEditReplace(int start, int before, int count, CharSequence s) {
    }

    private final void onEditStart(int start, int before, int count, CharSequence s) {
    }
}
