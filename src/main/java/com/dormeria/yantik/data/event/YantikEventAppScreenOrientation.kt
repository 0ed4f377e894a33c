package com.dormeria.yantik.data.event

/**
 * Posted when the device turns into another of the four snapped orientations: the old and the new
 * degree.
 */
class YantikEventAppScreenOrientation(var oldDegree: Degree, var newDegree: Degree) {

    enum class Degree(val value: Int) {
        /**
         * value is the angle in degrees. get(270) gives DEGREE_270, and get(360) gives DEGREE_0.
         */
        DEGREE_0(0), DEGREE_90(90), DEGREE_180(180), DEGREE_270(270);

        companion object {
            /**
             * The degree of a snapped angle; any other angle reads as 0.
             */
            @JvmStatic
            fun get(value: Int): Degree = values().firstOrNull { it.value == value } ?: DEGREE_0
        }
    }
}
