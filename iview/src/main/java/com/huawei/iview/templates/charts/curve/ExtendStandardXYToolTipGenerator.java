/*
 * Builds JFreeChart XY tool-tip generators from a two-placeholder pattern, a date format for x
 * values and a number format for y values. The factory fills in defaults, and the constructor
 * passes its arguments unchanged to the standard generator.
 */
package com.huawei.iview.templates.charts.curve;

import java.text.DateFormat;
import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;

/**
 * <p>类功能描述：扩展标准XY轴线上的内容工具提示产生器</p>
 */
public class ExtendStandardXYToolTipGenerator extends StandardXYToolTipGenerator{
	/**
	 * 默认提示内容格式
	 */
	public static final String DEFAULT_TOOL_TIP_FORMAT = "({0}, {1})";
	
	/**
	 * 日期格式对象
	 */
	public static final ExtendDateFormat dateFormat = new ExtendDateFormat();
	
	/**
	 * 得到工具提示生成器实例
	 * @return 工具提示生成器实例 
	 */
	public static ExtendStandardXYToolTipGenerator getToolTipInstance() {
        // Each call makes a new generator, but all of them share the one static date format.
        return new ExtendStandardXYToolTipGenerator(DEFAULT_TOOL_TIP_FORMAT,
        										dateFormat,
                                                NumberFormat.getInstance());
	}
	
	/**
	 * 构造函数
	 */
	public ExtendStandardXYToolTipGenerator (String _formatString, DateFormat _xFormat, 
											NumberFormat _yFormat) {
		super(_formatString, _xFormat, _yFormat);
	}
}
