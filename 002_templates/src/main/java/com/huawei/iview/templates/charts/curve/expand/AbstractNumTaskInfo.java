package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;

/**
 * 性能曲线图任务基类。
 * 主要功能是内含一个series,来管理一条线的数据。
 * 提供删除,修改属性,添加数据等方法,以管理该线。
 *
 */
public abstract class AbstractNumTaskInfo {

    /**
     * 任务的名称。不能为null
     */
    private String taskName = null;

    /**
     * 任务的显示标签
     */
    private String taskLabel = null;

    /**
     * tooltip内容,不作格式化
     */
    private String toolTip = null;

    /**
     * 任务的颜色。可以为null
     */
    private Color color = null;

    /**
     * 标识该任务是否已被添加到Graph中
     */
    private boolean addedToGraph = false;

    /**
     * 标识该任务是否已被删除，它只须被添进去一次吧。
     * 如果你想再被再添进去，你应该new一个对象，应该不会那么麻烦吧。
     */
    private boolean removed = false;

    /**
     * 任务监听器集合，不能将其引用传出或置换其指向的对象。
     */
    private transient EventListenerList listenerList = null;

    /**
     * 当数据被add后触发的事件对象（类型2）。
     */
    private NumTaskInfoChangedEvent eventNewDate = new NumTaskInfoChangedEvent(this, this, 2);

    /**
     * 一般事件（类型1）
     */
    private NumTaskInfoChangedEvent eventGeneral = new NumTaskInfoChangedEvent(this, this, 1);


    /**
     * 性能图形的数据
     */
    private XYSeries series = null;

    /**
     * 最后一次加入数据时的横向坐标值
     */
    private double lastHorizontalValue = 0;

    /**
     * 最后一次加入数据时的纵向坐标值，可以传供客户程序使用。
     */
    private double lastVerticalValue = 0;

    /**
     * 最后一次加入数据时的横向坐标值的标签形式，用于lastHorizontalValue显示字符串
     */
    private String lastHorizontalLabel = null;


    /**
     * 用于添加数据时的临时保存值。默认不初始化，为null时getTempHorizontalLabel返回一个长度为0的vector。
     */
    private Vector tempHorizontalLabel = null;

    /**
     * 是否执行过一次addData了 初始为true,用于第一次addData时强制刷一次图。
     */
    private boolean executeOne = true;

    /**
     * 绿定到左坐标轴
     */
    public static final int BIND_TO_LEFT_AXIS  = 0;

    /**
     * 绿定到右坐标轴
     */
    public static final int BIND_TO_RIGHT_AXIS = 1;

    /**
     * 绿定到某个坐标轴。
     */
    protected int bindAxis = BIND_TO_LEFT_AXIS;

    /**
     * 初始化一个新的任务。
     * 显示标签和toolTip显示标签可选，如果没有toolTip显示标签但有显示标签就用显示标签。
     * @param _taskName 任务名命，不能为null。
     * @param _taskLabel 显示标签
     * @param _toolTip 图标点的toolTip
     * @param _color 颜色，可以为null
     */
    public AbstractNumTaskInfo (String _taskName, String _taskLabel, String _toolTip, Color _color) {
        // taskName is the only required value; label, tooltip and color may all stay null.
        if (_taskName == null) throw new IllegalArgumentException ("TaskName can't be null");
        this.taskName  = _taskName;
        this.taskLabel = _taskLabel;
        this.toolTip   = _toolTip;
        this.color     = _color;
        // The series key is the first non-null of toolTip, taskLabel and taskName; since taskName
        // cannot be null, the key is never null.
        if (toolTip != null) {
            series = new XYSeries (toolTip);
        } else if (taskLabel != null) {
	    series = new XYSeries (taskLabel);
        } else {
            series = new XYSeries (taskName);         	
        }
    }

    /**
     * 初始化一个新的任务。无颜色，无toolTip显示标签。
     * @param _taskName 任务名命，不能为null。
     * @param _taskLabel 显示标签
     */
    public AbstractNumTaskInfo (String _taskName, String _taskLabel) {
        this (_taskName, _taskLabel, null, null);
    }

    /**
     * 得到性能图的数据系列，这个系列中有每个图标点的各种数据。
     *
     * @return the series.
     */
    public XYSeries getSeries() {
        return series;
    }

    /**
     * 触发任务属性改变事件。
     * @param event 事件
     */
    protected void fireTaskInfoChange (NumTaskInfoChangedEvent event) {
        // No listener has ever been registered, so there is nothing to notify.
        if (listenerList == null) {
            return;
        }
        // A snapshot array is read without locking, so a listener added or removed during dispatch
        // does not disturb this loop.
        Object[] listeners = listenerList.getListenerList();
        // The listener array holds class and listener pairs, so the loop steps by two from the end
        // and notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == NumTaskInfoChangedListener.class) {
                ((NumTaskInfoChangedListener)listeners[i+1]).numTaskInfoChanged (event);
            }
        }
    }

    final void setAddedToGraph (boolean  addedToGraph) {
        this.addedToGraph = addedToGraph;
    }

    /**
     * 是否已被添加到图象显示中
     * @return boolean 是否已被添加
     */
    final boolean isAddedToGraph() {
        return addedToGraph;
    }

    /**
     * 修改是否已被删除标志
     * @param removed
     */
    final void setRemoved(boolean removed) {
        this.removed = removed ;
    }

    /**
     * 调用方法 fireTaskDataChange用的。
     * @return
     */
    final NumTaskInfoChangedEvent getNewDateEvent() {
        return eventNewDate;
    }

    /**
     * 得到一个通时事件
     * @return NumTaskInfoChangedEvent 任务简状改变事件
     */
    final NumTaskInfoChangedEvent getGeneralEvent() {
        return eventGeneral;
    }

    final void setMaximumItemCount (int maximum) {
        // Negative limits are ignored, leaving the series' current limit in place.
        if (maximum < 0) {
            return;
        }
        // Lowering the limit on a series that is already full lets XYSeries drop the oldest
        // points.
        series.setMaximumItemCount (maximum);
    }

    final int getMaximumItemCount() {
        return series.getMaximumItemCount ();
    }

    final void clear() {
        // The queued labels are cleared along with the points so they never refer to data that no
        // longer exists.
        series.clear ();
	    if (null != tempHorizontalLabel) tempHorizontalLabel.clear ();
    }


    /**
     * 得到任务的颜色。
     * @return Color 任务的颜色，可能为null
     */
    public final Color getColor() {
        return color;
    }

    /**
	 * 获取该任务的显示标签
	 * @return String 任务显示标签. may be <code>null</code>.
	 */
	public final String getTaskLabel() {
		return this.taskLabel;
	}

	/**
	 * 得到任务的toolTip
	 * @return 任务的toolTip
	 */
	public final String getToolTip() {
		return this.toolTip;
	}

	/**
	 * 获取该任务的命名。
	 * @return String 任务名称Name. Cannot be <code>null</code>.
	 */
    public final String getTaskName () {
        return this.taskName;
    }

    /**
     * 得到最后添加的数据的第一个坐标的真实数值。
     * @return double 最后添加的数据的第一个坐标的数值
     */
    public final double getLastHorizontalValue() {
        return this.lastHorizontalValue;
    }

    /**
     * 得到最后添加的数的第一个坐标的标签形式。
     * @return String
     */
    public final String getLastHorizontalLabel() {
        return this.lastHorizontalLabel;
    }

    /**
     * 得到任务缓冲在该Task对象中的所有标记数据。
     * @return Vector 任务缓冲在该Task对象中的所有标记数据。
     */
    public final Vector getTempHorizontalLabel() {

        // A fresh empty Vector is returned each time here, so anything added to it is not kept by
        // this task.
        if (null == tempHorizontalLabel) { //如果该任务未用过临时标记功能，返回空的Vector。
            return new Vector(0);
        }
        // The stored Vector itself is returned, so callers that change it change this task's
        // queue.
        return tempHorizontalLabel;
    }

    /**
     * 得到最后添加的纵坐标数据
     * @return double
     */
    public final double getLastVerticalValue() {
        return this.lastVerticalValue;
    }

    /**
     * 此任务是否已被删除
     * @return boolean 是否已被删除
     */
    public final boolean isRemoved(){
        return this.removed;
    }

    /**
     * 触发NEW_DATA事件
     */
    public void fireTaskDataChange() {
        fireTaskInfoChange (getNewDateEvent());
    }

    /**
     * 修改当前任务的颜色
     * @param _color 颜色
     */
    public void modifyColor (Color _color) {
        this.color = _color;
    }


    /**
     * 设置最后添加的纵坐标数据
     */
    private void setLastVerticalValue(double _lastVerticalValue) {
        this.lastVerticalValue = _lastVerticalValue;
    }

    /**
     * 设置最后一次加入数据时的横向坐标值
     */
    private void setLastHorizontalValue(double _lastHorizontalValue) {
        this.lastHorizontalValue = _lastHorizontalValue;
    }

    /**
     * 设置最后一次加入数据时的横向坐标值的标签形式
     */
    private void setLastHorizontalLabel(String _label) {
        this.lastHorizontalLabel = _label;
    }

    /**
     * 添加临时标签
     * @param _x 临时标签值
     * @param _label  标记
     */
    private void addTempHorizontalLabel(double _x, String _label) {
        // The x value is boxed as a Double so it can be stored with its label in the Vector.
        MarkItem  markItem = new MarkItem (new Double(_x), _label);
        if (null != this.tempHorizontalLabel) {
            tempHorizontalLabel.add(markItem);
        }

    }


     /**
     * 将指定的监听器添加到本任务的监听器列表中。
     *
     * @param listener 监听器.
     */
    public synchronized void addChangedListener (NumTaskInfoChangedListener listener) {

        if (listener == null) {
            return;
        }
        // The listener list is created lazily on the first registration; null listeners are
        // ignored.
        if (listenerList == null) {
            listenerList = new EventListenerList();
        }
        listenerList.add (NumTaskInfoChangedListener.class, listener);
    }


   /**
     * 将指定的监听器从本任务的监听器列表中删除。
     *
     * @param listener 监听器.
     */
    public synchronized void removeChangedListener (NumTaskInfoChangedListener listener) {
        if (listener == null) {
            return;
        }
        // Nothing was ever registered, so there is nothing to remove.
        if (listenerList == null) {
            return;
        }
        listenerList.remove (NumTaskInfoChangedListener.class, listener);

    }


    /**
     * 指定X值，Y值。并立即刷新图形
     * @param _x X坐标值
     * @param _y Y坐标值
     */
    public void addData (double _x, double _y) {
        addData (_x, null, _y,true);
    }

    /**
     * 指定X值，Y值。并立即刷新图形
     * @param _x X坐标值
     * @param _xLabel 替代X轴标签值的字符串。如果该字符串为空，就用数值做标签。
     * @param _y Y坐标值
     */
    public void addData (double _x, String _xLabel,double _y) {
        addData (_x, _xLabel,_y,true);
    }

    /**
     * 添加数据,并指定是否立即刷新 图形
     * @param _x X坐标值
     * @param _y Y坐标值
     * @param notify boolean 通过 "观察者--通知" 方式来刷新图形的话为true，否则延时到下一次临时刷图时才刷。
     * 但任务的第一次数据应强制刷
     */
    public void addData (double _x, double _y, boolean notify) {
        addData (_x, null, _y, notify);
    }

    /**
     * 添加数据,并指定是否立即刷新 图形
     * @param _x X坐标值
     * @param _xLabel 替代X轴标签值的字符串。如果该字符串为空，就用数值做标签。
     * @param _y Y坐标值
     * @param notify boolean 通过 "观察者--通知" 方式来刷新图形的话为true，否则延时到下一次临时刷图时才刷。
     * 但任务的第一次数据应强制刷
     */
    public void addData (double _x, String _xLabel, double _y, boolean notify) {
        // Both checks run before the series is touched, so a rejected call leaves the data and the
        // last values unchanged.
        if (!isAddedToGraph()) {
            throw new InitialFaultException ("Must use ChartGraphPanelEx.addTask() method to add AbstractNumTaskInfo to graph before invoking addData() method");
        }

        if (isRemoved()) {
            throw new InitialFaultException ("The Task named '" + getTaskName() + "' has been removed from chart.");
        }
        // The point goes into the series before the last-value fields change, so a listener
        // reacting to the series change still sees the previous last values.
        series.add (_x, _y, notify); /////////////   修改数据
        this.setLastHorizontalValue(_x); ///保存最后一次加入数据时的横向坐标值。可查询
        this.setLastVerticalValue(_y) ;     ///保存最后一次加入数据时的纵向坐标值。可查询
        // A null label falls back to the decimal text of x, e.g. 3.0 becomes "3.0", so
        // getLastHorizontalLabel never returns null after the first addData.
        if (_xLabel == null) {
            _xLabel = String.valueOf(_x);
        }
        this.setLastHorizontalLabel(_xLabel);

        // Points added without notification are queued as MarkItems so a later bulk refresh can
        // label them; this happens only if a label Vector was set, otherwise the label is dropped
        // silently.
        if (!notify) { //如果不调用 fireTaskInfoChange 方法，就必须将该点加入临时标识队列中。并且注意notify不是临时刷了一次后就置false,而是每次调用都不同。
            this.addTempHorizontalLabel(_x, _xLabel);
        }

        // The first call always fires a new-data event even when notify is false, so a task fed
        // only with notify=false still shows up once; after that, events fire only for calls with
        // notify=true.
        if (notify || executeOne) { //如果能发送通知，也能刷图。 第一次调用必须刷。如果不想刷就永远不调用本方法。
            fireTaskInfoChange (getNewDateEvent());
            executeOne = false;
        }
    }



    /**
     * 打印当前类的简状信息。
     * @return String 信息字符串
     */
    @Override
    public String toString(){
        // Only identity and state flags are printed; the series data is left out.
        StringBuffer result = new StringBuffer ("[taskName=");
        result.append (taskName);
        result.append (", label=").append (taskLabel);
        result.append (", tooltip=").append (toolTip);
        result.append (", Color=").append (color);
        result.append (", addedToGraph=").append (addedToGraph);
        result.append (", removed=").append (removed);
        result.append (']');

        return result.toString();
    }

    /**
     * 绿定到轴上。会在绘图时用到
     */
    public void bindToAxis(int _axis) {
        // The value is stored unchecked; BIND_TO_LEFT_AXIS and BIND_TO_RIGHT_AXIS are the defined
        // choices.
        this.bindAxis =_axis;
    }

    /**
     * 将指定的Vector设为该任务的临时标签队列。
     * @param vector 临时标签List Vector<MarkItem>
     */
    public void setTempHorizontalLabel (Vector vector) {
        // The given Vector is used directly, not copied, and null turns off queuing of unnotified
        // points.
        this.tempHorizontalLabel = vector;
    }

    /**
     * 判断曲线上的点是否有名字
     * @return boolean true：有名字且名字可见
     */
    public abstract boolean hasLine();

    public abstract void setVisible(boolean bl);

    public abstract boolean isVisible();

    abstract void customXYPlot (XYPlot xyPlot);

    abstract void removeSelf (XYPlot xyPlot);

    abstract void setTooltipFormat(String _namedFormat,
                                   NumberFormat _xFormat,
                                   NumberFormat _yFormat);


}
