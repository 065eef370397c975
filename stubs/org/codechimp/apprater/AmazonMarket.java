// Local replacement for org.codechimp:apprater's AmazonMarket, which no reachable Maven repository
// serves. Points the rating screen at the Amazon Appstore.
package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

public class AmazonMarket implements Market {
    @Override
    public Uri getMarketURI(Context context) {
        return Uri.parse("amzn://apps/android?p=" + context.getPackageName());
    }
}
