/** Stand-in for the component runtime's LazySet: providers kept until resolved, then their values. */
package m4;

import java.util.HashSet;
import java.util.Set;

public class r_2 {
    public final Set<Object> a = new HashSet<>();
    public Set<Object> b;
}
