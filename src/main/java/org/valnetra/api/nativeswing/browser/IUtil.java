package org.valnetra.api.nativeswing.browser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class IUtil {

    /**
     * Use the string to create an URL object.
     * If the string is not a valid URL as-is,
     * the substring "http://" is added in front of the string. 
     * @param urlString
     * @return URL object or null in case of MalformedURLException
     */
    public static URL getURLFromString(String urlString) {
        try {
            // try as-is
            return new URL(urlString);
        } catch (MalformedURLException mue1) {
            try {
                // try adding protocol
                return new URL("http://" + urlString);
            } catch (MalformedURLException mue2) {
                return null;
            }
        }
    }
    
    /**
     * Check, whether URL is reachable.
     * @param url
     * @return true, if the content of the URL could be fetched
     */
    public static boolean isInternetReachable(URL url) {
        // Only http and https URLs work, since other schemes do not return an HttpURLConnection
        // and fail this cast.
        try {
            HttpURLConnection urlConnect =
                    (HttpURLConnection)url.openConnection();
            try {
                // This performs a real fetch, so HTTP error responses also count as unreachable.
                urlConnect.getContent();
            } finally {
                // Closes the content stream and the connection, also after an error response.
                urlConnect.disconnect();
            }
        } catch (UnknownHostException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }  
    
}
