/*
 * drawOverlay picks one drawing branch by the chart type in settings and reads each series from
 * seriesData as a flat array of alternating x and y canvas coordinates. Streaming charts draw
 * every series in its own color. Line, area and plain spark charts draw the "close" series, and
 * first fill the region down to chartBottom when area fill is on. The two colored spark types
 * compute a baseline y from settings and split the "close" line where it crosses it, either
 * coloring line segments or building separate filled polygons above and below it. firstN and
 * copyRange are zero-padding copy helpers used to cut outline paths from those closed polygons.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This class is used to paint charts for financial data
 */
public class ChartPainter extends BaseChartRenderer {

    public ChartPainter(Context context, DataSet mainData, ChartModel settings) {
        super(context, mainData, settings);
    }

    @Override
    public void drawOverlay(Canvas canvas, Paint paint,
                            Hashtable<String, float[]> seriesData, float chartBottom) {
        // Set once for every branch; the area branch raises it by 1 after filling, so the stroked
        // line is then one unit wider.
        paint.setStrokeWidth(settings.getLineWidth());

        if (settings.getChartType() == ChartType.StreamingChart) {

            for (int i = 0; i < dataSet.getSeriesCount(); i++) {
                // A key missing from seriesData makes Hashtable.get return null, and points.length
                // below then throws NullPointerException.
                float[] points = seriesData.get(dataSet.getSeries(i).getKey());
                // Computed from the array before any NaN is replaced, so every NaN slot in this
                // series gets the same value.
                float fallbackValue = ChartMath.fillValue(points);

                // this loop is for sparse plots
                for (int j = 0, len = points.length; j < len; j++) {
                    // The loop covers x and y slots alike and writes back into the array held by
                    // seriesData, so the caller's data is changed in place.
                    Float value = new Float(points[j]);
                    if (value.isNaN()) {
                        points[j] = fallbackValue;
                    }
                }
                // seriesColors is indexed by series position, so it needs at least
                // getSeriesCount() entries.
                paint.setColor(settings.getSeriesColors()[i]);
                this.drawPath(canvas, points, paint, false);
            }
        } else if (settings.getChartType() == ChartType.LineChart
                || settings.getChartType() == ChartType.AreaChart
                || settings.getChartType() == ChartType.SparkLineChart
                || settings.getChartType() == ChartType.SparkAreaChart) {

            // These four types draw only the "close" series, whatever other series seriesData
            // holds.
            float[] points = seriesData.get("close");
            float fallbackValue = ChartMath.fillValue(points);

            // this loop is for sparse plots
            for (int j = 0, len = points.length; j < len; j++) {
                Float value = new Float(points[j]);
                if (value.isNaN()) {
                    points[j] = fallbackValue;
                }
            }

            if (settings.isAreaFilled()) {
                paint.setColor(settings.getAreaColor());
                // Four extra slots hold two closing pairs; for points [0,50,10,40] the copy
                // becomes [0,50,10,40,10,chartBottom,0,chartBottom], tracing the line and then
                // running back along chartBottom.
                float[] closeGradPoints = new float[points.length + 4];
                System.arraycopy(points, 0, closeGradPoints, 0, points.length);
                // This runs after the copy, so it shifts only the first x of the stroked line (0
                // becomes 1 in the example), not the fill polygon.
                points[0] = points[0] + 1;

                // close the area down to the chart bottom, from the last point back to the first
                closeGradPoints[closeGradPoints.length - 4] = closeGradPoints[closeGradPoints.length - 6];
                closeGradPoints[closeGradPoints.length - 3] = chartBottom;
                closeGradPoints[closeGradPoints.length - 2] = closeGradPoints[0];
                closeGradPoints[closeGradPoints.length - 1] = closeGradPoints[closeGradPoints.length - 3];
                paint.setStyle(Style.FILL);

                if (settings.isGradientEnabled()) {
                    // The gradient runs vertically from y 0 to gradientHeight; CLAMP holds the end
                    // color for anything drawn below that height.
                    paint.setShader(new LinearGradient(0, 0, 0, settings.getGradientHeight(),         // gradient color definition
                            settings.getGradientStartColor(), settings.getGradientEndColor(),
                            Shader.TileMode.CLAMP));
                }

                drawPath(canvas, closeGradPoints, paint, true);
                // Clearing the shader keeps the gradient off the line stroked next.
                paint.setShader(null);
                paint.setStrokeWidth(settings.getLineWidth() + 1);
            }
            // The line is stroked last in every case, so it sits on top of any fill.
            paint.setStyle(Style.STROKE);
            paint.setColor(settings.getLineColor());
            this.drawPath(canvas, points, paint, false);

        } else if (settings.getChartType() == ChartType.SparkLineColoredChart) {
                paint.setStyle(Style.FILL);

                float[] points = seriesData.get("close");
                paint.setColor(settings.getLineColor());
                double yAxisValue = Double.valueOf(settings.getBaseValue());
                double max = settings.getPlotBottom();
                // Baseline in canvas y: with plotBottom 200, baseValue 50, minValue 40 and yScale
                // 2, yCoordinate is 200 - (50 - 40) * 2 = 180.
                yAxisValue = (yAxisValue - settings.getMinValue()) * (settings.getYScale());
                float yCoordinate = (float) (max - yAxisValue);

                // i is the x index of a pair and i + 1 its y; i + 2 and i + 3 are the next point.
                for (int i = 0; i < points.length; i = i + 2) {

                    float prvX = points[i];
                    float prvY = points[i + 1];
                    // Canvas y grows downward, so a point whose y exceeds the baseline lies below
                    // it and gets -41121, otherwise -8534667; this color is used for the whole
                    // segment when it does not cross.
                    if (yCoordinate < prvY) {
                        paint.setColor(-41121);
                    } else {
                        paint.setColor(-8534667);
                    }

                    // Requires a next pair: for 6 values, i = 0 and 2 draw segments and i = 4
                    // draws nothing, so the last point only ends the previous segment.
                    if (i + 3 <= points.length) {

                        int nextX = i + 2;
                        int nextY = i + 3;

                        // Only a strict crossing splits the segment; a point lying exactly on the
                        // baseline keeps a single color.
                        if ((yCoordinate > prvY && yCoordinate < points[nextY]) || (yCoordinate < prvY && yCoordinate > points[nextY])) {

                            // The split x comes from linear interpolation: for prev (0,100), next
                            // (10,200) and baseline 150, t = 0.5 and the split lies at x 5; that
                            // case takes the else branch, with the upper half -8534667 and the
                            // lower half -41121.
                            if (yCoordinate > points[nextY]) {
                                paint.setColor(-41121);
                                canvas.drawLine(prvX, prvY, prvX + ((yCoordinate - prvY) / (points[nextY] - prvY)) * (points[nextX] - prvX), yCoordinate, paint);
                                paint.setColor(-8534667);
                                canvas.drawLine(prvX + ((yCoordinate - prvY) / (points[nextY] - prvY)) * (points[nextX] - prvX), yCoordinate, points[nextX], points[nextY], paint);
                            } else {
                                paint.setColor(-8534667);
                                canvas.drawLine(prvX, prvY, prvX + ((yCoordinate - prvY) / (points[nextY] - prvY)) * (points[nextX] - prvX), yCoordinate, paint);
                                paint.setColor(-41121);
                                canvas.drawLine(prvX + ((yCoordinate - prvY) / (points[nextY] - prvY)) * (points[nextX] - prvX), yCoordinate, points[nextX], points[nextY], paint);

                            }

                        } else {

                            canvas.drawLine(prvX, prvY, points[nextX], points[nextY], paint);
                        }

                    }
                }

            } else if (settings.getChartType() == ChartType.SparkAreaColoredChart) {
                float[] points = seriesData.get("close");
                double yAxisValue = Double.valueOf(settings.getBaseValue());
                double max = settings.getPlotBottom();
                yAxisValue = (yAxisValue - settings.getMinValue()) * (settings.getYScale());
                float yCoordinate = (float) (max - yAxisValue);
                float prvX = 0, prvY = 0;
                boolean isAbove = false;
                List<Float> pointsPos = new ArrayList<Float>();
                // Canvas y grows downward, so the polygon above the baseline starts with the first
                // point only when its y is smaller; points needs at least two values here.
                if (points[1] < yCoordinate) {
                    pointsPos.add(points[0]);
                    pointsPos.add(points[1]);

                    isAbove = true;
                }

                for (int i = 3; i < points.length; i = i + 2) {
                    // As the names stand, prvX holds the previous point's y (index i - 2) and prvY
                    // the current y, while points[i - 3] and points[i - 1] are their x values.
                    prvX = points[i - 2];
                    prvY = points[i];

                    if ((prvX < yCoordinate && prvY > yCoordinate) || (prvX > yCoordinate && prvY < yCoordinate)) {

                        float closestX = points[i - 3];
                        float closestY = points[i - 1];

                        // Interpolates the crossing x: previous (10,100), current (20,200),
                        // baseline 150 gives 10 + (10 * 50) / 100 = 15.
                        float newPointX = closestX + ((closestY - closestX) * (yCoordinate - prvX)) / (prvY - prvX);
                        float newPointY = yCoordinate;

                        pointsPos.add(newPointX);
                        pointsPos.add(newPointY);

                        // A downward crossing ends the run at the crossing point; an upward
                        // crossing adds the crossing point and then the current point, and reopens
                        // the run.
                        if (prvY > yCoordinate) {
                            isAbove = false;
                        } else {
                            pointsPos.add(closestY);
                            pointsPos.add(prvY);
                            isAbove = true;
                        }

                    } else {
                        // Points below the baseline are skipped while no run above is open.
                        if (!isAbove && prvY > yCoordinate) {
                            continue;
                        } else {
                            pointsPos.add(points[i - 1]);
                            pointsPos.add(prvY);
                        }
                    }
                }

                // Four extra slots for the two pairs that close the polygon along the baseline.
                float[] positiveGraphPoints = new float[pointsPos.size() + 4];
                for (int i = 0; i < pointsPos.size(); i++) {
                    positiveGraphPoints[i] = pointsPos.get(i);
                }

                int positivePointsLen = pointsPos.size();

                if (positivePointsLen > 0) {
                    positiveGraphPoints[0] = positiveGraphPoints[0] + 1;

                    // Closing example: pointsPos [10,5,20,3] becomes [11,5,20,3,20,yC,11,yC],
                    // dropping from the last x to the baseline and back to the shifted first x.
                    positiveGraphPoints[positivePointsLen] = positiveGraphPoints[positivePointsLen - 2];
                    positiveGraphPoints[positivePointsLen + 1] = yCoordinate;
                    positiveGraphPoints[positivePointsLen + 2] = positiveGraphPoints[0];
                    positiveGraphPoints[positivePointsLen + 3] = positiveGraphPoints[positivePointsLen + 1];

                    // Negative y values are raised to 0, keeping the polygon from going above the
                    // top of the canvas.
                    for (int i = 0; i < positivePointsLen + 4; i += 2) {
                        if (positiveGraphPoints[i + 1] < 0) {
                            positiveGraphPoints[i + 1] = 0;
                        }
                    }

                    // Outline length is |trimOffset - array length|: for an 8-value array,
                    // trimOffset 4 keeps the first two points and trimOffset 0 keeps the whole
                    // closed polygon; a result longer than the array is padded with zeros by
                    // copyRange.
                    float[] positiveTransparentPoint = firstN(positiveGraphPoints, Math.abs(settings.getTrimOffset() - positiveGraphPoints.length));
                    System.out.println("Robin Pos actualpoints.length::>" + positiveTransparentPoint.length);
                    paint.setColor(settings.getPositiveFillColor());
                    paint.setStyle(Style.FILL);
                    // The closed polygon is filled first and the outline is stroked over it only
                    // when it has values.
                    drawPath(canvas, positiveGraphPoints, paint, true);
                    if (positiveTransparentPoint.length != 0) {
                        paint.setColor(settings.getPositiveStrokeColor());
                        paint.setStyle(Style.STROKE);

                        drawPath(canvas, positiveTransparentPoint, paint, false);
                    }
                }
                // Mirror pass that collects the part of the line below the baseline (larger y) and
                // closes it along the baseline.
                List<Float> pointsNeg = new ArrayList<Float>();
                boolean neg = false;
                if (points[1] > yCoordinate) {
                    pointsNeg.add(points[0]);
                    pointsNeg.add(points[1]);

                    neg = true;
                }
                boolean negIndex = false;
                for (int i = 3; i < points.length; i = i + 2) {
                    prvX = points[i - 2];
                    prvY = points[i];
                    if (yCoordinate == prvY) {
                        prvY = (float) (prvY - 0.00001d);
                    }
                    // Example: 20 values with 3 trailing points gives 20 - 6 - 1 = 13, the y index
                    // of the pair at indices 12 and 13; negIndex records that this index added
                    // points.
                    int len = points.length - (settings.getTrailingPointCount() * 2) - 1;
                    if ((prvX < yCoordinate && prvY > yCoordinate) || (prvX > yCoordinate && prvY < yCoordinate)) {

                        float closestX = points[i - 3];
                        float closestY = points[i - 1];

                        float newPointX = closestX + ((closestY - closestX) * (yCoordinate - prvX)) / (prvY - prvX);
                        float newPointY = yCoordinate;

                        pointsNeg.add(newPointX);
                        pointsNeg.add(newPointY);

                        if (i == len) {
                            negIndex = true;
                        }

                        if (prvY < yCoordinate) {
                            neg = false;
                        } else {
                            pointsNeg.add(closestY);
                            pointsNeg.add(prvY);
                            neg = true;
                            if (i == len) {
                                negIndex = true;
                            }
                        }

                    } else {
                        // Unlike the upper pass, a point is kept whenever a lower run is open or
                        // the point is on or below the baseline.
                        if (neg || prvY >= yCoordinate) {
                            if (i == len) {
                                negIndex = true;
                            }
                            pointsNeg.add(points[i - 1]);
                            pointsNeg.add(prvY);
                        } else {
                            continue;
                        }
                    }
                }

                float[] negativeGraphPoints = new float[pointsNeg.size() + 4];
                for (int i = 0; i < pointsNeg.size(); i++) {
                    negativeGraphPoints[i] = pointsNeg.get(i);
                }

                int negativePointsLen = pointsNeg.size();

                if (negativePointsLen > 0) {
                    negativeGraphPoints[0] = negativeGraphPoints[0] + 1;

                    negativeGraphPoints[negativePointsLen] = negativeGraphPoints[negativePointsLen - 2];
                    negativeGraphPoints[negativePointsLen + 1] = yCoordinate;
                    negativeGraphPoints[negativePointsLen + 2] = negativeGraphPoints[0];
                    negativeGraphPoints[negativePointsLen + 3] = negativeGraphPoints[negativePointsLen + 1];

                    for (int i = 0; i < negativePointsLen + 4; i += 2) {
                        if (negativeGraphPoints[i + 1] < 0) {
                            negativeGraphPoints[i + 1] = 0;
                        }
                    }

                    int trimLen = 0;
                    if (negIndex) {
                        trimLen = 6;
                    }

                    float[] negativeTransparentPoint = null;
                    // With no trailing points, the last 4 values (both closing pairs) are dropped
                    // so the outline follows the data only; otherwise 6 values are dropped when
                    // negIndex is set (closing pairs plus the last data pair), and none when it is
                    // not.
                    if (settings.getTrailingPointCount() == 0) {
                        negativeTransparentPoint = firstN(negativeGraphPoints, negativeGraphPoints.length - 4);
                    } else {
                        negativeTransparentPoint = firstN(negativeGraphPoints, negativeGraphPoints.length - trimLen);
                    }

                    System.out.println("Robin Neg actualpoints.length::>" + negativeTransparentPoint.length);
                    paint.setColor(settings.getNegativeFillColor());
                    paint.setStyle(Style.FILL);
                    drawPath(canvas, negativeGraphPoints, paint, true);
                    if (negativeTransparentPoint.length != 0) {
                        paint.setColor(settings.getNegativeStrokeColor());
                        paint.setStyle(Style.STROKE);

                        drawPath(canvas, negativeTransparentPoint, paint, false);
                    }

                }

            }
    }

    // Copies the first newLength values, padding with zeros when the source is shorter.
    public static float[] firstN(float[] original, int newLength) {
        // Rejects a negative length here with NegativeArraySizeException; copyRange would raise
        // IllegalArgumentException for the same input.
        if (newLength < 0) {
            throw new NegativeArraySizeException(Integer.toString(newLength));
        }
        return copyRange(original, 0, newLength);
    }

    // Copies original[start..end), padding with zeros past the end of the source.
    public static float[] copyRange(float[] original, int start, int end) {
        // Throws when start > end, and ArrayIndexOutOfBoundsException when start lies outside [0,
        // original.length].
        if (start > end) {
            throw new IllegalArgumentException();
        }
        int originalLength = original.length;
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int resultLength = end - start;
        // Example: [1,2,3] with start 1 and end 5 gives resultLength 4 and copyLength min(4, 2) =
        // 2, returning [2,3,0,0].
        int copyLength = Math.min(resultLength, originalLength - start);
        float[] result = new float[resultLength];
        System.arraycopy(original, start, result, 0, copyLength);
        return result;
    }
}
