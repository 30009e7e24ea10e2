/*
 * Keeps a horizontal Swing scroll bar and a HorizontalNumberAxis in step in both directions. Axis
 * range changes arrive through axisRangeChanged, which records the axis and the visible width and
 * converts the axis range into bar units by dividing by increaseValue. User scrolling arrives
 * through adjustmentValueChanged, which turns the bar value back into an axis range in setRange,
 * first notifying date-refresh listeners when refresh mode is on. While axisRangeChanged
 * reprograms the bar, its own listener is detached so those updates don't loop back into the axis,
 * and oldValue makes repeated bar values no-ops.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.EventListenerList;

/**
 * 滚动条控件
 * 滚动条控件和横坐标是捆绑关系
 */
public class ChartScrollBar extends JPanel implements HorizontalAxisChangedListener, AdjustmentListener
{

    /**
     * 滚动条
     */
    private JScrollBar scrollBar = new JScrollBar(Adjustable.HORIZONTAL);

    /**
     * 缺省的增长值
     */
    private static final double DEFAULT_INCREASE_VALUE = 1.0D;

    /**
     * 滚动条的增、减的比例
     */
    private double increaseValue = ChartScrollBar.DEFAULT_INCREASE_VALUE;

    /**
     * 滚动条最大范围
     */
    private int maxViewRange = Integer.MAX_VALUE;

    /**
     * 第一个点的横坐标
     */
    private double beginValue = 0;

    /**
     * 当前可视的范围
     */
    private int viewLength = 0;

    /**
     * 需要绑定的x轴
     */
    private HorizontalNumberAxis xAxis = null;

    /**
     * 老位置
     */
    private int oldValue = Integer.MIN_VALUE;

    /** 
     * 真正滚动时是否更新图形。
     */
    private boolean updateWhileAdjusting = true;

    /**
     * 事件监听器列表
     */
    private transient EventListenerList listenersList = null;

    /**
     * 上级面板是否需要更新时间
     */
    private boolean isRefresh = false;

    /**
     * 无参数的构造函数(内部调用)
     */
    public ChartScrollBar()
    {
        super();
        setLayout(new BorderLayout());
        // The bar starts disabled, and axisRangeChanged enables it on the first event whose lower
        // value is at or past the begin value.
        scrollBar.setEnabled(false);
        scrollBar.addAdjustmentListener(this);
        scrollBar.setValue(0);
        add(scrollBar, BorderLayout.CENTER);
    }

    /**
     * 构造函数
     * @param maxViewRange 视图的最大范围
     * @param increaseValue 滚动条的增、减的比例
     */
    public ChartScrollBar(int maxViewRange, double increaseValue)
    {
        this();
        // The setters ignore non-positive arguments, so bad values leave the defaults of
        // Integer.MAX_VALUE and 1.0 in place.
        setMaximumViewRange(maxViewRange);
        setIncreaseValue(increaseValue);
    }

    /**
     * 设置最大视图范围
     * @param max 最大范围
     */
    public void setMaximumViewRange(int max)
    {
        // Zero or negative ranges are ignored, keeping the previous value.
        if (max > 0)
        {
            maxViewRange = max;
        }
    }

    /**
     * 返回最大视图范围
     * @return 最大范围
     */
    public int getMaximumViewRange()
    {
        return maxViewRange;
    }

    /**
     * 设置是否通知上级面板更新时间
     * @param isRefresh 上级面板是否更新时间
     */
    final void setRefreshDate(boolean isRefresh)
    {
        // When true, axisRangeChanged programs the bar only once, when it enables it, and setRange
        // notifies date-refresh listeners before it moves the axis.
        this.isRefresh = isRefresh;
    }

    /**
     * 设置滚动条的增、减的比例
     * @param increaseValue 滚动条的增、减的比例
     */
    public void setIncreaseValue(double increaseValue)
    {
        // Zero or negative ratios are ignored because the ratio is a divisor in calculateMaximum
        // and calculateMinimum, where zero would give infinite or NaN bar bounds.
        if (increaseValue > 0)
        {
            this.increaseValue = increaseValue;
        }
    }

    public double getIncreaseValue()
    {
        return increaseValue;
    }

    public boolean isUpdateWhileAdjusting()
    {
        return updateWhileAdjusting;
    }

    /**
     * When false, adjustmentValueChanged ignores events while the thumb is being dragged, so the
     * axis moves only when the drag ends.
     */
    public void setUpdateWhileAdjusting(boolean updateWhileAdjusting)
    {
        this.updateWhileAdjusting = updateWhileAdjusting;
    }

    /**
     * 实现父类的axisRangeChanged方法
     * @param axisRangeChangedEvent axisRangeChangedEvent
     */
    public void axisRangeChanged(HorizontalAxisChangedEvent axisRangeChangedEvent)
    {
        if (axisRangeChangedEvent == null)
        {
            return;
        }

        // The source is cast to HorizontalNumberAxis below, so an event from any other source type
        // throws ClassCastException.
        if (axisRangeChangedEvent.getSource() == null)
        {
            return;
        }

        // 需要绑定的x轴
        xAxis = (HorizontalNumberAxis)axisRangeChangedEvent.getSource();
        // 当前可视的范围
        viewLength = (int)(axisRangeChangedEvent.getUpperValue() - axisRangeChangedEvent.getLowerValue());

        /*
         * 如果更新数据面板
         */
        if (isRefresh)
        {
            // 滚动条已启用时禁止此函数继续执行
            if (scrollBar.isEnabled())
            {
                // In refresh mode, once the bar is enabled, later events only update xAxis and
                // viewLength and leave the bar's values alone.
                return;
            }
        }

        // 初始化
        if (!scrollBar.isEnabled() && axisRangeChangedEvent.getLowerValue() >= axisRangeChangedEvent.getBeginValue())
        {
            // beginValue is latched only here, so later events that carry a different begin value
            // don't change the mapping.
            scrollBar.setEnabled(true);
            beginValue = axisRangeChangedEvent.getBeginValue();
        }
        else if (!scrollBar.isEnabled())
        {
            // Before the bar is enabled, an event only records xAxis and viewLength.
            return;
        }

        // 最大
        int newMaximum = (int)calculateMaximum(axisRangeChangedEvent);
        // 最小
        int newMinimum = (int)calculateMinimum(axisRangeChangedEvent);

        /*
         * 控制滚动条的显示
         */
        // 如果要更新数据面板
        if (isRefresh)
        {
            // 初始化
            scrollBar.setValues(newMaximum, 0, newMinimum, maxViewRange);
        }
        // 只需要更新滚动条
        else
        {
            // 关闭滚动条的事件
            scrollBar.removeAdjustmentListener(this);

            // Autoscroll pins the thumb at the new maximum; for example, upper 200, begin 0 and
            // ratio 1 put the bar at 200 with extent 0.
            if (xAxis.isAutoscroll())
            {
                // 仅仅更新左右范围
                scrollBar.setValues(newMaximum, 0, newMinimum, newMaximum);
            }
            else
            {
                // Otherwise the current position is kept, unless it is at or below the new
                // minimum; then it is clamped, and setRange moves the axis by hand because no
                // adjustment event reaches this listener while it is detached.
                int srollBarValue = scrollBar.getValue();
                // 滚动条位置不大于新的最小值
                if (srollBarValue <= newMinimum)
                {
                    scrollBar.setValues(newMinimum, 0, newMinimum, newMaximum);
                    setRange();
                }
                // 仅仅更新左右范围
                else
                {
                    scrollBar.setValues(srollBarValue, 0, newMinimum, newMaximum);
                }
            }

            // 打开滚动条的事件
            scrollBar.addAdjustmentListener(this);
            // The value set while detached counts as handled.
            oldValue = scrollBar.getValue();
        }
    }

    /**
     * implemented adjustmentValueChanged
     * @param event 滚动条事件
     */
    public void adjustmentValueChanged(AdjustmentEvent event)
    {
        // 滚动条正在移动时是否需要更新图形
        if (scrollBar.getValueIsAdjusting() && !updateWhileAdjusting)
        {
            // xAxis stays null until the first axis event, so scrolling before that does nothing.
            return;
        }

        /*  
         * 更新轴范围
         */
        if ((xAxis == null) || (event == null))
        {
            return;
        }

        // Repeated values, including the one stored after axisRangeChanged reprograms the bar, are
        // skipped so the axis isn't reset to the range it already shows.
        if (oldValue == event.getValue())
        {
            return;
        }

        // 记录新值
        oldValue = event.getValue();

        // 设置范围
        setRange();
    }

    /**
     * 根据可视范围和滚动条和设置比例计算需要设置的坐标轴范围
     */
    private void setRange()
    {
        // The bar value counts increaseValue steps from beginValue up to the upper bound; for
        // example, value 120, ratio 0.5 and begin 10 give upper 70, and with viewLength 20 the
        // lower bound is 50.
        double upper = (scrollBar.getValue() * increaseValue) + beginValue;
        double lower = upper - viewLength;

        // Returns when viewLength is zero, negative or NaN, so the axis never receives an empty or
        // inverted range.
        if (!(upper > lower))
        {
            return;
        }

        /*  
         * 刷新数据面板
         */
        // 如果需要刷新数据面板
        if (isRefresh)
        {
            // 重新载入数据
            fireDateRefresh(lower, upper);
        }

        // 设置范围
        xAxis.setRange(lower, upper);
    }

    /**
     * 根据滚动条绘制
     */
    final void updateAxisRange()
    {
        // Same mapping as setRange, but no date-refresh listeners are notified.
        double upper = (scrollBar.getValue() * increaseValue) + beginValue;
        double lower = upper - viewLength;

        if (!(upper > lower))
        {
            return;
        }

        // 设置范围
        xAxis.setRange(lower, upper);
    }

    /**
     * 触发刷新时间事件
     */
    private void fireDateRefresh(double lower, double upper)
    {
        if (listenersList == null)
        {
            return;
        }

        Object[] listeners = listenersList.getListenerList();
        // EventListenerList stores alternating class and listener entries, so stepping back by two
        // from the end visits the listeners added last first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == TaskDateRefreshListener.class)
            {
                ((TaskDateRefreshListener)listeners[i + 1]).dateRefresh(lower, upper);
            }
        }
    }

    /**
     * 添加时间更新监听器
     * @param listener 监听器
     */
    public synchronized void addDateRefreshListener(TaskDateRefreshListener listener)
    {
        if (listener == null)
        {
            return;
        }

        if (listenersList == null)
        {
            // The list is created lazily, so fireDateRefresh has to handle null.
            listenersList = new EventListenerList();
        }

        listenersList.add(TaskDateRefreshListener.class, listener);
    }

    /**
     * 删除时间更新监听器
     * @param listener 监听器
     */
    public synchronized void removeDateRefreshListener(TaskDateRefreshListener listener)
    {
        if (listener == null)
        {
            return;
        }

        if (listenersList == null)
        {
            return;
        }

        listenersList.remove(TaskDateRefreshListener.class, listener);
    }

    /**
     * 返回内部滚动条
     * @return 滚动条
     */
    final JScrollBar getScrollBar()
    {
        return scrollBar;
    }

    /**
     * 根据事件返回最大值
     * @param event 事件
     * @return 最大值
     */
    private double calculateMaximum(HorizontalAxisChangedEvent event)
    {
        // The bar maximum is the distance from the begin value to the upper bound in bar units;
        // for example, upper 200, begin 0 and ratio 2 give 100.
        double upper = event.getUpperValue();
        double begin = event.getBeginValue();
        return (upper - begin) / increaseValue;
    }

    /**
     * 根据事件返回最小值
     * @param event 事件
     * @return 最小值
     */
    private double calculateMinimum(HorizontalAxisChangedEvent event)
    {
        // 基准最大
        double max = calculateMaximum(event);
        // 基准最小
        double vLength = event.getUpperValue() - event.getLowerValue();
        // 起点位置减去移动一屏幕的最多距离
        double result = max - ((maxViewRange - vLength) / increaseValue);
        // 修正起点要处于同一屏幕
        double basic = vLength / increaseValue;
        // The thumb may travel back at most maxViewRange axis units but never below one view
        // width; for example, upper 200, lower 150, begin 0, ratio 1 and maxViewRange 100 give 200
        // - 50 = 150, against a floor of 50, so the minimum is 150.
        result = Math.max(result, basic);

        return result;
    }
}
