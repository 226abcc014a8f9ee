/*
 * Tests BrowserWindow and BookmarkAction against a page served by PageServer, opening, closing and
 * querying windows through EventQueue.invokeAndWait so that the work runs on the event dispatch
 * thread. Each test starts a fresh server. Teardown resets mock services, closes every opened
 * BrowserWindow and stops the server, so no test sees another's windows. Some tests use
 * MockServices to swap in a test browser provider and URL displayer, which lets them check
 * disposal and the fallback path.
 */
package org.valnetra.api.nativeswing.browser;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.EventQueue;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.junit.MockServices;
import org.openide.awt.HtmlBrowser;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/** The window jobs, BrowserWindow and BookmarkAction, called on the event dispatch thread. */
public class BrowserWindowTest {

    private HttpServer server;
    private String page;

    @Before
    public void startServer() throws Exception {
        server = PageServer.start();
        page = "http://" + PageServer.base(server) + "/page.html";
    }

    @After
    public void closeWindowsAndServer() throws Exception {
        // Clears any providers a test registered, so the next test starts with the default lookup.
        MockServices.setServices();
        for (BrowserWindow window : opened()) {
            // invokeAndWait blocks until each close has finished, so every window is gone before
            // the server stops.
            EventQueue.invokeAndWait(window::close);
        }
        server.stop(0);
    }

    @Test
    public void showBrowserWindowShowsThePageInAWindowNeverPersisted() throws Exception {
        URL url = new URL(page);
        // The one-element array lets the lambda running on the event thread hand its result back
        // to the test thread.
        boolean[] shown = new boolean[1];
        EventQueue.invokeAndWait(() -> shown[0] = BrowserWindow.ShowBrowserWindow(url));
        assertTrue(shown[0]);
        BrowserWindow window = opened().get(0);
        assertEquals(NbBundle.getMessage(BrowserWindow.class, "LBL_swtbrowser"), window.getName());
        assertEquals(TopComponent.PERSISTENCE_NEVER, window.getPersistenceType());
        // Uses shownURL because the page loads asynchronously after the window opens.
        assertEquals(page, shownURL(window));
        // Closes the first window so that opened().get(0) below can only be the window opened by
        // the three-argument call, whose second argument becomes the window name.
        EventQueue.invokeAndWait(window::close);
        EventQueue.invokeAndWait(() -> BrowserWindow.ShowBrowserWindow(url, "Title", null));
        assertEquals("Title", opened().get(0).getName());
    }

    @Test
    public void closingABrowserWindowDisposesItsBrowser() throws Exception {
        // With only this provider registered, the window's browser records its disposal in a
        // static flag.
        MockServices.setServices(DisposeRecordingProvider.class);
        URL url = new URL(page);
        EventQueue.invokeAndWait(() -> BrowserWindow.ShowBrowserWindow(url));
        EventQueue.invokeAndWait(opened().get(0)::close);
        assertTrue(DisposeRecordingProvider.disposed);
    }

    @Test
    public void bookmarkOpensItsPageInABrowserWindow() throws Exception {
        BookmarkAction action = bookmark(PageServer.base(server) + "/page.html", null);
        assertEquals("Site", action.getValue(Action.NAME));
        assertNotNull(action.getValue(Action.SMALL_ICON));
        EventQueue.invokeAndWait(() -> action.actionPerformed(null));
        assertEquals(page, shownURL(opened().get(0)));
    }

    @Test
    public void bookmarkKeepsACustomIconBase() throws Exception {
        String icon = "org/valnetra/modules/nativeswing/resources/webicon.png";
        assertEquals(icon, bookmark(page, icon).getValue("iconBase"));
    }

    @Test
    public void bookmarkWithoutAUsableUrlOpensNoWindow() throws Exception {
        // A non-numeric port makes IUtil.getURLFromString return null, as IUtilTest checks, so no
        // window should open.
        BookmarkAction action = bookmark("localhost:abc/x", null);
        EventQueue.invokeAndWait(() -> action.actionPerformed(null));
        assertTrue(opened().isEmpty());
    }

    @Test
    public void bookmarkFallsBackToTheURLDisplayerWhenNoBrowserCanBeMade() throws Exception {
        // createBrowser now throws, so the action is expected to hand the URL to the registered
        // URLDisplayer and open no window.
        MockServices.setServices(FailingProvider.class, RecordingDisplayer.class);
        BookmarkAction action = bookmark(page, null);
        EventQueue.invokeAndWait(() -> action.actionPerformed(null));
        // Compares as text because shown is a URL; if showURL was never called, this gives the
        // string "null" and the assertion fails.
        assertEquals(page, String.valueOf(RecordingDisplayer.shown));
        assertTrue(opened().isEmpty());
    }

    private static BookmarkAction bookmark(String url, String iconBase) throws Exception {
        // An in-memory file carries the attributes that createFactory reads, with a null iconBase
        // passed through as it is.
        FileObject config = FileUtil.createMemoryFileSystem().getRoot().createData("site.instance");
        config.setAttribute("displayName", "Site");
        config.setAttribute("url", url);
        config.setAttribute("iconBase", iconBase);
        return BookmarkAction.createFactory(config);
    }

    private static List<BrowserWindow> opened() throws Exception {
        List<BrowserWindow> windows = new ArrayList<>();
        // The registry is read on the event thread, and the list is returned only after
        // invokeAndWait has finished filling it.
        EventQueue.invokeAndWait(() -> TopComponent.getRegistry().getOpened().stream()
                .filter(BrowserWindow.class::isInstance).forEach(tc -> windows.add((BrowserWindow) tc)));
        return windows;
    }

    /** The document URL of the window's HtmlBrowser once it is the page, or after ten seconds. */
    private String shownURL(BrowserWindow window) throws Exception {
        // The cast needs the default provider, whose component is the HtmlBrowser itself; tests
        // with DisposeRecordingProvider get a JPanel and do not call this.
        HtmlBrowser browser = (HtmlBrowser) window.getComponent(0);
        String[] shown = new String[1];
        // 100 tries of 100 ms give the ten-second limit; the loop ends early once the URL equals
        // page, otherwise the last value read is returned.
        for (int tries = 0; tries < 100 && !page.equals(shown[0]); tries++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(() -> shown[0] = String.valueOf(browser.getDocumentURL()));
        }
        return shown[0];
    }

    public static class FailingProvider implements BrowserProvider {
        @Override
        public Browser createBrowser() {
            throw new IllegalStateException("no browser engine");
        }
    }

    public static class DisposeRecordingProvider implements BrowserProvider {
        static boolean disposed;

        @Override
        public Browser createBrowser() {
            return new Browser() {
                @Override
                public JComponent getBrowserComponent() {
                    return new JPanel();
                }

                @Override
                public void browseTo(URL url) {
                }

                @Override
                public void dispose() {
                    disposed = true;
                }
            };
        }
    }

    public static class RecordingDisplayer extends HtmlBrowser.URLDisplayer {
        static URL shown;

        @Override
        public void showURL(URL url) {
            shown = url;
        }
    }
}
