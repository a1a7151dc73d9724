/*
 * Watches the text fields of the crossing-bet screen and keeps the activity's numbers, amounts and
 * selectedItems lists in step. Mode 0 watches the number field: it cuts the input down to at most
 * six distinct digits, builds every two-digit pairing of them with one amount each, and installs a
 * fresh BetAdapter. Any other mode handles the amount: it caps the value at
 * AppSettings.maxBetAmount and copies it into every existing row. Both paths end in updateTotal,
 * and both rely on the three lists staying the same length.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.market.BetAdapter;

import com.zaltalio.devstarclub.CrossingActivity;
import app.util.AppSettings;

public final class DigitInputWatcher implements TextWatcher {


    public final int mode;
    public final CrossingActivity activity;

    public DigitInputWatcher(
            CrossingActivity activity,
            int mode
    ) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(
            Editable s
    ) {
        // default comes first but is still taken only for modes other than 0, because Java matches
        // case labels whatever their order.
        switch (mode) {
            default:
                String amount = s == null ? "" : s.toString().trim();

                if (!amount.isEmpty()) {
                    try {
                        double val = Double.parseDouble(amount);
                        // Only amounts above the cap are rewritten; text that is not a number
                        // keeps its typed form and is still copied into the rows below.
                        if (val > AppSettings.maxBetAmount) {
                            // If this watcher sits on amountField, this setText calls
                            // afterTextChanged again; that call sees a value equal to the cap, so
                            // it does not rewrite the field a second time.
                            activity
                                    .amountField
                                    .setText(
                                            String.valueOf(
                                                    AppSettings.maxBetAmount
                                            )
                                    );

                            // Puts the cursor at the end of the new text, after the replaced
                            // digits.
                            activity
                                    .amountField
                                    .setSelection(
                                            activity
                                                    .amountField
                                                    .getText()
                                                    .length()
                                    );

                            amount = String.valueOf(
                                    AppSettings.maxBetAmount
                            );
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }

                // With no pairs built yet there are no rows to update, so only the total is
                // refreshed.
                if (activity.amounts.size() > 0) {
                    for (
                            int i = 0;
                            i < activity.amounts.size();
                            i++
                    ) {
                        // An empty field counts as "0" in every row; with a cap of 5000, typing
                        // 7000 puts "5000" in each row.
                        activity.amounts.set(
                                i,
                                amount.isEmpty()
                                        ? "0"
                                        : amount
                        );
                    }

                    activity.recyclerView
                            .getAdapter()
                            .notifyDataSetChanged();
                }

                activity.updateTotal();
                return;
            case 0:
                // validFlag is set around the setText below, which fires this watcher again; the
                // early return stops that nested call from rebuilding the lists a second time.
                if (activity.validFlag) return;

                String input = s == null ? "" : s.toString();

                // For example, "1a2234" becomes "1234": the letter is dropped and the repeated 2
                // is kept once.
                String validated = getString(input);

                String current = s == null
                        ? ""
                        : s.toString();

                // The field is rewritten only when filtering changed the text, so ordinary typing
                // keeps its cursor where it is.
                if (!validated.equals(current)) {
                    activity.validFlag = true;
                    activity.numberField.setText(validated);
                    activity.numberField.setSelection(validated.length());
                    activity.validFlag = false;
                }

                // All three lists are cleared together so that they start empty and stay
                // index-aligned after the rebuild.
                activity.numbers.clear();
                activity.amounts.clear();
                activity.selectedItems.clear();

                if (!TextUtils.isEmpty(validated)) {
                    StringBuilder s2 = new StringBuilder();

                    boolean[] used = new boolean[10];

                    for (int i = 0; i < validated.length(); i++) {
                        int digit = validated.charAt(i) - '0';
                        if (digit >= 0 && digit <= 9 && !used[digit]) {
                            used[digit] = true;
                            s2.append(validated.charAt(i));
                        }
                    }

                    String unique = s2.toString();

                    // Every ordered pair is added, doubles included: digits "123" give nine keys,
                    // from 11, 12, 13, 21 and so on up to 33, and six digits give 36.
                    for (int i = 0; i < unique.length(); i++) {
                        for (int j = 0; j < unique.length(); j++) {
                            String key = "" + unique.charAt(i) + unique.charAt(j);
                            activity.numbers.add(key);
                        }
                    }

                    String amountText =
                            activity.amountField.getText() == null
                                    ? ""
                                    : activity.amountField.getText().toString().trim();

                    // Same cap as the amount path. A non-numeric amount leaves value at 0, so it
                    // stays as typed.
                    if (!amountText.isEmpty()) {
                        double value = 0;
                        try {
                            value = Double.parseDouble(amountText);
                        } catch (Exception ignored) {
                        }
                        if (value > AppSettings.maxBetAmount) {
                            activity.amountField.setText(String.valueOf(AppSettings.maxBetAmount));
                            activity.amountField.setSelection(activity.amountField.getText().length());
                            amountText = String.valueOf(AppSettings.maxBetAmount);
                        }
                    }

                    // One amount and one empty selection for each key keep the three lists the
                    // same length for BetAdapter.
                    for (int i = 0; i < activity.numbers.size(); i++) {
                        activity.amounts.add(amountText.isEmpty() ? "0" : amountText);
                        activity.selectedItems.add("");
                    }
                }

                // A new adapter replaces the old one on every edit that gets this far, even when
                // the pairs have not changed.
                BetAdapter adapter =
                        new BetAdapter(activity, activity.numbers, activity.amounts, activity.selectedItems, 1);

                activity.recyclerView.setAdapter(adapter);
                activity.updateTotal();
        }
    }

    // keeps the first six distinct digits of the input
    private static @androidx.annotation.NonNull String getString(String input) {
        // Non-digits are stripped first, so spaces or commas between digits are ignored, and null
        // input gives an empty result.
        String filtered = input == null ? ""
                : input.replaceAll("[^0-9]", "");

        StringBuilder sb = new StringBuilder(6);
        boolean[] seen = new boolean[10];

        // The loop stops once six digits are kept, so "9876543210" gives "987654".
        for (int i = 0; i < filtered.length() && sb.length() != 6; i++) {
            char c = filtered.charAt(i);
            int digit = c - '0';

            if (digit >= 0 && digit <= 9 && !seen[digit]) {
                seen[digit] = true;
                sb.append(c);
            }
        }

        String validated = sb.toString();
        return validated;
    }
}
