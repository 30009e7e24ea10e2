package com.huawei.iview.templates.charts.curve;

import java.util.EventListener;

/**
 * <p>类功能描述: 指针改变事件监听器</p>
 */
public interface PointerChangeListener extends EventListener
{
	/** 
	 * 位置改变事件
	 */
	void positonChanged();
}
