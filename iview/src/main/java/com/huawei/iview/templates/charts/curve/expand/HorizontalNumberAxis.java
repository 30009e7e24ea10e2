/*
 * A JFreeChart number axis for a horizontal axis that scrolls to follow the latest horizontal
 * value of incoming task info events. It keeps a fixed visible length and draws its own major and
 * minor tick marks, optional custom labels from a MarkSeries, optional task names, and a red
 * pointer. numTaskInfoChanged moves the range so it ends at the new value, stores labels in
 * markSeries and fires a HorizontalAxisChangedEvent to range listeners. drawTickMarksAndLabels
 * saves dataArea and rebuilds units, the pixel positions of all marks. The pointer and
 * getValueAtAxis methods read those fields, so they only give results after the axis has been
 * drawn once.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.data.Range;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

public class HorizontalNumberAxis extends NumberAxis implements
		NumTaskInfoChangedListener{

	private final static double DEFAULT_LOWER = 0;
	
	private final static double DEFAULT_UPPER = 10;
	
	/**
	 * With DEFAULT_LOWER this makes the starting range [-10, 0], which ends at the begin value.
	 */
	private final static double DEFAULT_VISIBLE_LENDTH = 10;
	
	private final static int DEFAULT_SHOW_UNIT = 5;
	
	/**
	 * Number of sub-intervals between two adjacent major ticks; drawing puts basicScaleUnit - 1
	 * minor marks between each pair.
	 */
	private int basicScaleUnit = DEFAULT_SHOW_UNIT;
	
	/**
	 * lower, upper and visibleLength are only updated by setRange(double, double), not by
	 * setRange(Range).
	 */
	private double lower = DEFAULT_LOWER;
	
	private double upper = DEFAULT_UPPER;
	
	/**
	 * When beginValueEnabled is set, ticks whose label parses to less than this value get no
	 * label.
	 */
	private double beginValue = DEFAULT_LOWER;
	
	private boolean beginValueEnabled = true;
	
	/**
	 * Last horizontal value handled; it starts as NaN so the first event never counts as a
	 * duplicate, because NaN equals nothing.
	 */
	private double oldValue = Double.NaN;
	
	private String xLabel = null;
	
	private double visibleLength = DEFAULT_VISIBLE_LENDTH;
	
	private MarkSeries markSeries = new MarkSeries(5000);
	
	private boolean customLabel = false;
	
	private boolean autoscroll = true;
	
	
	/**
	 * Created on the first addRangeChangedListener; until then fireAxisChange does nothing.
	 */
	private transient EventListenerList listenerList = null;
	
	
	/**
	 * One event object is reused for every fire, with its bounds overwritten each time; resetAxis
	 * replaces it.
	 */
	private HorizontalAxisChangedEvent axisEvent = 
		new HorizontalAxisChangedEvent(this);
	
	/**
	 * Rotation for task name labels, in radians; more than 60 names override it with -PI/2.
	 */
	private double angle = -Math.PI / 4;
	
	TextAnchor textAnchor = TextAnchor.BASELINE_RIGHT;

	/**
	 * Data area of the last draw; the pointer and value lookups return early or NaN while it is
	 * null.
	 */
	private Rectangle2D dataArea = null;
	
	private boolean isShowTaskNum = false;
	
	/**
	 * Maps task name to a Double fraction of the data area width, so 0.5 draws the name at the
	 * middle.
	 */
	protected Hashtable taskNamePosition = new Hashtable();
	
	private boolean isPointerVisible = false;
	
	/**
	 * Triangle vertices from the last drawPointer, kept for hit testing in isInPointerScope.
	 */
	private int[] xpoints = null;
	
	private int[] ypoints = null;
	
	/**
	 * Pointer pixel x, snapped to an entry of units; it stays at MAX_VALUE until a snap succeeds.
	 */
	private double pointerPosition = Double.MAX_VALUE;
	
	private static final double MAX_POINTER_PERCENT = 1;
	
	/**
	 * Pointer location as a fraction of the data area width, from 0 at the left to 1 at the right.
	 */
	private double percent = MAX_POINTER_PERCENT;
	
	/**
	 * total scale units
	 */
	private ArrayList units = new ArrayList();
	
	/**
	 * every scale gap, releated with basicScaleUnit
	 */
	private double gap = 0.2;
	
	
	public HorizontalNumberAxis() {
		
		this.setBeginValueEnabled(true);
		this.setBeginValue(lower);
		// The range ends at the begin value and spans visibleLength, so [-10, 0] by default.
		this.setRange(lower - visibleLength, lower);
		
		// Leaves 1 as the only standard tick unit, so automatic tick selection can only choose it.
		this.setTickUnitSize(1);
	
		// Zero margins make the range bounds map exactly onto the data area edges, which the
		// pointer and getValueAtAxis maths rely on.
		this.setLowerMargin(0);
	    this.setUpperMargin(0);
	}
	
	public void setTickUnitSize(double size){
		setTickUnitSize(new double[]{size});
	}
	
	public void setTickUnitSize(double size, NumberFormat formatter){
		setTickUnitSize(new double[]{size}, formatter);
	}
	
	
	public void setTickUnitSize(double[] size){
		NumberFormat formatter = NumberFormat.getInstance();
		setTickUnitSize(size, formatter);
	}
	
	/**
	 * Sizes of zero or less are skipped; a null array, or one with no positive size, leaves the
	 * standard tick units unchanged.
	 */
	public void setTickUnitSize(double[] size, NumberFormat formatter){
		if(size == null){
			return;
		}
		
		TickUnits tickUnits = new TickUnits();
		//fall back to the default format when formatter is null
		if(formatter == null){
			formatter = NumberFormat.getInstance();
		}
		
		for(int i = 0; i < size.length; i++){
			if(size[i] <= 0){
				continue;
			}
			
			tickUnits.add(new NumberTickUnit(size[i], formatter));
		}
		
		if(tickUnits.size() == 0){
			return;
		}
		
		this.setStandardTickUnits(tickUnits);
	}
	
	/**
	 * set the visible length of the axis range
	 * 
	 * @param length
	 */
	public void setVisibleLength(double length){
		//parameter check
		if(length > 0){
			// A length of zero or less is not stored, and the setRange call below then throws
			// because lower is not below upper.
			visibleLength = length;
		}
			
		// Keeps the current upper bound and moves only the lower one.
		double upper = getRange().getUpperBound();
		setRange(upper - length, upper);
	}
	
	public double getVisibleLength(){
		return visibleLength;
	}
	
	public void setBasicScaleUnit(int count){
		// Negative counts are ignored, and an unchanged count fires no event.
		if(count < 0){
			return;
		}
		
		if(basicScaleUnit == count){
			return;
		}
		
		basicScaleUnit = count;
		notifyListeners(new AxisChangeEvent(this));
	}
	
	public int getBasicScaleUnit(){
		return basicScaleUnit;
	}
	
	public void setRange(double lower, double upper){
		// Equal or reversed bounds throw; the visible length is derived, so (-10, 0) gives 10.
		if(lower >= upper){
			throw new IllegalArgumentException(
            "Range's upper must be greater than lower");
		}
		
		this.lower = lower;
		this.upper = upper;
		
		this.visibleLength = upper - lower;
		
		super.setRange(lower, upper);
	}
	
	public void setBeginValue(double beginValue){
		if(Double.isNaN(beginValue)){
			throw new IllegalArgumentException("beginValue can't be Double.NaN");
		}
		
		this.beginValue = beginValue;
		notifyListeners(new AxisChangeEvent(this));
	}
	
	public void setBeginValueEnabled(boolean beginValueEnabled){
		
		this.beginValueEnabled = beginValueEnabled;
		notifyListeners(new AxisChangeEvent(this));

	}
	
	/**
	 * Unlike the other setters, this fires no axis change event.
	 */
	public void setCustomLabelEnabled(final boolean flag){
		customLabel = flag;
	}
	
	public double getBeginValue(){
		return beginValue;
	}
	
	public boolean isBeginValueEnabled(){
		return beginValueEnabled;
	}
	
	public boolean isCustomLabelEnabled(){
		return customLabel;
	}
	
	/**
     * Add a listener to the list.  The listener will be notified whenever
     * the visible range (or some other attribute) is changed.
     *
     * @param listener  the listener.
     */
    public synchronized void addRangeChangedListener(
    		HorizontalAxisChangedListener listener) {
    	if(listener == null){
    		return;
    	}
    	
    	if (this.listenerList == null) {
    		this.listenerList = new EventListenerList();
        }
        this.listenerList.add(HorizontalAxisChangedListener.class, listener);
    }

    public synchronized void removeRangeChangedListener(
    		HorizontalAxisChangedListener listener) {
    	if(listener == null){
    		return;
    	}
    	
    	if(this.listenerList == null){
    		return;
    	}
    	
        this.listenerList.remove(HorizontalAxisChangedListener.class, listener);
    }
	
    /**
     * set long words display angle
     * 
     * @param _angle
     * 					Anti-clockwise angle to rotate the string by
     * @param ta
     * 					text display direction, default:TextAnchor.BASELINE_RIGHT
     */
	public void setAngle(double _angle, TextAnchor ta) {
		// A null anchor keeps the old anchor but still applies the new angle.
		if(angle == _angle && ta == textAnchor){
			return;
		}
		
		if(ta != null){
			textAnchor = ta;
		}
		
		angle = _angle;
		
		notifyListeners(new AxisChangeEvent(this));
	}
	
	public double getAngle(){
		return angle;
	}
	
	public TextAnchor getTextAnchor(){
		return textAnchor;
	}
	
	final void setMaximumItemCount(final int maximum){
		if(maximum < 0){
			return;
		}
		markSeries.setMaximumItemCount(maximum);
	}
	
	final int getMaximumItemCount(){
		return markSeries.getMaximumItemCount();
	}
	
	final void setAutoscroll(final boolean auto){
		autoscroll = auto;
	}
	
	final boolean isAutoscroll(){
		return autoscroll;
	}
	
	final void clear(){
		markSeries.clear();
	}
	
	final MarkSeries getMarkSeries(){
		return markSeries;
	}
	
	  protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor, 
	            Rectangle2D plotArea, 
	            Rectangle2D dataArea, RectangleEdge edge) {
	       
	        AxisState state = new AxisState(cursor);
	        
	        this.dataArea = dataArea;

	        // Task name mode draws only the names and returns early: no tick marks or labels are
	        // drawn and units is not rebuilt.
	        if(isShowTaskNum && isAxisLineVisible()){
	        	double angleVal = angle;
	        	Font font = new Font("SansSerif", Font.PLAIN, 12);
	        	// More than 60 names are drawn upright in a smaller font.
	        	if (60 < taskNamePosition.size()) {
	        		angleVal = -Math.PI / 2;
	        		font = new Font("SansSerif", Font.PLAIN, 10);
	        	}
	        	g2.setPaint(Color.BLACK);
	            g2.setFont(font);
	            FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
	            
	            if (!taskNamePosition.isEmpty()) {
	                Enumeration positionEnumer = taskNamePosition.keys();
	                while(positionEnumer.hasMoreElements()){
	                    String taskName = (String) positionEnumer.nextElement();
	                    Double position = (Double) taskNamePosition.get(taskName);

	                    // Fraction to pixel, e.g. width 400, minX 50 and position 0.25 give x =
	                    // 150.
	                    float x = (float) (dataArea.getWidth() * position
	                            + dataArea.getMinX());
	                    float y = (float) cursor;
	                    this.setLabel("");
	                    ExtandRefineryUtilities.drawRotatedString(taskName, g2, x, y, textAnchor,
	                            textAnchor, angleVal);
	                }
	            }
	            // Ticks are still computed so the state carries them; the cursor moves down by one
	            // line of the name font.
	            List ticks = refreshTicks(g2, state, dataArea, edge);
	            state.setTicks(ticks);
	            state.cursorDown(metrics.getHeight());
	            return state;
	        }else{
	        	if (isAxisLineVisible()) {
		            drawAxisLine(g2, cursor, dataArea, edge);
		        }
	        }


	        double ol = this.getTickMarkOutsideLength();
	        double il = this.getTickMarkInsideLength();
	        List ticks = refreshTicks(g2, state, dataArea, edge);
	        state.setTicks(ticks);
	        g2.setFont(getTickLabelFont());
	        
	        Iterator iterator = ticks.iterator();
	        double firstX = -1;
	        ValueTick t = null;
	        ValueTick firstTick = null;
	        ValueTick lastTick = null;
	        Line2D mark = null;
	        // Rebuilt on each draw, so units always matches the ticks just drawn.
	        units.clear();
	        // Tick text is read back in the default locale, in which the tick units format; its
	        // grouping separator is removed first.
	        String groupingSeparator = String.valueOf(new DecimalFormatSymbols().getGroupingSeparator());
	        NumberFormat tickFormat = NumberFormat.getInstance();
	        while (iterator.hasNext()) {
	        	t = (ValueTick)iterator.next();
	        	
	        	if(isTickLabelsVisible()){
		        	String tickText = t.getText();
		        	tickText = tickText.replace(groupingSeparator, "");
		        	
		        	// Whether a tick is labelled depends on its numeric text, read back with the
		        	// default locale format.
		        	if(needDrawTick(tickText, tickFormat)){
		        		//ellipsis part,display x label
		        		if(customLabel && markSeries.getItemCount() != 0){
		        			// With custom labels on and marks present, the numeric text is
		        			// replaced by the series label for the parsed tick value.
		        			tickText = markSeries.getXLabel(tickFormat.parse(tickText, new ParsePosition(0)).doubleValue());
		        		}
		        	
		        		g2.setPaint(getTickLabelPaint());
		            
		                float[] anchorPoint = calculateAnchorPoint(t, cursor, 
		                		dataArea, edge);
		                ExtandRefineryUtilities.drawRotatedString(tickText, 
		                		g2, anchorPoint[0], anchorPoint[1],
		                			TextAnchor.TOP_CENTER, TextAnchor.TOP_CENTER, 0.0);
		        	}
		        }
	            if (isTickMarksVisible()) {
	                double xx = valueToJava2D(t.getValue(), dataArea, edge);
	                g2.setStroke(getTickMarkStroke());
	                g2.setPaint(getTickMarkPaint());
	                
	                if (edge == RectangleEdge.TOP) {
	                    mark = new Line2D.Double(xx, cursor - ol, xx, cursor + il);
	                } else if (edge == RectangleEdge.BOTTOM) {
	                    mark = new Line2D.Double(xx, cursor + ol+2, xx, cursor - il);
	                } 
	                g2.draw(mark);
	                
	                //get scale gap unit
	                if(firstX < 0){
	                	firstX = xx;
	                	firstTick = t;
	                }else{
	                	gap = (xx - firstX) / basicScaleUnit;
	                	
	                	for(int k = 1; k < basicScaleUnit; k++){
	                		units.add(new Double(firstX + gap * k));
	                		
	                		 //draw smaller scale
	                		mark = new Line2D.Double(firstX + gap * k, 
	                				cursor + ol, firstX + gap * k, cursor - il);
			                g2.draw(mark);
	                	}
	                	
	                	firstX = xx;
	                }
	                
	                // Major ticks are appended after their minor marks, so units stays in
	                // ascending pixel order.
	                units.add(new Double(xx));
	            }
	           
	        }
	        
	        //draw rest scale part
	        if(t != null && firstTick != null){
	        	lastTick = t;
	        	
	        	double firstxx = valueToJava2D(firstTick.getValue(), dataArea, edge);
	        	double lastxx = valueToJava2D(lastTick.getValue(), dataArea, edge);
	        	
	        	double frontValue = firstxx - gap;
	        	double nextValue = lastxx + gap;
	        	double lowerxx = valueToJava2D(getLowerBound(), dataArea, edge);
	        	double upperxx = valueToJava2D(getUpperBound(), dataArea, edge);
	        	
    			//need 1 more offset,lest producing floating-point inaccuracy
        		while(frontValue >= lowerxx - 1){
        			// E.g. firstxx 105, gap 10 and lowerxx 80 give marks at 95 and 85, stopping at
        			// 75 because it is below 79.
        			double val = frontValue;
        			units.add(0, new Double(val));
        			// A gap of zero or less would never move the value, so the loop stops after
        			// adding one entry and skips drawing it.
        			if(gap > 0){
        				frontValue -= gap;
        			}else {
                        break;
                    }
        			mark = new Line2D.Double(val, cursor + ol, val, cursor - il);
        			g2.draw(mark);
        		}
	        	
        		while(nextValue <= upperxx + 1){
        			double val = nextValue;
        			units.add(new Double(val));
        			if(gap > 0){
        				nextValue += gap;
        			}else {
                        break;
                    }
        			mark = new Line2D.Double(val, cursor + ol, val, cursor - il);
        			g2.draw(mark);
        		}
	        }
	        

	        // On a bottom edge the cursor moves past the tallest tick label plus 5 pixels.
	        double used = 0.0;
	        if (isTickLabelsVisible()) {
	            if (edge == RectangleEdge.TOP) {
	                used = findMaximumTickLabelHeight(ticks, g2, plotArea, 
	                        isVerticalTickLabels());
	                state.cursorUp(used);
	            }
	            else if (edge == RectangleEdge.BOTTOM) {
	                used = findMaximumTickLabelHeight(ticks, g2, plotArea, 
	                        isVerticalTickLabels());
	                state.cursorDown(used + 5.0);
	            }
	        }
	        return state;
	}
	
    /**
     * EventListenerList stores (class, listener) pairs, so the loop steps by two from the end,
     * calling the last added listener first.
     */
    protected void fireAxisChange(HorizontalAxisChangedEvent event) {
        if(listenerList == null){
        	return;
        }
    	Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == HorizontalAxisChangedListener.class) {
                ((HorizontalAxisChangedListener) listeners[i + 1])
                        .axisRangeChanged(event);
            }
        }
    }
	
	@Override
	public void numTaskInfoChanged(final NumTaskInfoChangedEvent event) {
		if(event == null){
			return;
		}
		
		// GENERAL events are ignored.
		if(event.getEventType() == NumTaskInfoChangedEvent.GENERAL){
			return;
		}
		
		AbstractNumTaskInfo task = event.getTaskInfo();
		if(task == null){
			return;
		}
		
		double newValue = task.getLastHorizontalValue();
		
		// The new range ends at the new value with the current visible length, e.g. value 42 and
		// length 10 give [32, 42].
		Range newRange = new Range(newValue - visibleLength, newValue);
		
		
		// Daemon tasks always move the range, whatever autoscroll is set to; they skip the
		// duplicate check, use addOrUpdate, and fire no range event.
		if(task instanceof DaemonTaskInfo){
			if(customLabel){
				markSeries.addOrUpdate(newValue, task.getLastHorizontalLabel());
			}
			
			//reset range
			setRange(newRange);
			
			// set last value
			oldValue = newValue;
			xLabel = event.getTaskInfo().getLastHorizontalLabel();
			return;
		}
		
		// if two sequence numbers are the same, drop it
		if(oldValue == newValue){
			return;
		}
		
		// Pending labels are copied into markSeries only with custom labels on, but the vector is
		// cleared either way so they do not pile up.
		Vector vLabels = task.getTempHorizontalLabel();
		
		if(customLabel){
			
			//update x tick label
			markSeries.add(newValue, task.getLastHorizontalLabel());
			
			MarkItem mark=null;
			if(!vLabels.isEmpty())
			{
				int count=vLabels.size();
				for (int  i=0;i<count;i++)
				{
					mark=(MarkItem)vLabels.get(i);
					if(mark!=null)
					{
						markSeries.add(mark);
					}
				}		
			}
		}
		vLabels.clear();
		
		// Without autoscroll the visible range stays put, yet listeners below still receive the
		// new range bounds.
		if(autoscroll){
			setRange(newRange);
		}
		
		
		
		xLabel = event.getTaskInfo().getLastHorizontalLabel();
		
		axisEvent.setLowerValue(newRange.getLowerBound());
		axisEvent.setUpperValue(newRange.getUpperBound());
		// Listeners get the new upper bound as the begin value.
		axisEvent.setBeginValue(newRange.getUpperBound());

		oldValue = newValue;
		fireAxisChange(axisEvent);
	}
	
	/**
	 * judge if need draw tick
	 * 
	 * @param text
	 * @param format the format that reads the text back
	 * @return
	 */
	private boolean needDrawTick(String text, NumberFormat format){
		// With the begin value disabled every tick is labelled; otherwise empty text gets no
		// label.
		if(!beginValueEnabled){
			return true;
		}
		
		if(text == null || text.length() == 0){
			return false;
		}
		
		double ori = format.parse(text, new ParsePosition(0)).doubleValue(); 
		if(ori < beginValue){
			return false;
		}
		
		return true;
	}
	
	/**
	 * according to x,y axis point on GraphEdit, get value on X Axis
	 * <p>
	 * to here,the chart should have been created
	 * <p>
	 * 
	 * @param x
	 */
	protected double getValueAtAxis(final double x){
		if(dataArea != null){
			//position
			double p = 0.0;
			
			double xLength = dataArea.getWidth();
			double miniX = dataArea.getMinX();	
			if(x < miniX || x > miniX + xLength){
				return Double.NaN;
			}
			
			// Pixel to value by linear interpolation, e.g. minX 50, width 400 and x 150 give p =
			// 0.25, so range [-10, 0] yields -7.5; points outside the data area give NaN.
			p = (x - miniX)/xLength;
			
			//get difference
			double lenght = getUpperBound() - getLowerBound(); 
			double difference = lenght * p;
			
			double currentValue = getLowerBound() + difference; 
			
			return currentValue;	
		}else{
			return Double.NaN;
		}
	}
	
	public void  setShowTaskNum(boolean showTaskNum){
		isShowTaskNum = showTaskNum;
	}
	
	/**
	 * Returns the live table, which callers fill to place task names.
	 */
	public Hashtable getTaskNamePosition(){
		return taskNamePosition;
	}

	final void setPointerVisible(final boolean isPointerVisible) {
		this.isPointerVisible = isPointerVisible;
	}
	
	final boolean isPointerVisible(){
		// The pointer is hidden while task names are shown, even if it has been set visible.
		return isPointerVisible && !isShowTaskNum;
	}
	
	/**
	 * Needs dataArea from a previous draw. It recomputes the pointer from percent so it snaps to
	 * the current marks, clamps it to the data area, then draws the vertical line, a mark extended
	 * 22 pixels below the axis and a filled 16 by 8 triangle.
	 */
	final void drawPointer(final Graphics2D g2){
		if(isPointerVisible()){
			// draw stroke
		    BasicStroke stroke = new BasicStroke(2, BasicStroke.CAP_BUTT,
		            BasicStroke.JOIN_BEVEL);
        	g2.setPaint(Color.RED);
        	g2.setStroke(stroke);
        	
            //draw vertical line
            setPointerPercent(percent);
            
        	double minX = dataArea.getMinX();
        	double maxX = dataArea.getMaxX();
        	
        	//go to lest
        	if(pointerPosition < minX){
        		pointerPosition = minX;
        	}else if(pointerPosition > maxX){
        		pointerPosition = maxX;
        	}
        	
            Line2D line = new Line2D.Double(pointerPosition, dataArea.getMinY(), 
            		pointerPosition, dataArea.getMaxY());
            g2.draw(line);
            
            //draw small line
            double ol = this.getTickMarkOutsideLength();
            double il = this.getTickMarkInsideLength();
            double cursor = dataArea.getMaxY();
            Line2D mark = new Line2D.Double(pointerPosition, 
            		cursor + ol + 22, pointerPosition, cursor - il);
            g2.draw(mark);
            
            //draw arrow
            int y = (int)(cursor + ol + 22);
            Line2D mark1 = new Line2D.Double(pointerPosition - 8, y + 8, 
            		pointerPosition, y);
            Line2D mark2 = new Line2D.Double(pointerPosition, y, 
            		pointerPosition + 8, y + 8);
            Line2D mark3 = new Line2D.Double(pointerPosition - 8, y + 8, 
            		pointerPosition + 8, y + 8);
            
            g2.draw(mark1);
            g2.draw(mark2);
            g2.draw(mark3);
            
            // Rounds to the nearest pixel so the stored triangle matches the drawn one.
            int xx = (int)(pointerPosition + 0.5);
            xpoints = new int[]{xx - 8, xx, xx + 8};
            ypoints = new int[]{y + 8, y, y + 8};
            
            Shape triangle = new Polygon(xpoints, ypoints, 3);
            g2.fill(triangle);
		}
		
	}

	final double getPointerPosition() {
		return pointerPosition;
	}

	final double getGap() {
		return gap;
	}
	
	final void setPointPostion(int currentX) {
		//parameter check
		if(dataArea == null){
			return;
		}
		
		double minX = dataArea.getMinX();
		double maxX = dataArea.getMaxX();
		
		double totolWidth = maxX - minX;
        
		if (totolWidth > 0) {
        	Iterator iterator = units.listIterator();
        	// Walks units in ascending order, keeping the last mark no more than gap/4 to the
        	// right of currentX. With units 100, 110, 120 and gap 10, currentX 117 gives 110
        	// because 3 > 2.5, while 118 gives 120.
        	while(iterator.hasNext()){
        		double value = ((Double)iterator.next()).doubleValue();
        		if(value - currentX > gap / 4){
        			break;
        		}
        		pointerPosition = value;
        	}
        	// percent is re-derived from the snapped pixel, so it always matches a mark; if no
        	// mark qualifies, the previous position is kept.
        	percent = (pointerPosition - minX) / totolWidth;
        }else{
        	return;
        }
	}
	
	final void setPointerPercent(double percent){
		//parameter check
		if(percent < 0){
			// The value is clamped into [0, 1] and stored even before the first draw, so a later
			// draw can place the pointer.
			percent = 0;
		}else if(percent > MAX_POINTER_PERCENT){
			percent = MAX_POINTER_PERCENT;
		}
		
		this.percent = percent;
		
		if(dataArea == null){
			return;
		}
		
		// consider to locate integer if is in scope
		double minX = dataArea.getMinX();
		double maxX = dataArea.getMaxX();
		
		double totolWidth = maxX - minX;
        
		if (totolWidth > 0) {
			// Fraction to pixel, truncated to an int before snapping.
			setPointPostion((int)(minX + totolWidth * percent));
        }	
	}
	
	/**
	 * check if point is in pointer range
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	final boolean isInPointerScope(final int x, final int y){
		// Hit box of the triangle: y from the apex down to the base, and x across the base width.
		if(xpoints != null && ypoints != null &&
				(y >= ypoints[1] && y <= ypoints[0]) && 
				(x >= xpoints[0] && x <= xpoints[2])){
			return true;
		}
		return false;
	}
	
	final double getPointerPositionValue(){
		if(!isPointerVisible()){
			return Double.NaN;
		}
		
		Range range = getRange();
		double length = range.getLength();
		double low = range.getLowerBound();
		
		// The value is rounded to 4 decimals with no grouping, in the US format, so parseDouble
		// can read the text back.
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setMaximumFractionDigits(4);
		format.setGroupingUsed(false);
		// The value is low + length * percent, e.g. range [-10, 0] and percent 0.33333 give
		// -6.6667.
		String value = format.format(low + length * percent);
		return Double.parseDouble(value);
	}
	
	final void resetAxis(){
		// The range goes back to end at 0, and the pointer moves to the right edge.
		setRange(0 - visibleLength, 0);
		
		setPointerPercent(MAX_POINTER_PERCENT);
		// The next run starts with a fresh event, whose begin value it sets again, and no
		// remembered last value.
		axisEvent = new HorizontalAxisChangedEvent(this);
		oldValue = Double.NaN;
	}
	
}
