package myweb;

import java.io.IOException;
import java.io.PrintWriter;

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
       for(int i = 0; i < 1000; ++i) {
         Runnable r = new BeanTester(i);
         new Thread(r).start();
       }
       // The page is written as soon as the threads are started and never waits for them, so
       // "done" does not mean the bean calls have finished.
       PrintWriter out = response.getWriter();
       out.println("<html><body>done</body></html>");
	}
    // (7b) Innere Klasse TestBeanServlet.BeanTester
    private static class BeanTester implements Runnable {
        /**
         * Builds the name each thread expects to read back.
         */
        private int index;
        public BeanTester(int i) { index = i; } 
        public void run() {
            try {
			  // (8) Hole die Referenz der EJB        
			  Context c = new InitialContext();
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
              // String bekommen hat (ohne Folge)
              if (!("Bean " + index).equals(result)) {}
              // (12) EJB delete Operation auf
              // löscht und deaktiviert die Bean
              myBean.deleteBean(); 

            } catch (Exception ex) {
              // Failures are only printed and never reach the response.
              ex.printStackTrace();
            }
         }
    }
}
