// Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang), which no registry serves.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Told the items chosen on OK; a level with no items gives null. */
public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
