/*
 * Holds a chart's pixel size, the content rectangle inside it, and a touch matrix that describes
 * the current zoom and pan. The scale-limit setters and refresh pass that matrix through
 * limitTransAndScale. That method clamps the scale into the min/max range and limits the
 * translation so zoomed content stays over the content area, then caches the results in scaleX,
 * scaleY, transX and transY. setChartDimensions keeps the current margins when the chart is
 * resized. The isInBounds methods test drawing positions against contentRect with small
 * tolerances.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler
{
  protected final Matrix matrixTouch = new Matrix();
  protected float chartHeight = 0.0F;
  protected float chartWidth = 0.0F;
  
  protected RectF contentRect = new RectF();
  
  private float offsetLeft = 0.0F;
  private float offsetTop = 0.0F;
  
  protected Matrix matrixDrag = new Matrix();
  
  protected float[] floatValues = new float[9];
  
  /**
   * These hold the results of the last limitTransAndScale call; they are not live reads of
   * matrixTouch.
   */
  private float scaleX = 1.0F;
  private float scaleY = 1.0F;
  
  private float scaleXMin = 1.0F;
  private float scaleYMin = 1.0F;
  
  /**
   * Float.MAX_VALUE means no upper zoom limit; the max setters map 0 to it.
   */
  private float scaleXMax = Float.MAX_VALUE;
  private float scaleYMax = Float.MAX_VALUE;
  private float transY = 0.0F;
  private float transX = 0.0F;
  protected final float[] matrixValues = new float[9];
  
  public ViewPortHandler() {}
  
  public float getContentLeft()
  {
    return this.contentRect.left;
  }
  
  public float getContentTop() { return this.contentRect.top; }
  
  public RectF getContentRect() {
    return this.contentRect;
  }
  
  public MPPointF getContentCenter()
  {
    return MPPointF.getInstance(this.contentRect.centerX(), this.contentRect.centerY());
  }
  
  public float getContentWidth() {
    return this.contentRect.width();
  }
  
  public float getContentHeight() { return this.contentRect.height(); }
  
  public float getChartHeight()
  {
    return this.chartHeight;
  }
  
  public float getChartWidth() { return this.chartWidth; }
  
  public float getMinContentSize()
  {
    return Math.min(this.contentRect.width(), this.contentRect.height());
  }
  
  public Matrix getMatrixTouch()
  {
    return this.matrixTouch;
  }
  
  public float getScaleX() { return this.scaleX; }
  
  public float getScaleY() {
    return this.scaleY;
  }
  
  /**
   * True only when both axes sit at their minimum scale and neither minimum is above 1, which
   * means fully zoomed out.
   */
  public boolean isFullZoom()
  {
    return (isMinScaleX()) && (isMinScaleY());
  }
  
  public boolean isMinScaleY()
  {
    return (scaleY <= scaleYMin) && (scaleYMin <= 1.0F);
  }
  
  public boolean isMinScaleX() {
    return (scaleX <= scaleXMin) && (scaleXMin <= 1.0F);
  }
  
  public boolean hasNoOffset() {
    return (offsetLeft <= 0.0F) && (offsetTop <= 0.0F);
  }
  
  public boolean isScaledX() { return scaleX > 1.0F * scaleXMin; }
  
  public boolean canZoomInX() { return scaleX < scaleXMax; }
  
  public boolean isScaledY() { return scaleY > 1.0F * scaleYMin; }
  
  public boolean canZoomInY() { return scaleY < scaleYMax; }
  
  public void setChartDimensions(float width, float height)
  {
    // The margins are read before the size changes, because getOffsetRight and getOffsetBottom
    // depend on chartWidth and chartHeight. For example, width 400 with a right edge at 380 gives
    // a 20 px margin, so after resizing to 500 the right edge becomes 480.
    float offsetLeft = getContentLeft();
    float offsetTop = getContentTop();
    float offsetRight = getOffsetRight();
    float offsetBottom = getOffsetBottom();
    
    chartHeight = height;
    chartWidth = width;
    
    setContentRect(offsetLeft, offsetTop, offsetRight, offsetBottom);
  }
  
  public void setContentRect(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
    contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
  }
  
  public float getOffsetRight() {
    return chartWidth - contentRect.right;
  }
  
  public float getOffsetBottom() { return chartHeight - contentRect.bottom; }
  
  public void setMinimumScaleX(float xScale)
  {
    // Values below 1 are raised to 1, so the chart can never be zoomed out past its unzoomed size.
    if (xScale < 1.0F) {
      xScale = 1.0F;
    }
    scaleXMin = xScale;
    
    // The current matrix is clamped again right away, so a tighter limit takes effect without
    // waiting for a new touch.
    limitTransAndScale(matrixTouch, contentRect);
  }
  
  public void setMaximumScaleX(float xScale) {
    // 0 is treated as no limit.
    if (xScale == 0.0F) {
      xScale = Float.MAX_VALUE;
    }
    
    scaleXMax = xScale;
    
    limitTransAndScale(matrixTouch, contentRect);
  }
  
  public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
    if (minScaleX < 1.0F) {
      minScaleX = 1.0F;
    }
    
    if (maxScaleX == 0.0F) {
      maxScaleX = Float.MAX_VALUE;
    }
    
    scaleXMin = minScaleX;
    scaleXMax = maxScaleX;
    
    limitTransAndScale(matrixTouch, contentRect);
  }
  
  public void setMinimumScaleY(float yScale) {
    if (yScale < 1.0F) {
      yScale = 1.0F;
    }
    scaleYMin = yScale;
    
    limitTransAndScale(matrixTouch, contentRect);
  }
  
  public void setMaximumScaleY(float yScale) {
    if (yScale == 0.0F) {
      yScale = Float.MAX_VALUE;
    }
    
    scaleYMax = yScale;
    
    limitTransAndScale(matrixTouch, contentRect);
  }
  
  public void setMinMaxScaleY(float minScaleY, float maxScaleY) {
    if (minScaleY < 1.0F) {
      minScaleY = 1.0F;
    }
    
    if (maxScaleY == 0.0F) {
      maxScaleY = Float.MAX_VALUE;
    }
    
    scaleYMin = minScaleY;
    scaleYMax = maxScaleY;
    
    limitTransAndScale(matrixTouch, contentRect);
  }
  
  public void setMinOffsetTop(float offset)
  {
    // limitTransAndScale lets panning go this far past the content edges.
    offsetTop = Utils.convertDpToPixel(offset);
  }
  
  public void setMinOffsetLeft(float offset)
  {
    offsetLeft = Utils.convertDpToPixel(offset);
  }
  
  /**
   * The matrix is clamped in matrixTouch and the clamped values are written back into newMatrix,
   * so the caller's matrix and the handler agree. The object returned is newMatrix itself.
   */
  public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate)
  {
    matrixTouch.set(newMatrix);
    
    limitTransAndScale(matrixTouch, contentRect);
    
    if (invalidate) {
      chart.invalidate();
    }
    
    newMatrix.set(matrixTouch);
    
    return newMatrix;
  }
  
  public void translateToPoint(float[] pts, View v)
  {
    // Reuses the matrixDrag field instead of allocating a new matrix on every call.
    Matrix savedMatrix = matrixDrag;
    
    savedMatrix.reset();
    savedMatrix.set(matrixTouch);
    
    // Shifts the view so the given point lands on the content's top-left corner. For the point
    // (150, 80) with content at (20, 10), the matrix moves by (-130, -70) before clamping.
    float dX = -(pts[0] - getContentLeft());
    float dY = -(pts[1] - getContentTop());
    
    savedMatrix.postTranslate(dX, dY);
    
    refresh(savedMatrix, v, true);
  }
  
  public void getMatrixWithScale(float scaleX, float scaleY, float x, float y, Matrix outputMatrix)
  {
    outputMatrix.reset();
    outputMatrix.set(matrixTouch);
    outputMatrix.postScale(scaleX, scaleY, x, y);
  }
  
  public void limitTransAndScale(Matrix matrix, RectF content)
  {
    // In an android.graphics.Matrix, indices 0, 2, 4 and 5 hold scale X, translate X, scale Y and
    // translate Y.
    matrix.getValues(matrixValues);
    
    float currentTransX = matrixValues[2];
    float currentScaleX = matrixValues[0];
    
    float currentTransY = matrixValues[5];
    float currentScaleY = matrixValues[4];
    
    // Example: with limits of 1 to 3, a pinch to 5 is stored as 3 and a pinch to 0.5 is stored as
    // 1.
    scaleX = Math.min(Math.max(scaleXMin, currentScaleX), scaleXMax);
    scaleY = Math.min(Math.max(scaleYMin, currentScaleY), scaleYMax);
    
    float width = 0.0F;
    float height = 0.0F;
    
    if (content != null) {
      width = content.width();
      height = content.height();
    }
    
    // X translation stays between -width*(scaleX-1) and 0, widened by offsetLeft at both ends.
    // Width 100 at scale 2 with offset 0 allows -100 to 0, which is enough to show either edge of
    // the doubled content.
    float maxTransX = -width * (scaleX - 1.0F);
    transX = Math.min(Math.max(currentTransX, maxTransX - offsetLeft), offsetLeft);
    
    // Y uses the opposite sign: height 200 at scale 1.5 with offsetTop 0 keeps transY between 0
    // and 100.
    float maxTransY = height * (scaleY - 1.0F);
    transY = Math.max(Math.min(currentTransY, maxTransY + offsetTop), -offsetTop);
    
    matrixValues[2] = transX;
    matrixValues[0] = scaleX;
    matrixValues[5] = transY;
    matrixValues[4] = scaleY;
    
    // Writes back only the four clamped entries; the skew and perspective entries keep the values
    // that were read.
    matrix.setValues(matrixValues);
  }
  
  public boolean isInBoundsLeft(float x)
  {
    // Accepts an x up to 1 px left of the content edge.
    return contentRect.left <= 1.0F + x;
  }
  
  /**
   * Truncates x to two decimals and allows 1 px past the right edge. For example, 300.456 becomes
   * 300.45, which passes while contentRect.right is at least 299.45.
   */
  public boolean isInBoundsRight(float x) {
    x *= 100.0F;
    x = (int)x / 100.0F;
    
    return contentRect.right >= x - 1.0F;
  }
  
  public boolean isInBoundsTop(float y)
  {
    return contentRect.top <= y;
  }
  
  public boolean isInBoundsBottom(float y) {
    // Uses the same two-decimal truncation as isInBoundsRight, but with no extra tolerance.
    y *= 100.0F;
    y = (int)y / 100.0F;
    
    return contentRect.bottom >= y;
  }
  
  public boolean isInBoundsX(float x)
  {
    return (isInBoundsLeft(x)) && (isInBoundsRight(x));
  }
  
  public boolean isInBoundsY(float y)
  {
    return (isInBoundsTop(y)) && (isInBoundsBottom(y));
  }
  
  public boolean isInBoundsXY(float x, float y) {
    return (isInBoundsX(x)) && (isInBoundsY(y));
  }
  
  public float getLeft() {
    return contentRect.left;
  }
  
  public float getRight() { return contentRect.right; }
  
  public float getTop()
  {
    return contentRect.top;
  }
  
  public float getBottom() { return contentRect.bottom; }
}
