// Stand-in for Apache HttpClient's HttpHostConnectException (Android's legacy org.apache.http lacks it): a
// refused connection to a host; the code only names it in throws clauses.
package org.apache.http.conn;

import java.net.ConnectException;

public class HttpHostConnectException extends ConnectException {
}
