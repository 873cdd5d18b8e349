/*
 * Pairs a fixed container ViewGroup with a mutable public int value.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewHolder {
    private final ViewGroup container;
    public int value;

    public ViewHolder(ViewGroup container) {
        this.container = container;
    }
}
