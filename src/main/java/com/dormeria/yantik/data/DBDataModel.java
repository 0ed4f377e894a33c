/*
 * Empty base class that database entities such as ChatBoxAndUser extend.
 */
package com.dormeria.yantik.data;

public class DBDataModel {
}
