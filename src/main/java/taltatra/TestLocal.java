/*
 * Local interface exposing the bean's name accessors and its removal call.
 */
package taltatra;

import javax.ejb.Local;

@Local
public interface TestLocal {
    void setName(String name);
    String getName();
    void deleteBean();
}
