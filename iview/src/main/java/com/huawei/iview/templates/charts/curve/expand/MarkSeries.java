package com.huawei.iview.templates.charts.curve.expand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An array of {@link MarkItem} objects.
 */
public final class MarkSeries {
    /**
     * Storage for the data items in the series.
     */
    private List data;

    /**
     * Cap on retained items, Integer.MAX_VALUE by default. When an insert goes past it, index 0 is
     * dropped, which is the lowest item in sort order.
     */
    private int maximumItemCount;

    /**
     * Constructs an new empty series.
     * 
     * @param initialCapacity initial capacity(hint as to how may items will be
     * in the series, pass 0 if you don't know)
     * 
     */
    public MarkSeries(int initialCapacity) {
        this.maximumItemCount = Integer.MAX_VALUE;
        this.data = new ArrayList(initialCapacity);
    }

    /**
     * Returns the number of items in the series.
     * 
     * @return The item count.
     */
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Returns an unmodifiable list of the {@link MarkItem} objects in the
     * series.
     * <p>
     * The list is unmodifiable, but the items in the list may be updated.
     * 
     * @return An unmodifiable list of the data items.
     */
    public List getItems() {
        return Collections.unmodifiableList(this.data);
    }

    /**
     * Returns the maximum number of items that will be retained in the series.
     * The default value is Integer.MAX_VALUE.
     * 
     * @return The maximum item count.
     */
    public int getMaximumItemCount() {
        return this.maximumItemCount;
    }

    /**
     * Sets the maximum number of items that will be retained in the series. If
     * you add a new item to the series such that the number of items will
     * exceed the maximum item count, then the FIRST element in the series is
     * removed.
     * 
     * @param maximum the maximum.
     */
    public void setMaximumItemCount(int maximum) {
        this.maximumItemCount = maximum;
    }

    /**
     * Adds or updates an item in the series.
     * 
     * @param item the item (<code>null</code> not permitted).
     * 
     * @throws IllegalArgumentException if <code>item</code> is <code>null</code>
     * .
     */
    public void addOrUpdate(MarkItem item) {
        if (item == null) {
            throw new IllegalArgumentException("Null 'item' argument.");
        }

        // binarySearch needs the list kept sorted by MarkItem's ordering. Every insert goes to the
        // returned insertion point, so the order holds. A negative result encodes that point: -3
        // means insert at 2.
        int index = Collections.binarySearch(this.data, item);
        if (index < 0) {
            // 插入到该位置，并判断是否已经超过 maximumItemCount
            data.add(-index - 1, item);
            // The list is sorted, so removing index 0 can drop the item just inserted if it sorted
            // first.
            if (getItemCount() > this.maximumItemCount) {
                data.remove(0);
            }
        } else {
            // 更新XLabel
            update(index, item.getXLabel());
        }
    }

    /**
     * Adds or updates an item in the series.
     * 
     * @param x the x-value.
     * @param xLabel the x label.
     */
    public void addOrUpdate(double x, String xLabel) {
        MarkItem item = new MarkItem(new Double(x), xLabel);
        addOrUpdate(item);
    }

    /**
     * Adds a data item to the series.
     * 
     * @param item the (<code>null</code> not permitted).
     * 
     * @throws IllegalArgumentException if <code>item</code> is <code>null</code>
     * .
     */
    public void add(MarkItem item) {
        if (item == null) {
            throw new IllegalArgumentException("Null 'item' argument.");
        }

        // 已经有了该数据，直接返回
        int index = Collections.binarySearch(this.data, item);
        // An item that compares equal to an existing one is ignored, and the existing label stays.
        if (index < 0) {
            // 插入到该位置
            data.add(-index - 1, item);

            // 如果超出最大个数，直接删除第一个数据
            if (getItemCount() > this.maximumItemCount) {
                data.remove(0);
            }
        }
    }

    /**
     * Adds a data item to the series.
     * 
     * @param x the x-value.
     * @param xLabel the x label.
     */
    public void add(double x, String xLabel) {
        MarkItem item = new MarkItem(new Double(x), xLabel);
        add(item);
    }

    /**
     * Deletes start to end index items including start and end.
     * 
     * @param start the start index
     * @param end the end index
     * 
     */
    public void delete(int start, int end) {
        // Always removes at start because later items shift down. Start 2 and end 4 removes the
        // three items first at 2, 3 and 4. If end is below start, nothing is removed.
        for (int i = start; i <= end; i++) {
            // 移除前面的，后面的数依次会上提
            // 最大元素减1
            this.data.remove(start);
        }

    }

    /**
     * Removes the MarkItem with the index <code>index</code> within this
     * series.
     * <p>
     * This method is faster that calling {@link #remove(double)} since the
     * search for the item is not required.
     * 
     * @param index the index.
     * 
     * @return The removed MarkItem.
     * 
     * @see #remove(double)
     */
    public MarkItem remove(int index) {
        return (MarkItem) this.data.remove(index);
    }

    /**
     * Removes the {@link MarkItem} with the specified x-value within this
     * series.
     * 
     * @param x the x-value.
     * 
     * @return The removed MarkItem.
     * 
     * @see #remove(int)
     */
    public MarkItem remove(double x) {
        // An absent x gives a negative index, which the list rejects with
        // IndexOutOfBoundsException.
        return remove(indexOf(x));
    }

    /**
     * Removes all items from the series.
     */
    public void clear() {
        if (this.data.size() > 0) {
            this.data.clear();
        }
    }

    /**
     * Returns the MarkItem for the specified index.
     * 
     * @param index the index (zero-based).
     * 
     * @return A MarkItem, or <code>null</code> if the index is negative.
     * 
     * @throws IndexOutOfBoundsException if the index is not less than the
     * number of items in the series.
     */
    public MarkItem getMarkItem(int index) {
        MarkItem result = null;

        // A negative index gives null rather than an exception. This is how getXLabel and update
        // handle an absent x.
        if (index < 0) {
            return result;
        }

        result = (MarkItem) this.data.get(index);
        return result;
    }

    /**
     * Returns the x-value for an item within the list.
     * 
     * @param index the index of the item of interest (zero-based).
     * 
     * @return The x-value.
     * 
     * @throws IndexOutOfBoundsException if <code>index</code> is not less than
     * the number of items in the series.
     */
    public double getXValue(int index) {
        return getMarkItem(index).getX();
    }

    /**
     * 获取第 index个数据点的XLabel
     * 
     * @param index the index of the item of interest (zero-based).
     * @return XLabel value
     */
    public String getXLabelByIndex(int index) {
        MarkItem item = getMarkItem(index);
        if (item == null || item.getXLabel() == null) {
            // Absent items, and items without a label, yield an empty string, not null.
            return "";
        }
        return item.getXLabel();
    }

    /**
     * 根据X值去获取对应的XLabel
     * 
     * @return XLabel value
     */
    public String getXLabel(double x) {
        // An absent x gives a negative search result, so this returns an empty string.
        return getXLabelByIndex(indexOf(x));
    }

    /**
     * Updates the x label of an item in the series.
     * 
     * @param index the index of the item (zero-based).
     * @param xLabel the new x label.
     */
    public void update(int index, String xLabel) {
        // 若存在，直接更新
        MarkItem item = getMarkItem(index);
        // Negative indexes are silently ignored, so updating an absent x does nothing.
        if (null != item) {
            item.setXLabel(xLabel);
        }
    }

    public int indexOf(double x) {
        // The probe item has a null label; only the ordering that MarkItem defines decides whether
        // it matches.
        return Collections.binarySearch(this.data, new MarkItem(new Double(x),
                null));
    }

    /**
     * 测试用例
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Timing harness: adds 100000 items, then looks each one up by x.
        final int maxSize = 100000;
        MarkSeries series = new MarkSeries(10000);
        String[] item = new String[maxSize];
        long before = System.currentTimeMillis();
        for (int i = 0; i < maxSize; i++) {
            // x values rise, so each insertion point is the end of the list and no elements shift.
            series.add(i, "i is" + i);
        }
        long after0 = System.currentTimeMillis();
        System.out.println(maxSize + "循环，放入时间为: " + (after0 - before));

        for (int i = 0; i < maxSize; i++) {
            item[i] = series.getXLabel(i);
            if (item[i] == null) {
                System.out.println("can't get item");
            }
        }
        long after1 = System.currentTimeMillis();
        System.out.println(maxSize + "循环，取值.." + (after1 - after0));
    }
}
