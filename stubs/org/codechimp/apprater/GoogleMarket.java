// Local replacement for org.codechimp:apprater's GoogleMarket, which no reachable Maven repository
// serves. Points the rating screen at Google Play.
package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

public class GoogleMarket implements Market {
    @Override
    public Uri getMarketURI(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName());
    }
}
