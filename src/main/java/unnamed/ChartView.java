/*
 * Interactive Android chart view. It draws a stack of panes, a main chart followed by indicator
 * panes, through one renderer per model. It turns touch gestures into panning, pinch zoom,
 * double-tap zoom toggling, crosshairs, a circular magnifier, and placing or dragging one trend
 * line and one Fibonacci line. onTouchEvent forwards touches to a GestureDetector only when an
 * interactive mode is on and the touch lies in the main pane; the detector then calls onDown,
 * onScroll, onSingleTapUp and onLongPress. These handlers change the first model and often every
 * model, copy scroll and zoom state into the viewport buffer, notify the listener and post a
 * redraw through refresh(). Each mode setter clears some of the other mode flags, and onDraw
 * rebuilds pointHitboxes on every pass so taps can find the indicator remove buttons.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChartView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * Parallel to series: onDraw calls renderers.get(i) for series.get(i), and renderer 0 also
	 * draws the crosshair and magnifier overlays.
	 */
	public final ArrayList<ChartRenderer2> renderers;
	/**
	 * Created on the constructing thread; refresh() posts invalidate through it so redraw requests
	 * run on that thread's looper.
	 */
	public final Handler uiHandler;
	/**
	 * Index 0 is the main chart and the rest are indicator panes; most settings (chart type,
	 * margins, delete flags, zoom limits) are read from index 0 only.
	 */
	public ArrayList<ChartModel> series;
	/**
	 * Read from the first model at construction. It enables the double-tap zoom toggle and also
	 * lets touches through onTouchEvent.
	 */
	public final boolean zoomToggleEnabled;
	public final Context context;
	/**
	 * Pane heights in onDraw are percentages of chartWidth, while chartHeight is passed to every
	 * renderer draw call and centres the default crosshair x.
	 */
	public final float chartWidth;
	public final float chartHeight;
    public boolean crosshairsOn;
    /**
     * Latest touch position. The crosshair and magnifier are drawn here, and onScroll compares it
     * with downX to find the pan distance.
     */
    public float panX = 0f;
    public float panY = 0f;
    /**
     * Position of the previous plain tap, compared with the next tap to detect a double tap within
     * 30 px.
     */
    public float tapX = 0f;
    public float tapY = 0f;
    /**
     * Gesture start point. onScroll moves downX to panX after each pan step so every step pans
     * only by the new distance, and downX/downY are also the tapped point used to place line
     * endpoints.
     */
    public float downX;
    public float downY;
    public boolean trendLineOn;
    public boolean magnifyOn;
    /**
     * True while waiting for the first of the two taps that define a new trend line; each
     * placement tap flips it.
     */
    public boolean firstTrendTap = true;
    public TrendLine activeTrendLine;
    /**
     * Touch position at onDown. A mid drag adds the finger's offset from this point to
     * trendStartSnapshot and trendEndSnapshot.
     */
    public ChartPoint trendDragOrigin = null;
    /**
     * onDown sets at most one of the three trend drag flags per gesture, choosing whether onScroll
     * moves the whole line, its start or its end.
     */
    public boolean dragTrendMid = false;
    public boolean dragTrendStart = false;
    public boolean dragTrendEnd = false;
    public boolean fibonacciOn;
    public boolean firstFibTap = true;
    public TrendLine activeFibLine;
    public ChartPoint fibDragOrigin = null;
    public boolean dragFibMid = false;
    public boolean dragFibStart = false;
    public boolean dragFibEnd = false;
    /**
     * Finger distance at the previous two-finger scroll event. -1 means no earlier sample, so the
     * first event of a pinch only records the distance; onDown resets it.
     */
    public float lastPinchDistance = -1f;
    public float currentPinchDistance = -1f;
    public float pinchX1, pinchY1, pinchX2, pinchY2;
    /**
     * Time of the last pinch step or line-placing tap. Panning and line-placing taps are ignored
     * for 750 ms after it, so the end of a pinch is not read as a pan.
     */
    public long lastTapTime = -1;
    public final ScrollListener scrollListener;
    /**
     * Time of the previous plain tap, or -1 after a double tap was handled so a third tap starts a
     * new pair.
     */
    public long lastClickTime = -1;
    /**
     * Set from the API level in the constructor; pointer counts and per-pointer coordinates are
     * read only when it is true.
     */
    public boolean hasMultiTouch = false;
    /**
     * Measured on every non-streaming draw and used to centre the default crosshair.
     */
    public int labelWidth;
    /**
     * Holds the last result of scaleDp and is overwritten by each call.
     */
    public int scaledPx;
    /**
     * Height percent of the pane currently being drawn.
     */
    public int heightPercent;
    public final GestureDetector gestureDetector;
    /**
     * One entry per model, rebuilt on each draw. An entry holds the remove-button position, or
     * (0,0) when the pane has no button, and onSingleTapUp skips those.
     */
    public final ArrayList<Point> pointHitboxes;
    public LongPressListener longPressListener;
    public ChartSizeListener panningListener;
    public SingleTapListener singleTapListener;
    public DoubleTapListener doubleTapListener;
    /**
     * Static, so it is shared by all ChartView instances. Names are stored normalised, with
     * parentheses and commas turned into colons. It must be assigned before the first draw because
     * onDraw reads its size.
     */
    public static ArrayList<String> hiddenIndicators;
    public RemoveIndicatorListener removeIndicatorListener;
    public final float density;
    /**
     * Mirror of scroll offset, x minimum, candle width and crosshair state that is passed to
     * notifyListener after each change.
     */
    public final DataBuffer viewport = new DataBuffer();
    public NotifyListener notifyListener;
    /**
     * Endpoint positions captured at onDown, so a mid drag places the line relative to where it
     * started instead of adding up per-event deltas.
     */
    public ChartPoint trendStartSnapshot = null;
    public ChartPoint trendEndSnapshot   = null;
    public ChartPoint fibStartSnapshot   = null;
    public ChartPoint fibEndSnapshot     = null;
    /**
     * Full-chart capture reused by magnifyAtTouch until a magnify setter clears it. magnifyBitmap
     * is the zoomed circular crop drawn by renderer 0 and is cleared when the finger lifts.
     */
    public Bitmap cachedBitmap = null;
    public Bitmap magnifyBitmap = null;

	/**
	 * Reads the crosshair, magnify and zoom-toggle defaults from models.get(0), so models must not
	 * be empty. The view registers itself as its own touch listener and gesture listener.
	 */
	public ChartView(Context context, ArrayList<ChartRenderer2> renderer, ArrayList<ChartModel> models, float cWidth, float cHeight, ScrollListener scrollListener) {
		super(context);
        // Build.VERSION.SDK holds the API level as a string, and multi-pointer MotionEvent access
        // starts at level 5.
        hasMultiTouch = (Integer.parseInt(Build.VERSION.SDK) >= 5) ? true : false;
		this.renderers = renderer;
		this.uiHandler = new Handler();
		this.context = context;
		this.crosshairsOn = (models.get(0).isCrossHairs());
		this.magnifyOn = (models.get(0).isMagnify());
		this.trendLineOn = false;
		this.fibonacciOn = false;
		this.series = models;
		this.zoomToggleEnabled = (models.get(0).isZoomToggle());
		this.chartWidth = cWidth;
		this.chartHeight = cHeight;
		// This view is the listener, so the detector calls back into onDown, onScroll,
		// onSingleTapUp and onLongPress.
		this.gestureDetector = new GestureDetector(this);
		this.setOnTouchListener(this);
		this.pointHitboxes = new ArrayList<>();
		this.scrollListener = scrollListener;
		this.density = context.getResources().getDisplayMetrics().density;
	}
    /**
     * Truncates to whole pixels, so 10 dp at density 2.75 gives 27. The result is also stored in
     * scaledPx.
     */
    public final float scaleDp(float dp) {
        scaledPx  = (int)(dp * density);
        return scaledPx;
    }
	/**
	 * Posting instead of calling invalidate directly lets gesture and setter code ask for a redraw
	 * from any thread; each call posts its own request.
	 */
	public final void refresh() {
		uiHandler.post(new Runnable() {
			public void run() {
				invalidate();
			}
		});
	}
	/**
	 * Renders the whole view into a new bitmap sized from the first model's chart width and
	 * height. layout uses the layout params, so they must be set. Because draw runs onDraw, any
	 * overlays currently on are captured too.
	 */
	public Bitmap captureChart(){
		Bitmap bitmap = Bitmap.createBitmap((int) series.get(0).getChartWidth(), (int) series.get(0).getChartHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		this.layout(0, 0, this.getLayoutParams().width, this.getLayoutParams().height);
		this.draw(canvas);
		return bitmap;
	}

    /**
     * Delete flags live on the first model, while the trend and Fibonacci enabled flags live on
     * this view.
     */
    public boolean getDeleteFibonacciLine() {
	    return series.get(0).isDeleteFibonacciLine();
    }
    public boolean getDeleteTrendLine() {
	    return series.get(0).isDeleteTrendLine();
    }
	public boolean getFibonacciLine() {
		return fibonacciOn;
	}
    public boolean getTrendLine() {
	    return trendLineOn;
    }
	/**
	 * Starts each gesture: clears the drag flags, records the down point and snapshots the first
	 * trend and Fibonacci lines. In trend or Fibonacci mode it then tests the touch against each
	 * line. A hit either deletes the line, when the model's delete flag is on, or selects it and
	 * picks which part to drag from the nearest of start, midpoint and end.
	 */
	@Override public boolean onDown(MotionEvent e) {
		// reset all drag flags for new gesture
		dragTrendMid   = false;
		dragTrendStart = false;
		dragTrendEnd   = false;
		dragFibMid     = false;
		dragFibStart   = false;
		dragFibEnd     = false;
		downX = e.getX();
		downY = e.getY();
		// Resets the pinch so a new pinch does not compare against the previous gesture's finger
		// distance.
		lastPinchDistance = -1f;
		if(crosshairsOn) {
			panX = e.getX();
			panY = e.getY();
			refresh();
		}
		// Magnifier mode builds the zoomed crop at once and returns, skipping the line hit tests.
		if(magnifyOn) {
			panX = e.getX();
			panY = e.getY();
			magnifyAtTouch();
			refresh();
			return false;
		}
		if(trendLineOn){
		 trendDragOrigin = new ChartPoint(e.getX(), e.getY());}
		// snapshot current trend line position before any drag
		if(series.get(0).getTrendLines().size() > 0) {
			TrendLine tl = series.get(0).getTrendLines().get(0);
			trendStartSnapshot = new ChartPoint(tl.getStartX(), tl.getStartY());
			trendEndSnapshot   = new ChartPoint(tl.getEndX(), tl.getEndY());
		}
		if(fibonacciOn){
            fibDragOrigin = new ChartPoint(e.getX(), e.getY());}
		// snapshot current Fibonacci line position before any drag
		if(series.get(0).getFibonacciLines().size() > 0) {
			TrendLine fl2 = series.get(0).getFibonacciLines().get(0);
			fibStartSnapshot = new ChartPoint(fl2.getStartX(), fl2.getStartY());
			fibEndSnapshot   = new ChartPoint(fl2.getEndX(), fl2.getEndY());
		}
	    if(trendLineOn) {
		    // Lines that miss are deselected. The loop returns at the first hit, so lines after it
		    // keep their selection state.
		    for(TrendLine trendLine : series.get(0).getTrendLines())
		    {
			    dragTrendMid = false;
				dragTrendStart = false;
				dragTrendEnd = false;
			    // Point is on the trend line
				if (isOnTrendLine(new ChartPoint(e.getX(), e.getY()), trendLine.getStartPoint(), trendLine.getEndPoint())) {
					// Delete mode: the model removes the line, and setTrendLine(false) switches
					// trend and Fibonacci modes off and clears delete flags. The break then falls
					// through to return false.
					if(series.get(0).isDeleteTrendLine())
					{
                        series.get(0).deleteTrendLine();
						setTrendLine(false);
						Toast.makeText(context, "Trend Series Deleted.", Toast.LENGTH_SHORT).show();
						refresh();
						break;
					}
					// Three handles: index 0 start, 1 midpoint, 2 end. For a line (0,0)-(100,50)
					// and a touch at (48,27), the distances are about 55, 2.8 and 56.9, so a mid
					// drag is chosen.
					List<ChartPoint> midPointList = new ArrayList<ChartPoint>();
					midPointList.add(trendLine.getStartPoint());
					midPointList.add(new ChartPoint((trendLine.getStartPoint().x + trendLine.getEndPoint().x) / 2, (trendLine.getStartPoint().y + trendLine.getEndPoint().y) / 2));
					midPointList.add(trendLine.getEndPoint());
					ChartPoint nearestPoint = nearestPoint(midPointList, new ChartPoint(e.getX(), e.getY()));
					if (nearestPoint == null) {
						continue;
					}
					trendLine.setSelected(true);
					activeTrendLine = trendLine;
					if (midPointList.indexOf(nearestPoint) == 0) {
						// Nearest point is start point index
						dragTrendStart = true;
					} else if (midPointList.indexOf(nearestPoint) == 1) {
						// Nearest point is mid point index
						dragTrendMid = true;
                        // Re-snapshots from the line actually hit, because the earlier snapshot
                        // came from the first line in the list.
                        trendStartSnapshot = new ChartPoint(trendLine.getStartX(), trendLine.getStartY());
                        trendEndSnapshot   = new ChartPoint(trendLine.getEndX(), trendLine.getEndY());
					} else if (midPointList.indexOf(nearestPoint) == 2) {
						// Nearest point is last point index
						dragTrendEnd = true;
					}
					refresh();
					return true;
				} else {
					trendLine.setSelected(false);
				}
		    }
	    }
        if(fibonacciOn){
            for(TrendLine fibionacciLine : series.get(0).getFibonacciLines())
            {
	            dragFibMid = false;
	            dragFibStart = false;
	            dragFibEnd = false;
                // Point is on the Fibonacci line
                if (isOnTrendLine(new ChartPoint(e.getX(), e.getY()), fibionacciLine.getStartPoint(), fibionacciLine.getEndPoint())) {
		            // Same delete behaviour for Fibonacci lines; setFibonacciLine(false) also
		            // switches off crosshair, magnify and trend modes.
		            if(series.get(0).isDeleteFibonacciLine())
		            {
			            series.get(0).deleteFibonacciLine();
			            setFibonacciLine(false);
                        Toast.makeText(context, "Trend Series Deleted.", Toast.LENGTH_SHORT).show();
                        refresh();
			            break;
		            }
                    List<ChartPoint> midPointList = new ArrayList<ChartPoint>();
                    midPointList.add(fibionacciLine.getStartPoint());
                    midPointList.add(new ChartPoint((fibionacciLine.getStartPoint().x + fibionacciLine.getEndPoint().x) / 2, (fibionacciLine.getStartPoint().y + fibionacciLine.getEndPoint().y) / 2));
                    midPointList.add(fibionacciLine.getEndPoint());
                    ChartPoint nearestPoint = nearestPoint(midPointList, new ChartPoint(e.getX(), e.getY()));
                    if (nearestPoint == null) {
                        continue;
                    }
                    fibionacciLine.setSelected(true);
                    activeFibLine = fibionacciLine;
                    if (midPointList.indexOf(nearestPoint) == 0) {
                        // Nearest point is start point index
                        dragFibStart = true;
                    } else if (midPointList.indexOf(nearestPoint) == 1) {
                        // Nearest point is mid point index
	                    dragFibMid = true;
	                    fibStartSnapshot = new ChartPoint(fibionacciLine.getStartX(), fibionacciLine.getStartY());
	                    fibEndSnapshot   = new ChartPoint(fibionacciLine.getEndX(), fibionacciLine.getEndY());
                    } else if (midPointList.indexOf(nearestPoint) == 2) {
                        // Nearest point is last point index
                        dragFibEnd = true;
                    }
                    refresh();
                    return true;
                } else {
                    fibionacciLine.setSelected(false);
                }
            }
            // In Fibonacci mode, a touch that misses every line returns false.
            return false;
        }
		return false;
	}
	/**
	 * Streaming charts get one renderer call at 95% height. Other types stack panes top to bottom,
	 * with offset as the running y. Each visible model draws at offset with a height of
	 * heightPercent of chartWidth, and indicator panes may first draw a name label and remove
	 * button. The total content height then goes to the scroll listener, and renderer 0 draws the
	 * crosshair and magnifier overlays.
	 */
	@Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (series.get(0).getChartType() != ChartType.StreamingChart) {
			Paint textPaint = new Paint();
			textPaint.setTextSize(series.get(0).getTextSize());
			if(series.get(0).getTypeface()!=null){
				textPaint.setTypeface(series.get(0).getTypeface());}
			if (series.get(0).isCustomLabelWidth()) {
				// A custom label width subtracts 10 dp from the measured sample text; otherwise
				// the width of "HHH" at the model's text size is used.
				labelWidth = (int) (textPaint.measureText(series.get(0).getLabelWidthText()) - scaleDp(10));
			} else {
				labelWidth = (int) textPaint.measureText("HHH");
			}
			pointHitboxes.clear();
			int offset      = 0;
			// Set once any indicator label is drawn; the crosshair is then limited to the main
			// pane height.
			boolean crossHairsDuplicate = false;
			for (int i = 0; i < series.size(); ++i) {
				Point nextPoint = new Point();
				nextPoint.x = 0;
				nextPoint.y = 0;
				// Hidden panes still get a (0,0) hitbox so pointHitboxes indices keep matching
				// series indices, but they take no vertical space.
				if (hiddenIndicators.size() > 0) {
					String name = series.get(i).getName();
					if (name.contains("(")) {
						// Normalises a name such as "RSI(14,3)" to "RSI:14:3" so it matches the
						// hiddenIndicators entries.
						name = name.replace("(", ":").replace(",", ":").replace(")", "");
					}
					if (hiddenIndicators.contains(name)) {
						pointHitboxes.add(nextPoint);
						continue;
					}
				}
				if (i == 0) {
					heightPercent = series.get(0).getMainHeightPercent();
					// When only one pane remains visible and the chart is neither a spark type nor
					// fixed height, the main pane grows to 95% and is marked full height.
					if(
							series.get(0).getChartType() != ChartType.SparkLineChart                  &&
									series.get(0).getChartType() != ChartType.SparkAreaChart          &&
									series.get(0).getChartType() != ChartType.SparkLineColoredChart   &&
									series.get(0).getChartType() != ChartType.SparkAreaColoredChart   &&
									!series.get(0).isFixedMainHeight()                                &&
									(series.size() - hiddenIndicators.size() == 1)
							) {
						heightPercent = 95;
						series.get(0).setFullHeight(true);
					}
				} else {
					heightPercent = series.get(0).getIndicatorHeightPercent();
					// The label row advances offset by 3% of chartWidth, so the remove button sits
					// at the bottom of that row, just above the pane.
					if (series.get(i).getLabelStyle() == LabelStyle.OUTLINE || series.get(i).isShowLabel()) {
						textPaint.setColor(series.get(i).getLabelColor());
						textPaint.setTextSize(scaleDp(series.get(i).getTextSize()));
						Rect rect = new Rect();
						textPaint.getTextBounds("a", 0, 1, rect);
						textPaint.setStrokeWidth(1.0f);
						textPaint.setStyle(Paint.Style.FILL);
						canvas.drawText(series.get(i).getName(), 0 + series.get(0).getLeftMargin(), offset + rect.height() + 5, textPaint);
						offset += (int) (chartWidth * 3) / 100;
						if (series.get(0).isRemovable()) {
							// Button x is chartHeight minus this indicator's margins, plus the
							// main left margin. The button is a 5 dp red disc with a white ring
							// and a 6 dp white bar.
							float offsetValue = chartHeight - (series.get(i).getLeftMargin() + series.get(i).getRightMargin());
							textPaint.setColor(Color.RED);
							textPaint.setStyle(Paint.Style.FILL);
							canvas.drawCircle(series.get(0).getLeftMargin() + offsetValue, offset - scaleDp(0), scaleDp(5), textPaint);
							textPaint.setColor(Color.WHITE);
							textPaint.setStyle(Paint.Style.STROKE);
							textPaint.setStrokeWidth(1.0f);
							canvas.drawCircle(series.get(0).getLeftMargin() + offsetValue, offset - scaleDp(0), scaleDp(5), textPaint);
							textPaint.setStrokeWidth(2.0f);
							canvas.drawLine(series.get(0).getLeftMargin() + offsetValue - scaleDp(3), offset - scaleDp(0), series.get(0).getLeftMargin() + offsetValue + scaleDp(3), offset - scaleDp(0), textPaint);
							// The hitbox y is 3 dp above the circle centre; onSingleTapUp adds 5
							// dp to both coordinates before its 10 dp distance test.
							nextPoint.x = (int) offsetValue + series.get(0).getLeftMargin();
							nextPoint.y = (int) (offset - scaleDp(3));
						}
						crossHairsDuplicate = true;
					}
				}
				pointHitboxes.add(nextPoint);
				// Always written to the first model, so after the loop it holds the height of the
				// last pane drawn.
				series.get(0).setHeight((int) (chartWidth * heightPercent) / 100);
				// For example, with chartWidth 1000 and a 60% main pane, the main pane is 600 tall
				// and the next pane starts at 600, or 630 with a label row.
				renderers.get(i).draw(canvas, 0, offset, chartHeight, (int) (chartWidth * heightPercent) / 100);
				offset += (int) (chartWidth * heightPercent) / 100;
			}
			// Adds a 5% bottom margin to the height reported as content height.
			offset += (int) (chartWidth * 5) / 100;
			// Fire scroll listener after offset is fully calculated
			if (scrollListener != null) {
				scrollListener.onContentHeight(offset);
			}
			if (crosshairsOn && series.get(0).getChartType() != ChartType.SparkLineChart && series.get(0).getChartType() != ChartType.SparkAreaChart && series.get(0).getChartType() != ChartType.SparkLineColoredChart && series.get(0).getChartType() != ChartType.SparkAreaColoredChart) {
				// panX 0 means no touch has happened yet, so the crosshair starts centred in the
				// width left after the labels.
				if(panX == 0) {
					panX = (chartHeight - labelWidth) / 2;
				}
				// A full-height crosshair spans every pane: offset minus the 5% margin is the
				// total pane height.
				if (series.get(0).isCrossHairsFullHeight()) {
					offset -= (int) (chartWidth * 5) / 100;
					renderers.get(0).draw(canvas, panX, panY, chartHeight, offset);
				} else if (crossHairsDuplicate) {
					renderers.get(0).draw(canvas, panX, panY, chartHeight, (int) (chartWidth * series.get(0).getMainHeightPercent()) / 100);
				} else {
					renderers.get(0).draw(canvas, panX, panY, chartHeight, (int) (chartWidth * 95) / 100);
				}
			}
			if (magnifyOn) {
				// magnifyBitmap may be null here after the finger lifts.
				renderers.get(0).drawMagnifier(canvas, magnifyBitmap, panX, panY, chartHeight, (int) (chartWidth * series.get(0).getMainHeightPercent()) / 100);
			}
		} else {
			renderers.get(0).draw(canvas, 0, 0, chartHeight, (int) (chartWidth * 95) / 100);
		}
	}
	/**
	 * The press position is stored only when a listener is registered.
	 */
	@Override public void onLongPress(MotionEvent e) {
		if(longPressListener != null) {
			longPressListener.onLongPress();
			this.panX = e.getX();
			this.panY = e.getY();
		}
	}
	@Override public void onShowPress(MotionEvent e) { }
	/**
	 * Handles modes in priority order: crosshair, trend, magnify, Fibonacci, then pinch zoom or
	 * one-finger panning. panX/panY always take the latest finger position first.
	 */
	@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		panX = e2.getX();
		panY = e2.getY();
		// The crosshair only follows the finger; the chart does not pan.
		if(crosshairsOn) {
			refresh();
			return false;
		}
		if(trendLineOn){
	        for(TrendLine trendLine : series.get(0).getTrendLines())
	        {
				if (trendLine.isSelected()) {
					// New position is snapshot plus the finger's offset from the down point.
					// Snapshot start (100,200), origin (150,220) and finger (170,230) give dx 20,
					// dy 10, so the start moves to (120,210).
					if (dragTrendMid) {
						// MID — move entire line, maintain separation offset
						float dx = e2.getX() - trendDragOrigin.x;
						float dy = e2.getY() - trendDragOrigin.y;
						if (trendStartSnapshot != null) {
							// move entire line by delta from snapshot
							activeTrendLine.setStartX(trendStartSnapshot.getX() + dx);
							// Index and value are reset to -1 each time an endpoint is set from
							// pixel coordinates.
							activeTrendLine.setStartIndex(-1);
							activeTrendLine.setStartY(trendStartSnapshot.getY() + dy);
							activeTrendLine.setStartValue(-1.0);
							activeTrendLine.setEndX(trendEndSnapshot.getX() + dx);
							activeTrendLine.setEndIndex(-1);
							activeTrendLine.setEndY(trendEndSnapshot.getY() + dy);
							activeTrendLine.setEndValue(-1.0);
						}
						refresh();
						return true;
					} else if (dragTrendStart) {
						// START ENDPOINT — move only start
						activeTrendLine.setStartX(e2.getX());
						activeTrendLine.setStartIndex(-1);
						activeTrendLine.setStartY(e2.getY());
						activeTrendLine.setStartValue(-1.0);
						invalidate();
						return true;
					} else if (dragTrendEnd) {
						// END ENDPOINT — move only end
						activeTrendLine.setEndX(e2.getX());
						activeTrendLine.setStartIndex(-1);
						activeTrendLine.setEndY(e2.getY());
						activeTrendLine.setStartIndex(-1);
						invalidate();
						return true;
					}
				}
	        }
            // In trend mode, a scroll with no selected line only redraws and never pans.
            refresh();
			return false;
		}
		if(magnifyOn) {
			magnifyAtTouch();
			refresh();
			return false;
		}
		// Mirrors the trend-line drag, using the Fibonacci snapshots and drag flags.
		if(fibonacciOn){
	        for(TrendLine fibonacciLine : series.get(0).getFibonacciLines())
	        {
		        if (fibonacciLine.isSelected()) {
			        if (dragFibMid) {
				        // MID — move entire line, maintain separation offset
				        float dx = e2.getX() - fibDragOrigin.x;
				        float dy = e2.getY() - fibDragOrigin.y;
				        if (fibStartSnapshot != null) {
					        activeFibLine.setStartX(fibStartSnapshot.getX() + dx);
					        activeFibLine.setStartIndex(-1);
					        activeFibLine.setStartY(fibStartSnapshot.getY() + dy);
					        activeFibLine.setStartValue(-1.0);
					        activeFibLine.setEndX(fibEndSnapshot.getX() + dx);
					        activeFibLine.setEndIndex(-1);
					        activeFibLine.setEndY(fibEndSnapshot.getY() + dy);
					        activeFibLine.setEndValue(-1.0);
				        }
				        System.out.println("EndIndex= " + series.get(0).getXPositions().size());
				        System.out.println("EndIndex event2.getX()= " + activeFibLine.getEndX()+ "=y="+activeFibLine.getEndY());
				        refresh();
				        return true;
			        } else if (dragFibStart) {
				        System.out.println("222222222222222222222");
				        // START ENDPOINT — move only start
				        activeFibLine.setStartX(e2.getX());
				        activeFibLine.setStartIndex(-1);
				        activeFibLine.setStartY(e2.getY());
				        activeFibLine.setStartValue(-1.0);
				        invalidate();
				        return true;
			        } else if (dragFibEnd) {
				        System.out.println("33333333333333333333");
				        // END ENDPOINT — move only end
				        activeFibLine.setEndX(e2.getX());
				        activeFibLine.setStartIndex(-1);
				        activeFibLine.setEndY(e2.getY());
				        activeFibLine.setStartIndex(-1);
				        invalidate();
				        return true;
			        }
		        }
	        }
            refresh();
            return false;
        }
		int fingers = 1;
		if(hasMultiTouch) {
			fingers = GestureUtils.getPointerCount(e2);
		}
		// Pinch zoom is skipped when multi-touch is unavailable, pinch zoom is disabled on the
		// model, or the chart is streaming.
		if(fingers == 2) {
			if(!hasMultiTouch) {
				return false;
			}
			if(!series.get(0).isPinchZoom()) {
				return false;
			}
			if(series.get(0).getChartType() == ChartType.StreamingChart) {
				return false;
			}
			if(hasMultiTouch) {
				pinchX1 = GestureUtils.getX(e2, 0);
				pinchY1 = GestureUtils.getY(e2, 0);
				pinchX2 = GestureUtils.getX(e2, 1);
				pinchY2 = GestureUtils.getY(e2, 1);
			}
			// Euclidean distance between the two fingers, compared with the previous event to
			// decide between zooming in and out.
			currentPinchDistance = (float) (Math.sqrt(
					Math.pow(pinchX2 - pinchX1, 2) +
							Math.pow(pinchY2 - pinchY1, 2))
			);
			if(lastPinchDistance != -1f) {
				float updatedWidth = series.get(0).getCandleWidth();
				// Closing fingers shrink the candle width by zoomStep, floored so every candle
				// fits. With visible width 1000, padding 20 and 97 candles, the floor is
				// (1000-40)/96 = 10. Spreading fingers grow it up to the maximum.
				if(lastPinchDistance > currentPinchDistance) {
					updatedWidth -= series.get(0).getZoomStep();
					int candleCount = series.get(0).getCandles().size();
					float minCandleWidth = (series.get(0).getVisibleWidth() - (series.get(0).getPadding() * 2)) / (candleCount - 1);
					if(updatedWidth < minCandleWidth) {
						updatedWidth = minCandleWidth;
					}
				} else if(updatedWidth < series.get(0).getMaxCandleWidth()) {
					updatedWidth += series.get(0).getZoomStep();
					if(updatedWidth > series.get(0).getMaxCandleWidth()) {
						updatedWidth = series.get(0).getMaxCandleWidth();
					}
				}
				series.get(0).setCandleWidth(updatedWidth);
				viewport.setCandleWidth(updatedWidth);
                if(notifyListener != null) notifyListener.onNotify(viewport);
				// Recalculates the first model's x positions and total width for the new candle
				// width; both are then copied to every model.
				ScaleCalculator factory = new ScaleCalculator();
				factory.recalculate(series.get(0), updatedWidth);
				List<Double> dates = series.get(0).getXPositions();
				double windowSize = series.get(0).getTotalWidth();
				for(int i = 0; i < series.size(); ++i) {
					series.get(i).setTotalWidth(windowSize);
					series.get(i).setXPositions(dates);
					series.get(i).setCandleWidth(updatedWidth);
					// Re-centres each model on the middle candle between its start and end index.
					// Indices 10 and 50 pick index 30; at x 900 with visible width 600, xMin
					// becomes 600. The value is clamped to 0 and to total minus visible.
					int dayAnchorIndex = series.get(i).getEndIndex();
					int candleAnchorIndex = series.get(i).getStartIndex();
					double candleDate = dates.get(candleAnchorIndex + ((int) (dayAnchorIndex - candleAnchorIndex)/2));
					double viewportDate = series.get(0).getVisibleWidth() / 2;
					double dayAnchor = candleDate  - viewportDate;
					if(series.get(0).getVisibleWidth() / 2 >= candleDate ) {
						dayAnchor = 0;
					}
					if(dayAnchor + series.get(0).getVisibleWidth() > series.get(0).getTotalWidth()) {
						dayAnchor = series.get(0).getTotalWidth() - series.get(0).getVisibleWidth();
						series.get(i).setScrollOffset(0);
						viewport.setScrollOffset(0);
                        if(notifyListener != null) notifyListener.onNotify(viewport);
					}
					series.get(i).setXMin(dayAnchor);
					viewport.setXMin(dayAnchor);
                    if(notifyListener != null) notifyListener.onNotify(viewport);
				}
			}
			// Updated on every pinch step, so panning waits 750 ms after the last one.
			lastPinchDistance = currentPinchDistance;
			Date date = new Date();
			lastTapTime = date.getTime();
			refresh();
			return false;
		}
		if(lastTapTime != -1) {
			Date date = new Date();
			if(lastTapTime + 750 > date.getTime()) {
				return false;
			}
		}
		// Finger moved right: xMin falls by the distance and the scroll offset rises. Below zero
		// xMin clamps to 0. For example, xMin 50 and range 80 give 0, and a right-anchored chart
		// adds the remaining 50 to its offset.
		if(panX > downX) {
			float range = panX - downX;
			for(int i = 0; i < series.size(); ++i) {
				double previousMin = series.get(i).getXMin();
				double min = previousMin - range;
				if (min > 0) {
					series.get(i).setXMin(min);
					viewport.setXMin(min);
                    if(notifyListener != null) notifyListener.onNotify(viewport);
					series.get(i).setScrollOffset(series.get(i).getScrollOffset() + range);
					viewport.setScrollOffset(series.get(i).getScrollOffset());
                    if(notifyListener != null) notifyListener.onNotify(viewport);
				} else {
					series.get(i).setXMin(0);
					viewport.setXMin(0);
                    if(notifyListener != null) notifyListener.onNotify(viewport);
					if(series.get(0).isRightAnchored()) {
						series.get(i).setScrollOffset((float)(series.get(i).getScrollOffset() + previousMin));
					} else {
						series.get(i).setScrollOffset(0);
					}
					viewport.setScrollOffset((float)(series.get(i).getScrollOffset() + previousMin));
                    if(notifyListener != null) notifyListener.onNotify(viewport);
				}
			}
		} else {
			// Finger moved left: xMin rises by the distance until xMin plus visible width would
			// pass the total width, and then it is pinned to total minus visible.
			float range = downX - panX;
			for(int i = 0; i < series.size(); ++i) {
				double min = series.get(i).getXMin() + range;
				if(min + series.get(i).getVisibleWidth() <= series.get(i).getTotalWidth()) {
					series.get(i).setXMin(min);
					viewport.setXMin(min);
                    if(notifyListener != null) notifyListener.onNotify(viewport);
					series.get(i).setScrollOffset(series.get(i).getScrollOffset() - range);
					viewport.setScrollOffset(series.get(i).getScrollOffset());
                    if(notifyListener != null) notifyListener.onNotify(viewport);
				} else {
					series.get(i).setXMin(series.get(i).getTotalWidth() - series.get(i).getVisibleWidth());
					viewport.setXMin(series.get(i).getTotalWidth() - series.get(i).getVisibleWidth());
                    if(notifyListener != null) notifyListener.onNotify(viewport);
					if(series.get(0).isRightAnchored()) {
						series.get(i).setScrollOffset(0);
					} else {
						series.get(i).setScrollOffset((float)(series.get(i).getTotalWidth() - series.get(i).getVisibleWidth()));
					}
					viewport.setScrollOffset(0);
                    if(notifyListener != null) notifyListener.onNotify(viewport);
					viewport.setScrollOffset(0);
                    if(notifyListener != null) notifyListener.onNotify(viewport);
				}
			}
		}
		// Uses up this step, so the next event measures its distance from here.
		downX = panX;
		refresh();
		return false;
	}
	/**
	 * Streaming charts ignore taps. When single tap is enabled on the model, the listener gets the
	 * tap and nothing else runs; otherwise the active mode decides.
	 */
	@Override public boolean onSingleTapUp(MotionEvent e) {
		if(series.get(0).getChartType() == ChartType.StreamingChart) {
			return true;
		}
		if(series.get(0).isSingleTapEnabled()) {
			if(singleTapListener != null) {
				singleTapListener.onSingleTap();
			}
			return true;
		}
		// Lifting the finger hides the magnifier crop.
		if(e.getAction()==MotionEvent.ACTION_UP)
		{
			if(magnifyOn){
				magnifyBitmap=null;
				refresh();
			}
		}
		if(crosshairsOn) {
			this.panX = e.getX();
			this.panY = e.getY();
		} else if(trendLineOn){
			if(series.get(0).isDeleteTrendLine()) {
				return true;
			}
			// A line is placed only when none exists. The first tap sets both ends at the down
			// point, the second sets the end and commits. clampTrendLine orders the ends left to
			// right, and taps within 750 ms of the previous one are ignored.
			if(series.get(0).getTrendLines().size() < 1) {
				Date date = new Date();
				if(lastTapTime + 750 > date.getTime()) {
					return false;
				}
				if(firstTrendTap) {
					activeTrendLine = new TrendLine();
					activeTrendLine.setStartX(downX);
					activeTrendLine.setEndX(downX);
					activeTrendLine.setStartY(downY);
					activeTrendLine.setEndY(downY);
					firstTrendTap = false;
				} else {
					activeTrendLine.setEndX(downX);
					activeTrendLine.setEndY(downY);
					firstTrendTap = true;
					activeTrendLine = clampTrendLine(activeTrendLine);
					series.get(0).addTrendLine(activeTrendLine);
				}
				refresh();
				lastTapTime = date.getTime();
			}
		} else if(magnifyOn) {
			this.panX = e.getX();
			this.panY = e.getY();
		} else if(fibonacciOn) {
			// Same two-tap placement for the single Fibonacci line.
			if(series.get(0).isDeleteFibonacciLine()) {
				return true;
			}
			if (series.get(0).getFibonacciLines().size() < 1) {
				Date date = new Date();
				if (lastTapTime + 750 > date.getTime()) {
					return false;
				}
				if (firstFibTap) {
					activeFibLine = new TrendLine();
					activeFibLine.setStartX(downX);
					activeFibLine.setEndX(downX);
					activeFibLine.setStartY(downY);
					activeFibLine.setEndY(downY);
					firstFibTap = false;
				} else {
					activeFibLine.setEndX(downX);
					activeFibLine.setEndY(downY);
					firstFibTap = true;
					activeFibLine = clampFibLine(activeFibLine);
                    series.get(0).addFibonacciLine(activeFibLine);
				}
				refresh();
				lastTapTime = date.getTime();
			}
		} else {
			// Default mode: first tests the pane remove buttons, then checks for a double tap.
			int tappedX = (int)e.getX();
			int tappedY = (int)e.getY();
			for(int i = 0; i < pointHitboxes.size(); i++) {
				if(pointHitboxes.get(i).x != 0) {
					int adjustedX = (int) (pointHitboxes.get(i).x + scaleDp(5));
					int adjustedY = (int)(pointHitboxes.get(i).y + scaleDp(5));
					int dx = adjustedX - tappedX;
					int dy = adjustedY - tappedY;
					double clickDistance = Math.sqrt(dx * dx + dy * dy);
					// A tap within 10 dp of the shifted hitbox hides that indicator and tells the
					// remove listener.
					if(clickDistance < scaleDp(10)) {
						String indicatorName = series.get(i).getName();
						indicatorName = indicatorName.replace("(", ":");
						indicatorName = indicatorName.replace(",", ":");
						indicatorName = indicatorName.replace(")", "");
						// Removing the volume pane also clears the first model's volume
						// visibility.
						if(indicatorName.equalsIgnoreCase("volume")) {
							series.get(0).setVolumeVisible(false);
						}
						hiddenIndicators.add(indicatorName);
						if(removeIndicatorListener != null) {
							removeIndicatorListener.onRemoveIndicator(indicatorName);
						}
						AppLogger.debug("Indicator Removed = " + indicatorName);
						break;
					}
				}
			}
			// A double tap is a second tap within 250 ms and within 30 px of the first.
			long time = System.currentTimeMillis();
			if(time - lastClickTime < 250) {
				series.get(0).getCandleWidth();
				if(isNear(tapX, tapY, e.getX(), e.getY())) {
					if(series.get(0).isDoubleTapEnabled()) {
						if(doubleTapListener != null) {
							doubleTapListener.onDoubleTap();
						}
						return true;
					}
					// At the default width, the toggle switches to a fit-all width (the same floor
					// as pinch zoom) and scrolls to the end. Otherwise it restores the default
					// width and re-centres on the middle candle.
					if(zoomToggleEnabled) {
						float newScale;
						int mode;
						if(series.get(0).getCandleWidth() == series.get(0).getDefaultCandleWidth()) {
							int candleCount = series.get(0).getCandles().size();
							newScale = (series.get(0).getVisibleWidth() - (series.get(0).getPadding() * 2)) / (candleCount - 1);
							series.get(0).setScrollOffset(0);
							viewport.setScrollOffset(0);
                            if(notifyListener != null) notifyListener.onNotify(viewport);
							mode = 0;
						} else {
							newScale = series.get(0).getDefaultCandleWidth();
							mode = 1;
						}
						series.get(0).setCandleWidth(newScale);
						ScaleCalculator factory = new ScaleCalculator();
						factory.recalculate(series.get(0), newScale);
						List<Double> dates = series.get(0).getXPositions();
						double max = series.get(0).getTotalWidth();
						// In fit-all mode this reads the offset that was just reset to 0.
						float  tempLastXMin= (float) series.get(0).getScrollOffset() ;
						viewport.setCandleWidth(newScale);
                        if(notifyListener != null) notifyListener.onNotify(viewport);
						for(int i = 0; i < series.size(); ++i) {
							series.get(i).setTotalWidth(max);
							series.get(i).setXPositions(dates);
							series.get(i).setCandleWidth(newScale);
							if(mode == 0) {
								// Fit-all window: xMin is total minus visible, or 0 when
								// everything already fits.
								double min = max - series.get(0).getVisibleWidth();
								if(series.get(0).getVisibleWidth() >= max) {
									min = 0f;
								}
								series.get(i).setXMin(min);
								viewport.setXMin(min);
                                if(notifyListener != null) notifyListener.onNotify(viewport);
								series.get(i).setScrollOffset(tempLastXMin);
								viewport.setScrollOffset(tempLastXMin);
                                if(notifyListener != null) notifyListener.onNotify(viewport);
							} else {
								int dayAnchorIndex = series.get(i).getEndIndex();
								int candleAnchorIndex = series.get(i).getStartIndex();
								double candleDate = dates.get(candleAnchorIndex + ((int) (dayAnchorIndex - candleAnchorIndex)/2));
								double viewportDate = series.get(0).getVisibleWidth() / 2;
								double dayAnchor = candleDate - viewportDate;
								if (series.get(0).getVisibleWidth() / 2 >= candleDate) {
									dayAnchor = 0;
								}
								if (dayAnchor + series.get(0).getVisibleWidth() > series.get(0).getTotalWidth()) {
									dayAnchor = series.get(0).getTotalWidth() - series.get(0).getVisibleWidth();
									series.get(i).setScrollOffset(0);
									viewport.setScrollOffset(0);
                                    if(notifyListener != null) notifyListener.onNotify(viewport);
								}
								series.get(i).setXMin(dayAnchor);
								viewport.setXMin(dayAnchor);
                                if(notifyListener != null) notifyListener.onNotify(viewport);
								// Scroll offset is the distance from the window's right edge to
								// the total width. Total 3000, xMin 600 and visible 1000 give
								// 1400.
								series.get(i).setScrollOffset((float)(series.get(0).getTotalWidth() - (dayAnchor + series.get(0).getVisibleWidth())));
								viewport.setScrollOffset((float)(series.get(0).getTotalWidth() - (dayAnchor + series.get(0).getVisibleWidth())));
                                if(notifyListener != null) notifyListener.onNotify(viewport);
							}
						}
					}
				}
				// Set to -1 so the next tap starts a new pair instead of forming a triple.
				lastClickTime = -1;
			} else {
				lastClickTime = time;
			}
			tapX = e.getX();
			tapY = e.getY();
		}
		refresh();
		return true;
	}
	@Override public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) { return false; }
	@Override public boolean onTouch(View v, MotionEvent event) { return onTouchEvent(event); }
	/**
	 * Claims touches only when some mode is on, and only within the main pane height unless the
	 * crosshair is full height. A false return leaves the event to other handlers.
	 */
	@Override public boolean onTouchEvent(MotionEvent event) {
		if (zoomToggleEnabled || crosshairsOn || trendLineOn || magnifyOn || fibonacciOn) {
			if (series.get(0).isCrossHairsFullHeight() || event.getY() < ((chartWidth * series.get(0).getMainHeightPercent()) / 100)) {
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					if(magnifyOn){
						magnifyBitmap=null;
						refresh();
					}
				}
				if(panningListener != null) {
					// Reports true only for ACTION_MOVE events.
					panningListener.onPanning(event.getAction() == MotionEvent.ACTION_MOVE);
				}
				this.gestureDetector.onTouchEvent(event);
				return true;
			}
		}
		return false;
	}
	/**
	 * Switches trend mode off, but leaves the magnify and Fibonacci flags as they are.
	 */
	public void setCrossHairs(boolean crossHairs) {
		this.crosshairsOn = crossHairs;
		this.trendLineOn = false;
		viewport.setCrossHairs(crossHairs);
        if(notifyListener != null) notifyListener.onNotify(viewport);
		refresh();
	}
	/**
	 * Switches crosshair, magnify and trend off whether enabling or disabling, and clears the
	 * delete flag on every model.
	 */
	public void setFibonacciLine(boolean fibonacciLine) {
		this.crosshairsOn = false;
		this.magnifyOn = false;
		this.trendLineOn = false;
		this.fibonacciOn = fibonacciLine;
		for(int i = 0; i < series.size(); i++) {
			series.get(i).setFibonacciLine(fibonacciLine);
			series.get(i).setDeleteFibonacciLine(false);
		}
		refresh();
	}
    /**
     * setTrendLine(false) also switches Fibonacci mode off. Dropping the cached capture makes the
     * next magnification recapture the chart, and every model is marked not movable.
     */
    public void setMagnify(boolean magnify) {
	    setTrendLine(false);
	    cachedBitmap=null;
	    magnifyBitmap = null;
        this.magnifyOn = magnify;
        this.crosshairsOn = false;
        for(int i = 0; i < series.size(); i++) {
            series.get(i).setMagnifyMovable(false);
        }
        refresh();
	}
    /**
     * Same as setMagnify, except every model's movable flag follows the argument.
     */
    public void setMagnifyMovable(boolean magnify) {
	    setTrendLine(false);
        this.crosshairsOn= false;
	    cachedBitmap = null;
	    magnifyBitmap = null;
        this.magnifyOn = magnify;
        for(int i = 0; i < series.size(); i++) {
            series.get(i).setMagnifyMovable(magnify);
        }
        refresh();
	}
	public void setOnLongPressListener(LongPressListener longPressListener) {
		this.longPressListener = longPressListener;
	}
	public void setOnNotifyListener(NotifyListener listener) {
		this.notifyListener = listener;
	}
	public void setOnPanningListener(ChartSizeListener panningListener) {
		this.panningListener = panningListener;
	}
	public void setOnSingleTapListener(SingleTapListener listener) {
		singleTapListener = listener;
	}
	public void setOnDoubleTapListener(DoubleTapListener listener) {
		doubleTapListener = listener;
	}
	public void setOnRemoveIndicatorListener(RemoveIndicatorListener listener) {
		this.removeIndicatorListener = listener;
	}
	/**
	 * Clears crosshair, magnify and Fibonacci modes. Every model's delete flag is cleared, so
	 * deletion has to be turned on again after each toggle.
	 */
	public void setTrendLine(boolean trendLine) {
		this.crosshairsOn = false;
		this.magnifyOn = false;
		this.fibonacciOn = false;
		this.trendLineOn = trendLine;
		for(int i = 0; i < series.size(); i++) {
				series.get(i).setTrendLine(trendLine);
				series.get(i).setDeleteTrendLine(false);
		}
		refresh();
	}
	/**
	 * Pairs dates (as epoch milliseconds) with values by index, so values needs at least as many
	 * entries as dateValues. The raw array is kept in the first model's indicator values and the
	 * new series joins its data set.
	 */
	public void addSeries(ArrayList<Date> dateValues, double[] values, String indicatorName) {
		int i = 0;
		DataSet dataSet = series.get(0).getDataSet();
		DataSeries dataSeries = new DataSeries(indicatorName);
		int listSize = dateValues.size();
		for(i = 0; i < listSize; i++) {
			dataSeries.add(dateValues.get(i).getTime(), values[i]);
		}
		series.get(0).getIndicatorValues().add(values);
		dataSet.addSeries(dataSeries);
		series.get(0).setDataSet(dataSet);
		refresh();
	}
    /**
     * Swaps the endpoints when the start lies right of the end, so the start is the leftmost
     * point. It reads the argument but writes and returns activeTrendLine; onSingleTapUp passes
     * activeTrendLine, so both are the same object there.
     */
    public final TrendLine clampTrendLine(TrendLine point) {
        float startX = point.getStartX();
        float endX = point.getEndX();
        float startY = point.getStartY();
        float endY = point.getEndY();
        if(startX > endX) {
            activeTrendLine.setStartX(endX);
            activeTrendLine.setStartY(endY);
            activeTrendLine.setEndX(startX);
            activeTrendLine.setEndY(startY);
        }
        return activeTrendLine;
    }
	/**
	 * Draws an opaque disc whose diameter is the bitmap width, then SRC_IN keeps only the source
	 * pixels inside the disc and leaves the rest transparent.
	 */
	public final Bitmap circleCrop(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    final Canvas canvas = new Canvas(output);
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xff424242);
	    canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);
	    return output;
	}
	/**
	 * Scale factors are height over source width and width over source height. magnifyAtTouch
	 * passes equal sizes, so an 80 px crop with target 160 is scaled 2x both ways.
	 */
	public final Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		final int sourceWidth = bitmap.getWidth();
		final int sourceHeight = bitmap.getHeight();
		final float scaleWidth = ((float)height) / sourceWidth;
		final float scaleHeight = ((float)width) / sourceHeight;
		final Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, false);
		return scaledBitmap;
	}
	/**
	 * Takes a magnifierSize square centred on the touch, shifts it to stay inside the capture,
	 * doubles it and crops it to a circle. Size 100 and touch (30,400) give a crop origin of
	 * (0,350). The capture must be at least size in each dimension.
	 */
	public final void magnifyAtTouch() {
		if (cachedBitmap == null) {
			cachedBitmap = captureChart();
		}
		int size = series.get(0).getMagnifierSize();
		int x = (int) panX;
		int y = (int) panY;
		x = x - size / 2;
		y = y - size / 2;
		if (x < 0) {
			x = 0;
		} else if (x + size >= cachedBitmap.getWidth()) {
			x = cachedBitmap.getWidth() - size;
		}
		if (y < 0) {
			y = 0;
		} else if (y + size >= cachedBitmap.getHeight()) {
			y = cachedBitmap.getHeight() - size;
		}
		magnifyBitmap = Bitmap.createBitmap(cachedBitmap, x, y, size, size);
		int targetSize = size * 2;
		magnifyBitmap = resizeBitmap(magnifyBitmap, targetSize, targetSize);
		magnifyBitmap = circleCrop(magnifyBitmap);
	}
	/**
	 * Returns the first of any equally close points, and null for an empty list.
	 */
	public ChartPoint nearestPoint(List<ChartPoint> tapPoints, ChartPoint fingerTip) {
		ChartPoint closest = null;
		float distance = Float.MAX_VALUE;
		for (ChartPoint point : tapPoints) {
			float d = (float)Math.sqrt(Math.pow(point.x - fingerTip.x, 2) + Math.pow(point.y - fingerTip.y, 2));
			if (d < distance) {
				closest = point;
				distance = d;
			}
		}
		return closest;
	}
	/**
	 * Same endpoint ordering as clampTrendLine, applied to activeFibLine.
	 */
	public final TrendLine clampFibLine(TrendLine point) {
		float startX = point.getStartX();
		float endX = point.getEndX();
		float startY = point.getStartY();
		float endY = point.getEndY();
		if(startX > endX) {
			activeFibLine.setStartX(endX);
			activeFibLine.setStartY(endY);
			activeFibLine.setEndX(startX);
			activeFibLine.setEndY(startY);
		}
		return activeFibLine;
	}
	/**
	 * Uses the triangle inequality: a tap on the segment makes the two endpoint distances sum to
	 * its length. For segment (0,0)-(100,0), tap (50,5) sums to about 100.5 and hits; tap (50,20)
	 * sums to about 107.7 and misses the 3 px tolerance.
	 */
	public final boolean isOnTrendLine(ChartPoint tapPoint, ChartPoint start, ChartPoint end) {
		double lineDistance = 0;
		double startPoint = pointDistance(tapPoint, start, 0);
		double endPoint = pointDistance(tapPoint, end, 0);
		double linePoint = pointDistance(start, end, 0);
		lineDistance = startPoint + endPoint;
		double d = Math.abs(linePoint - lineDistance);
		if(d < 3)
			return true;
		startPoint = pointDistance(tapPoint, start, 0);
		endPoint = pointDistance(tapPoint, end, 0);
		linePoint = pointDistance(start, end, 0);
		lineDistance = startPoint + endPoint;
		d = Math.abs(linePoint - lineDistance);
		if(d < 3)
			return true;
		return false;
	}
	/**
	 * Subtracts buffer from both coordinates of point1; every call shown passes 0.
	 */
	public final double pointDistance(ChartPoint point1, ChartPoint point2, int buffer) {
		double dx = point1.x - buffer - point2.x;
		double dy = point1.y - buffer - point2.y;
		return Math.sqrt(dx * dx + dy * dy);
	}
	/**
	 * Straight-line distance within 30 px, inclusive, counts as near.
	 */
	public final boolean isNear(double x1, double y1, double x2, double y2) {
		double minDistance = 30;
		double distance = 0;
		double xDistance = x1 - x2;
		double yDistance = y1 - y2;
		xDistance = Math.pow(xDistance, 2);
		yDistance = Math.pow(yDistance, 2);
		distance = Math.sqrt(xDistance + yDistance);
		if(distance <= minDistance)
		{
			return true;
		}
		return false;
	}
}
