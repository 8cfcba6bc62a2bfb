/*
 * Checks two things in the chart library's ViewPortHandler: the content rectangle keeps its edge
 * offsets when the chart is resized, and refresh clamps a touch matrix's scale to the set limits
 * and its translation to the content size.
 */
package com.braratia.cn.background;

import android.graphics.Matrix;
import android.view.View;

import com.braratia.cn.AppTest;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ViewPortTest extends AppTest {

    @Test
    public void theContentKeepsItsMarginsAndTheTouchMatrixIsClamped() {
        ViewPortHandler port = new ViewPortHandler();
        port.setChartDimensions(300, 200);
        port.setContentRect(10, 20, 30, 40);
        // The offsets are left 10, top 20, right 30, bottom 40. After the resize to 400x300, the
        // right edge is 400-30=370, the bottom is 300-40=260, the width is 370-10=360 and the
        // height is 260-20=240.
        port.setChartDimensions(400, 300);
        assertEquals(370, port.getContentRect().right, 0);
        assertEquals(260, port.getContentRect().bottom, 0);
        assertEquals(360, port.getContentWidth(), 0);
        assertEquals(240, port.getContentHeight(), 0);

        port.setMinMaxScaleX(1, 4);
        port.setMinMaxScaleY(2, 3);
        Matrix touch = new Matrix();
        touch.setValues(new float[]{8, 0, -5000, 0, 1, 5000, 0, 0, 1});
        port.refresh(touch, new View(app()), false);
        float[] values = new float[9];
        touch.getValues(values);
        // A scale of 8 on X is cut to the maximum of 4, and a scale of 1 on Y is raised to the
        // minimum of 2. X translation stops at -(4-1)*360=-1080 and Y at (2-1)*240=240, the
        // farthest each zoom can pan.
        assertEquals(4, values[Matrix.MSCALE_X], 0);
        assertEquals(2, values[Matrix.MSCALE_Y], 0);
        assertEquals(-360 * 3, values[Matrix.MTRANS_X], 0);
        assertEquals(240, values[Matrix.MTRANS_Y], 0);

        touch.setValues(new float[]{4, 0, 50, 0, 2, -50, 0, 0, 1});
        port.refresh(touch, new View(app()), false);
        touch.getValues(values);
        // Panning right past the left edge and up past the top edge both clamp to 0.
        assertEquals(0, values[Matrix.MTRANS_X], 0);
        assertEquals(0, values[Matrix.MTRANS_Y], 0);
    }
}
