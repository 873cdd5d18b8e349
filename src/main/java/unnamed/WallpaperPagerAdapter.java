/*
 * Backs a pager with three fixed pages: positions 0, 1 and 2 each create a new fragment of a
 * different type.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class WallpaperPagerAdapter extends FragmentPagerAdapter {


    /**
     * getCount returns this value, so it must match the number of cases that getItem handles.
     */
    private static int pageCount = 3;

    public WallpaperPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return WaveCountdownFragment.newInstance("Page # 1");
            case 1:
                return DateCounterFragment.newInstance("Page # 1");
            case 2:
                return MessageFragment.newInstance("Page # 1");
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

}
