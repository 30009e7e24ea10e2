/*
 * Chart panel for time-curve charts that builds its own tooltip text from the mouse position and
 * finds the chart entity under a point. getToolTipText turns the mouse location into chart
 * coordinates and reads the values there from the domain and range axes, which it casts to
 * ExtendDateAxis and ExtendNumberAxis. It then formats those values through the shared tooltip
 * generator, or through a Y number format given to setYFormat. getEntity searches the entity
 * collection filled during drawing and skips items whose renderer has line plotting turned off.
 */
package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.util.DebugTracer;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Iterator;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;

/**
 *
 * Facility to get the bounds for the rettangle of the current item in focus
 *
 */

public class ExtendChartPanel extends ChartPanel{
	/**
	 * Fetched on the first tooltip that has values, then reused.
	 */
	private ExtendStandardXYToolTipGenerator labelGenerator = null;
	/**
	 * When set, this takes precedence over both Y formats of the generator.
	 */
	private NumberFormat yFormat = null;
	private String  currentSeriesName = null;

	public ExtendChartPanel(final JFreeChart chart) {
		// Uses a preferred size of 680x420, a minimum draw size of 300x200 and a maximum draw size
		// of 1024x768, with every option flag on; the next three constructors keep these sizes.
		super(chart,680,420,300,200,1024,768,true,true,true,true,true,true);
	}

	public ExtendChartPanel(final JFreeChart chart, final boolean useBuffer,final boolean properties,final boolean save,final boolean print,final boolean zoom, final boolean tooltips)  {
		super(chart,680,420,300,200,1024,768,useBuffer,properties,save,print,zoom,tooltips);
	}

	public ExtendChartPanel(final JFreeChart chart,final boolean useBuffer) {
		super(chart,680,420,300,200,1024,768,useBuffer,true,true,true,true,true);
	}

	public ExtendChartPanel(final JFreeChart chart,final boolean properties,final boolean save,final boolean print,final boolean zoom, final boolean tooltips) {

		super(chart,680,420,300,200,1024,768,true,properties,save,print,zoom,tooltips);
	}

	public  ExtendChartPanel(
							final JFreeChart chart,
							final int width,
							final int height,
							final int minimumDrawWidth,
							final int minimumDrawHeight,
							final int maximumDrawWidth,
							final int maximumDrawHeight,
							final boolean useBuffer,
							final boolean properties,
							final boolean save,
							final boolean print,
							final boolean zoom,
							final boolean tooltips) {
		super(chart,width,height,minimumDrawWidth,minimumDrawHeight,maximumDrawWidth,maximumDrawHeight,useBuffer,properties,save,print,zoom,tooltips);
	}

	/**
	 * sets the number format for the y axis
	 */

	void setYFormat(final NumberFormat yFormat){
	 // A null argument is ignored, so the earlier format stays in use.
	 if(yFormat!=null) this.yFormat = yFormat;
	}

	/**
	 * return the tool tip text
	 */

	public String getToolTipText(final MouseEvent e ) {

		Object[] items = new Object[2];
		String result = null;
		Insets insets = this.getInsets();
		// Removes the border insets and undoes the panel scaling; with insets.left 5, a scale of 2
		// and mouse x 205, x becomes 100.
		int x = (int) ((e.getX() - insets.left) / this.getScaleX());
		int y = (int) ((e.getY() - insets.top) / this.getScaleY());

		XYPlot plot  = this.getChart().getXYPlot();
		ExtendDateAxis xAxis = (ExtendDateAxis)plot.getDomainAxis();
		ExtendNumberAxis yAxis = (ExtendNumberAxis)plot.getRangeAxis();
		Number incomingY = yAxis.getValueAtAxis(y);
		long incomingX = xAxis.getValueAtAxis(x);

		// A null result means Swing shows no tooltip, so there is none when the Y value is missing
		// or the time is not positive.
		if( incomingY != null && incomingX > 0)
		{
		// get the labels generator if not  already available
			if (this.labelGenerator == null) {
				this.labelGenerator = ExtendStandardXYToolTipGenerator.getToolTipInstance();
			}

// get the date
			Number xx = new Long(incomingX);
			// A date format for X wins; otherwise X is formatted as a plain number.
			if(labelGenerator.getXDateFormat() !=null   )
				items[0] = labelGenerator.getXDateFormat().format(xx);
			else // default to numbers
				items [0] = labelGenerator.getXFormat().format(xx);

			//Hour should be Add with offset time
			try
			{
				// Reads the first two characters as the hour; only when the offset brings it to 24
				// or more is that prefix replaced, e.g. "23:10:05" with offset 2 becomes
				// "25:10:05". A parse failure is traced and the text is kept.
				String temp = ((String)items [0]).substring(0, 2);
				int hour = Integer.parseInt(temp);
				int offsetTime = xAxis.getHourOffset(incomingX);
				hour += offsetTime;
				if (hour >= 24)
				{
					items [0] = hour + ((String)items [0]).substring(2);
				}
			}
			catch(Exception ex)
			{
				DebugTracer.trace(ex);
			}

			if(this.yFormat !=null ) {
				items[1]=this.yFormat.format(incomingY);
			}
			else if(labelGenerator.getYDateFormat() != null   )
				items[1] = labelGenerator.getYDateFormat().format(incomingY);
			else // default to numbers
				items [1] = labelGenerator.getYFormat().format(incomingY);

			// The X text is format argument {0} and the Y text is argument {1}.
			result = MessageFormat.format(labelGenerator.getFormatString(), items);
		}
		return result;
	}



	/** finds the correct entitiy given the mouse coordinates
	 *
	 */

	public ChartEntity getEntity(final double x,final double y) {

		ChartEntity result = null;
		// These are the entities recorded at the last paint, for example those that
		// ExtendStandardXYItemRenderer adds for each point.
		EntityCollection entities = getChartRenderingInfo().getEntityCollection();
		for (Iterator it = entities.iterator(); it.hasNext();){
			ChartEntity e = (ChartEntity) it.next();
			if (e.getArea().contains(x, y)){
				// have a match - check its an item
				if (e instanceof XYItemEntity){
				    /*check to see of the enity has been drawn or not*/
				    XYItemEntity xyItemEntity = ( XYItemEntity )e; 
				    // get the plotand the corresponding render
				    XYPlot selected = getChart().getXYPlot();
				    // Looks up the renderer mapped to the entity's dataset and falls back to the
				    // plot's primary renderer when none is mapped.
				    XYItemRenderer renderer = selected.getRenderer(selected.indexOf( xyItemEntity.getDataset() ));
				    if (renderer == null){
				        // use the more-likely default
				        renderer = selected.getRenderer();
				    }
				    if (renderer instanceof StandardXYItemRenderer){
				        StandardXYItemRenderer rr = (StandardXYItemRenderer) renderer;
				        // The search moves on past points whose renderer does not plot lines.
				        if(!rr.getPlotLines()) continue;                
				    }
					// The first item entity that contains the point wins; null is returned when
					// none matches.
					result = e;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns the Current series name
	 *
	 */

	public String getCurrentSeriesName() {
	    return currentSeriesName;
	}
	/**
	 * Sets the current series name
	 */

	public void setCurrentSeriesName(String currentSeriesName) {
	    this.currentSeriesName = currentSeriesName;
	}

}
