/** Stand-in for Play services' OnCompleteListener. */
package d3;

public interface d_2 {
    void d(i_2 task);
}
