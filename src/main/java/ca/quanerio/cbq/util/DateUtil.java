/*
 * Counts whole calendar units between two dates: it jumps close using an average-length estimate,
 * then steps one unit at a time. clearHourMin truncates a date to local midnight.
 */
package ca.quanerio.cbq.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    public static int elapsed(Date first, Date last, int field) {
    	// Swapping makes the count the same whichever date is passed first; a null date throws
    	// NullPointerException here.
    	if (first.after(last)) {
    	    Date swap = last;
    	    last = first;
    	    first = swap;
    	  }
    	// Starting two units below the rounded estimate keeps the mark before the end, despite
    	// rounding. Example: from 1 to 10 January by DAY_OF_MONTH the estimate is 9, so it starts
    	// at the 8th with 8, steps to the 9th and the 10th to reach 10, stops at the 11th and
    	// returns 9.
    	int est = getEstDiff(field, first, last) - 2;
    	GregorianCalendar stMark = new GregorianCalendar();
    	stMark.setTime(first);
    	GregorianCalendar endMark = new GregorianCalendar();
    	endMark.setTime(last);
          
    	stMark.add(field, est);
    	int elapsed = est+1; 
    	while (true) {
    		stMark.add(field, 1);
    	    if (stMark.after(endMark)) {
    	    	break;
    	    }
    	    elapsed++;
    	}

	    return elapsed-1;
    }
    
    
    // Rough estimate of the difference, using an average length of the field in milliseconds
    private static int getEstDiff(int field, Date first, Date last){
    	long diffInMillis = last.getTime() - first.getTime();
    	switch (field) {
    	case Calendar.YEAR :
    	    return (int)(diffInMillis/3.157253316E10 + 0.5d);
    	case Calendar.MONTH :
    	    return (int)(diffInMillis/2.62989955845E09 + 0.5d);
    	case Calendar.WEEK_OF_YEAR :
    	    return (int)(diffInMillis/6.048378E08 + 0.5d);
    	case Calendar.DAY_OF_MONTH :
    	case Calendar.DAY_OF_WEEK_IN_MONTH :
    	    return (int)(diffInMillis/8.64054E07 + 0.5d);
    	default:
    		// With 0 the stepping starts two units before first and walks the whole span.
    		return 0;  // programmer error
    	}
    }
	
    /**
     * Uses the default time zone; a null date gives null.
     */
    public static Date clearHourMin(Date date){
    	if(date!=null){
    		Calendar calendar = Calendar.getInstance();
    		calendar.setTime(date);
    		calendar.set(Calendar.HOUR_OF_DAY, 0);
    		calendar.set(Calendar.MINUTE, 0);
    		calendar.set(Calendar.SECOND, 0);
    		calendar.set(Calendar.MILLISECOND, 0);
    		date = calendar.getTime();
    		return date;
    	}
    	return null;
    }
}
