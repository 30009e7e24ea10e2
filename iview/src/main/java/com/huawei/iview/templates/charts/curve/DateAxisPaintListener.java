package com.huawei.iview.templates.charts.curve;

/**
 * Callback used by the x axis while it paints.
 */
public interface DateAxisPaintListener
{
	/**
	 * this method is called when the x axis
	 * is painted
	 */
	void paint();
	
}
