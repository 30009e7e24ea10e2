/*
 * Restyles series 0 of a JFreeChart StandardXYItemRenderer from a numeric line-type code, choosing
 * a solid or dashed BasicStroke of the given width and, for some codes, a visible marker shape.
 * Every call first builds a square, a circle and a triangle, all centred on the data point, and
 * the chosen case uses at most one of them. Codes outside 1 to 8 change nothing on the renderer.
 */
package com.huawei.iview.templates.charts.curve.expand;

import com.huawei.iview.util.DebugTracer;

import java.awt.BasicStroke;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.renderer.xy.StandardXYItemRenderer;

/**
 *
 * 用于画线
 */
public final class CommonTools
{

    /**
     *
     * 用于画曲线
     *
     * @param render 画线渲染器，XYPlot的渲染器是一个具体实现
     * @param lineType 线类型
     *                 1：单纯的线
     *                 2：带圆形节点的线
     *                 3：带矩形节点的点划线
     *                 4：虚线
     *                 5：带三角形节点的点划线
     *                 6：点线
     *                 7：点划线
     *                 8：双点划线
     *
     * @param lineWidth 线的宽度
     */
    public void modifyLine(StandardXYItemRenderer render, int lineType, int lineWidth)
    {
        // 识别节点的矩形
        float kd_x = 6;
        float kd_y = 6;
        // An offset of -3 with a size of 6 centres the square and the circle on the point,
        // spanning -3 to 3 on both axes.
        float o_x = -3;
        float o_y = -3;
        // The triangle's vertices (-3,-3), (3,0) and (-3,3) point to the right within the same 6
        // by 6 box, since Java2D's y axis points down.
        float t_x = 3;
        float t_y = 0;
        float v_x = -3;
        float v_y = 3;
        Shape shaper = new Rectangle2D.Double(o_x, o_y, kd_x, kd_y);
        Shape shapee = new Ellipse2D.Double(o_x, o_y, kd_x, kd_y);
        int xs[] = { (int)o_x, (int)t_x, (int)v_x };
        int ys[] = { (int)o_y, (int)t_y, (int)v_y };
        Shape shapet = new Polygon(xs, ys, 3);

        // Only series index 0 is changed; markers are switched on or off through the base flag.
        switch (lineType)
        {
            // 简单的拆线
            case 1:
                // The single-argument BasicStroke gives a solid line with square caps and mitred
                // joins.
                render.setSeriesStroke(0, new BasicStroke(lineWidth));
                render.setBaseShapesVisible(false);

                break;

            // 带圆形点节点拆线
            case 2:
                render.setSeriesStroke(0, new BasicStroke(lineWidth));
                render.setBaseShapesVisible(true);
                render.setSeriesShape(0, shapee);

                break;

            // 带矩形点点划线
            case 3:
                // The dash array {10, 6} draws 10-unit dashes with 6-unit gaps; the miter limit
                // has no effect with round joins but must be at least 1.
                render.setSeriesStroke(0,
                    new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[]{ 10, 6 },
                        0));
                render.setBaseShapesVisible(true);
                render.setSeriesShape(0, shaper);

                break;

            // 虚线
            case 4:
                render.setSeriesStroke(0,
                    new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[]{ 6, 6 },
                        0));
                render.setBaseShapesVisible(false);
                render.setSeriesShape(0, shapee);

                break;

            // 带三角形点点划线
            case 5:
                render.setSeriesStroke(0,
                    new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 5, new float[]{ 10, 6 },
                        0));
                render.setBaseShapesVisible(true);
                render.setSeriesShape(0, shapet);

                break;

            // 点线
            case 6:
                // Round caps stretch each 2-unit dash by half the line width at each end, so short
                // dashes render as dots.
                render.setSeriesStroke(0,
                    new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[]{ 2, 3 },
                        0));
                render.setBaseShapesVisible(false);

                break;

            // 点划线
            case 7:
                // A long 8-unit dash and a 2-unit dot alternate, each followed by a 5-unit gap.
                render.setSeriesStroke(0, new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1,
                        new float[]{ 8, 5, 2, 5 }, 0));
                render.setBaseShapesVisible(false);

                break;

            // 双点划线
            case 8:
                // One 6-unit dash is followed by two 1.5-unit dots, with 3-unit gaps between them.
                render.setSeriesStroke(0, new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1,
                        new float[]{ 6, 3, 1.5f, 3, 1.5f, 3 }, 0));
                render.setBaseShapesVisible(false);

                break;

            // An unknown code leaves the renderer as it was and only writes a debug trace.
            default:
                // 提示未知的线的类型
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonTools", "modifyLine()", "line type not find  !type = " + lineType);

                break;
        }
    }
}
