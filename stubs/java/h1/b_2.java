/** Stand-in for the component runtime's deferred handler that waits for a provider. */
package h1;

public interface b_2 {
}
