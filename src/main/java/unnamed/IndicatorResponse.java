/*
 * Rebuilds indicators from the f34 that response.f("data").e("IndicatorList") returns, walking
 * indices from 0 below its a() count. Elements that are h34 are parsed into new Indicator objects,
 * and any other element is cast to Indicator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IndicatorResponse
{
   public List<Indicator> indicators = new ArrayList<Indicator>();

   public List<Indicator> getIndicators()
   {
      return indicators;
   }

   public void parseIndicators(final h34 response) throws g34
   {
      final f34 indicatorList = response.f("data").e("IndicatorList");
      // Replaces the old list rather than appending; the count only sets the initial capacity.
      indicators = new ArrayList<>(indicatorList.a());
      for(int i=0; i<indicatorList.a(); i++)
      {
         final Object indicatorObject = indicatorList.a(i);
         if (indicatorObject instanceof h34)
         {
            final Indicator indicator = new Indicator();
            indicator.parse((h34)indicatorObject);
            indicators.add(indicator);
         }
         else
         {
            // An element that is neither h34 nor Indicator throws ClassCastException here.
            indicators.add((Indicator)indicatorObject);
         }
      }
   }
}
