/** Stand-in for a Callable run by Firebase messaging. */
package c5;

public interface p_2 {
    Object a() throws Exception;
}
