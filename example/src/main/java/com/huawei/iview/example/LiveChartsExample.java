/*
 * Shows a window with two live charts stacked vertically and feeds them one generated sample per
 * second. main hands show to the event thread. show builds a time chart with two tasks and a
 * numeric chart with a curve, bars and a scroll bar, then starts a timer. The timer's listener
 * keeps a counter that serves as the numeric x value and as the wave phase.
 */
package com.huawei.iview.example;

import com.huawei.iview.templates.charts.curve.ChartGraphPanel;
import com.huawei.iview.templates.charts.curve.TaskInfo;
import com.huawei.iview.templates.charts.curve.expand.BarTaskInfo;
import com.huawei.iview.templates.charts.curve.expand.ChartGraphPanelEx;
import com.huawei.iview.templates.charts.curve.expand.ChartScrollBar;
import com.huawei.iview.templates.charts.curve.expand.SeriesTaskInfo;
import com.huawei.iview.templates.utils.timer.IviewSwingTimer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A window with both charts, fed a generated sample every second.
 */
public class LiveChartsExample {

    public static void main(String[] args) {
        // Swing components are built on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                show();
            }
        });
    }

    private static void show() {
        // The time-series chart: two tasks against the time axis, with the pointer.
        ChartGraphPanel timeChart = new ChartGraphPanel();
        timeChart.setPeriodTime(1000);
        final TaskInfo cpu = timeChart.addTask("cpu", "CPU");
        final TaskInfo memory = timeChart.addTask("memory", "Memory");
        timeChart.setPointerVisible(true);

        // The numeric chart: a curve and bars against a running index, with the pointer and a
        // scroll bar laid out under it.
        final ChartGraphPanelEx numberChart = new ChartGraphPanelEx();
        final SeriesTaskInfo load = new SeriesTaskInfo("load", "Load");
        final BarTaskInfo requests = new BarTaskInfo("requests", "Requests", 0.6);
        numberChart.addTask(load);
        numberChart.addTask(requests);
        numberChart.setHorizontalLabel("Sample");
        // With one sample per index unit, this shows about the last 30 samples.
        numberChart.setHorizontalVisibleLength(30);
        numberChart.setPointerVisible(true);
        ChartScrollBar scrollBar = new ChartScrollBar();
        numberChart.addScrollBar(scrollBar);
        JPanel numberPanel = new JPanel(new BorderLayout());
        numberPanel.add(numberChart, BorderLayout.CENTER);
        numberPanel.add(scrollBar, BorderLayout.SOUTH);

        JFrame frame = new JFrame("iview charts");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Two rows, with the time chart on top and the numeric panel below.
        frame.getContentPane().setLayout(new GridLayout(2, 1));
        frame.getContentPane().add(timeChart);
        frame.getContentPane().add(numberPanel);
        frame.setSize(900, 700);
        frame.setVisible(true);

        // Every second each task gets a sample, on the event thread.
        new IviewSwingTimer(1000, new ActionListener() {
            // Counts timer ticks from 0 and is touched only by this listener.
            private int index = 0;

            public void actionPerformed(ActionEvent e) {
                // Index 0 gives wave 0, so cpu and load are both 50; index 8 gives sin(1) ≈ 0.84,
                // so cpu ≈ 83.7.
                double wave = Math.sin(index / 8.0);
                Date now = new Date();
                cpu.addData(50 + 40 * wave, now);
                memory.addData(30 + 10 * Math.cos(index / 5.0), now);
                load.addData(index, 50 + 30 * wave);
                // The modulo keeps requests between 20 and 49; for example, index 5 gives 20 + 35
                // % 30 = 25.
                requests.addData(index, 20 + (index * 7) % 30);
                index++;
            }
        }).start();
    }
}
