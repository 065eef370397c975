// Local replacement for org.codechimp:apprater's Market, which no reachable Maven repository
// serves. A store the rating screen can be opened in.
package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

public interface Market {
    /** The store app's page for this app, e.g. market://details?id=... */
    Uri getMarketURI(Context context);
}
