package com.huawei.iview.templates.charts.curve;

import java.util.ListResourceBundle;

/**
 * <p>类功能描述:中文资源文件</p>
 */
public class Res_zh_CN extends ListResourceBundle
{
	
	/**
	 * 定义中文资源消息数组
	 */
	static final Object[][] contents = new String[][] {
		{"Time", "时间"},
		{"Value", "值"},
		{"Totol time", "总时间"},
		{"Begin Time", "开始时间:"}
	};
	
	/**
	 * <p>函数功能: 得到国际化资源内容数组</p> <p>输入参数: 无</p> <p>返回值: 国际化资源内容数组</p>
	 * 
	 * @return 返回国际资源数组
	 */
	@Override
	public Object[][] getContents() {
		
		// Returns the shared static array, so any caller that edits it changes the strings for
		// every user of this bundle.
		return contents;
	}
}
