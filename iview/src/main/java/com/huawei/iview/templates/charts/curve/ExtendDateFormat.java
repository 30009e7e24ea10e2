package com.huawei.iview.templates.charts.curve;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A modified SimpleDateFormat that formats the time of day as HH:mm:ss
 */
final class ExtendDateFormat extends SimpleDateFormat
{
    /**
     * Creates the format with the default pattern.
     */
    ExtendDateFormat()
    {
        super();
    }
   
    /**
     * @see java.text.SimpleDateFormat#format(Date, StringBuffer, FieldPosition)
     */
    public StringBuffer format(final Date date,
                final StringBuffer toAppendTo,
                final FieldPosition pos)
    {
        int hour = 0;
        int minutes = 0;
        int second = 0;
       
        if(date != null)
        {
            // Only the hour, minute and second are written, each padded to two digits. The date
            // part and the pattern are ignored, and a null date gives "00:00:00".
            hour = date.getHours();
            minutes = date.getMinutes();
            second = date.getSeconds();                    
        }
        
        if(hour < 10)
            toAppendTo.append("0"); //$NON-NLS-1$
        toAppendTo.append(hour);
        toAppendTo.append(":");//$NON-NLS-1$

        if(minutes < 10)
            toAppendTo.append("0"); //$NON-NLS-1$
        toAppendTo.append(minutes);
        toAppendTo.append(":");//$NON-NLS-1$

        if(second < 10)
            toAppendTo.append("0"); //$NON-NLS-1$
        toAppendTo.append(second);        

        return toAppendTo;
    }
}
