// Local replacement for org.codechimp:apprater's AppRater, which no reachable Maven repository
// serves. Only what the app calls: choosing the store (setMarket) and opening this app's page in
// it (rateNow). The app keeps its own launch and prompt counters (app/AppRating.kt).
package org.codechimp.apprater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class AppRater {
    private static Market market = new GoogleMarket();

    private AppRater() {
    }

    public static void setMarket(Market market) {
        AppRater.market = market;
    }

    /** Opens this app's page in the chosen store's app. */
    public static void rateNow(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, market.getMarketURI(context)));
        } catch (ActivityNotFoundException e) {
            Log.w("AppRater", "No store app can open " + market.getMarketURI(context));
        }
    }
}
