/*
 * Holds a single RegionVO reference that holders may reassign.
 */
package com.dormeria.yantik.data.event

import com.dormeria.yantik.data.RegionVO

class YantikEventRegionUpdate(var region: RegionVO)
