package com.huawei.iview.templates.charts;

import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.Serializable;

/**
 * Abstract base class to hold the chart/graph Style information. Derived from this
 * such that each chart has its own style information class.
 *
 */

public abstract class ChartStyleInformation implements Serializable
{
   
    /**
     * Every field starts null or zero, so a getter returns null or 0 until its setter has run;
     * callers must handle the unset case.
     */
    private String chartTitle = null;
   
    private Dimension chartSize = null;
    private Color chartBackgroundColor = null;
   
    private Font legendFont = null;
    private Color legendBackgroundColor = null;
    private String legendPosition = null;
   
    private String[] seriesLabels = null;
    private String[] pointLabels = null;
    private Color[] seriesColors = null;
    private int chartDepth = 0;
    private int chartElevation = 0;
    private int chartRotation = 0;

    /**
     * Get the chart title
     * @return - chart title
     */    
    public String getChartTitle() {
        return chartTitle;
    }
    /**
     * Set the chart title
     * @param title - chart title
     */        
    public void setChartTitle(String title) {
        chartTitle = title;
    }
    /**
     * Get the chart background color
     * @return - the background color
     */        
    public Color getChartBackground() {
        return chartBackgroundColor;
    }

    /**
     * Get the chart size
     * @return - the chart size
     */        
    public Dimension getChartSize() {
        return chartSize;
    }
    /**
     * Set the chart size
     * @param width - chart width
     * @param height - chart height
     * @exception NumberFormatException - thrown if the String contents were not parseable into integers
     */        
    public void setChartSize(String width, String height) throws NumberFormatException {	
		try {
			// Integer.parseInt rejects null, blank and padded strings such as " 300". A negative
			// value is accepted here and reaches the Dimension unchanged.
			chartSize = new Dimension (Integer.parseInt(width), Integer.parseInt(height));
		} catch (NumberFormatException nfe) {
			DebugTracer.trace (DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartSize", "Error while setting chart size : "+ nfe);
			throw nfe;
		}
    }
    /**
     * Set the chart background color
     * @param background - String array representing Red, Green, Blue
     * @exception NumberFormatException - thrown if the String contents were not parseable into integers
     */        
    public void setChartBackground(String[] background) throws NumberFormatException {
		try {
			// The array needs at least three elements in red, green, blue order; a shorter array
			// throws ArrayIndexOutOfBoundsException, which this catch does not trace. Values
			// outside 0 to 255 make the Color constructor throw IllegalArgumentException, which is
			// also not traced.
			chartBackgroundColor = new Color(Integer.parseInt(background[0]), Integer.parseInt(background[1]), Integer.parseInt(background[2]));
		} catch (NumberFormatException nfe) {
			DebugTracer.trace (DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartBackground", "Error while setting chart Background color : "+ nfe);
			throw nfe;
		}
    }
   
    /**
     * Get the legend font
     * @return - the font
     */            
    public Font getLegendFont() {
        return legendFont;
    }
    /**
     * Sets the legend font
     * @param name - name of the font
     * @param style - Font style 
     * @param size - Font size
     * @exception NumberFormatException - thrown if the String contents were not parseable into integers
     */                
    public void setLegendFont(String name, String style, String size) throws NumberFormatException {
        // The style match ignores case, and any other text, including null, falls back to plain.
        // For example "bold+italic" gives BOLD + ITALIC, the combined style value 3.
        int fontStyle = Font.PLAIN;
        if ("BOLD".equalsIgnoreCase( style ) ) {
            fontStyle = Font.BOLD;
        } else if ("ITALIC".equalsIgnoreCase( style ) ) {
            fontStyle = Font.ITALIC;
        } else if ("BOLD+ITALIC".equalsIgnoreCase( style ) ) {
            fontStyle = Font.BOLD + Font.ITALIC;
        } else {
            fontStyle = Font.PLAIN;
        }
		try {
			// The style is resolved before the size is parsed, so a bad size leaves the previous
			// legendFont unchanged.
			legendFont = new Font(name, fontStyle, Integer.parseInt(size));
		} catch (NumberFormatException nfe) {
			DebugTracer.trace (DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setLegendFont", "Error while setting chart legend font : "+ nfe);
			throw nfe;
		}
    }

    /**
     * Get the legend background
     * @return - the background color
     */                
    public Color getLegendBackground() {
        return legendBackgroundColor;
    }
    /**
     * Sets the legend background
     * @param background - String array representing Red, Green, Blue
     * @exception NumberFormatException - thrown if the String contents were not parseable into integers
     */                    
    public void setLegendBackground(String[] background) throws NumberFormatException {
		try {
			// Follows the same three-element red, green, blue rules as the chart background.
			legendBackgroundColor = new Color(Integer.parseInt(background[0]), Integer.parseInt(background[1]), Integer.parseInt(background[2]));
		} catch (NumberFormatException nfe) {
			DebugTracer.trace (DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setLegendBackground", "Error while setting chart legend background : "+ nfe);
			throw nfe;
		}        
    }

    /**
     * Get the legend position.
     * @return - the position
     */                    
    public String getLegendPosition() {
        return legendPosition;
    }

    /**
     * Sets the legend position.
     * @param position - position
     */                    
    public void setLegendPosition(String position) {
        legendPosition = position;
    }
   
    /**
     * Get the series label, or the column header, for each of the series. 
     * @return - all the series labels.
     */    
    public String[] getSeriesLabel() {
        return seriesLabels;
    }

    /**
     * Set the series label, or the column header, for each of the series. 
     * @param labels - the series labels
     */    
    public void setSeriesLabel(String[] labels) {
        // The array is stored by reference, so later changes made by the caller show through the
        // getter.
        seriesLabels = labels;
    }

    /**
     * Get the labels of each of the series points.
     * @return - the point labels.
     */        
    public String[] getPointLabel() {
        return pointLabels;
    }

    /**
     * Set the labels of each of the series points.
     * @param labels - the point labels.
     */            
    public void setPointLabel(String[] labels) {
        pointLabels = labels;
    }
   
    /**
     * Get the series colors.
     * @return the colors.
     */        
    public Color[] getSeriesColors() {
        return seriesColors;
    }

    /**
     * Set the series colors.
     * @param colors - the colors.
     * @exception NumberFormatException - thrown if the String contents were not parseable into integers
     */            
    public void setSeriesColors(String[][] colors) throws NumberFormatException {
		// Each row of colors holds red, green, blue strings for one series, and the result index
		// matches the row index.
		try {
			// The new array is assigned before parsing starts. A failure partway leaves
			// seriesColors holding the colors already built, with null in every later slot.
			seriesColors = new Color[colors.length];
			for(int series_num = 0; series_num < colors.length; series_num++) {
				seriesColors[series_num] = new Color(Integer.parseInt(colors[series_num][0]), Integer.parseInt(colors[series_num][1]), Integer.parseInt(colors[series_num][2]));
			}
		} catch (NumberFormatException nfe) {
			DebugTracer.trace (DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setSeriesColors", "Error while setting series colors : "+ nfe);
			throw nfe;
		}    
    }

    /**
     * Get the chart depth
     * @return the chart depth
     */        
    public int getChartDepth() {
        return chartDepth;
    }
    
    /**
     * Set the chart depth
     * @param depth - the depth
     * @exception NumberFormatException - thrown if the String contents were not parseable into integers
     */            
    public void setChartDepth(String depth) throws NumberFormatException {  
		try {
			// Depth, elevation and rotation are parsed without any range check, so negative values
			// are kept as given.
			chartDepth = Integer.parseInt(depth);
		} catch (NumberFormatException nfe) {
			DebugTracer.trace (DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartDepth", "Error while setting chart depth : "+ nfe);
			throw nfe;
		}
    }

    /**
     * Get the chart elevation
     * @return the chart elevation
     */        
    public int getChartElevation() {
        return chartElevation;
    }

    /**
     * Set the chart elevation
     * @param elevation - the elevation
     * @exception NumberFormatException - thrown if the String contents were not parseable into integers
     */                
    public void setChartElevation(String elevation) throws NumberFormatException {
		try {
			chartElevation = Integer.parseInt(elevation);
		} catch (NumberFormatException nfe) {
			DebugTracer.trace (DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartElevation", "Error while setting chart elevation : "+ nfe);
			throw nfe;
		}    
    }

    /**
     * Get the chart rotation
     * @return the chart rotation
     */                
    public int getChartRotation() {
        return chartRotation;
    }
    
    /**
     * Set the chart rotation
     * @param rotation - the rotation
     * @exception NumberFormatException - thrown if the String contents were not parseable into integers
     */                    
    public void setChartRotation(String rotation) throws NumberFormatException {
		try {
			chartRotation = Integer.parseInt(rotation);
		} catch (NumberFormatException nfe) {
			DebugTracer.trace (DebugTracer.SOFTWARE_ERROR, "ChartStyleInformation", "setChartRotation", "Error while setting chart rotation : "+ nfe);
			throw nfe;
		}        
    }
}
