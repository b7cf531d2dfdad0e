/*
 * Abstract source of Fragments looked up by tag, together with an enabled flag and a
 * FragmentManager supplied by the subclass.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment提供者
 */
public abstract class FragmentProvider {

    public abstract boolean isEnabled();

    /**
     * 提供Fragment
     *
     * @param tag
     * @return 返回对应的Fragment
     */
    public abstract Fragment getFragment(String tag);

    public abstract FragmentManager getFragmentManager();
}
