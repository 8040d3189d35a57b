// Stand-in for the Bugtags network monitor (reports traffic to its maker's server): hands the
// connection back untouched.
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
