/** Stand-in for the component runtime's EventHandler. */
package t4;

public interface b_2 {
    void a(a_2 event);
}
