/*
 * Builds the outline of a rectangle shaped by a ShapeAppearanceModel into a caller's Path.
 * createPath first fills one ShapePath per corner (index 0 to 3) and places it with a
 * translate-and-rotate matrix. It then appends each corner and the edge that runs to the next
 * corner, in order. Edges that the treatment flags or that overlap a neighbouring corner can go
 * into a separate cornerPath, unioned into the result on API 19 and later. Matrices, prototypes
 * and scratch arrays are instance state rewritten on every call, so one instance builds one path
 * at a time.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

public class ShapePathProvider
{
  /**
   * Per-corner ShapePath objects, refilled by appendCornerPath on every createPath call.
   */
  public final ShapePath[] pathCornerTreatmentPrototypes;
  /**
   * Corner i's frame: translated to its bounds corner and rotated by getCornerAngle(i).
   */
  public final Matrix[] cornerTransforms = new Matrix[4];
  /**
   * Edge i's frame: translated to corner i's d(), e() point after mapping through
   * cornerTransforms[i], with the same rotation.
   */
  public final Matrix[] edgeTransforms = new Matrix[4];
  public final PointF startInnerEdge = new PointF();
  public final Path cornerPath = new Path();
  /**
   * The bounds rectangle, rebuilt per call and used as the DIFFERENCE operand for edges routed to
   * cornerPath.
   */
  public final Path rectPath = new Path();
  public final ShapePath shapePath = new ShapePath();
  public final float[] scratch = new float[2];
  public final float[] scratch2 = new float[2];
  /**
   * When false, every edge goes straight into the output path and the overlap tests never run.
   */
  public boolean isEdgeIntersectionCheckEnable = true;
  
  public ShapePathProvider()
  {
    this.pathCornerTreatmentPrototypes = new ShapePath[4];
    for (int i = 0; i < 4; i++)
    {
      this.pathCornerTreatmentPrototypes[i] = new ShapePath();
      this.cornerTransforms[i] = new Matrix();
      this.edgeTransforms[i] = new Matrix();
    }
  }
  
  public void createPath(ShapeAppearanceModel paramShapeAppearanceModel, float paramFloat, RectF paramRectF, Path paramPath)
  {
    createPath(paramShapeAppearanceModel, paramFloat, paramRectF, null, paramPath);
  }
  
  /**
   * Needs cornerTransforms[i] already set by appendCornerPath, since the edge frame is placed at
   * that corner's mapped d(), e() point.
   */
  public final void updateCornerTransform(int paramInt)
  {
    this.scratch[0] = this.pathCornerTreatmentPrototypes[paramInt].d();
    this.scratch[1] = this.pathCornerTreatmentPrototypes[paramInt].e();
    this.cornerTransforms[paramInt].mapPoints(this.scratch);
    float f = getCornerAngle(paramInt);
    this.edgeTransforms[paramInt].reset();
    Matrix localMatrix = this.edgeTransforms[paramInt];
    float[] arrayOfFloat = this.scratch;
    localMatrix.setTranslate(arrayOfFloat[0], arrayOfFloat[1]);
    this.edgeTransforms[paramInt].preRotate(f);
  }
  
  public final void appendCornerPath(PathData paramPathData, int paramInt)
  {
    CornerSize localCornerSize = getCornerSizeForIndex(paramInt, paramPathData.shapeAppearance);
    // The treatment fills the prototype first; the transform is set afterwards and only affects
    // how the prototype is later mapped.
    getCornerTreatmentForIndex(paramInt, paramPathData.shapeAppearance).a(this.pathCornerTreatmentPrototypes[paramInt], 90.0F, paramPathData.interpolation, paramPathData.bounds, localCornerSize);
    float f = getCornerAngle(paramInt);
    this.cornerTransforms[paramInt].reset();
    // Corner anchors run clockwise: 0 at (right, top), 1 at (right, bottom), 2 at (left, bottom),
    // 3 at (left, top), with angles 90, 180, 270 and 360 degrees.
    getEdgeStartAt(paramInt, paramPathData.bounds, this.startInnerEdge);
    Matrix localMatrix = this.cornerTransforms[paramInt];
    PointF localPointF = this.startInnerEdge;
    localMatrix.setTranslate(localPointF.x, localPointF.y);
    this.cornerTransforms[paramInt].preRotate(f);
  }
  
  public void createPath(ShapeAppearanceModel paramShapeAppearanceModel, float paramFloat, RectF paramRectF, PathListener paramPathListener, Path paramPath)
  {
    // Rewinds the caller's path and both scratch paths, so nothing from an earlier call survives.
    paramPath.rewind();
    this.cornerPath.rewind();
    this.rectPath.rewind();
    this.rectPath.addRect(paramRectF, Path.Direction.CW);
    PathData localPathData = new PathData(paramShapeAppearanceModel, paramFloat, paramRectF, paramPathListener, paramPath);
    // all corners are laid out first, since every edge runs between two of them
    for (int i = 0; i < 4; i++)
    {
      appendCornerPath(localPathData, i);
      updateCornerTransform(i);
    }
    // Edge i joins corner i to corner (i+1) % 4, so the loops must run in this order: the second
    // needs every corner transform and prototype from the first.
    for (int i = 0; i < 4; i++)
    {
      appendEdgePaths(localPathData, i);
      appendEdgeCurve(localPathData, i);
    }
    paramPath.close();
    this.cornerPath.close();
    // Path.op exists only from API 19; below that, anything collected in cornerPath is left out of
    // the result.
    if ((Build.VERSION.SDK_INT >= 19) && (!this.cornerPath.isEmpty())) {
      paramPath.op(this.cornerPath, Path.Op.UNION);
    }
  }
  
  public final void appendEdgeCurve(PathData paramPathData, int paramInt)
  {
    // Next corner, wrapping 3 to 0 so the last edge closes the loop.
    int i = (paramInt + 1) % 4;
    this.scratch[0] = this.pathCornerTreatmentPrototypes[paramInt].d();
    this.scratch[1] = this.pathCornerTreatmentPrototypes[paramInt].e();
    this.cornerTransforms[paramInt].mapPoints(this.scratch);
    this.scratch2[0] = this.pathCornerTreatmentPrototypes[i].f();
    this.scratch2[1] = this.pathCornerTreatmentPrototypes[i].g();
    this.cornerTransforms[i].mapPoints(this.scratch2);
    float[] arrayOfFloat1 = this.scratch;
    float f = arrayOfFloat1[0];
    float[] arrayOfFloat2 = this.scratch2;
    // Edge length: distance between corner i's mapped d(), e() point and the next corner's mapped
    // f(), g() point, less 0.001 and never below 0. Example: points (100, 0) and (100, 80) give
    // 79.999.
    float f1 = Math.max((float)Math.hypot(f - arrayOfFloat2[0], arrayOfFloat1[1] - arrayOfFloat2[1]) - 0.001F, 0.0F);
    float f2 = getEdgeDistanceFromCenterForIndex(paramPathData.bounds, paramInt);
    this.shapePath.b(0.0F, 0.0F);
    EdgeTreatment localEdgeTreatment = getEdgeTreatmentForIndex(paramInt, paramPathData.shapeAppearance);
    localEdgeTreatment.a(f1, f2, paramPathData.interpolation, this.shapePath);
    Path localPath = new Path();
    this.shapePath.a(this.edgeTransforms[paramInt], localPath);
    // With the check on and API 19 or later, an edge whose treatment reports d() true, or whose
    // path overlaps either adjacent corner, goes into cornerPath as its own contour; otherwise it
    // continues the main path.
    if ((this.isEdgeIntersectionCheckEnable) && (Build.VERSION.SDK_INT >= 19) && ((localEdgeTreatment.d()) || (edgeIntersectsCorner(localPath, paramInt)) || (edgeIntersectsCorner(localPath, i))))
    {
      localPath.op(localPath, this.rectPath, Path.Op.DIFFERENCE);
      this.scratch[0] = this.shapePath.f();
      this.scratch[1] = this.shapePath.g();
      this.edgeTransforms[paramInt].mapPoints(this.scratch);
      Path localCornerPath = this.cornerPath;
      float[] arrayOfFloat3 = this.scratch;
      localCornerPath.moveTo(arrayOfFloat3[0], arrayOfFloat3[1]);
      this.shapePath.a(this.edgeTransforms[paramInt], this.cornerPath);
    }
    else
    {
      this.shapePath.a(this.edgeTransforms[paramInt], paramPathData.path);
    }
    // The listener receives the shared shapePath and edge matrix, which the next edge overwrites.
    PathListener localPathListener = paramPathData.listener;
    if (localPathListener != null) {
      localPathListener.onEdgePathCreated(this.shapePath, this.edgeTransforms[paramInt], paramInt);
    }
  }
  
  /**
   * Index 1 gives a(), 2 gives f(), 3 gives h(), any other gives g().
   */
  public final EdgeTreatment getEdgeTreatmentForIndex(int paramInt, ShapeAppearanceModel paramShapeAppearanceModel)
  {
    if (paramInt != 1)
    {
      if (paramInt != 2)
      {
        if (paramInt != 3) {
          return paramShapeAppearanceModel.g();
        }
        return paramShapeAppearanceModel.h();
      }
      return paramShapeAppearanceModel.f();
    }
    return paramShapeAppearanceModel.a();
  }
  
  /**
   * Appends corner i's path to the output: corner 0 starts the contour with moveTo at its mapped
   * f(), g() point, and later corners use lineTo, which joins from wherever the previous edge
   * ended.
   */
  public final void appendEdgePaths(PathData paramPathData, int paramInt)
  {
    this.scratch[0] = this.pathCornerTreatmentPrototypes[paramInt].f();
    this.scratch[1] = this.pathCornerTreatmentPrototypes[paramInt].g();
    this.cornerTransforms[paramInt].mapPoints(this.scratch);
    if (paramInt == 0)
    {
      Path localPath = paramPathData.path;
      float[] arrayOfFloat = this.scratch;
      localPath.moveTo(arrayOfFloat[0], arrayOfFloat[1]);
    }
    else
    {
      Path localPath = paramPathData.path;
      float[] arrayOfFloat = this.scratch;
      localPath.lineTo(arrayOfFloat[0], arrayOfFloat[1]);
    }
    this.pathCornerTreatmentPrototypes[paramInt].a(this.cornerTransforms[paramInt], paramPathData.path);
    PathListener localPathListener = paramPathData.listener;
    if (localPathListener != null) {
      localPathListener.onCornerPathCreated(this.pathCornerTreatmentPrototypes[paramInt], this.cornerTransforms[paramInt], paramInt);
    }
  }
  
  /**
   * Builds corner i's mapped path and intersects the given edge path with it in place, so the
   * caller's path is changed. Because an empty RectF never has both sides above 1, the result is
   * true exactly when the intersection bounds have positive width and height.
   */
  public final boolean edgeIntersectsCorner(Path paramPath, int paramInt)
  {
    Path localPath = new Path();
    this.pathCornerTreatmentPrototypes[paramInt].a(this.cornerTransforms[paramInt], localPath);
    RectF localRectF = new RectF();
    paramPath.computeBounds(localRectF, true);
    localPath.computeBounds(localRectF, true);
    paramPath.op(localPath, Path.Op.INTERSECT);
    paramPath.computeBounds(localRectF, true);
    return (!localRectF.isEmpty()) || ((localRectF.width() > 1.0F) && (localRectF.height() > 1.0F));
  }
  
  /**
   * Maps corner i's c, d_4 point; indices 0 and 2 measure its vertical distance from the bounds
   * centre, 1 and 3 its horizontal distance. Example: bounds (0, 0, 300, 200), index 1, mapped x
   * of 300 gives |150 - 300| = 150.
   */
  public final float getEdgeDistanceFromCenterForIndex(RectF paramRectF, int paramInt)
  {
    float[] arrayOfFloat = this.scratch;
    ShapePath[] arrayOfShapePath = this.pathCornerTreatmentPrototypes;
    arrayOfFloat[0] = arrayOfShapePath[paramInt].c;
    arrayOfFloat[1] = arrayOfShapePath[paramInt].d_4;
    this.cornerTransforms[paramInt].mapPoints(arrayOfFloat);
    if ((paramInt != 1) && (paramInt != 3)) {
      return Math.abs(paramRectF.centerY() - this.scratch[1]);
    }
    return Math.abs(paramRectF.centerX() - this.scratch[0]);
  }
  
  /**
   * Index 1 gives e(), 2 gives c(), 3 gives j(), any other gives l().
   */
  public final CornerSize getCornerSizeForIndex(int paramInt, ShapeAppearanceModel paramShapeAppearanceModel)
  {
    if (paramInt != 1)
    {
      if (paramInt != 2)
      {
        if (paramInt != 3) {
          return paramShapeAppearanceModel.l();
        }
        return paramShapeAppearanceModel.j();
      }
      return paramShapeAppearanceModel.c();
    }
    return paramShapeAppearanceModel.e();
  }
  
  /**
   * Index 1 gives d(), 2 gives b(), 3 gives i(), any other gives k().
   */
  public final CornerTreatment getCornerTreatmentForIndex(int paramInt, ShapeAppearanceModel paramShapeAppearanceModel)
  {
    if (paramInt != 1)
    {
      if (paramInt != 2)
      {
        if (paramInt != 3) {
          return paramShapeAppearanceModel.k();
        }
        return paramShapeAppearanceModel.i();
      }
      return paramShapeAppearanceModel.b();
    }
    return paramShapeAppearanceModel.d();
  }
  
  public final void getEdgeStartAt(int paramInt, RectF paramRectF, PointF paramPointF)
  {
    if (paramInt != 1)
    {
      if (paramInt != 2)
      {
        if (paramInt != 3) {
          paramPointF.set(paramRectF.right, paramRectF.top);
        } else {
          paramPointF.set(paramRectF.left, paramRectF.top);
        }
      }
      else {
        paramPointF.set(paramRectF.left, paramRectF.bottom);
      }
    }
    else {
      paramPointF.set(paramRectF.right, paramRectF.bottom);
    }
  }
  
  public final float getCornerAngle(int paramInt)
  {
    return (paramInt + 1) * 90;
  }
  
  /**
   * Inputs of one createPath call, handed to each append step.
   */
  public static final class PathData
  {
    public final PathListener listener;
    public final ShapeAppearanceModel shapeAppearance;
    public final float interpolation;
    public final RectF bounds;
    public final Path path;
    
    public PathData(ShapeAppearanceModel paramShapeAppearanceModel, float paramFloat, RectF paramRectF, PathListener paramPathListener, Path paramPath)
    {
      this.listener = paramPathListener;
      this.shapeAppearance = paramShapeAppearanceModel;
      this.interpolation = paramFloat;
      this.bounds = paramRectF;
      this.path = paramPath;
    }
  }
  
  /**
   * When set, called for corner i and then edge i, for i from 0 to 3; the ShapePath and Matrix
   * passed are instance state rewritten by later steps.
   */
  public abstract interface PathListener
  {
    public abstract void onEdgePathCreated(ShapePath paramShapePath, Matrix paramMatrix, int paramInt);
    
    public abstract void onCornerPathCreated(ShapePath paramShapePath, Matrix paramMatrix, int paramInt);
  }
}
