/*
 * Pairs a fixed bet-grid number with a changeable amount string that is typed in for it.
 */
package app.model;

/** One number of a bet grid and the amount typed for it ("" or null when none). */
public class BetItem {
    public final String number;
    public String amount;

    public BetItem(String number) {
        this.number = number;
    }
}
