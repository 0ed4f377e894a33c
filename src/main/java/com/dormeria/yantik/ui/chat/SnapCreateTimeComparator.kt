/*
 * Orders snaps by ascending create_time for mergeSnaps; a null argument throws.
 */
package com.dormeria.yantik.ui.chat

import com.dormeria.yantik.data.Snap
import java.util.Comparator

class SnapCreateTimeComparator : Comparator<Snap> {
    override fun compare(o1: Snap?, o2: Snap?): Int {
        return compareValues(o1!!.create_time, o2!!.create_time)
    }
}
