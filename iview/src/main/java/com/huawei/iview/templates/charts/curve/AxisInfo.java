package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.util.DebugTracer;

import java.util.ResourceBundle;

import org.jfree.data.Range;

/**
 * extend axis information class
 *
 */
public class AxisInfo
{
   
    /*resource bundle for external strings*/
    public static ResourceBundle res =  ResourceBundle.getBundle("com.huawei.iview.templates.charts.curve.Res"); //$NON-NLS-1$

    /* Default Final values for Y Axis*/
    private static final Range DEFAULT_RANGE = new Range(0, 100);
    /**
     * The default basic unit of 2 sits within the default range upper bound of 100, so it also
     * passes the check in setYAxisBasicScaleUnit.
     */
    private static final int DEFAULT_YAXIS_BASIC_UNIT = 2;
    private static final int DEFAULT_YAXIS_SHOW_UNIT = 5;

    /* Default Final values for X Axis*/
    private static final double DEFAULT_XAXISSCOPE = 150000;
    /**
     * The default scope of 150000 ms is 150 seconds, which leaves room for the default basic unit
     * of 5.
     */
    private static final int DEFAULT_XAXIS_BASIC_UNIT = 5;
    private static final int DEFAULT_XAXIS_SHOW_UNIT = 5;
    /**
     * These labels are read from the resource bundle when the class loads, so a missing key makes
     * class initialisation fail.
     */
    private static final String DEFAULT_XAXISLABEL = res.getString("Time"); //$NON-NLS-1$
    private static final String DEFAULT_YAXISLABLE = res.getString("Value"); //$NON-NLS-1$

    /* Y Axis settable properties. Default to DEFAULT Construct*/
    private Range yAxisRange = null;
    private int yAxisBaiscUnit;
    private int yAxisShowUnit;
   
    /* X Axis settable properties. Default to DEFAULT Construct*/
    private double xAxisScope;
    private int xAxisBasicUnit;
    private int xAxisShowUnit;
    private String xAxisLabel;
    private String yAxisLabel;
    /*Time value convert */
    private static final int SECOND_TO_MILLISECOND = 1*1000;
   
    /*default Constructor*/
    public AxisInfo()
    {
        /*Y Axis Properties*/
        yAxisRange = DEFAULT_RANGE;
        yAxisBaiscUnit = DEFAULT_YAXIS_BASIC_UNIT;
        yAxisShowUnit = DEFAULT_YAXIS_SHOW_UNIT;
       
        /*X Axis Properties*/
        xAxisScope= DEFAULT_XAXISSCOPE;
        xAxisBasicUnit = DEFAULT_XAXIS_BASIC_UNIT;
        xAxisShowUnit = DEFAULT_XAXIS_SHOW_UNIT;
       
        /*X Axis Label*/
        xAxisLabel = DEFAULT_XAXISLABEL;
        yAxisLabel = DEFAULT_YAXISLABLE;
       
    }
   
    /**
      * Set Y Axis range
      * @param lowerBound Y Axis lower limit
      * @param upperBound Y Axis upper limit
      */   
    public void setYAxisRange(double lowerBound, double upperBound)
    {
        try
        {
            // Range rejects a lower bound above the upper bound. In that case the range falls back
            // to the default 0..100 instead of keeping the previous value.
            yAxisRange = new Range(lowerBound, upperBound);
        }
        catch(Exception exp)
        {
            DebugTracer.trace(exp);
            yAxisRange = DEFAULT_RANGE;
        }
    }
   
    /**
     * Get Y Axis range
     * @return Y Axis range
     */
    public Range getYAxisRange()
    {
        return yAxisRange;
    }
   
    /**
     * Set Y Axis basic scale unit
     * @param basicUnit Y Axis basic scale unit
     */
    public void setYAxisBasicScaleUnit(int basicUnit)
    {
        // The check uses the upper bound of the current range, so set the range before the basic
        // unit. A value out of range is ignored silently.
        if(basicUnit >= 1 && basicUnit <= yAxisRange.getUpperBound())
            yAxisBaiscUnit = basicUnit;
    }
   
    /**
     * Get Y Axis basic scale unit
     * @return Y Axis basic scale unit       
     */
    public int getYAxisBasicScaleUnit()
    {
        return yAxisBaiscUnit;
    }
   
    /**
     * Set Y Axis show scale unit
     * @param showUnit Y Axis show scale unit
     */
    public void setYAxisShowScaleUnit(int showUnit)
    {
        // Unlike the basic unit, the show unit is stored without any check.
        yAxisShowUnit = showUnit;
    }
   
    /**
     * Get Y Axis show scale unit
     * @return Y Axis show scale unit
     */
    public int getYAxisShowScaleUnit()
    {
        return yAxisShowUnit;
    }
   
    /**
     * Set X Axis basic scale unit
     * @param basicUnit X Axis basic scale unit
     */
    public void setXAxisBasicScaleUnit(int basicUnit)
    {
        /* Verify the basic scale units are with the scope range
         */
        int showScope= (int)getXAxisScope() / SECOND_TO_MILLISECOND;
        // The check is done in seconds: for example, a scope of 150000 ms gives 150, so units from
        // 1 to 150 are accepted. Any other value is ignored silently.
        if(basicUnit >= 1 && basicUnit <= showScope)
            xAxisBasicUnit = basicUnit;
    }
   
    /**
     * Get X Axis basic scale unit
     * @return X Axis basic scale unit     
     */
    public int getXAxisBasicScaleUnit()
    {
        return xAxisBasicUnit;
    }
   
    /**
     * Set X Axis show scale unit
     * @param showUnit X Axis show scale unit
     */
    public void setXAxisShowScaleUnit(int showUnit)
    {
        xAxisShowUnit = showUnit;
    }
   
    /**
     * Get X Axis show scale unit
     * @return X Axis show scale unit
     */
    public int getXAxisShowScaleUnit()
    {
        return xAxisShowUnit;
    }
   
    /**
     * Set X Axis scope, given in seconds
     * @param showScope X Axis scope
     */
    public void setXAxisScope(int showScope)
    {
        if(showScope >= 1)
            xAxisScope = showScope * SECOND_TO_MILLISECOND;
    }
   
    /**
     * Get X Axis scope
     * @return X Axis scope
     */
    public double getXAxisScope()
    {
        return xAxisScope;
    }
   
    /**
     * Set X Axis label
     * @param axisLable X Axis label
     */
    public void setXAxisLabel(String axisLable)
    {
    	xAxisLabel = axisLable;
    }
   
    /**
     * Get X Axis label
     * @return X Axis label
     */
    public String getXAxisLabel()
    {
        return xAxisLabel;
    }
   
    /**
     * Set Y Axis label
     * @param axisLable Y Axis label
     */
    public void setYAxisLabel(String axisLable)
    {
    	yAxisLabel = axisLable;
    }
   
    /**
     * Get Y Axis label
     * @return Y Axis label
     */
    public String getYAxisLabel()
    {
        return yAxisLabel;
    }
}
