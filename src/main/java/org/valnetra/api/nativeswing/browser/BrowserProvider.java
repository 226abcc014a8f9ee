package org.valnetra.api.nativeswing.browser;

/**
 * Interface to be implemented by a browser engine provider.
 * 
 */
public interface BrowserProvider {
    
    /**
     * Factory method to create a browser engine specific browser instance.
     * @return the browser instance
     */
    Browser createBrowser();
    
}
