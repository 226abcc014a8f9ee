/*
 * Builds an action from a configuration file object's display name, optional icon path and URL
 * attributes, and when run opens that URL in an internal browser window. If that window cannot be
 * shown, the platform's external URL displayer is used instead.
 */
package org.valnetra.api.nativeswing.browser;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.awt.HtmlBrowser;
import org.openide.filesystems.FileObject;
import org.openide.util.ImageUtilities;

/**
 * Action that opens a bookmarked URL configured in a file object.
 */
public class BookmarkAction extends AbstractAction {
    
    /**
     * Raw "url" attribute, which may be null; it is parsed only when the action runs.
     */
    private String urlString;
    
    public BookmarkAction(FileObject config) {
        super((String) config.getAttribute("displayName"));

        // icon
        String iconString = (String) config.getAttribute("iconBase");
        // A missing or empty iconBase falls back to the bundled web icon, and the "iconBase" key
        // is set only for a custom icon.
        if (iconString != null && !iconString.isEmpty()) {
            Icon icon = new ImageIcon(ImageUtilities.loadImage(iconString));
            putValue(Action.SMALL_ICON, icon);
            putValue("iconBase", iconString);
        } else {
            Icon icon = new ImageIcon(ImageUtilities.loadImage(
                    "org/valnetra/modules/nativeswing/resources/webicon.png"));
            putValue(Action.SMALL_ICON, icon);
        }

        // URL
        urlString = (String) config.getAttribute("url");
    }

    public static BookmarkAction createFactory(FileObject config) {
        return new BookmarkAction(config);
    }   

    @Override
    public void actionPerformed(ActionEvent e) {
        URL url = IUtil.getURLFromString(urlString);
        if (url != null) {
            // try to create internal window
            if (!BrowserWindow.ShowBrowserWindow(url)) {
                // fallback: external browser window
                HtmlBrowser.URLDisplayer.getDefault().showURL(url);
            }                
        }
    }
    
}
