/*
 * Runs TapExit in a fresh JVM through JUnitCore with the same classpath, because the Exit button
 * ends the whole process and would otherwise end this test run. The child process prints from a
 * shutdown hook whether Home_Activity was finishing. The parent checks for exit status 0 and for
 * that printed line.
 */
package com.fenneren.browserbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import host.Launcher;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exit ends the whole process, so it runs in a JVM of its own. */
public class ExitTest {

    @Test
    public void exitFinishesTheScreenAndEndsTheProcess() throws Exception {
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Drobolectric.usePreinstrumentedJars=false", "-cp", System.getProperty("java.class.path"),
                JUnitCore.class.getName(), TapExit.class.getName()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // JUnitCore's main exits with 1 when a test fails, so status 0 means Exit ended the
        // process before fail() could run.
        assertEquals(output, 0, process.waitFor());
        assertTrue(output, output.contains("finishing at exit: true"));
    }

    @RunWith(RobolectricTestRunner.class)
    public static class TapExit {
        @Test
        public void tapExit() throws Exception {
            Activity home = Launcher.open(Home_Activity.class);
            // The hook runs while the JVM shuts down, after Exit has acted, so it reports whether
            // the screen was finishing at that moment.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("finishing at exit: " + home.isFinishing())));
            Launcher.tap("Exit");
            fail("Exit did not end the process");
        }
    }
}
