/*
 * Checks how the screens behave when the catalogue fails them: a 404 answer, no server reachable
 * at all, a child without a name, and product details with too few attributes. Each case presets
 * the preferences, opens a screen through ScreenTest.open and reads what Launcher prints.
 */
package com.fenneren.browserbot;

import static host.Launcher.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What the screens do when the catalogue fails them. */
public class ErrorPathsTest extends ScreenTest {

    @Test
    public void aFailedRequestLeavesAnEmptyListAndSaysSo() throws Exception {
        // 404 for an id that the catalogue lacks, on every list screen.
        for (Class<? extends Activity> screen : Arrays.asList(Manufacurer_Activity.class, Manu_model_Activity.class,
                Manu_model_list.class, Manu_model_Engine.class, Manu_ModelEngine_Model.class, ProductPage.class)) {
            // Every id key is set at once, so a single call serves all six screens, each reading
            // only its own key.
            open(screen, "KEY_homeid", "999", Shared.Config.KEY_Brandid, "999", "KEY_Brandlistid", "999",
                    "KEY_Brandmodellistid", "999", "KEY_BrandmodelEngineid", "999", "KEY_BrandmodelEnginemodelid", "999");
            String shown = screen();
            assertTrue(screen.toString(), shown.contains("(empty list)"));
            // The check includes the trailing newline, so the toast text must be exactly this
            // message and not merely start with it.
            assertTrue(screen.toString(), shown.contains("toast: Couldn't get json from server.\n"));
        }
        // Nothing listening where the requests go.
        String port = System.getProperty("http.proxyPort");
        // Port 0 yields a free port, and the socket closes at the end of the try. Requests sent
        // through the proxy property therefore meet a refused connection, and makeServiceCall
        // returns null.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", Integer.toString(free.getLocalPort()));
        }
        try {
            open(Manufacurer_Activity.class, "KEY_homeid", "3");
            assertEquals(Collections.emptyList(), rows());
        } finally {
            // The proxy port is restored so that later tests reach the catalogue again.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void aChildWithoutANameEndsTheListAfterTheRowsReadBeforeIt() throws Exception {
        open(Manufacurer_Activity.class, "KEY_homeid", "45");
        // Root 45 yields North Parts, and the nameless child after it ends parsing, so North Parts
        // is the only row.
        assertEquals(Collections.singletonList("North Parts"), rows());
    }

    @Test
    public void productDetailsWithTooFewAttributesShowAToast() throws Exception {
        open(ProductDetails.class, "KEY_home6", "Wiper Blade");
        // The toast carries the exception's message naming index -1, while the product title still
        // shows on a line of its own.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Index -1"));
        assertTrue(screen().contains("\nWiper Blade\n"));
    }
}
