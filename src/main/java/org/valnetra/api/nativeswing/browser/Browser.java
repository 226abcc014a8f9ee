package org.valnetra.api.nativeswing.browser;

import java.net.URL;

import javax.swing.JComponent;

/**
 * Interface to be implemented by a browser engine provider.
 * 
 */
public interface Browser {
    
    /**
     * Browser component to be embedded in a dialog or window. 
     * @return the browser component
     */
    JComponent getBrowserComponent();
    
    /**
     * Load URL into the browser.
     * @param url 
     */
    void browseTo(URL url);
    
    /**
     * Free open system resources. Should be called when the browser
     * is no longer needed.
     */
    void dispose();
    
}
