/** Stand-in for Firebase's LibraryVersionComponent: its VersionExtractor (a_2). */
package e5;

public final class f_2 {
    public interface a_2 {
        String a(Object o);
    }
}
