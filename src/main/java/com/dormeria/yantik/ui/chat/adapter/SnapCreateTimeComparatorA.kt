/*
 * Comparator ordering Snap objects by ascending create_time; compareValues sorts null values
 * first.
 */
package com.dormeria.yantik.ui.chat.adapter

import com.dormeria.yantik.data.Snap

class SnapCreateTimeComparatorA : Comparator<Snap> {
    override fun compare(o: Snap, o1: Snap): Int {
        return compareValues(
            o.create_time,
            o1.create_time
        )
    }
}
