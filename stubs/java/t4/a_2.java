/** Stand-in for the component runtime's Event. */
package t4;

public class a_2 {
}
