package app.market;

import com.zaltalio.devstarclub.MainActivity;

import java.util.ArrayList;

import w1.a_2;

/**
 * Keeps the owning activity and a list that starts empty.
 */
public final class MainActivityState extends a_2 {

    public final MainActivity activity;
    public final ArrayList items;

    public MainActivityState(MainActivity activity) {
        super();
        this.items = new ArrayList();
        this.activity = activity;
    }

}
