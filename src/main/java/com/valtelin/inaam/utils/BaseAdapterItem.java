package com.valtelin.inaam.utils;

/**
 * An item that AdvanceListAdapter can show: a title and a thumbnail URL.
 */
public interface BaseAdapterItem {
	String getTitle();

	String getDescription();

	String getBitmapUrl();

	int getType();

	int getCount();

	int getNewCount();

	void setTitle(String title);
}
