/*
 * Empty final class with no members; it carries no data or behavior.
 */
package com.dormeria.yantik.data;

public final class EmptyDataMarker {
}
