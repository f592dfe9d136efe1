/*
 * Static helpers that write a grid, row or expanded-row item's values into the views a caller
 * passes. bind fills the name and exchange from instrument data, and the price, change and
 * percentage from the touchline. bindDepth fills the best bid and ask prices. Both format prices
 * at two decimals.
 */
package unnamed;

import android.widget.TextView;

import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider;
import com.solnonex.xts.data.models.marketData.MarketData;
import com.solnonex.xts.data.models.marketData.Touchline;

import java.util.Locale;

/**
 * The text the watchlist row, tile and expanded-row bindings show for one scrip: its name, exchange,
 * last traded price and change from the touchline, or best bid and ask. A view passed as null is
 * skipped; an item without market data shows only its name.
 */
final class WatchlistRowText {

    private WatchlistRowText() {
    }

    static void bind(AbstractExpandableDataProvider.Companion.GroupData item, TextView name, TextView exchange,
                     TextView ltp, TextView change, TextView percent) {
        // A null item leaves every view unchanged.
        if (item == null) {
            return;
        }
        // Name and exchange are written only when instrument data exists. Then name must be a real
        // view, while a null exchange view is skipped.
        if (item.getInstrumentData() != null) {
            name.setText(item.getInstrumentData().getDisplayName());
            if (exchange != null) {
                exchange.setText(SessionConfig.INSTANCE.getExchangeSegmentSafe(String.valueOf(item.getInstrumentData().getExchangeSegment())));
            }
        }
        MarketData marketData = item.getMarketData();
        // Without market data the price views keep whatever text they already held.
        if (marketData == null) {
            return;
        }
        Touchline touchline = marketData.getTouchline();
        ltp.setText(format(touchline.getLastTradedPrice()));
        if (change != null) {
            // Change is LTP minus close. For example, 2413.25 − 2400.0 gives "13.25".
            change.setText(format(touchline.getLastTradedPrice() - touchline.getClose()));
        }
        // The percentage comes from the touchline, not from the change above. For example, 0.55
        // shows as "0.55%". The ltp and percent views must not be null.
        percent.setText(format(touchline.getPercentChange()) + "%");
    }

    static void bindDepth(AbstractExpandableDataProvider.Companion.GroupData item, TextView bid, TextView ask) {
        // Nothing is written unless both the item and its market data are present.
        if (item == null || item.getMarketData() == null) {
            return;
        }
        Touchline touchline = item.getMarketData().getTouchline();
        bid.setText(format(touchline.getBidInfo().getPrice()));
        ask.setText(format(touchline.getAskInfo().getPrice()));
    }

    private static String format(double value) {
        // Locale.US keeps the decimal point a "." whatever the device locale. %.2f rounds to two
        // places, so 13.2 shows as "13.20".
        return String.format(Locale.US, "%.2f", value);
    }
}
