/*
 * Class whose only constructor takes an app context, an SdkClient and a string and keeps none of
 * them.
 */
package unnamed;

import android.content.Context;

public class SessionConfig2 {

    public SessionConfig2(Context appContext, SdkClient sdkClient, String value) {
    }
}
