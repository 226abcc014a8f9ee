package org.valnetra.api.nativeswing.browser;

import java.awt.BorderLayout;
import java.awt.Image;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component to show a web page in a dedicated browser window. 
 */
public class BrowserWindow extends TopComponent {
    
    private static final Logger LOGGER =
            Logger.getLogger(BrowserWindow.class.getName());

    private static final String PREFERRED_ID = "swtbrowser";

    private Browser browser;

    /**
     * Open web site in browser window.
     * @param url
     * @param title the title of the browser window
     * @param icon the icon to be used for the browser window
     * @return false, if the browser window could not be shown
     */
    public static boolean ShowBrowserWindow(URL url,
            String title,
            Image icon) {

        WindowManager wm = WindowManager.getDefault();
        Mode mode = wm.findMode("editor");
        // Without an "editor" mode the window is not created, so callers such as BookmarkAction
        // fall back to the external browser.
        if (mode == null) {
            return false;
        }

        // create and show browser window
        BrowserProvider bp = Lookup.getDefault().lookup(BrowserProvider.class);
        // The provider is checked here as well because the constructor quietly builds an empty
        // window when none is registered, which would still count as success.
        if (bp != null) {
            BrowserWindow bw = null;
            // Any failure while building the window, including one from the provider's browser, is
            // logged and reported as false so the caller can fall back.
            try {
                bw = new BrowserWindow(url, title, icon);
            } catch (Exception ex) {
                LOGGER.log(Level.INFO, "Error: Cannot create browser window", ex);
                return false;
            }
            bw.open();
            bw.requestActive();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Open web site in browser window.
     * The default title and the web icon are used.
     * @param url
     * @return false, if the browser window could not be shown
     */
    public static boolean ShowBrowserWindow(URL url) {
        return ShowBrowserWindow(url, null, null);
    }

    public BrowserWindow(URL url,
            String title,
            Image icon) {

        setLayout(new BorderLayout());

        // set title
        String name;
        if (title != null && !title.isEmpty()) {
            name = title;
        } else {
            // With no usable title the name comes from the "LBL_swtbrowser" key in the package
            // bundle, so that key must exist.
            name = NbBundle.getMessage(BrowserWindow.class, "LBL_" + PREFERRED_ID);
        }
        setName(name);

        // set icon
        Image img = icon;
        if (img == null) {
            img = ImageUtilities.loadImage("org/valnetra/modules/nativeswing/resources/webicon.png");
        }
        setIcon(img);

        // get and add browser component
        BrowserProvider bp = Lookup.getDefault().lookup(BrowserProvider.class);
        if (bp != null) {
            // A new browser instance is created for each window.
            browser = bp.createBrowser();
            add(browser.getBrowserComponent(), BorderLayout.CENTER);
            // load URL into browser
            if (url != null) {
                browser.browseTo(url);
            }
        }
    }

    @Override
    protected void componentClosed() {
        // The window is never reopened, so its browser's system resources are freed on close.
        if (browser != null) {
            browser.dispose();
        }
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    @Override
    public int getPersistenceType() {
        // Browser windows are never saved, so none reappear after a restart.
        return TopComponent.PERSISTENCE_NEVER;
    }

}
