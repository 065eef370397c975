// Local replacement for org.codechimp:apprater's AppRater, which no reachable Maven repository
// serves. Only what the app calls: choosing the store (setMarket) and opening this app's page in
// it (rateNow). The app keeps its own launch and prompt counters (app/AppRating.kt).
package org.codechimp.apprater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class AppRater {
    private static final String TAG = "AppRater";

    private static Market market = new GoogleMarket();

    private AppRater() {
    }

    public static void setMarket(Market market) {
        AppRater.market = market != null ? market : new GoogleMarket();
    }

    /**
     * Opens this app's page in the chosen store app, or in a browser when no store app is
     * installed.
     */
    public static void rateNow(Context context) {
        if (open(context, market.getMarketURI(context))) {
            return;
        }
        if (!open(context, market.getWebURI(context))) {
            Log.w(TAG, "No activity can open the store page");
        }
    }

    private static boolean open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
