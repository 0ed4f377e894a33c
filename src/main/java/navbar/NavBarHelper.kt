package navbar

import android.content.Context

/**
 * The system navigation bar, as the platform resources describe it.
 */
object NavBarHelper {

    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        val res = context.resources
        // getIdentifier gives 0 for a resource the platform lacks, which reads as "no bar".
        val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && res.getBoolean(id)
    }

    /**
     * 0 when the platform defines no navigation bar height.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        // A missing resource is reported as 0, not as an error.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
