/*
 * Holds the app's name, which screens use as a title.
 */
package com.valtelin.inaam.utils;

public class Settings {
	public static final String APP_NAME = "Inaam Ghar";
}
