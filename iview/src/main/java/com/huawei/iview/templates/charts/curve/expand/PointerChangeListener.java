package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventListener;

/**
 * <p>鼠标位置选取改变监听</p>
 * 
 */
public interface PointerChangeListener extends EventListener
{

    /** PointerChangeListener selected with current value. */
    public void positonChanged();
    
}
