/*
 * Plain video record that DBHelper copies to and from the EPISODE_CLIPS table and that list
 * adapters display through BaseAdapterItem.
 */
package com.valtelin.inaam.data;

import com.valtelin.inaam.utils.BaseAdapterItem;
import com.valtelin.inaam.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Video implements BaseAdapterItem {
    /**
     * An _id of 0 marks a video not yet stored; saveShowClips inserts such videos and writes the
     * new row id back here.
     */
    public int    	_id			=	0,
    				remoteID	=	0;
    public String 	title		=	null,
    				urlHttpLQ	= 	null,
    				urlStream	=	null,
                    duration	=	null,			
                    thumbURL    =	null,
                    bulletinTitle=null,
                    episodeTitle=	null;
    
    public int		showID		=	0; 
    public boolean hasThumbnail() {
        return !Utils.isStringEmpty(thumbURL);
    }
    public Date    date       =   null;
    
    public String getDate() {
        // Gives a two-digit day, a short US month name and a two-digit year; this string is what
        // saveShowClips stores as EPISODE_DATE and what loadShowClips parses back.
        SimpleDateFormat    formater    =   new SimpleDateFormat("dd MMM yy", Locale.US);
        // An unset date yields an empty string rather than null.
        return (date!=null) ? formater.format(date) : "";
    }
    
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getBitmapUrl() {
        return thumbURL;
    }
    /**
     * Videos report a fixed type, count and new count of zero.
     */
    @Override
	public int getType() {
		return 0;
	}
	@Override
	public int getCount() {
		return 0;
	}
	@Override
	public int getNewCount() {
		return 0;
	}
	@Override
	public void setTitle(String title) {
		this.title	=	title;
		
	}
}
