/*
 * Draws a chart's horizontal axis onto a Canvas: vertical grid lines, value labels, the edge axis
 * line, and vertical limit lines with their captions. The transformer turns axis values into
 * pixels, and viewPortHandler supplies the drawable content area. Before drawing,
 * computeAxisBounds narrows the range to the visible span when zoomed. Through updateAxisSize it
 * also refreshes the label sizes that drawLabels later reads. Buffers such as positions, linePath,
 * clipRect and the limit-line objects are fields reused between draws, so calls on one renderer
 * must not overlap.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

import unnamed.LimitLine.LimitLabelPosition;
import unnamed.XAxis.XAxisPosition;

public class XAxisRenderer extends AxisRendererBase
{
    public XAxis axisSettings;

    public Path linePath = new Path();

    public float[] positions = new float[2];

    public RectF clipRect = new RectF();

    public float[] labelPositions = new float[2];

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis,
                         Transformer transformer) {
        super(viewPortHandler, transformer, xAxis);
        this.axisSettings = xAxis;

        // These defaults hold until computeLabelSize and drawLabels apply the axis' own typeface,
        // size and color.
        axisLabelPaint.setColor(Color.BLACK);
        axisLabelPaint.setTextAlign(Align.CENTER);
        axisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    @Override
    public void computeAxisBounds(float min, float max, boolean inverted) {

        // Beyond 1x horizontal zoom, the passed range is replaced by the values at the left and
        // right content edges. Labels are then computed for the visible span only.
        if (this.viewPortHandler.getScaleX() > 1f
                && !this.viewPortHandler.isFullyZoomedOutX()) {

            MPPointD p1 = this.transformer.getValuesByTouchPoint(
                    viewPortHandler.getContentLeft(),
                    viewPortHandler.getContentTop());
            MPPointD p2 = this.transformer.getValuesByTouchPoint(
                    viewPortHandler.getContentRight(),
                    viewPortHandler.getContentTop());

            // When inverted, the right edge carries the smaller value, so p2 becomes min. For
            // example, edges reading 80 on the left and 20 on the right give min 20 and max 80.
            if (inverted) {
                min = (float) p2.x;
                max = (float) p1.x;
            } else {
                min = (float) p1.x;
                max = (float) p2.x;
            }

            // The points come from a pool and are returned once x has been read, avoiding an
            // allocation on every bounds update.
            MPPointD.recycleInstance(p1);
            MPPointD.recycleInstance(p2);
        }

        updateAxisSize(min, max);
    }
    public void computeLabelSize() {

        // Width is measured on the longest label, so every label fits in the reserved space.
        String longest = axisSettings.getLongestLabel();

        axisLabelPaint.setTypeface(axisSettings.getTypeface());
        axisLabelPaint.setTextSize(axisSettings.getTextSize());

        final FSize labelSize = Utils.calcTextSize(axisLabelPaint, longest);

        final float labelWidth = labelSize.width;
        // Height is measured on the fixed glyph Q rather than the label text, so it does not vary
        // with the characters the labels contain.
        final float labelHeight = Utils.calcTextHeight(axisLabelPaint, "Q");

        // Bounding box after rotation: a 40 by 10 label turned 90 degrees needs about 10 wide and
        // 40 high, while at 0 degrees it stays 40 by 10.
        final FSize labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(
                labelWidth,
                labelHeight,
                axisSettings.getLabelRotationAngle());

        // Stored on the axis rounded to whole pixels; drawLabels uses labelRotatedHeight to place
        // the inside positions.
        axisSettings.labelWidth = Math.round(labelWidth);
        axisSettings.labelHeight = Math.round(labelHeight);
        axisSettings.labelRotatedWidth = Math.round(labelRotatedSize.width);
        axisSettings.labelRotatedHeight = Math.round(labelRotatedSize.height);

        FSize.recycleInstance(labelRotatedSize);
        FSize.recycleInstance(labelSize);
    }

    public void drawGridLines(Canvas canvas) {

        if (!axisSettings.isDrawGridLinesEnabled() || !axisSettings.isEnabled())
            return;

        // The save count lets the clip be undone exactly, so later drawing is not clipped.
        int clipRestoreCount = canvas.save();

        canvas.clipRect(getLineClipRect());

        // Reallocated only when the size no longer matches, e.g. 5 entries need 10 floats, one x/y
        // pair each.
        if (positions.length != axis.entryCount * 2) {
            positions = new float[axisSettings.entryCount * 2];
        }

        float[] posistions = positions;

        // The entry value goes into both slots of a pair; only the x slot is read after
        // transformation.
        for (int i = 0; i < posistions.length; i += 2) {
            posistions[i] = axisSettings.entries[i / 2];
            posistions[i + 1] = axisSettings.entries[i / 2];
        }

        transformer.pointValuesToPixel(posistions);

        // Grid paint is refreshed on every draw, so color, width and dash changes on the axis take
        // effect.
        applyGridPaint();

        Path gridLinePath = linePath;
        gridLinePath.reset();

        // drawGridLine resets the path after each stroke, so each line is drawn once.
        for (int i = 0; i < posistions.length; i += 2) {
            drawGridLine(canvas, posistions[i], posistions[i + 1], gridLinePath);
        }

        canvas.restoreToCount(clipRestoreCount);
    }

    public void applyGridPaint() {
        gridPaint.setColor(axisSettings.getGridColor());
        gridPaint.setStrokeWidth(axisSettings.getGridLineWidth());
        gridPaint.setPathEffect(axisSettings.getGridDashPathEffect());
    }

    public void drawLimitLines(Canvas canvas) {

        List<LimitLine> limitLines = axisSettings.getLimitLines();

        // A null or empty list draws nothing.
        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] position = labelPositions;
        position[0] = 0;
        position[1] = 0;

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            int clipRestoreCount = canvas.save();
            // The content rect is widened by the line width on both sides, so a limit line at the
            // edge keeps its full stroke.
            limitClipRect.set(viewPortHandler.getContentRect());
            limitClipRect.inset(-l.getLineWidth(), 0.f);
            canvas.clipRect(limitClipRect);

            // The limit value goes in as x; after transformation only position[0] is used by the
            // line and the label.
            position[0] = l.getLimit();
            position[1] = 0f;

            transformer.pointValuesToPixel(position);

            drawLimitLine(canvas, l, position);
            // The label sits 2 units further from the edge than the limit's own y offset.
            drawLimitLabel(canvas, l, position, l.getYOffset() + 2f);

            canvas.restoreToCount(clipRestoreCount);
        }
    }

    @Override
    public void updateAxisSize(float min, float max) {
        // Label sizes are recomputed after every range update, so drawLabels always sees sizes for
        // the current range.
        super.updateAxisSize(min, max);

        computeLabelSize();
    }

    public void drawLabels(Canvas canvas) {

        if (!axisSettings.isEnabled() || !axisSettings.isDrawLabelsEnabled())
            return;

        float yoffset = axisSettings.getYOffset();

        axisLabelPaint.setTypeface(axisSettings.getTypeface());
        axisLabelPaint.setTextSize(axisSettings.getTextSize());
        axisLabelPaint.setColor(axisSettings.getTextColor());

        // One pooled anchor is reused for every label set and recycled at the end.
        MPPointF pointF = MPPointF.getInstance(0,0);
        // Anchor x 0.5 centers each label on its tick. Anchor y 1.0 makes the label end at the
        // given y, and 0.0 makes it start there. The inside positions shift by labelRotatedHeight
        // so the text lands within the content area.
        if (axisSettings.getPosition() == XAxisPosition.TOP) {
            pointF.x = 0.5f;
            pointF.y = 1.0f;
            drawLabelSet(canvas, viewPortHandler.getContentTop() - yoffset, pointF);

        } else if (axisSettings.getPosition() == XAxisPosition.TOP_INSIDE) {
            pointF.x = 0.5f;
            pointF.y = 1.0f;
            drawLabelSet(canvas, viewPortHandler.getContentTop() + yoffset + axisSettings.labelRotatedHeight, pointF);

        } else if (axisSettings.getPosition() == XAxisPosition.BOTTOM) {
            pointF.x = 0.5f;
            pointF.y = 0.0f;
            drawLabelSet(canvas, viewPortHandler.getContentBottom() + yoffset, pointF);

        } else if (axisSettings.getPosition() == XAxisPosition.BOTTOM_INSIDE) {
            pointF.x = 0.5f;
            pointF.y = 0.0f;
            drawLabelSet(canvas, viewPortHandler.getContentBottom() - yoffset - axisSettings.labelRotatedHeight, pointF);

        } else {
            // Any other position draws a label set at both the top and bottom edges.
            pointF.x = 0.5f;
            pointF.y = 1.0f;
            drawLabelSet(canvas, viewPortHandler.getContentTop() - yoffset, pointF);
            pointF.x = 0.5f;
            pointF.y = 0.0f;
            drawLabelSet(canvas, viewPortHandler.getContentBottom()
                    + yoffset, pointF);
        }
        MPPointF.recycleInstance(pointF);
    }

    public void drawAxisLine(Canvas canvas) {

        if (!axisSettings.isDrawAxisLineEnabled() || !axisSettings.isEnabled())
            return;

        axisLinePaint.setColor(axisSettings.getAxisLineColor());
        axisLinePaint.setStrokeWidth(axisSettings.getAxisLineWidth());
        axisLinePaint.setPathEffect(axisSettings.getAxisLineDashPathEffect());

        // BOTH_SIDED passes both tests, so it gets one line at the top and one at the bottom.
        if (axisSettings.getPosition() == XAxisPosition.TOP
                || axisSettings.getPosition() == XAxisPosition.TOP_INSIDE
                || axisSettings.getPosition() == XAxisPosition.BOTH_SIDED) {

            canvas.drawLine(viewPortHandler.getContentLeft(),
                    viewPortHandler.getContentTop(),
                    viewPortHandler.getContentRight(),
                    viewPortHandler.getContentTop(), axisLinePaint);

        }

        if (axisSettings.getPosition() == XAxisPosition.BOTTOM
                || axisSettings.getPosition() == XAxisPosition.BOTTOM_INSIDE
                || axisSettings.getPosition() == XAxisPosition.BOTH_SIDED) {

            canvas.drawLine(viewPortHandler.getContentLeft(),
                    viewPortHandler.getContentBottom(),
                    viewPortHandler.getContentRight(),
                    viewPortHandler.getContentBottom(), axisLinePaint);
        }
    }

    public RectF getLineClipRect() {
        clipRect.set(viewPortHandler.getContentRect());
        // A negative inset widens the rect. With grid width 2 the clip extends 2 px past each
        // side, so a grid line at the edge is not cut in half.
        clipRect.inset(-axis.getGridLineWidth(), 0.f);
        return clipRect;
    }


    public void drawLabelSet(Canvas canvas, float param, MPPointF pointF) {

        final float labelRotationAngleDegrees = axisSettings.getLabelRotationAngle();

        boolean centeringEnabled = axisSettings.isCenterAxisLabelsEnabled();
        int size = axisSettings.entryCount * 2;
        // Allocated on every call; only even indexes are filled, and the odd y slots stay 0.
        float[] positions = new float[size];

        for (int i = 0; i < positions.length; i += 2) {
            if (centeringEnabled) {
                // Centered values move where a label is placed, but its text below still comes
                // from entries, the uncentered value.
                positions[i] = axisSettings.centeredEntries[i / 2];
            } else {
                positions[i] = axisSettings.entries[i / 2];
            }
        }

        transformer.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            // Labels whose pixel x falls outside the view port are skipped.
            if (viewPortHandler.isInBoundsX(x)) {

                String label = axisSettings.getValueFormatter().getFormattedValue(axisSettings.entries[i / 2], axisSettings);

                if (axisSettings.isAvoidFirstLastClippingEnabled()) {

                    // positions holds x/y pairs, so the entry index is i / 2
                    if (i / 2 == axisSettings.entryCount - 1 && axisSettings.entryCount > 1) {

                        float width = Utils.calcTextWidth(axisLabelPaint, label);

                        // The last label moves left by half its width only when it is wider than
                        // twice the right offset and would run past the chart width. For example,
                        // width 60, offset 20, x 300 and chart width 320 give 360 > 320, so x
                        // becomes 270.
                        if (width > viewPortHandler.getOffsetRight() * 2
                                && x + width > viewPortHandler.getChartWidth())
                            x -= width / 2;

                    } else if (i == 0) {

                        // The first label moves right by half its width. With a single entry the
                        // last-label test fails on entryCount > 1, so that entry takes this
                        // branch.
                        float width = Utils.calcTextWidth(axisLabelPaint, label);
                        x += width / 2;
                    }
                }

                drawLabelText(canvas, label, x, param, pointF, labelRotationAngleDegrees);
            }
        }
    }

    public void drawLabelText(Canvas canvas, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(canvas, formattedLabel, x, y, axisLabelPaint, anchor, angleDegrees);
    }

    public void drawGridLine(Canvas canvas, float x, float y, Path gridLinePath) {
        // Spans the full content height at pixel x; the y argument is not used.
        gridLinePath.moveTo(x, viewPortHandler.getContentBottom());
        gridLinePath.lineTo(x, viewPortHandler.getContentTop());
        canvas.drawPath(gridLinePath, gridPaint);
        // Resetting after each draw keeps earlier lines out of the next path.
        gridLinePath.reset();
    }

    public float[] axisLinePoints = new float[4];
    public Path limitPath = new Path();
    public RectF limitClipRect = new RectF();

    public void drawLimitLine(Canvas canvas, LimitLine l, float[] posistions)
    {
        // A vertical segment at the limit's pixel x, running from content top to content bottom.
        axisLinePoints[0] = posistions[0];
        axisLinePoints[1] = viewPortHandler.getContentTop();
        axisLinePoints[2] = posistions[0];
        axisLinePoints[3] = viewPortHandler.getContentBottom();

        limitPath.reset();
        limitPath.moveTo(axisLinePoints[0], axisLinePoints[1]);
        limitPath.lineTo(axisLinePoints[2], axisLinePoints[3]);

        // Style is set on every call because drawLimitLabel changes the same paint's style for
        // text.
        limitLinePaint.setStyle(Paint.Style.STROKE);
        limitLinePaint.setColor(l.getLineColor());
        limitLinePaint.setStrokeWidth(l.getLineWidth());
        limitLinePaint.setPathEffect(l.getDashPathEffect());

        canvas.drawPath(limitPath, limitLinePaint);
    }

    public void drawLimitLabel(Canvas canvas, LimitLine l, float[] posistions, float offset) {

        String label = l.getLabel();
        if (label == null || label.equals("")) return;

        // The shared paint is switched from line settings to text settings, and clearing the path
        // effect keeps a dash from the line off the text.
        limitLinePaint.setStyle(l.getTextStyle());
        limitLinePaint.setPathEffect(null);
        limitLinePaint.setColor(l.getTextColor());
        limitLinePaint.setStrokeWidth(0.5f);
        limitLinePaint.setTextSize(l.getTextSize());

        // The horizontal gap is line width plus the limit's x offset, keeping the text clear of
        // the stroke.
        float xOffset = l.getLineWidth() + l.getXOffset();

        final LimitLabelPosition labelPosition = l.getLabelPosition();

        if (labelPosition == LimitLabelPosition.RIGHT_TOP) {

            limitLinePaint.setTextAlign(Align.LEFT);
            // drawText takes y as the baseline, so top labels add the text height to sit below the
            // content top, while bottom labels use the baseline directly.
            float height = Utils.calcTextHeight(limitLinePaint, label);
            canvas.drawText(label, posistions[0] + xOffset, viewPortHandler.getContentTop() + offset + height, limitLinePaint);

        } else if (labelPosition == LimitLabelPosition.RIGHT_BOTTOM) {

            limitLinePaint.setTextAlign(Align.LEFT);
            canvas.drawText(label, posistions[0] + xOffset, viewPortHandler.getContentBottom() - offset, limitLinePaint);

        } else if (labelPosition == LimitLabelPosition.LEFT_TOP) {

            limitLinePaint.setTextAlign(Align.RIGHT);
            float height = Utils.calcTextHeight(limitLinePaint, label);
            canvas.drawText(label, posistions[0] - xOffset, viewPortHandler.getContentTop() + offset + height, limitLinePaint);

        } else {

            // Any other position puts the text left of the line, at the bottom.
            limitLinePaint.setTextAlign(Align.RIGHT);
            canvas.drawText(label, posistions[0] - xOffset, viewPortHandler.getContentBottom() - offset, limitLinePaint);
        }
    }
}
