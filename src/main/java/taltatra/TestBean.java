/*
 * Stateful bean keeping one name per client instance; deleteBean's @Remove ends that instance.
 */
package taltatra;

import javax.ejb.Remove;
import javax.ejb.Stateful;

@Stateful(name="TestBean")
public class TestBean implements TestLocal {
    private String name;
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    @Remove
    public void deleteBean() { }
}
