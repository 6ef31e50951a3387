package myweb;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.CountDownLatch;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taltatra.TestLocal;

@WebServlet(name="TestBeanServlet", urlPatterns={"/TestBean"})
public class TestBeanServlet  extends HttpServlet {
     public void doGet(HttpServletRequest request, 
              HttpServletResponse response)
       throws ServletException, IOException {
        // (7a)  Starten Sie 1000 Threads, jeder BeanTester
       BeanTester[] testers = new BeanTester[1000];
       for(int i = 0; i < 1000; ++i) {
         Runnable r = new BeanTester(i);
         testers[i] = (BeanTester) r;
         new Thread(r).start();
       }
       // The page is written once all threads have finished their bean calls.
       int wrong = 0, failed = 0;
       try {
         for (BeanTester t : testers) {
           t.done.await();
           wrong += t.wrong;
           failed += t.failed;
         }
       } catch (InterruptedException e) {
         throw new ServletException(e);
       }
       PrintWriter out = response.getWriter();
       out.println("<html><body>done: " + wrong + " wrong, " + failed + " failed</body></html>");
	}
    // (7b) Innere Klasse TestBeanServlet.BeanTester
    private static class BeanTester implements Runnable {
        /**
         * Builds the name each thread expects to read back.
         */
        private int index;
        private int wrong, failed;
        private final CountDownLatch done = new CountDownLatch(1);
        public BeanTester(int i) { index = i; } 
        public void run() {
            try {
			  // (8) Hole die Referenz der EJB        
			  Context c = new InitialContext();
			  try {
			  // GlassFish
			  TestLocal myBean = (TestLocal)
			        c.lookup("java:global/Loesung2/Loesung2-ejb/TestBean");
              // A random pause of 0 to 999 ms lets the 1000 threads' set and get calls interleave
              // in varying order.
              Thread.sleep((int)(1000 * Math.random()));
              // (9) EJB set Operation auf
              myBean.setName("Bean " + index);
              Thread.sleep((int)(1000 * Math.random()));
              // (10) EJB get Operation auf
              String result = myBean.getName();
			  // (11) Vergleich, ob jeder Thread den richtigen
              // String bekommen hat
              if (!("Bean " + index).equals(result)) { wrong = 1; }
              // (12) EJB delete Operation auf
              // löscht und deaktiviert die Bean
              myBean.deleteBean(); 
			  } finally { c.close(); }

            } catch (Exception ex) {
              // Failures are printed and counted on the page.
              ex.printStackTrace();
              failed = 1;
            } finally {
              done.countDown();
            }
         }
    }
}
