/*
 * Integration test that starts a Payara domain via asadmin, deploys the WAR alone and then the
 * EAR, and compares the page's first line after each.
 */
package myweb;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

public class TestBeanServletTest {
    private static int asadmin(String args) throws Exception {
        // Splits on single spaces, so no argument may contain a space; returns asadmin's exit
        // code.
        return new ProcessBuilder(("target/payara5/bin/asadmin " + args).split(" ")).inheritIO().start().waitFor();
    }

    private static String page() throws Exception {
        try (Scanner s = new Scanner(new URL("http://localhost:8080/Loesung2-war/TestBean").openStream(), "UTF-8")) {
            return s.nextLine();
        }
    }

    @Test
    public void pageCountsWhatTheThreadsFound() throws Exception {
        assertEquals(0, asadmin("start-domain"));
        try {
            // Exit code unchecked, so a run with nothing deployed still continues.
            asadmin("undeploy Loesung2");
            assertEquals(0, asadmin("deploy --force=true target/ear/Loesung2-war.war"));
            assertEquals("<html><body>done: 0 wrong, 1000 failed</body></html>", page());
            assertEquals(0, asadmin("undeploy Loesung2-war"));
            assertEquals(0, asadmin("deploy target/Loesung2.ear"));
            assertEquals("<html><body>done: 0 wrong, 0 failed</body></html>", page());
        } finally {
            // Cleanup runs even after a failed assertion.
            asadmin("undeploy Loesung2");
            asadmin("stop-domain");
        }
    }
}
