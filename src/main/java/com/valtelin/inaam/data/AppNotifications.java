/*
 * Plain notification record; catID defaults to -1 and title to null, other strings empty.
 */
package com.valtelin.inaam.data;

public class AppNotifications {
    public int     	catID		=	-1,
            		remoteID	=	0;
    
    public String	title	=	null,
            		catName	=	"",
            		type	=	"",
            		group	=	"";
}
