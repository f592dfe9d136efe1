/*
 * Plain enum with two constants and no fields or behaviour.
 */
package unnamed;

/** Where a chart panel names its indicators: INLINE in the main panel's legend, OUTLINE as a label above its own panel. */
public enum LabelStyle {
	INLINE, OUTLINE
}
