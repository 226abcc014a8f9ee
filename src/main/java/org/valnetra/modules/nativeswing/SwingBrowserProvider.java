/*
 * Supplies a Browser backed by the platform's HtmlBrowser component and registers it in the global
 * lookup as a BrowserProvider. Each createBrowser call builds a new HtmlBrowser, and the returned
 * Browser forwards component access, navigation and disposal to it.
 */
package org.valnetra.modules.nativeswing;

import java.net.URL;

import javax.swing.JComponent;

import org.openide.awt.HtmlBrowser;
import org.openide.util.lookup.ServiceProvider;
import org.valnetra.api.nativeswing.browser.Browser;
import org.valnetra.api.nativeswing.browser.BrowserProvider;

/**
 * Browser engine provider that hands on to the platform's Swing HTML browser.
 */
@ServiceProvider(service = BrowserProvider.class)
public class SwingBrowserProvider implements BrowserProvider {

    @Override
    public Browser createBrowser() {
        final HtmlBrowser htmlBrowser = new HtmlBrowser();
        return new Browser() {
            @Override
            public JComponent getBrowserComponent() {
                return htmlBrowser;
            }

            @Override
            public void browseTo(URL url) {
                htmlBrowser.setURL(url);
            }

            @Override
            public void dispose() {
                // Disposal goes to the browser implementation behind the component, not to the
                // Swing component itself.
                htmlBrowser.getBrowserImpl().dispose();
            }
        };
    }

}
