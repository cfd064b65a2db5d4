// Stand-in for the shrunk name of MPAndroidChart's utils.Utils (not served): s = getSDKInt.
package e.f.c.a.l;

import com.github.mikephil.charting.utils.Utils;

public abstract class i_2 extends Utils {
    public static int s() { return getSDKInt(); }
}
