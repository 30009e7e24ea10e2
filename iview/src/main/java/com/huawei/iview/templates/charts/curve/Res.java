package com.huawei.iview.templates.charts.curve;

import java.util.ListResourceBundle;

/**
 * <p>类功能描述:英文资源文件</p>
 */
public class Res extends ListResourceBundle
{
	
	/**
	 * 定义英文资源消息数组
	 */
	static final Object[][] contents = new String[][] {
		{"Time", "Time"},
		{"Value", "Value"},
		{"Totol time", "Total time"},
		{"Begin Time", "Start time:"}
	};
	
	/**
	 * <p>函数功能: 得到国际化资源内容数组</p> <p>输入参数: 无</p> <p>返回值: 国际化资源内容数组</p>
	 * 
	 * @return 返回国际资源数组
	 */
	@Override
	public Object[][] getContents() {
		
		// Keys must match Res_zh_CN exactly, including the "Totol time" spelling, since callers
		// look up by that key.
		return contents;
	}
}
