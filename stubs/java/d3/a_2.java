/** Stand-in for Play services' Continuation. */
package d3;

public interface a_2 {
    Object c(i_2 task) throws Exception;
}
