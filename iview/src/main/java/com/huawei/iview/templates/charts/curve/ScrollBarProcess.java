package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.templates.utils.timer.IviewTimerTask;
import com.huawei.iview.templates.utils.timer.IviewUtilTimer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.data.time.DateRange;

/**
 * <p>类功能描述: 曲线图滚动条</p>
 */
public class ScrollBarProcess implements DateAxisPaintListener
{
	/**
	 * 图形面板控制器
	 */
	private ChartGraphPanel chartGraphPanel = null;
	
	/**
	 * 滚动条面板
	 */
	private JPanel scrollBarPanel = new JPanel(new BorderLayout());
	
	/**
	 * 时间轴滚动条
	 */
	private JScrollBar scrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
	
	/**
	 * 滚动条监听对象
	 */
	private ImpAdjustmentListener listener = new ImpAdjustmentListener();
	
	/**
	 * 总时间显示标签
	 */
	private JLabel totalTimeLabel = new JLabel(AxisInfo.res.getString("Totol time")
			+ "(00:00:00)");
	
	/**
	 * 标签时间计时器
	 */
	private LabelTimer labelTimer = null;
	
	/**
	 * 滚动条窗口初始最小宽度
	 */
	private static final int DEFAULT_MIN_VISIBLE = 20;
	
	/**
	 * 滚动条窗口最小大小
	 */
	private int minVisibleAmount = DEFAULT_MIN_VISIBLE;
	
	/**
	 * 滚动条回滚需要的数据列表
	 */
	private List rollBackTimeInfolist = null;

	/**
	 *当前滚动条回滚的深度
	 */
	private int rollbackCount = 0;

	/**
	 * 原始数据采集的起始点
	 */
	private int hourOffset = 0;
	
	/**
	 * 初始X向坐标
	 */
	private Number firstX = null;
	
	/**
	 * 回滚记录标志
	 */
	private boolean isRollBackRecover = false;
	
	/**
	 * 回滚设置标志
	 */
	private boolean isRollBackNeed = false;
	
	/**
	 * 互斥处理,是否可见
	 */
	private boolean isLabelVisible = true;
	
	/**
	 * 时间轴控制对象
	 */
	private ExtendDateAxis dateAxis = null;
	
	/**
	 * 当前小时字段
	 */
	private int currentHour = 0;
	
	/**
	 * 当前分钟字段
	 */
	private int currentMinute = 0;
	
	/**
	 * 当前秒钟字段
	 */
	private int currentSecond = 0;
	
	/**
	 * 日历对象
	 */
	private Calendar calendar = Calendar.getInstance();
	
	/**
	 * 是否与实时数据保持同步
	 */
	private boolean synchronizeLabelTime = true;
	
	/**
	 * 暂停标志
	 */
	private boolean isPause = false;
	
	/**
	 * 出现数据的时间
	 */
	private long beginTime = 0;
	
	/**
	 * 是否可设置开始时间
	 */
	private boolean isSetBeginTime = false;
	
	/**
	 * 时间格式定义
	 */
	private DateFormat beginTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 开始时间显示标签
	 */
	private JLabel startTimeLabel = new JLabel();
	
	/**
	 * 弹出式菜单
	 */
	private JPopupMenu popup = null;
	
	/**
	 * 滚动条是否随数据移动标志
	 */
	private boolean scrollMove = true;

	/**
	 * 构造函数
	 * @param _chartGraphPanel 图形面板控制器
	 */
	public ScrollBarProcess(ChartGraphPanel _chartGraphPanel)
	{
		chartGraphPanel = _chartGraphPanel;
		scrollBar.setEnabled(false);
		scrollBar.setModel(new DefaultBoundedRangeModel());
		scrollBar.addAdjustmentListener(listener);
		Dimension d = new Dimension(Math.max(120, totalTimeLabel.getPreferredSize().width), 21);
		totalTimeLabel.setPreferredSize(d);
		totalTimeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		totalTimeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		startTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		startTimeLabel.setVisible(false);
		scrollBarPanel.add(totalTimeLabel, BorderLayout.EAST);
		scrollBarPanel.add(Box.createRigidArea(d), BorderLayout.WEST);
		scrollBarPanel.add(startTimeLabel, BorderLayout.CENTER);
		scrollBarPanel.add(scrollBar, BorderLayout.SOUTH);
		dateAxis = (ExtendDateAxis) chartGraphPanel.getChartPanel().getChart()
				.getXYPlot().getDomainAxis();
		dateAxis.setPaintListener(this);
		rollBackTimeInfolist = new ArrayList();
		MouseHandler handler = new MouseHandler();
		Component[] cpts = scrollBar.getComponents();
		for (int i = 0; i < cpts.length; i++)
		{
			cpts[i].addMouseListener(handler);
		}
		scrollBar.addMouseListener(handler);
		MouseListener popupMouseHandler = new PopupMouseHandler();
		scrollBarPanel.addMouseListener(popupMouseHandler);
		totalTimeLabel.addMouseListener(popupMouseHandler);
	}

	/**
	 * <p>函数功能:添加回滚数据</p>
	 * <p>处理流程:
	 *  1. 计算当前数据列表的长度;
	 *  2. 列表末尾添加数据并去除超过范围的数据;
	 *  </p>
	 * <p>输入参数: date 当前检测获得的最新时间数据</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param date 当前检测获得的最新时间数据
	 */
	private void addRollBackDate(Date date) {
		// 添加回滚数据所列表中
		int size = rollBackTimeInfolist.size();
		// 尾部添加数据
		rollBackTimeInfolist.add(size, date);
		// 如果超过临界容量，则去除早期的过时数据
		if (size > TaskInfo.getMaxDataCount())
		{
			// Only one entry is added per call, so removing the head keeps the list at about the
			// maximum data count plus one.
			rollBackTimeInfolist.remove(0);
		}
	}
	
	/**
	 * <p>函数功能:重新设置滚动条面板</p>
	 * <p>处理流程:
	 *  1. 触发不可用事件;
	 *  2. 清空回滚时间信息列表;
	 *  3. 清空时间标签;
	 *  </p>
	 * <p>输入参数: 无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	void resetScrollBarProcess() {
		// 触发不可用时间
		scrollBar.setEnabled(false);
		// 清空回滚列表
		rollBackTimeInfolist.clear();
		// 清除计时器
		clearLabelTimer();
		
		if (isLabelVisible)
		{
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					// 清空时间标签
					totalTimeLabel.setText(AxisInfo.res.getString("Totol time")
							+ "(00:00:00)");
				}
			});
		}
		// The next session measures its span from its own first point.
		firstX = null;
		// 清空开始时间
		clearBeginTime();
	}

	/**
	 * <p>函数功能:设置标签可视状态</p>
	 * <p>处理流程:
	 *  1. 记录可视标志;
	 *  2. 依据标志复位可视标签文本;
	 *  </p>
	 * <p>输入参数: visible 可视标志</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param visible 可视标志
	 */
	void setLabelVisible(boolean visible) {
		isLabelVisible = visible;
		if (!isLabelVisible)
		{
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {

					totalTimeLabel.setText("  ");
				}
			});
		}
	}

	/**
	 * <p>函数功能:调整标签时间</p>
	 * <p>处理流程:
	 *  1. 参数无效不予处理;
	 *  2. 停止状态不予处理;
	 *  3. 设置日期;
	 *  4. 得到小时;
	 *  5. 得到分钟;
	 *  6. 得到秒钟;
	 *  7. 如果小时为零，则从数据采集点开始;
	 *  8. 设置每个时间单位;
	 *  </p>
	 * <p>输入参数: date 日期参数</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param date 日期参数
	 */
	void adjustTime(Date date) {
		// 用户禁用了同步时间
		if (!synchronizeLabelTime)
		{
			return;
		}
		if (null == date)
		{
			return;
		}
		if (isPause)
		{
			return;
		}
		// 设置日历对象
		calendar.setTime(date);
		// 得到当前小时
		int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
		// 得到当前分钟
		int minute = calendar.get(java.util.Calendar.MINUTE);
		// 得到当前秒钟
		int second = calendar.get(java.util.Calendar.SECOND);
		if (0 == hour)
		{
			// At hour zero the offset is read again from the axis, so the displayed hour counts
			// from where data collection started.
			hourOffset = ((ExtendDateAxis) chartGraphPanel.getChartPanel()
					.getChart().getXYPlot().getDomainAxis()).getHourOffset();
		}
		hour += hourOffset;
		
		if (currentHour != hour)
		{
			currentHour = hour;
			currentMinute = minute;
			currentSecond = second;
		}
		else if (currentMinute != minute)
		{
			currentMinute = minute;
			currentSecond = second;
		}
		else if (currentSecond != second && currentSecond != second + 1
				&& currentSecond != second - 1)
		{
			currentSecond = second;
		}
	}

	/**
	 * <p>函数功能:设置标签时间同步标志</p>
	 * <p>处理流程:
	 *  1. 设置标志;
	 *  </p>
	 * <p>输入参数: flag 设置标志</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param flag 设置标志
	 */
	void setSynchronizeLabelTime(boolean flag) {
		synchronizeLabelTime = flag;
	}

	/**
	 * <p>函数功能:得到时间是否同步</p>
	 * <p>处理流程:
	 *  1. 返回值;
	 *  </p>
	 * <p>输入参数: null  无</p>
	 * <p>输出参数: null  无</p>
	 * <p>返回值: boolean</p>
	 * 
	 * @return synchronizeLabelTime 是否同步标志
	 */
	boolean isSynchronizeLabelTime() {
		return synchronizeLabelTime;
	}

	/**
	 * <p>函数功能:设置暂停</p>
	 * <p>处理流程:
	 *  1. 暂停标志置true;
	 *  </p>
	 * <p>输入参数: 无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	void setPause() {
		isPause = true;
	}
	
	/**
	 * <p>函数功能:取消暂停</p>
	 * <p>处理流程:
	 *  1. 暂停标志置false;
	 *  </p>
	 * <p>输入参数: 无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	void setResume() {
		isPause = false;
	}

	/**
	 * <p>函数功能:设置弹出式菜单</p>
	 * <p>处理流程:
	 *  1. 设置弹出菜单;
	 *  </p>
	 * <p>输入参数: menu 菜单对象</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param menu 菜单对象
	 */
	void setPopupMenu(JPopupMenu menu) {
		popup = menu;
	}
	
	/**
	 * <p>函数功能: 得到滚动条面板</p> 
	 * <p>处理流程:
	 *  1. 返回对象
	 *  </p>
	 * <p>输入参数: 无</p> 
	 * <p>返回值: 滚动条面板</p>
	 * @return scrollBarPanel 滚动条面板
	 */
	public JPanel getScrollBarPanel() {
		return scrollBarPanel;
	}

	/**
	 * <p>函数功能: 图表绘画操作</p> 
	 * <p>输入参数: 无</p> 
	 * <p>返回值: void</p>
	 */
	@Override
	public void paint() {
		doRollBackSet();
	}

	/**
	 * <p>函数功能:依据实时时间变化，重置可视化数值</p>
	 * <p>处理流程:
	 *  1. 检查是否可用;
	 *  2. 判断是否需要滚动条相应滚动;
	 *  3. 设置滚动条关系参数（3）;
	 *  </p>
	 * <p>输入参数: 无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	private void setValueAndVisibleAmount() {
		// 如果可用
		if (scrollBar.isEnabled())
		{
			// 如果滚动条窗口已缩到最小
			if (scrollBar.getVisibleAmount() == minVisibleAmount)
			{
				int value = 0;
				// 如果滚动条不随数据移动
				if (!scrollMove)
				{
					// With the window at its minimum and the bar not following data, each new
					// point moves the thumb one step left so the same data stays in view.
					value = scrollBar.getValue() - 1;
					value = Math.max(value, scrollBar.getMinimum());
					scrollBar.setValues(value, scrollBar.getVisibleAmount(),
							scrollBar.getMinimum(), scrollBar.getMaximum());
					
				}
			}
			else
			{
				// 设置滚动条可视大小
				int visibleAmount = scrollBar.getVisibleAmount() - 1;
				int value = 0;
				if (scrollMove)
				{
					// While following data the thumb moves right by one as the window shrinks by
					// one, which keeps its right edge fixed at the maximum.
					value = scrollBar.getValue() + 1;
				}
				else
				{
					value = scrollBar.getValue();
				}
				// The window stops shrinking before zero, and the thumb is never placed closer to
				// the maximum than the minimum window size.
				if (visibleAmount > 0
						&& value <= scrollBar.getMaximum() - minVisibleAmount)
				{
					scrollBar.setValues(value, visibleAmount, scrollBar
							.getMinimum(), scrollBar.getMaximum());
				}
				
			}
		}
	}

	/**
	 * <p>函数功能: 设置是否地滚动状态</p>
	 * <p>处理流程:
	 *  1. 设置滚动状态;
	 *  </p>
	 * <p>输入参数: isMove 滚动参数</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param isMove 滚动参数
	 */
	void scrollmove(boolean isMove) {
		if (scrollMove == isMove)
		{
			return;
		}
		scrollMove = isMove;
	}

	/**
	 * <p>函数功能:获得滚动条控制对象</p>
	 * <p>输入参数: 无</p> 
	 * <p>返回值: JScrollBar 滚动条控制对象</p>
	 * @return JScrollBar 滚动条控制对象
	 */
	public JScrollBar getScrollBar() {
		return scrollBar;
	}

	/**
	 * <p>函数功能:滚动条回滚设置</p>
	 * <p>处理流程:
	 *  1. 检查是否可用;
	 *  2. 需要则进行回滚设置;
	 *  3. 回滚的设置;
	 *  4. 启动回滚操作;
	 *  </p>
	 * <p>无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	private void doRollBackSet() {
		// 如果可用
		if (scrollBar.isEnabled())
		{
			DateAxis axis = (DateAxis) (chartGraphPanel.getChartPanel()
					.getChart().getXYPlot().getDomainAxis());
			// 获得回滚列表长度
			int size = rollBackTimeInfolist.size();
			// 如果需要回滚设置
			if (isRollBackNeed)
			{
				int visibleAmount = scrollBar.getVisibleAmount();
				int value = scrollBar.getValue();
				// The rollback depth is how many points the right edge of the thumb sits left of
				// the maximum; 100 - (20 + 70) = 10 points back.
				rollbackCount = scrollBar.getMaximum()
						- (visibleAmount + value);
				//获得回滚步距
				if (rollbackCount >= 0 && rollbackCount <= size - 1)
				{
					Date newUpperDate = (Date) rollBackTimeInfolist
							.get(size - rollbackCount - 1);
					long fixedAutoRange = (long) axis.getFixedAutoRange();
					Date newLowerDate = new Date(newUpperDate.getTime()
							- fixedAutoRange);
					// 回滚的设置
					DateRange dr = new DateRange(newLowerDate, newUpperDate);
					// The window keeps the axis's fixed auto range width, ending at the chosen
					// historical time.
					axis.setRange(dr, false, false);
				}
			}
			// 如果回滚恢复已经被标记
			else if (false == isRollBackNeed && isRollBackRecover && size > 0)
			{
				// 获得最新的时间
				Date newUpperDate = (Date) rollBackTimeInfolist.get(size - 1);
				long fixedAutoRange = (long) axis.getFixedAutoRange();
				Date newLowerDate = new Date(newUpperDate.getTime()
						- fixedAutoRange);
				// 设置日期范围
				DateRange dr = new DateRange(newLowerDate, newUpperDate);
				axis.setRange(dr, false, false);
				rollbackCount = 0;
				isRollBackRecover = false;
			}
		}
	}
	
	/**
	 * <p>函数功能: 设置滚动条信息 </p>
	 * <p>处理流程:
	 *  1. 将当前线点信息加入时间信息列表;
	 *  2. 若时间信息列表为空，则加入;
	 *  3. 获得时间信息列表的大小;
	 *  4. 不为空并且大于最后的元素 
	 *  </p>
	 * <p>输入参数: 无</p>
	 * <p>返回值: void</p>
	 */
	private void setScrollBarInfo() {
		DateAxis axis = (DateAxis) (chartGraphPanel.getChartPanel().getChart()
				.getXYPlot().getDomainAxis());
		// The upper date of the current range is treated as the latest refresh time.
		DateRange range = (DateRange) axis.getRange();
		// 得到当前刷新的时间
		Date upperDate = range.getUpperDate();
		if (rollBackTimeInfolist.isEmpty())
		{
			// 添加进数据列表中
			addRollBackDate(upperDate);
		}
		else
		{
			// 获得时间信息列表的大小
			int size = rollBackTimeInfolist.size();
			// 获得最后的获得的时间
			Date lastItem = (Date) rollBackTimeInfolist.get(size - 1);
			// 不为空并且大于最后的元素 
			if (upperDate.getTime() > lastItem.getTime())
			{
				// 添加进数据列表中
				addRollBackDate(upperDate);
				// 更新滚动条
				setValueAndVisibleAmount();
			}
		}
	}

	/**
	 * <p>类功能描述: 滚动条实现类</p>
	 */	
	class ImpAdjustmentListener implements AdjustmentListener
	{

		/**
		 * <p>函数功能: 滚动条调节</p>
		 * <p>函数功能:
		 *  1.判断滚动条是否调整完毕;
		 *  2.得到当前滚动条的值
		 *  3.得到滚动条可视状态的大小
		 *  4.记录回滚前已经有的显示程度
		 *  5.重置回滚状态
		 *  </p>
		 * <p>输入参数: AdjustmentEvent 滚动消息事件</p>
		 * <p>返回值: void</p>
		 * 
		 * @param e
		 */
		public void adjustmentValueChanged(AdjustmentEvent e) {
			// 如果调整尚未完成， 则返回
			if (scrollBar.getValueIsAdjusting())
			{
				// While the user is still dragging, nothing is changed; the state is updated only
				// once the drag is released.
				return;
			}
			int value = scrollBar.getValue();
			int visibleAmount = scrollBar.getVisibleAmount();
			// 计算是否处于最大值
			if (value + visibleAmount == scrollBar.getMaximum())
			{
				// 重置标志
				if (isRollBackNeed)
				{
					isRollBackNeed = false;
					// Recovery is flagged only when leaving a rollback, so the next paint snaps
					// the axis back to live data once.
					isRollBackRecover = true;
				}
			}
			else
			{
				isRollBackNeed = true;
			}

			JFreeChart freeChart = chartGraphPanel.getChartPanel().getChart();
			// Setting the title to itself makes the chart repaint, which runs the rollback range
			// update through the paint listener.
			freeChart.setTitle(freeChart.getTitle());
		}
	}

	/**
	 * <p>函数功能:滚动条可视化</p>
	 * <p>处理流程:
	 *  1. 判断是否可用;
	 *  2. 设置滚动, 若不可用, 则进行初始化设置;
	 * 		i.  获得第一个X向坐标值
	 *  	ii. 获得最后一个X向坐标值
	 *		iii. 获得X轴坐标边界, 若越轴, 则返回
	 *  3. 设置滚动条信息</p>
	 * <p>输入参数: taskInfo 任务信息</p>
	 * <p>返回值: void</p>
	 * 
	 * @param taskInfo
	 */
	void setScrollBarEnable(TaskInfo taskInfo) {
		if (scrollBar.isEnabled())
		{
			// 滚动设置
			setScrollBarInfo();
		}
		else
		{
			int itemCount = taskInfo.getDataset().getItemCount(0);
			if (itemCount < 1)
			{
				scrollBar.setEnabled(false);
				return;
			}
			Number x0n = taskInfo.getDataset().getXValue(0, 0);
			if (x0n == null)
			{
				scrollBar.setEnabled(false);
				return;
			}
			if (null == firstX)
			{
				// The first X value is kept from the first call, so later calls measure the span
				// from the original start even when old points are gone.
				firstX = x0n;
			}
			long x0 = firstX.longValue();

			Number x1n = taskInfo.getDataset().getXValue(0, itemCount - 1);
			if (x1n == null)
			{
				scrollBar.setEnabled(false);
				return;
			}
			long x1 = x1n.longValue();
			// 重置滚动条范围
			if (x1 > x0
					&& x1 - x0 >= chartGraphPanel.getAxisInfo().getXAxisScope())
			{
				scrollBar.setEnabled(true);
				//设置滚动条的可视状态
				scrollBar.setValues(0, TaskInfo.getMaxDataCount()
						+ minVisibleAmount, 0, TaskInfo.getMaxDataCount()
						+ minVisibleAmount);
				// 相应滚动条设置
				setScrollBarInfo();
			}
		}
	}

	/**
	 * <p>函数功能:启动标签计时器</p>
	 * <p>处理流程:
	 *  1. 判断计时器为空
	 *  2. 启动计时器;
	 *  </p>
	 * <p>输入参数: 无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	void startLabelTimer() {
		// Only one timer runs at a time; calling again while running is ignored.
		if (labelTimer == null)
		{
			labelTimer = new LabelTimer();
			labelTimer.start();
		}
	}
	
	/**
	 * <p>函数功能:清空标签计时器</p>
	 * <p>处理流程:
	 *  1. 判断是否不等于NULL
	 *  2. 停止计时事件发生;
	 *  3. 清空计时器</p>
	 * <p>输入参数: 无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	void clearLabelTimer() {
		if (labelTimer != null)
		{
			labelTimer.stop();
			labelTimer = null;
		}
	}
	
	/**
	 * <p>函数功能:开始设置实时数据开始时间</p>
	 * <p>处理流程:
	 *  1. 判断是否设置;
	 * 		i. 判断参数是否有效;
	 *  2. 记录开始时间;
	 *  3. 更新开始时间标签</p>
	 * <p>输入参数: beginTime　初始时间</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param beginTime
	 */
	void setBeginTime(final long beginTime) {
		// 如果可以设置
		if (!isSetBeginTime)
		{
			//判断是否有效
			if (beginTime < 0)
			{
				return;
			}
			this.beginTime = beginTime;
			//创建时间标签
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					String beginString = beginTimeFormat.format(new Date(
							beginTime));
					startTimeLabel.setText(AxisInfo.res
							.getString("Begin Time")
							+ beginString);
				}
			});
			isSetBeginTime = true;
		}
	}
	
	/**
	 * <p>函数功能:得到初始时间</p>
	 * <p>处理流程:
	 *  1. 返回初始时间;
	 *  </p>
	 * <p>输入参数: null 无</p>
	 * <p>输出参数: null 无</p>
	 * <p>返回值: long</p>
	 * 
	 * @return beginTime 初始时间
	 */
	public long getBeginTime() {
		return beginTime;
	}
	
	/**
	 * <p>函数功能:设置是否可用</p>
	 * <p>处理流程:
	 *  1. 记录是否可用状态;
	 *  </p>
	 * <p>输入参数: isEnable　可用标志</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param isEnable
	 */
	void setBeginTimeEnable(boolean isEnable) {
		isSetBeginTime = !isEnable;
	}
	
	/**
	 * <p>函数功能:清空开始时间</p>
	 * <p>处理流程:
	 *  1. 设置文本为初始值;
	 *  2. 设置标志;
	 *  </p>
	 * <p>无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	void clearBeginTime() {
		// The flag is reset at once, so the next first point sets the begin time; its label
		// text is posted after this clearing one.
		isSetBeginTime = false;
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				startTimeLabel.setText("  ");
			}
		});
	}
	
	/**
	 * <p>函数功能: 设置是否可视</p>
	 * <p>处理流程:
	 *  1. 设置是否可视;
	 *  </p>
	 * <p>输入参数: visible 可视标志</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 * 
	 * @param visible 可视标志
	 */
	void setBegintimeVisible(boolean visible) {
		startTimeLabel.setVisible(visible);
	}

	/**
	 * <p>类功能描述:标签计时器</p>
	 */
	class LabelTimer
	{
		private IviewUtilTimer timer = null;

		private IviewTimerTask timerTask = null;

		ImpRunnable impThead = new ImpRunnable();

		/**
		 * <p>函数功能:计时器启动</p>
		 * <p>处理流程:
		 *  1. 清空时分秒;
		 *  2. 创建可视化控制计时器;
		 *  3. 执行线程运行;
		 *  4. 计时器按照时间运行模式;
		 *  </p>
		 * <p>输入参数: 无</p>
		 * <p>返回值: void</p>
		 */
		public void start() {
			// The counter restarts from zero each time the timer starts.
			currentHour = 0;
			currentMinute = 0;
			currentSecond = 0;
			timer = new IviewUtilTimer();
			timerTask = new IviewTimerTask() {
				@Override
				public void run() {
					// 时间不可视， 则直接返回
					if (!isLabelVisible)
					{
						return;
					}
					// The label is updated on the Swing event thread, because this task runs on
					// the timer thread.
					SwingUtilities.invokeLater(impThead);
				}
			};
			// 设置计时器执行时间
			timer.schedule(timerTask, 0, 1000);
		}

		/**
		 * <p>函数功能:刷新总时间标签</p>
		 * <p>处理流程:
		 * 	1. 启动</p>
		 * <p>输入参数: 无</p>
		 * <p>输出参数: 无</p>
		 * <p>返回值: void</p>
		 */
		class ImpRunnable implements Runnable
		{
			/**
			 * <p>函数功能:线程运行</p>
			 * <p>处理流程:
			 *  1. 由时间变量得到时间的字符串;
			 *  2. 设置时间标签的资源;
			 *  </p>
			 * <p>输入参数: 无</p>
			 * <p>返回值: void</p>
			 * 
			 */
			public void run() {
				String time = toTimeString();
				// 设置时间标签
				totalTimeLabel.setText(AxisInfo.res.getString("Totol time")
						+ '(' + time + ')');
			}
		}

		/**
		 * <p>函数功能:停止计时器</p>
		 * <p>处理流程:
		 *  1. 若非空， 则计时器取消;
		 *  2. 清空计时器;
		 *  </p>
		 * <p>输入参数: 无</p>
		 * <p>输出参数: 无</p>
		 * <p>返回值: void</p>
		 */
		public void stop() {
			if (null != timerTask)
			{
				timerTask.cancel();
				timerTask = null;
			}
			if (null != timer)
			{
				timer.cancel();
				timer = null;
			}
		}

		/**
		 * <p>函数功能:按照时:分:秒，以字符串的形式显示时间计数</p>
		 * <p>输入参数: 无</p>
		 * <p>返回值: String</p>
		 * @return String 计数时间字符串
		 */
		private String toTimeString() {
			StringBuffer timeBuf = new StringBuffer();
			if (!isPause)
			{
				// While paused the display refreshes but the counter does not advance.
				currentSecond++;
			}
			// Carries are handled one step at a time, which is enough because the count only rises
			// by one second per call.
			if (currentSecond >= 60)
			{
				currentSecond -= 60;
				currentMinute++;
				if (currentMinute >= 60)
				{
					currentMinute -= 60;
					currentHour++;
				}
			}
			// 小时记录
			if (currentHour < 10)
			{
				timeBuf.append("0");
			}
			timeBuf.append(currentHour);
			timeBuf.append(":");
			// 分钟记录
			if (currentMinute < 10)
			{
				timeBuf.append("0");
			}
			timeBuf.append(currentMinute);
			timeBuf.append(":");
			// 秒钟记录
			if (currentSecond < 10)
			{
				timeBuf.append("0");
			}
			timeBuf.append(currentSecond);
			// 拼装字符串
			return timeBuf.toString();
		}
	}

	private class PopupMouseHandler extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e) {
			mouseReleased(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// 需要弹出式菜单 (the trigger comes on press on some platforms, on release on others)
			if (null != popup && e.isPopupTrigger())
			{
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	private class MouseHandler extends MouseAdapter
	{
		@Override
		public void mouseReleased(MouseEvent e) {
			// Only a left click release on the enabled bar applies the new range at once and tells
			// pointer listeners, when the pointer is shown.
			if (SwingUtilities.isLeftMouseButton(e)
					&& chartGraphPanel.isPointerNeedVisible()
					&& scrollBar.isEnabled())
			{
				paint();
				chartGraphPanel.firePointerChanged();
			}
		}
	}

	/**
	 * 获得回滚深度
	 * @return 回滚深度
	 */
	public int getRollbackCount() {
		return rollbackCount;
	}

	/**
	 * 获得回滚标志
	 * @return 回滚标志
	 */
	public boolean isNeedRollBack() {
		return isRollBackNeed;
	}
	
	/**
	 * <p>函数功能:右移到当前状态</p>
	 * <p>处理流程:
	 *  1. 若已经处于最右端, 则直接返回;
	 *  2. 滚动到最右端;
	 *  </p>
	 * <p>输入参数: 无</p>
	 * <p>输出参数: 无</p>
	 * <p>返回值: void</p>
	 */
	void scrollToRight() {
		// Setting the value to the maximum is limited by the model to maximum minus the window
		// size, which puts the thumb at the right end.
		if (scrollBar.getValue() == scrollBar.getMaximum()) {
            return;
        }
        scrollBar.setValue(scrollBar.getMaximum());
	}

	public void setOffset(int value) {
		throw new UnsupportedOperationException(
				"Method setOffset() not yet implemented.");
	}
}
