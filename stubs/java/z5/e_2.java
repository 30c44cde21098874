/** Stand-in for Kotlin's Lambda base class. */
package z5;

public abstract class e_2 {
}
