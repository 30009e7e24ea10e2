package com.huawei.iview.templates.charts.curve.expand;

/**
 * wrapper for an x value and its label
 *
 */
public final class MarkItem implements Comparable{
	
	/**
	 * The x-value (must not be <code>null</code>).
	 */
    private final Double x;
    
    /**
     * The x-axis label
     */
    private String xLabel;
    
    /**
     * Constructs a new item that associates the specified x-value and 
     * x-axis label.
     * 
     * @param x  the x-value (<code>null</code> not permitted).
     * @param xLabel the x-axis label, allow null
     * 
     * @throws NullPointerException  if x is <code>null</code>.
     */
    public MarkItem(final Double x, final String xLabel){
    	if (x == null) {
            throw new NullPointerException("Argument Double can't be null.");
        }
        this.x = x;
        this.xLabel = xLabel;
    }
    
    public void setXLabel(final String label){
    	this.xLabel = label;
    }
    
    public String getXLabel(){
    	return this.xLabel;
    }
    
    public Double getX(){
    	return this.x;
    }

    @Override
    public int compareTo(final Object o1) {
        int result;
        if (o1 instanceof MarkItem) {
            MarkItem dataItem = (MarkItem) o1;
            // Items are ordered by x alone; labels are ignored. For example, 1.2 against 1.2 gives
            // 0.
            double compare = this.x - dataItem.getX();
            if (compare > 0.0) {
                result = 1;
            }
            else {
                if (compare < 0.0) {
                    result = -1;
                }
                else {
                    result = 0;
                }
            }
        }
        else {
            // pretend the incompatible class is larger
            result = 1;  
        }
        return result;
    }
    
    /**
     * Tests this {@link MarkItem} instance for equality with an arbitrary 
     * object. This method returns <code>true</code> if and only if:
     * 
     * <ul>
     *   <li><code>o</code> is not <code>null</code>;</li>
     *   <li><code>o</code> is an instance of the {@link MarkItem} class;
     *       and</li>
     *   <li>both objects have the same x value.</li>
     * </ul>
     * 
     * @param o  the object (<code>null</code> acceptable).
     * 
     * @return A boolean.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o instanceof MarkItem) {
            MarkItem item = (MarkItem) o;
            // Equality uses Double.equals, which treats NaN as equal to NaN and 0.0 as different
            // from -0.0. This can differ from compareTo's subtraction.
            if (!this.x.equals(item.x)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a hash code for this object.
     *
     * @return A hash code.
     */
    @Override
    public int hashCode() {
        // Based only on x, which matches equals.
        return (29 * this.x.hashCode());
    }
    
    public static void main(String[] args){
    	MarkItem i1 = new MarkItem(new Double("1.2"), "ok"); 
    	MarkItem i2 = new MarkItem(new Double("1.2"), "ok");
    	
    	i1.compareTo(i2);
    }
}
