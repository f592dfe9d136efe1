/*
 * Plain enum constants with no fields; the pattern each one stands for is in its name.
 */
package unnamed;

/** Date label formats of the chart engine; each name ends with the pattern ChartRenderer and the renderers use for it. */
public enum TimeFormat {
	DEFAULT, HOUR_MINUTES_HHmm, HOUR_MINUTES_SECONDS_HHmmss, MINUTES_SECONDS_mmss, MONTH_DAY_MMdd, DAY_MONTH_ddMM,
	DAY_MONTH_YEAR_ddMMyyyy, MONTH_DAY_YEAR_MMddyyyy, MONTH_DAY_YEAR_MMMddyyyy, MONTH_YEAR_MMyyyy
}
