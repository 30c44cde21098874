/** Stand-in for javax.inject-style Provider used by the component runtime. */
package w4;

public interface a_2 {
    Object get();
}
